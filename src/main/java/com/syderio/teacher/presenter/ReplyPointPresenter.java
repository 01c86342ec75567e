/*
 * Pages through one of two lists, 20 items per page, and shows them in a recycler view with a
 * load-more footer. compareIndex chooses the list: getMyComments when it is 0 and getMyLikeLogs
 * otherwise. requestPoints stores compareIndex, so loadNextPage and reloadFirstPage keep fetching
 * the same list; each list has its own pair of response and error handlers with matching bodies. A
 * successful page goes into results, a MessageEvent(20004) is posted on EventBus, and refreshList
 * appends the page to datas, which the adapter shows. clearReplyPoints archives the chosen list on
 * the server and then reloads from page 0, and any failure steps pageIndex back so the failed page
 * is requested again.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.ReplyPointBean;
import com.syderio.teacher.model.response.CustomResponse3;
import com.syderio.teacher.model.response.GetUnReadReplyPointResponse;
import com.syderio.teacher.view.RefreshImageOnlyViews;
import com.syderio.teacher.ui.adapter.ReplyPointRecycleviewRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplyPointPresenter extends BasePresenter2<RefreshImageOnlyViews> {
    /**
     * Zero-based page number; refreshList treats 0 as "rebuild the adapter" and any other value as
     * "append".
     */
    int pageIndex = 0;
    /**
     * Every row shown so far. The adapter holds this same list, so later pages only need an append
     * followed by notifyDataSetChanged.
     */
    List<ReplyPointBean> datas = new ArrayList<>();
    /**
     * Holds only the latest page and is replaced on each success.
     */
    List<ReplyPointBean> results = new ArrayList<>();
    ReplyPointRecycleviewRecycleAdapter adapter;
    /**
     * 0 selects comments and any other value selects like logs. Only requestPoints sets it, so
     * paging before the first requestPoints uses 0.
     */
    private int compareIndex;
    public ReplyPointPresenter(BaseActivity activity) {
        super(activity);
    }
    public void loadNextPage() {
        pageIndex++;
        requestPoints(false, compareIndex);
    }

    public void reloadFirstPage() {
        // The footer's no-more-data state is reset after the request starts, so load-more works
        // again after a short last page had ended it.
        pageIndex = 0;
        requestPoints(false, compareIndex);
        if (getView() == null) return;
        getView().getLoadMoreFooter().resetNoMoreData();
    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleUnreadResponse(GetUnReadReplyPointResponse response) {
        int code = response.code;
        // The decrement happens before the view check, so pageIndex is corrected even when the
        // view is gone.
        if (code != 200 && pageIndex > 0) pageIndex--;
        activity.dismissTipDialog();
        if (getView() == null) return;
        // Ends the refresh animation as successful for any reply that arrives, including non-200
        // codes.
        getView().getLoadMoreFooter().finishRefresh(true);
        if (code == 200) {
            //清除datas
            if (pageIndex == 0) {
                // On page 0 the old rows are dropped so the reload replaces the list.
                if (datas != null && datas.size() > 0) {
                    datas.clear();
                }
                if (results != null && results.size() > 0) {
                    results.clear();
                }
            }

            // results now refers to this page's list from the response.
            results = response.data.ListObj;


            // The same event is posted after every successful page load and every successful
            // clear.
            EventBus.getDefault().post(new MessageEvent(20004));

            refreshList();

        } else {
            getView().getLoadMoreFooter().finishLoadMore(false);
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.error_connection_exception_toast)));
        }
    }

    private void handleUnreadError(Throwable throwable) {
        if (pageIndex > 0) pageIndex--;
        if (getView() == null) return;
        // The error handlers pass false to finishRefresh, and the response handlers pass true.
        getView().getLoadMoreFooter().finishRefresh(false);
        getView().getLoadMoreFooter().finishLoadMore(false);

        handleException(throwable);
    }

    public void clearReplyPoints(int compareIndex) {
        // With no rows loaded, no archive request is made.
        if (datas == null) {
            return;
        }
        if (datas.size() == 0) {
            return;
        }
        // The argument, not the stored field, chooses which list is archived, and each branch has
        // its own success handler.
        if (compareIndex == 0) {
            subscription = TeacherApi.getInstance().archiveMyComments()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::handleClearAllResponse, this::handleException);
        } else {
            subscription = TeacherApi.getInstance().archiveMyLikeLogs()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::handleClearUnreadResponse, this::handleException);
        }
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelClearRequest);
    }

    private void handleClearAllResponse(CustomResponse3 response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (code == 200) {
            EventBus.getDefault().post(new MessageEvent(20004));
            activity.showSuccessTip("清除成功");
            if (getView() == null) return;
            getView().getRecyclerView().setVisibility(View.GONE);
            // Reloads page 0 using the stored compareIndex. The recycler view stays hidden until
            // refreshList finds rows to show.
            reloadFirstPage();

        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.error_connection_exception_toast)));
        }
    }
    private void handleClearUnreadResponse(CustomResponse3 response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (code == 200) {
            EventBus.getDefault().post(new MessageEvent(20004));
            activity.showSuccessTip("清除成功");
            if (getView() == null) return;
            getView().getRecyclerView().setVisibility(View.GONE);
            reloadFirstPage();

        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.error_connection_exception_toast)));
        }
    }

    private void cancelClearRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    private void handleListResponse(GetUnReadReplyPointResponse response) {
        int code = response.code;
        if (code != 200 && pageIndex > 0) pageIndex--;
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getLoadMoreFooter().finishRefresh(true);
        if (code == 200) {
            //清除datas
            if (pageIndex == 0) {
                if (datas != null && datas.size() > 0) {
                    datas.clear();
                }
                if (results != null && results.size() > 0) {
                    results.clear();
                }
            }

            results = response.data.ListObj;


            EventBus.getDefault().post(new MessageEvent(20004));

            refreshList();

        } else {
            getView().getLoadMoreFooter().finishLoadMore(false);
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.error_connection_exception_toast)));
        }
    }

    private void handleListError(Throwable throwable) {
        if (pageIndex > 0) pageIndex--;
        if (getView() == null) return;
        getView().getLoadMoreFooter().finishRefresh(false);
        getView().getLoadMoreFooter().finishLoadMore(false);

        handleException(throwable);
    }


    public void requestPoints(boolean toBottom, int compareIndex) {
        // Saved so that later paging calls reuse the same list.
        this.compareIndex = compareIndex;
        if (compareIndex == 0) {
            // Both endpoints take the page number and the page size 20, the size refreshList
            // compares against.
            subscription = TeacherApi.getInstance().getMyComments(pageIndex, 20)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::handleListResponse, this::handleListError);
        } else {
            subscription = TeacherApi.getInstance().getMyLikeLogs(pageIndex, 20)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::handleUnreadResponse, this::handleUnreadError);
        }

        // The loading dialog appears only when toBottom is true, and loadNextPage and
        // reloadFirstPage both pass false.
        if (toBottom)
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
    }

    public void refreshList() {
        if (getView() == null) return;
        if (pageIndex == 0) {
            // An empty first page shows the image and text views and hides the recycler view.
            if (results == null || results.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
                return;
            }
            // A first page shorter than 20 means there are no further pages, so the footer goes
            // straight to no-more-data, while a full page keeps load-more open. For example, 12
            // rows end paging, and 20 rows let the next load-more ask for page 1.
            if (results.size() < 20) {
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                datas.addAll(results);
                adapter = new ReplyPointRecycleviewRecycleAdapter(activity, datas, compareIndex);
                getView().getRecyclerView().setAdapter(adapter);
            } else if (results.size() == 20) {
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRecyclerView().setVisibility(View.VISIBLE);

                getView().getLoadMoreFooter().finishLoadMore();

                datas.addAll(results);
                adapter = new ReplyPointRecycleviewRecycleAdapter(activity, datas, compareIndex);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            // An empty later page only marks the end; datas is unchanged.
            if (results == null || results.size() == 0) {
                getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                return;
            }
            if (results.size() < 20) {
                getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                datas.addAll(results);

            } else if (results.size() == 20) {
                getView().getLoadMoreFooter().finishLoadMore();
                datas.addAll(results);
            }
            // The adapter wraps datas, so notifying it shows the appended rows without building a
            // new adapter.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }
}
