package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.MessageCountResponse;
import com.syderio.teacher.model.response.MessageRecordResponse;
import com.syderio.teacher.mvp.view.RefreshOnlyViews;
import com.syderio.teacher.ui.activity.ApproveMessageMainActivity;
import com.syderio.teacher.ui.adapter.ApproveMessageRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of 20 messages for the stored "userId", plus an unread count that is pushed to
 * ApproveMessageMainActivity.
 */
public class ApproveMessagePresenter2 extends BasePresenter2<RefreshOnlyViews> {
    int pageIndex = 0;
    /**
     * dataList holds every loaded page and backs the adapter. newDataList holds only the latest
     * page.
     */
    List<MessageRecord> dataList = new ArrayList<>();
    List<MessageRecord> newDataList = new ArrayList<>();
    ApproveMessageRecycleViewAdapter messageAdapter;
    public ApproveMessagePresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * The page number is incremented before the request is sent.
     */
    public void loadMore() {
        pageIndex++;
        requestRecords(false);
    }

    public void refresh() {
        pageIndex = 0;
        requestRecords(false);
    }

    /**
     * The 20 here must match the page size in requestRecords. A full page of 20 enables load-more
     * and fewer disables it. A page larger than 20 matches neither branch and is not added. Page 0
     * builds a new adapter over dataList, while later pages append to the same list and only
     * notify.
     */
    public void updateView() {
        if (getView() == null) return;
        if (getView().getRefreshRecyclerView() == null) return;
        if (getView().getSwipeRefreshLayout() == null) return;
        if (pageIndex == 0) {
            if (newDataList != null && newDataList.size() != 0) {
                if (newDataList.size() < 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    dataList.addAll(newDataList);
                    messageAdapter = new ApproveMessageRecycleViewAdapter(activity, dataList);
                    getView().getRefreshRecyclerView().setAdapter(messageAdapter);
                } else if (newDataList.size() == 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    dataList.addAll(newDataList);
                    messageAdapter = new ApproveMessageRecycleViewAdapter(activity, dataList);
                    getView().getRefreshRecyclerView().setAdapter(messageAdapter);
                }
            } else {
                // 数据返回为0时，布局设置
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);

            }
        } else {
            if (newDataList == null || newDataList.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else {
                if (newDataList.size() < 20) {
                    // 如果返回数据不满一页，则不显示加载更多
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    dataList.addAll(newDataList);
                } else if (newDataList.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    dataList.addAll(newDataList);
                }
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }

    /**
     * The page size 20 must stay equal to the limit checked in updateView.
     */
    public void requestRecords(boolean showLoading) {
        subscription = TeacherApi.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"),
                        6, pageIndex, 20, -1, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleRecordResponse, this::handleRecordError);
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelRequest);
        }
    }

    /**
     * On page 0 both lists are cleared and the unread count is requested. The count handler closes
     * the dialog and the spinner, so they are closed here only for later pages.
     */
    private void handleRecordResponse(MessageRecordResponse messageRecordResponse) {
        int code = messageRecordResponse.code;
        if (code == 200) {
            if (pageIndex == 0) {
                if (dataList != null && dataList.size() > 0) {
                    dataList.clear();
                }
                if (newDataList != null && newDataList.size() > 0) {
                    newDataList.clear();
                }
                requestUnreadCount();
            } else {
                activity.dismissTipDialog();
                if (getView() != null && getView().getSwipeRefreshLayout() != null) {
                    getView().getSwipeRefreshLayout().setRefreshing(false);
                }
            }
            // ListObj may be null. updateView treats a null newDataList as an empty page.
            newDataList = messageRecordResponse.data.ListObj;
            updateView();
        } else {
            activity.dismissTipDialog();
            if (getView() != null && getView().getSwipeRefreshLayout() != null) {
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            int code1 = messageRecordResponse.code;
            String msg = messageRecordResponse.msg;
            String message = ErrorMessageUtil.getErrorMessage(code1, msg == null? ResourceUtils.getString(R.string.error_message_default) : msg);
            handleError(code, message);
        }
    }

    private void handleRecordError(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        handleException(throwable);
    }

    private void onCancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * This replaces subscription, so after a page-0 load, cancelling the loading dialog
     * unsubscribes this count request rather than the records request.
     */
    public void requestUnreadCount() {
        subscription = TeacherApi.getInstance().getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 6)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleCountResponse, this::handleCountError);
    }

    /**
     * Only the first entry's NoReadCount is used. The cast requires the activity to be an
     * ApproveMessageMainActivity.
     */
    private void handleCountResponse(MessageCountResponse messageCountResponse) {
        int code = messageCountResponse.code;
        activity.dismissTipDialog();
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        if (code == 200) {
            if (messageCountResponse.data != null && messageCountResponse.data.size() > 0) {
                ((ApproveMessageMainActivity)activity).setStudentCount(messageCountResponse.data.get(0).NoReadCount);
            }
        } else {
            if (getView() != null && getView().getSwipeRefreshLayout() != null) {
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            int code1 = messageCountResponse.code;
            String msg = messageCountResponse.msg;
            String message = ErrorMessageUtil.getErrorMessage(code1, msg == null? ResourceUtils.getString(R.string.error_message_default) : msg);
            handleError(code, message);
        }
    }

    /**
     * Stops the spinner so a failed count does not leave the refresh running.
     */
    private void handleCountError(Throwable throwable) {
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        handleException(throwable);
    }
}
