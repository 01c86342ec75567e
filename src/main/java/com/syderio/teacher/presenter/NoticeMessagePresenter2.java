package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.MessageCountResponse;
import com.syderio.teacher.model.response.MessageRecordResponse;
import com.syderio.teacher.view.RefreshOnlyViews;
import com.syderio.teacher.ui.activity.NoticeMessageMainActivity;
import com.syderio.teacher.ui.adapter.NoticeMessageRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for paged messages, fetched 20 per page. records accumulates all pages and newRecords
 * holds the last page.
 */
public class NoticeMessagePresenter2 extends BasePresenter2<RefreshOnlyViews> {
    NoticeMessageRecycleViewAdapter adapter;
    int pageIndex = 0; // 消息起始页

    List<MessageRecord> records = new ArrayList<>();
    List<MessageRecord> newRecords = new ArrayList<>();

    public NoticeMessagePresenter2(BaseActivity activity) {
        super(activity);
    }

    // 刷新事件
    public void refresh() {
        pageIndex = 0;    // 每次进行刷新操作，起始刷新页置0
        requestMessages(false);
    }

    // 加载下一页
    public void loadNextPage() {
        pageIndex++;
        requestMessages(false);
    }

    // 展示消息信息
    public void showMessages() {
        // There is no view null check here. handleMessageList checks the view before calling this.
        if (pageIndex == 0) {
            // 展示数据或空提示信息
            if (newRecords == null || newRecords.size() == 0) {
                // An empty first page only hides the list; no separate empty prompt is shown.
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);   // 设置隐藏列表
            } else if (newRecords.size() < 20) {
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                records.addAll(newRecords);
                adapter = new NoticeMessageRecycleViewAdapter(activity, records, "校园公告");
                getView().getRefreshRecyclerView().setAdapter(adapter);
            } else if (newRecords.size() == 20) {
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                // A full page of 20 may have a successor, so load-more is enabled. 19 or fewer
                // turns it off.
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                records.addAll(newRecords);
                adapter = new NoticeMessageRecycleViewAdapter(activity, records, "校园公告");
                getView().getRefreshRecyclerView().setAdapter(adapter);
            }
        } else { // 加载下一页
            if (newRecords == null || newRecords.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else if (newRecords.size() < 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                records.addAll(newRecords);
            } else if (newRecords.size() == 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                records.addAll(newRecords);
            }
            // 无论怎样避免要执行完加载事件
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }

    // 请求消息信息
    public void requestMessages(boolean force) {
        // The page size of 20 here must match the thresholds in showMessages.
        subscription = TeacherApi.getInstance()
                .getPageMessage(SPUtils.getInstance().getString("userId"), 1, pageIndex, 20, -1, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleMessageList, e -> handleListError(e));
        if (force) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelListLoading);
        }
    }

    private void onCancelListLoading(LoadingDialog ignored) {
        subscription.unsubscribe();
    }

    private void handleMessageList(MessageRecordResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);

        if (code == 200) {
            if (pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }

                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }

                // The unread count is refreshed only on first-page loads. It replaces
                // subscription, so a later cancel unsubscribes the count request rather than the
                // list request.
                requestUnreadCount();
            } else {
                activity.dismissTipDialog();
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            newRecords = response.data.ListObj;
            showMessages();
        } else {
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.other_error) : msg));
        }
    }

    private void handleListError(Throwable e) {
        // The dialog is dismissed before the view check, so it closes even if the view is gone.
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(e);
    }

    // 请求未读消息数
    public void requestUnreadCount() {
        subscription = TeacherApi.getInstance()
                .getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleUnreadCount, e -> handleCountError(e));
    }

    private void handleUnreadCount(MessageCountResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);

        // Posted whatever the response code.
        EventBus.getDefault().post(new MessageEventMessageLoadNextFragment(0));
        if (code == 200) {
            if (response.data != null && response.data.size() > 0) {
                // The host activity must be a NoticeMessageMainActivity, or the cast below throws
                // ClassCastException.
                MessageCountResponse.MsgTypeCount msgTypeCount = response.data.get(0);    // 只取第一项
                ((NoticeMessageMainActivity) activity).setFirstCount(msgTypeCount.NoReadCount); // 更新未读消息数目
            }
        } else {
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.other_error) : msg));
        }
    }

    private void handleCountError(Throwable e) {
        // Unlike handleListError, this does not dismiss the tip dialog.
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(e);
    }

}
