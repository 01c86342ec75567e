package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.mvp.view.ClassNoticeMessageView;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.MessageCountResponse;
import com.syderio.teacher.model.response.MessageRecordResponse;
import com.syderio.teacher.ui.activity.NoticeMessageMainActivity;
import com.syderio.teacher.ui.adapter.NoticeMessageRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through class notices 20 at a time. A full page of 20 enables load-more; a shorter page
 * disables it.
 */
public class NoticeMessagePresenter extends BasePresenter2<ClassNoticeMessageView> {
    /**
     * Zero-based; page 0 means a full refresh.
     */
    int pageIndex = 0;
    NoticeMessageRecycleViewAdapter noticeAdapter;
    List<MessageRecord> messageList;
    List<MessageRecord> newMessageList;

    public NoticeMessagePresenter(BaseActivity activity) {
        super(activity);
        messageList = new ArrayList<>();
        newMessageList = new ArrayList<>();
    }

    /**
     * On page 0 both lists are cleared and the unread count is reloaded, and its handler dismisses
     * the dialog and stops the spinner. Later pages do that here. The reply's page replaces
     * newMessageList before showMessageList appends it.
     */
    private void handleMessageRecords(MessageRecordResponse data) {
        int code = data.code;
        if (code == 200) {
            if (pageIndex == 0) {
                if (messageList != null && messageList.size() > 0) {
                    messageList.clear();
                }
                if (newMessageList != null && newMessageList.size() > 0) {
                    newMessageList.clear();
                }
                loadMessageCount();
            } else {
                activity.dismissTipDialog();
                if (getView() == null) {
                    return;
                }
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            newMessageList = data.data.ListObj;
            showMessageList();
        } else {
            activity.dismissTipDialog();
            handleError(data.code, ErrorMessageUtil.getMessage(data.code, data.msg == null ? ResourceUtils.getString(R.string.system_empty) : data.msg));
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    private void handleMessageError(Throwable t) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(t);
    }
    private void cancelMessageRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }



    /**
     * Shows the first entry's NoReadCount through setSecondCount, so the owning activity must be a
     * NoticeMessageMainActivity.
     */
    private void handleMessageCount(MessageCountResponse data) {
        int code = data.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
           if(data.data!=null && data.data.size()>0){
               ((NoticeMessageMainActivity)activity).setSecondCount(data.data.get(0).NoReadCount);
           }
        } else {
            handleError(data.code, ErrorMessageUtil.getMessage(data.code, data.msg == null ? ResourceUtils.getString(R.string.system_empty) : data.msg));
        }
    }

    private void handleMessageCountError(Throwable t) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(t);
    }

    public void refreshMessages(){
        pageIndex = 0;
        loadMessages(false);
    }

    /**
     * Advances the page before loading; showMessageList appends the result to the current list.
     */
    public void loadNextPage(){
        pageIndex++;
        loadMessages(false);
    }

    public void loadMessages(boolean showDialog) {
        // The page size of 20 here must match the 20 checked in showMessageList.
        subscription = TeacherApi.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"), 2, pageIndex, 20, -1, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> handleMessageRecords(data), t -> handleMessageError(t));
        // The loading dialog and its cancel listener exist only when showDialog is set; otherwise
        // only the swipe spinner shows progress.
        if(showDialog){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelMessageRequest(dialog));
        }
    }

    public void loadMessageCount() {
        subscription = TeacherApi.getInstance().getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    handleMessageCount(data);
                }, t -> {
                    handleMessageCountError(t);
                });
    }

    /**
     * Page 0 builds a new adapter over messageList; later pages add into that same list and then
     * call loadMoreComplete. An empty first page only makes the layout visible. A page larger than
     * 20 is not added.
     */
    public void showMessageList() {
        if (getView() == null) {
            return;
        }
        if (pageIndex == 0) {
            if (newMessageList != null && newMessageList.size() != 0) {
                if (newMessageList.size() < 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    messageList.addAll(newMessageList);
                    noticeAdapter = new NoticeMessageRecycleViewAdapter(activity, messageList, "班级通知");
                    getView().getRefreshRecyclerView().setAdapter(noticeAdapter);
                } else if (newMessageList.size() == 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    messageList.addAll(newMessageList);
                    noticeAdapter = new NoticeMessageRecycleViewAdapter(activity, messageList, "班级通知");
                    getView().getRefreshRecyclerView().setAdapter(noticeAdapter);
                }
            } else {
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
            }
        } else {
            if (newMessageList != null && newMessageList.size() != 0) {
                if (newMessageList.size() < 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    messageList.addAll(newMessageList);
                } else if (newMessageList.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    messageList.addAll(newMessageList);
                }
            } else {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
        }

    }
}
