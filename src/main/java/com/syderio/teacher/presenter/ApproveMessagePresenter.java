package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.mvp.view.RefreshOnlyViews;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.MessageCountResponse;
import com.syderio.teacher.model.response.MessageRecordResponse;
import com.syderio.teacher.ui.activity.ApproveMessageMainActivity;
import com.syderio.teacher.ui.adapter.ApproveMessageRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Paged message list for the current user, requested with the type argument 5 and 20 records per
 * page. pageIndex is zero-based.
 */
public class ApproveMessagePresenter extends BasePresenter2<RefreshOnlyViews> {

    int pageIndex = 0;
    List<MessageRecord> records = new ArrayList<>();
    ApproveMessageRecycleViewAdapter adapter;
    List<MessageRecord> newRecords = new ArrayList<>();

    public ApproveMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadNextPage() {
        // The index is advanced before the request, so the handler sees the page that was asked
        // for.
        pageIndex++;
        requestRecords(false);
    }

    public void refresh() {
        // Old records stay on screen until a successful first page arrives. They are cleared only
        // in handleRecordsResponse.
        pageIndex = 0;
        requestRecords(false);
    }

    private void handleRecordsResponse(MessageRecordResponse messageRecordResponse) {
        int statusCode = messageRecordResponse.code;
        activity.dismissTipDialog();
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }

        if (statusCode == 200) {
            // A fresh first page clears both lists and refetches the unread count, which then
            // posts the load-next event.
            if (pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }

                requestUnreadCount();
            } else {
                activity.dismissTipDialog();
                if (getView() != null && getView().getSwipeRefreshLayout() != null) {
                    getView().getSwipeRefreshLayout().setRefreshing(false);
                }
            }
            newRecords = messageRecordResponse.data.ListObj;

            updateList();
        } else {

            if (getView() != null && getView().getSwipeRefreshLayout() != null) {
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            handleError(statusCode, ErrorMessageUtil.getErrorMessage(messageRecordResponse.code,
                    messageRecordResponse.msg == null ? ResourceUtils.getString(R.string.unknow_error) : messageRecordResponse.msg));
        }
    }

    /**
     * A page of exactly 20 keeps load-more on; fewer means it was the last page. For 45 messages
     * the pages hold 20, 20 and 5, and load-more turns off after page 2. An empty first page hides
     * the list. The first page gets a new adapter over records; later pages append to records and
     * only notify.
     */
    public void updateList() {
        if (getView() != null && getView().getRefreshRecyclerView() != null &&
                getView().getSwipeRefreshLayout() != null) {
            if (pageIndex == 0) {
                if (newRecords != null && newRecords.size() != 0) {
                    if (newRecords.size() < 20) {
                        getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                        getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                        records.addAll(newRecords);
                        adapter = new ApproveMessageRecycleViewAdapter(activity, records);
                        getView().getRefreshRecyclerView().setAdapter(adapter);
                    } else if (newRecords.size() == 20) {
                        getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                        getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                        records.addAll(newRecords);
                        adapter = new ApproveMessageRecycleViewAdapter(activity, records);
                        getView().getRefreshRecyclerView().setAdapter(adapter);
                    }
                } else {
                    getView().getSwipeRefreshLayout().setVisibility(View.GONE);
                }
            } else {
                if (newRecords != null && newRecords.size() != 0) {
                    if (newRecords.size() < 20) {
                        getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                        records.addAll(newRecords);

                    } else if (newRecords.size() == 20) {
                        getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                        records.addAll(newRecords);
                    }
                } else {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                }
                getView().getRefreshRecyclerView().loadMoreComplete();
            }
        }
    }

    /**
     * force only decides whether a cancellable loading dialog is shown; both callers here pass
     * false.
     */
    public void requestRecords(boolean force) {
        subscription = TeacherApi.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"), 5,
                pageIndex, 20, -1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageRecordResponse -> {
                    handleRecordsResponse(messageRecordResponse);
                }, (e) -> {
                    handleRecordsError(e);
                });

        if (force) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelRequest);
        }
    }

    private void onCancelRequest(LoadingDialog dialog) {
        // Unsubscribes whichever request was stored last. After a first page, that is the
        // unread-count request.
        subscription.unsubscribe();
    }

    private void handleRecordsError(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        handleException(throwable);
    }

    public void requestUnreadCount() {
        subscription = TeacherApi.getInstance().getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageCountResponse -> {
                    handleUnreadCount(messageCountResponse);
                }, (e) -> {
                    handleCountError(e);
                });
    }

    /**
     * The load-next event is posted with 0 whatever the status code. The badge uses only the first
     * entry's NoReadCount. The cast requires the host to be ApproveMessageMainActivity.
     */
    private void handleUnreadCount(MessageCountResponse messageCountResponse) {
        int statusCode = messageCountResponse.code;
        activity.dismissTipDialog();
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        EventBus.getDefault().post(new MessageEventMessageLoadNextFragment(0));
        if (statusCode == 200) {
            ArrayList<MessageCountResponse.MsgTypeCount> msgTypeCounts =
                    messageCountResponse.data;
            if (messageCountResponse.data != null && msgTypeCounts.size() > 0) {
                ((ApproveMessageMainActivity)activity).setFeederCount(messageCountResponse.data.get(0).NoReadCount);
            }
        } else {
            handleError(statusCode, ErrorMessageUtil.getErrorMessage(messageCountResponse.code,
                    messageCountResponse.msg == null ? ResourceUtils.getString(R.string.unknow_error) : messageCountResponse.msg));
        }
    }

    private void handleCountError(Throwable throwable) {
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        handleException(throwable);
    }
}
