/*
 * Pages through notice receivers 20 at a time, filtered by a keyword and sorted according to a
 * receive status. loadReceivers stores the keyword and status so loadNextPage and refreshReceivers
 * can repeat the same query. It maps the status to sortOrder and sortField and subscribes on an io
 * thread with results on the main thread. handleReceiversResponse reports the Total to
 * NoticeReceiveMainActivity, clears the lists on page 0 and calls showReceivers. Error codes and
 * exceptions step pageIndex back so the failed page is requested again.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.GetNoticeReceiversResponse;
import com.syderio.teacher.view.RefreshOnlyHolder2;
import com.syderio.teacher.ui.activity.NoticeReceiveMainActivity;
import com.syderio.teacher.ui.adapter.NoticeReceiveRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class NoticeReceivePresenter extends BasePresenter2<RefreshOnlyHolder2> {

    int pageIndex = 0;
    /**
     * Last receive status passed to loadReceivers; reused by loadNextPage and refreshReceivers and
     * handed to each new adapter.
     */
    int receiveType;
    List<GetNoticeReceiversResponse.NoticeReceiver> receivers = new ArrayList<>();
    /**
     * Holds only the most recent page; showReceivers merges it into receivers.
     */
    List<GetNoticeReceiversResponse.NoticeReceiver> newReceivers = new ArrayList<>();
    NoticeReceiveRecycleAdapter receiveAdapter;
    private String keyword;
    /**
     * Set from the receive status in loadReceivers; a status other than 0, 1 or 2 keeps the
     * previous values, which start at 0.
     */
    int sortOrder;
    int sortField;

    public NoticeReceivePresenter(BaseActivity activity) {
        super(activity);
    }

    // 获取通知书回调
    private void handleReceiversResponse(GetNoticeReceiversResponse response) {
        int statusCode = response.code;

        // The dialog is closed before the view check, so it closes even when the view is gone.
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (statusCode == 200) {
            if (response.data != null) {
                ((NoticeReceiveMainActivity)activity).setSecondCount(response.data.Total);
                // A first page replaces everything, so old entries are cleared before the new page
                // is stored.
                if (pageIndex == 0) {
                    if (receivers != null && receivers.size() > 0) {
                        receivers.clear();
                    }
                    if (newReceivers != null && newReceivers.size() > 0) {
                        newReceivers.clear();
                    }
                }
                // The page list is assigned directly and may be null; showReceivers treats null
                // like an empty page.
                newReceivers = response.data.ListObj;
                showReceivers();
            }

        } else {
            // Only a later page is rolled back and has its load-more indicator ended; a failed
            // first page keeps pageIndex at 0.
            if (pageIndex > 0) {
                pageIndex--;
                getView().getRefreshRecyclerView().loadMoreComplete();
            }
            handleError(statusCode, ErrorMessageUtil.getMessage(response.code,
                    response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    // 请求失败回调
    private void onRequestFailed(Throwable e) {
        activity.dismissTipDialog();
        // Captured before the decrement so load-more is still ended after pageIndex drops. A
        // failed page 2 becomes page 1 and still completes load-more.
        boolean nextPage = pageIndex > 0;
        if (nextPage) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (nextPage) {
            getView().getRefreshRecyclerView().loadMoreComplete();
        }

        handleException(e);
    }

    // 取消请求回调
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    ///
    /// 公有方法
    ///

    // 加载获取通知书记录
    public void loadReceivers(boolean showTip, String keyword, int receiveStatus) {
        this.keyword = keyword;
        receiveType = receiveStatus;

        // Status 0 gives sortOrder 1 and sortField -1; statuses 1 and 2 give sortOrder -1 and
        // sortField 1.
        if (receiveStatus == 0) {
            sortOrder = 1;
            sortField = -1;
        } else if (receiveStatus == 1 || receiveStatus == 2) {
            sortOrder = -1;
            sortField = 1;
        }

        // Zero-based page pageIndex with a page size of 20, using the keyword and sort values
        // chosen above.
        subscription = TeacherApi.getInstance()
                .getNoticeReceivers(pageIndex, 20, keyword, sortOrder, sortField)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleReceiversResponse(response),
                        e -> onRequestFailed(e));
        // Only loads that ask for the tip show the dialog; next-page and refresh loads pass false.
        if (showTip) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    this::cancelRequest);
        }
    }

    // 加载下一页
    public void loadNextPage() {
        // Increments before loading and repeats the last keyword and status; a failure undoes the
        // increment.
        pageIndex++;
        loadReceivers(false, keyword, receiveType);
    }

    // 刷新获取通知书记录
    public void refreshReceivers() {
        // Cancels any pending request so its response cannot arrive after the reset to page 0.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        pageIndex = 0;
        loadReceivers(false, keyword, receiveType);
    }

    /**
     * 刷新UI
     */
    public void showReceivers() {
        // A first page with results builds a new adapter over receivers. An empty first page
        // makes the refresh layout visible and has the previous adapter show the cleared list. Later pages add to
        // receivers and pass the new page to the adapter through setReceivers.
        if (pageIndex == 0) {
            if (newReceivers == null || newReceivers.size() == 0) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                if (receiveAdapter != null) {
                    receiveAdapter.notifyDataSetChanged();
                }

            } else {
                // A page shorter than 20 is the last one, so load-more is disabled; exactly 20
                // enables it for another request.
                if (newReceivers.size() < 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    receivers.addAll(newReceivers);
                    // The adapter is built over receivers itself and receives receiveType.
                    receiveAdapter = new NoticeReceiveRecycleAdapter(activity, receivers, receiveType);
                    getView().getRefreshRecyclerView().setAdapter(receiveAdapter);
                } else if (newReceivers.size() == 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    receivers.addAll(newReceivers);
                    receiveAdapter = new NoticeReceiveRecycleAdapter(activity, receivers, receiveType);
                    getView().getRefreshRecyclerView().setAdapter(receiveAdapter);
                }
            }
        } else {
            if (newReceivers == null || newReceivers.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else {
                if (newReceivers.size() < 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    receivers.addAll(newReceivers);
                    // receivers grows by the page, while the adapter is handed only the new page
                    // through setReceivers.
                    receiveAdapter.setReceivers(newReceivers);
                } else if (newReceivers.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    receivers.addAll(newReceivers);
                    receiveAdapter.setReceivers(newReceivers);
                }
            }
            // Clears the load-more indicator after every later page, including an empty one.
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }
}
