/*
 * Loads pages of food entries, filtered by a search text and a tag, into a FoodDetailTwoFgmAdapter
 * with pull-to-refresh and load-more. initFoodAdapter must run first: it creates the adapter with
 * the foods already selected and wires refresh to refreshFoodList and load-more to loadMoreFood.
 * There are two request paths that share pageNo, keyword and searchTag. requestFoodPage sends the
 * stored keyword with the given tag and turns refresh on after its reply. loadFoodByKeyword sends
 * the given keyword with the stored tag and turns refresh off. Both replies are drawn by
 * renderFoodData.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.model.response.GetPageFoodResponse;
import com.syderio.teacher.view.RecyclerRefreshPair;
import com.syderio.teacher.ui.adapter.FoodDetailTwoFgmAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodDetailPresenter extends BasePresenter2<RecyclerRefreshPair> {


    /**
     * Zero-based page; 0 replaces the adapter's rows and higher values append to them.
     */
    private int pageNo = 0;
    /**
     * Tag from the last requestFoodPage call, reused by refresh, load-more and searchFood.
     */
    private String searchTag = "";
    /**
     * Search text sent by requestFoodPage; refreshFoodList clears it, while loadFoodByKeyword and
     * setKeyword set it.
     */
    private String keyword = "";
    public boolean loading = false;
    FoodDetailTwoFgmAdapter adapter;

    public FoodDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onFoodPageResponse(GetPageFoodResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;

        // Stops the refresh spinner before the reply code is looked at.
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {


            GetPageFoodResponse.GetPageFoodData data = response.data;

            if (data != null) {
                renderFoodData(data);
                // After a keyword load, pull-to-refresh is switched off; a later requestFoodPage
                // reply switches it back on.
                getView().getRefreshLayout().setEnabled(false);
            }

        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.common_network_data_no_response) : response.msg));
        }
    }

    private void onFoodPageError(Throwable e) {
        activity.dismissTipDialog();
        handleException(e);
    }

    private void unsubscribeFoodPage(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * With rows: page 0 scrolls to the top and replaces the list, and later pages mark
     * already-selected rows before appending. With a null or empty list, load-more ends, and on
     * page 0 the adapter's data is cleared in place and redrawn so the list shows empty.
     */
    private void renderFoodData(GetPageFoodResponse.GetPageFoodData data) {


        if (data != null && data.ListObj != null && data.ListObj.size() != 0) {
            if (pageNo == 0) {
                if (getView() == null)
                    return;

                getView().getRecyclerView().scrollToPosition(0);
                adapter.setNewInstance(data.ListObj);
            } else {
                // markSelected runs before addData so appended rows already carry their selected
                // state.
                adapter.markSelected(data.ListObj);
                adapter.addData(data.ListObj);
            }
            // The threshold is 10 although 20 are requested: a page of 7 rows calls
            // loadMoreEnd(true), while a page of 15 calls loadMoreComplete and leaves load-more
            // open.
            if (data.ListObj.size() < 10) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageNo == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onFoodRefreshResponse(GetPageFoodResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            GetPageFoodResponse.GetPageFoodData data = response.data;
            if (data != null) {
                renderFoodData(data);
                getView().getRefreshLayout().setEnabled(true);

            }

        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.common_network_data_no_response) : response.msg));
        }
    }

    private void onFoodRefreshError(Throwable e) {
        activity.dismissTipDialog();
        handleException(e);
    }

    private void unsubscribeFoodRefresh(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Refresh drops the search text, keeps the tag, and ends load-more before page 0 is requested
     * again.
     */
    private void refreshFoodList() {
        keyword = "";
        adapter.getLoadMoreModule().loadMoreEnd(true);
        pageNo = 0;
        requestFoodPage(false, searchTag);
    }

    private void loadMoreFood() {
        pageNo++;
        requestFoodPage(false, searchTag);
    }

    /**
     * The argument is sent as the tag and stored in searchTag; the stored search text stays as it
     * is.
     */
    public void searchFood(String keyword) {
        pageNo = 0;
        requestFoodPage(false, keyword);
    }

    /**
     * Its reply goes to onFoodPageResponse, which turns pull-to-refresh off; the loading dialog is
     * always shown here.
     */
    public void loadFoodByKeyword(String keyword) {
        pageNo = 0;
        this.keyword = keyword;
        subscription = TeacherApi.getInstance().getPageFood(pageNo, 20, keyword, searchTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFoodPageResponse(response), e -> onFoodPageError(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_network_data_loading), dialog -> unsubscribeFoodPage(dialog));

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void addFoodItem(CookBookModel item) {
        adapter.deselectItem(item);
    }

    public void removeFoodItem(CookBookModel item) {
        adapter.selectItem(item);
    }

    /**
     * 按标签请求当前页数据
     */
    public void requestFoodPage(boolean showLoading, String keyword) {
        // Set true when a request starts; the field is public so callers can read it.
        loading = true;
        // The keyword argument becomes the tag, while this.keyword is sent as the search text.
        searchTag = keyword;
        subscription = TeacherApi.getInstance().getPageFood(pageNo, 20, this.keyword, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFoodRefreshResponse(response), e -> onFoodRefreshError(e));
        if (showLoading)
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_network_data_loading), dialog -> unsubscribeFoodRefresh(dialog));
    }

    /**
     * With no view it returns before any adapter exists, and the other methods all use adapter.
     * selectedFoodList goes to the adapter so foods already chosen show as selected.
     */
    public void initFoodAdapter(ArrayList<CookBookModel> selectedFoodList) {
        if (getView() == null)
            return;
        adapter = new FoodDetailTwoFgmAdapter(new ArrayList<>(), selectedFoodList);
        getView().getRecyclerView().setAdapter(adapter);
        getView().getRefreshLayout().setOnRefreshListener(this::refreshFoodList);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreFood);
    }
}
