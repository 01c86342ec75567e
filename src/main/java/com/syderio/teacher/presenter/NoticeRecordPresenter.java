/*
 * Loads the current user's notices 20 at a time into a refreshable list, and shows an image and
 * title instead of the list when there are none. It also supports a one-shot keyword search.
 * refresh and loadNextPage set pageIndex; handleLoadResult clears the lists for page 0, and
 * renderNotices builds or extends the adapter. Failures roll the page back through rollbackPage.
 * Search fills the same notices list, fetching up to 500 matches in a single request with
 * load-more disabled.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.data.Notice;
import com.syderio.teacher.model.response.NoticeRecordResponse;
import com.syderio.teacher.view.RefreshWithTextHolder;
import com.syderio.teacher.ui.adapter.NoticeRecordRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class NoticeRecordPresenter extends BasePresenter2<RefreshWithTextHolder> {


    NoticeRecordRecycleAdapter adapter;
    /**
     * Rows bound to the adapter; paging and search both add to this same list.
     */
    List<Notice> notices = new ArrayList<>();
    List<Notice> fetchedNotices = new ArrayList<>();
    int pageIndex = 0;

    public NoticeRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Sends the user id from SharedPreferences, the current pageIndex, a page size of 20 and an
     * empty keyword.
     */
    public void loadNotices(boolean loading) {
        subscription = TeacherApi
                .getInstance()
                .getPageNotice(SPUtils.getInstance().getString("userId"), pageIndex, 20, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleLoadResult, this::handleLoadError);
        if (loading)
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    this::cancelLoad);
    }

    private void handleLoadResult(NoticeRecordResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // Page 0 replaces everything, so old rows are discarded before rendering.
            if (pageIndex == 0) {
                if (notices != null && notices.size() > 0) {
                    notices.clear();
                }
                if (fetchedNotices != null && fetchedNotices.size() > 0) {
                    fetchedNotices.clear();
                }
            }
            fetchedNotices = response.data.ListObj;
            renderNotices();
        } else {
            String msg = response.msg;
            String error = ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.request_failed) : msg);
            handleError(code, error);
            // The page is rolled back after the error is shown, so a retry requests the same page
            // again.
            rollbackPage();
        }
    }

    private void handleLoadError(Throwable throwable) {
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        handleException(throwable);
        rollbackPage();
    }

    /**
     * Only later pages are rolled back, and loadMoreComplete ends the load-more state for the
     * failed page. For example, a failure on page 2 sets pageIndex to 1, while page 0 stays at 0.
     */
    private void rollbackPage() {
        if (pageIndex > 0) {
            pageIndex -= 1;
            getView().getRecyclerView().loadMoreComplete();
        }
    }

    private void cancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void refresh() {
        if (subscription != null)
            subscription.unsubscribe();
        pageIndex = 0;
        loadNotices(false);
    }

    public void loadNextPage() {
        pageIndex += 1;
        loadNotices(false);
    }

    /**
     * On page 0, an empty result hides the refresh layout and shows the image and title. Otherwise
     * the list becomes visible, a new adapter wraps notices, and load-more is on only when a full
     * page of 20 came back. Later pages append and set load-more the same way.
     */
    public void renderNotices() {
        if (pageIndex == 0) {
            if (fetchedNotices == null || fetchedNotices.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
            } else if (fetchedNotices.size() < 20) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTitleView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(false);
                notices.addAll(fetchedNotices);
                adapter = new NoticeRecordRecycleAdapter(activity, notices);
                getView().getRecyclerView().setAdapter(adapter);
            } else if (fetchedNotices.size() == 20) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTitleView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(true);
                notices.addAll(fetchedNotices);
                adapter = new NoticeRecordRecycleAdapter(activity, notices);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            if (fetchedNotices == null || fetchedNotices.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else if (fetchedNotices.size() < 20) {
                getView().getRecyclerView().setLoadMoreEnable(false);
                notices.addAll(fetchedNotices);
            } else if (fetchedNotices.size() == 20) {
                getView().getRecyclerView().setLoadMoreEnable(true);
                notices.addAll(fetchedNotices);
            }
            getView().getRecyclerView().loadMoreComplete();
        }
    }

    /**
     * An empty keyword stops with a prompt. The current rows are cleared before the request, and
     * results are later added to that list without creating a new adapter.
     */
    public void searchNotices(String keyword) {
        activity.dismissPopup();
        if (keyword.isEmpty()) {
            activity.showLoadingDialog("请输入搜索内容！");
            return;
        }
        notices.clear();
        subscription = TeacherApi
                .getInstance()
                .getPageNotice(SPUtils.getInstance().getString("userId"), 0, 500, keyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleSearchResult, this::handleSearchError);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                this::cancelSearch);
    }

    /**
     * Search results are not paged, so load-more is turned off whatever the outcome. A null
     * ListObj leaves the list empty.
     */
    private void handleSearchResult(NoticeRecordResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRecyclerView().setLoadMoreEnable(false);
        if (code == 200) {
            fetchedNotices = response.data.ListObj;
            if (fetchedNotices != null) {
                notices.addAll(fetchedNotices);
            }
            getView().getRecyclerView().loadMoreComplete();
        } else {
            String msg = response.msg;
            String error = ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.request_failed) : msg);
            handleError(code, error);
        }
    }

    private void handleSearchError(Throwable throwable) {
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }

    private void cancelSearch(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

}
