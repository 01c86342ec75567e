/*
 * Runs a content-search screen with a most-recent-first keyword history, which is read from
 * SPUtils as JSON in the constructor and written back only by saveHistory. setupViews must run
 * once the view is attached, since it wires both recycler views, their click listeners and the
 * load-more listener. search, whether typed or triggered by a history tap, records the keyword,
 * resets to page 0 and calls requestSearch. The load-more listener instead advances pageIndex and
 * requests again. Each response goes through handleSearchData, which replaces or appends rows; a
 * failed later page rolls pageIndex back so the next load-more retries it.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.InformationBean;
import com.syderio.teacher.model.response.AppContentSearchResponse;
import com.syderio.teacher.view.RelativeRecyclerHolder;
import com.syderio.teacher.ui.activity.InformationDetailActivity;
import com.syderio.teacher.ui.adapter.InformationContentAdapter;
import com.syderio.teacher.ui.adapter.InformationSearchHistoryAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.KeyboardUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InformationSearchPresenter extends BasePresenter2<RelativeRecyclerHolder> {
    /**
     * Never null once the constructor finishes, and it is the same list object historyAdapter
     * displays, so edits here show after a notify.
     */
    public ArrayList<String> searchHistory;

    public InformationSearchHistoryAdapter historyAdapter;
    public InformationContentAdapter contentAdapter;

    /**
     * Zero-based page sent to the server; 0 means a fresh search whose rows replace the adapter's,
     * higher values append.
     */
    private int pageIndex = 0;
    /**
     * A page returning fewer rows than this is taken as the last one.
     */
    private int pageSize = 20;

    public InformationSearchPresenter(BaseActivity activity) {
        super(activity);
        try {
            // Whether the stored string is missing or unparsable, searchHistory ends up null (the
            // exception is swallowed) and the check below substitutes an empty list.
            searchHistory = new Gson().fromJson(SPUtils.getInstance().getString("INFORMATION_SEARCH_HISTROY"), new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception ignore) {
        }

        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }

        // The adapter wraps searchHistory itself, so addHistory and clearHistory edit it in place
        // and only need to notify.
        historyAdapter = new InformationSearchHistoryAdapter(searchHistory);
        contentAdapter = new InformationContentAdapter(R.layout.information_item, new ArrayList<>(), false);
    }

    /**
     * Opens the detail screen with the tapped item's id, description and preview image path; any
     * exception, such as a null item, is swallowed so the tap does nothing.
     */
    private void onContentItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            InformationBean informationBean = (InformationBean) adapter.getItem(position);
            Intent intent = new Intent(activity, InformationDetailActivity.class);
            intent.putExtra("id", informationBean.ID);
            intent.putExtra("desc", informationBean.Description);
            intent.putExtra("cover", informationBean.PreviewImgPath);
            activity.launchIntent(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * No loading dialog on later pages; onSearchError undoes this increment if the request fails.
     */
    private void loadNextPage() {
        pageIndex++;
        requestSearch(false);
    }

    /**
     * Example with pageSize 20: page 0 returns 20 rows, which replace the list, and
     * loadMoreComplete lets scrolling fetch page 1; page 1 then returns 7 rows, which are
     * appended, and loadMoreEnd(false) stops further loads.
     */
    private void handleSearchData(AppContentSearchResponse.AppContentSearchData data) {
        if (getView() == null) {
            return;
        }

        if (data != null && data.ListObj != null && data.ListObj.size() != 0) {
            // The empty-state container is hidden whenever rows arrive and shown only for an empty
            // first page.
            getView().getContainer().setVisibility(View.GONE);
            if (pageIndex == 0) {
                contentAdapter.setNewInstance(data.ListObj);
            } else {
                contentAdapter.addData(data.ListObj);
            }

            if (data.ListObj.size() < pageSize) {
                contentAdapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                contentAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // Passing true hides the load-more footer, unlike the short-page case above, which
            // passes false.
            contentAdapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                contentAdapter.getData().clear();
                contentAdapter.notifyDataSetChanged();

                getView().getContainer().setVisibility(View.VISIBLE);
            } else {
                getView().getContainer().setVisibility(View.GONE);
            }
        }
    }

    /**
     * A repeated keyword moves to the front instead of appearing twice, e.g. [b, a] plus "a" gives
     * [a, b]; nothing is persisted until saveHistory.
     */
    private void addHistory(String key) {
        if (searchHistory.contains(key)) {
            searchHistory.remove(key);
        }
        searchHistory.add(0, key);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the whole list under the key the constructor reads; changes from addHistory and
     * clearHistory survive only through this call.
     */
    public void saveHistory() {
        SPUtils.getInstance().put("INFORMATION_SEARCH_HISTROY", new Gson().toJson(searchHistory));
    }

    public void search() {
        if (getView() == null) {
            return;
        }

        KeyboardUtils2.hideKeyboard(activity);
        // Empty text, or text equal to R.string.search_always, sends no request and shows that
        // string in the loading dialog instead.
        if (!TextUtils.isEmpty(getView().getEditText().getText()) && !activity.getString(R.string.search_always).equals(getView().getEditText().getText().toString())) {
            String keyword = getView().getEditText().getText().toString();
            // Whitespace-only input passes the isEmpty test above and is turned away here with the
            // same dialog.
            if (TextUtils.isEmpty(keyword.trim())) {
                activity.showLoadingDialog(activity.getString(R.string.search_always));
                return;
            }

            // The untrimmed text is what is stored, and requestSearch re-reads the field, so the
            // same text is sent.
            addHistory(keyword);
            // Swaps the history panel for the results panel and hides the empty state until a
            // response decides it.
            getView().getSecondRelativeLayout().setVisibility(View.GONE);
            getView().getFirstRelativeLayout().setVisibility(View.VISIBLE);
            getView().getContainer().setVisibility(View.GONE);
            // Clearing rows and zeroing pageIndex before the request makes handleSearchData treat
            // the reply as a new first page.
            contentAdapter.getData().clear();
            contentAdapter.notifyDataSetChanged();
            pageIndex = 0;
            requestSearch(true);
        } else {
            activity.showLoadingDialog(activity.getString(R.string.search_always));
        }
    }

    /**
     * Empties the shared list in place; it neither persists the change nor hides the history
     * panel.
     */
    public void clearHistory() {
        searchHistory.clear();
        historyAdapter.notifyDataSetChanged();
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (getView() == null) {
            return;
        }

        // Setting the text first matters because search and requestSearch read the keyword from
        // the edit field.
        getView().getEditText().setText(historyAdapter.getItem(position));
        search();
    }

    public void setupViews() {
        if (getView() == null) {
            return;
        }

        // The history panel shows only when saved keywords exist; results stay hidden until the
        // first search.
        getView().getSecondRelativeLayout().setVisibility(searchHistory.size() == 0 ? View.GONE : View.VISIBLE);
        getView().getFirstRelativeLayout().setVisibility(View.GONE);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this.activity);

        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(0);

        getView().getSecondRecyclerView().setLayoutManager(flexboxLayoutManager);

        getView().getSecondRecyclerView().setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> onHistoryItemClick(adapter, view, position));

        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener((adapter, view, position) -> onContentItemClick(adapter, view, position));
        contentAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
    }

    /**
     * The query uses the current pageIndex and the edit text as it reads at call time; only
     * first-page requests show the cancelable loading dialog.
     */
    private void requestSearch(boolean needLoadingDialog) {
        if (getView() == null) {
            return;
        }

        // Each call replaces subscription, so only the latest request can be cancelled.
        subscription = TeacherApi.getInstance().appContentSearch(pageIndex, pageSize,
                LeaveTypeUtils.getClientType(activity), null, null, getView().getEditText().getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSearchResponse(response), e -> onSearchError(e));

        if (needLoadingDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelRequest(dialog));
        }
    }

    /**
     * A non-200 code goes to handleError with the server message, or auth_fail_message when that
     * is null; the dialog is dismissed in both cases.
     */
    private void onSearchResponse(AppContentSearchResponse response) {
        int code = response.code;
        if (code == 200) {
            handleSearchData(response.data);
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.auth_fail_message) : response.msg));
        }
        activity.dismissTipDialog();
    }

    /**
     * A failed first page ends load-more outright; a failed later page steps pageIndex back and
     * marks the load failed so the next scroll asks for the same page.
     */
    private void onSearchError(Throwable throwable) {
        handleException(throwable);
        if (pageIndex == 0) {
            contentAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            contentAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Unsubscribes only when rows are already shown; with an empty list the request keeps running
     * and its response is still handled.
     */
    private void cancelRequest(LoadingDialog dialog) {
        if (subscription != null && contentAdapter.getData().size() != 0) {
            subscription.unsubscribe();
        }
    }
}
