/*
 * Shows a class's leave requests page by page in a RecyclerView and lets the teacher approve or
 * reject each one. requestLeaveList fetches page pageIndex in pages of 20, filtered by the classId
 * stored in SPUtils. handleListResponse clears the lists on page 0 and stores the new page in
 * pendingLeaveList. refreshList then moves it into leaveList, building a new adapter on page 0 and
 * appending on later pages. Approval (after a two-button confirm) and rejection (after a reason
 * dialog) call checkLeave with status 1 or 2. On success the row is removed in place and the
 * activity's pending count drops, and when the list becomes empty page 0 is reloaded. Each request
 * overwrites the shared subscription field, which the loading dialogs' cancel actions unsubscribe.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.RefreshWithContainerHolderB;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.LeaveManageResponse;
import com.syderio.teacher.ui.activity.LeaveRecordActivity;
import com.syderio.teacher.ui.adapter.LeaveNewRecordRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.RejectReasonDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 请假记录列表
 */
public class LeaveRecordPresenter3 extends BasePresenter2<RefreshWithContainerHolderB> {
    /**
     * Built on the first showRejectDialog call and reused after that, so its two listeners are
     * bound only once.
     */
    private RejectReasonDialog rejectDialog;
    private RejectReasonDialog.RejectReasonDialogBuilder rejectDialogBuilder;

    // 拒绝对话框复用，确认时取最近一次点击的位置
    private int rejectPosition;

    /**
     * Zero-based page number. A failed page decrements it when it is above 0, so the next
     * load-more retries that page.
     */
    int pageIndex = 0;

    /**
     * leaveList is the list handed to the adapter, and its positions are the ones approve and
     * reject remove. pendingLeaveList holds only the most recent page until refreshList merges it.
     */
    ArrayList<LeaveManage> leaveList = new ArrayList<>();
    ArrayList<LeaveManage> pendingLeaveList = new ArrayList<>();

    /**
     * Null until the first page-0 response reaches refreshList. Approve and reject responses call
     * notify methods on it.
     */
    LeaveNewRecordRecycleAdapter adapter;

    public LeaveRecordPresenter3(BaseActivity activity) {
        super(activity);
        rejectDialogBuilder = new RejectReasonDialog.RejectReasonDialogBuilder(activity);
    }

    /**
     * Cancel action of the approval loading dialog. It unsubscribes whatever request subscription
     * currently references.
     */
    private void cancelDelete(final LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 点击拒绝后回调
     */
    private void handleRejectResponse(final int position, CustomResponse response) {
        int status = response.code;
        activity.dismissTipDialog();

        if (status == 200) {
            activity.showSuccessTip("操作成功");

            // Removing at position shifts every later row up by one. notifyItemRangeChanged
            // rebinds those rows so their stored positions stay correct. For example, with 5 rows
            // and a rejection at 1, 4 remain and rows 1 to 3 (4 - 1 = 3) are rebound.
            leaveList.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, leaveList.size() - position);

            ((LeaveRecordActivity) activity).decrementUnSureCount();
            // 发送消息到消息管理界面去为界面减1
            EventBus.getDefault().post(new MessageFinishedEvent("finished"));

            // The count decrement and the event are sent before this check, so they happen even
            // when the view is gone.
            if (getView() == null) return;
            // 刷新recycle
            getView().getRecyclerView().loadMoreComplete();

            // 重新加载第一页数据
            if (leaveList == null || leaveList.size() == 0) {
                // Once the last visible row is handled, page 0 is fetched again to pick up more
                // pending requests or show the empty view.
                reloadFirstPage();
            }
        } else {
            handleError(status, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.service_error_msg) : response.msg));
        }
    }

    private void cancelReject(final LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 关闭拒绝原因dialog
     */
    private void dismissRejectDialog(View view) {
        // Clearing the input makes the reused dialog open blank next time.
        rejectDialog.clearInput();
        rejectDialog.dismiss();
    }

    /**
     * 确认拒绝
     */
    private void confirmReject(int position, View view) {
        // An empty reason shows a toast and closes the dialog without sending anything. Otherwise
        // the reason is kept in the builder and passed to rejectLeave.
        String reason = rejectDialog.getReason();
        if (rejectDialog.getReason().isEmpty()) {
            activity.showToastTip("请填写拒绝原因");
            rejectDialog.dismiss();
        } else {
            rejectDialogBuilder.setReason(reason);
            //拒绝提交服务
            rejectLeave(reason, position);
        }
    }

    /**
     * 处理返回的数据
     */
    private void handleListResponse(LeaveManageResponse response) {
        int status = response.code;
        activity.dismissTipDialog();

        if (getView() == null) return;
        // 结束刷新
        getView().getRefreshLayout().setRefreshing(false);

        // Posted for every list response that arrives while the view exists, whether or not it
        // succeeded.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));

        if (status == 200) {
            // On page 0 both lists are emptied so refreshList rebuilds from scratch instead of
            // appending duplicates.
            if (pageIndex == 0) {
                if (leaveList != null && leaveList.size() > 0) {
                    leaveList.clear();
                }

                if (pendingLeaveList != null && pendingLeaveList.size() > 0) {
                    pendingLeaveList.clear();
                }
            } else {
                activity.dismissTipDialog();
                getView().getRefreshLayout().setRefreshing(false);
            }
            ((LeaveRecordActivity) activity).setUnSureCount(response.data.Total);

            // May be null. refreshList treats null the same as an empty page.
            pendingLeaveList = response.data.ListObj;
            refreshList();
        } else {
            // A server error rolls back the page and ends the load-more footer so the user can try
            // again.
            if (pageIndex > 0) pageIndex--;
            getView().getRecyclerView().loadMoreComplete();
            handleError(status, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.service_error_msg) : response.msg));
        }
    }

    private void handleListError(Throwable e) {
        // The rollback happens before the view check, so pageIndex stays consistent even when the
        // view is gone.
        if (pageIndex > 0) pageIndex--;
        if (getView() == null) return;

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRecyclerView().loadMoreComplete();
        handleException(e);
    }

    /**
     * 取消单页请求
     *
     * @param dialog dialog
     */
    private void cancelList(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Status 1 with a null reason is sent as the approval. The reviewer id comes from the "userId"
     * entry in SPUtils.
     */
    private void approveLeave(String leaveId, int position, View view) {
        activity.dismissDialog();
        subscription = TeacherApi.getInstance().checkLeave(leaveId, SPUtils.getInstance().getString("userId"),
                1, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response -> handleApproveResponse(position, response)), e -> handleApproveError(e));

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_msg),
                dialog -> cancelDelete(dialog));
    }

    private void onApproveCancel(View view) {
        activity.dismissDialog();
    }

    /**
     * 审批请求返回的结果
     */
    private void handleApproveResponse(final int position, CustomResponse response) {
        // On success this removes the row and updates the count the same way as a rejection, but
        // it posts no MessageFinishedEvent.
        int status = response.code;
        activity.dismissTipDialog();

        if (getView() == null) return;

        getView().getRefreshLayout().setRefreshing(false);
        if (status == 200) {
            activity.showSuccessTip("确认成功！");

            leaveList.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, leaveList.size() - position);

            ((LeaveRecordActivity) activity).decrementUnSureCount();

            getView().getRecyclerView().loadMoreComplete();

            // 重新加载第一页数据
            if (leaveList == null || leaveList.size() == 0) {
                reloadFirstPage();
            }
        } else {
            handleError(status, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.service_error_msg) : response.msg));
        }
    }

    private void handleApproveError(Throwable e) {
        if (getView() == null) return;

        getView().getRefreshLayout().setRefreshing(false);
        handleException(e);
    }

    /**
     * 加载更多
     */
    public void loadNextPage() {
        // Increments before requesting. A failure decrements it again in handleListResponse or
        // handleListError.
        pageIndex++;
        requestLeaveList(false);
    }

    /**
     * 加载第一页数据
     */
    public void reloadFirstPage() {
        // The previous request is unsubscribed first, so its response cannot arrive after
        // pageIndex has been reset to 0.
        if (subscription != null) subscription.unsubscribe();
        pageIndex = 0;
        requestLeaveList(false);
    }

    /**
     * 设置Adapter数据
     */
    public void refreshList() {
        // Uses getView() without a null check. It relies on handleListResponse having checked the
        // view first. The literal 20 matches the page size sent by requestLeaveList.
        if (pageIndex == 0) {
            if (pendingLeaveList != null && pendingLeaveList.size() != 0) {
                // 有数据
                if (pendingLeaveList.size() < 20) {
                    // 当结果小于pageSize 已加载完所有数据，加载更多内容不可用
                    getView().getContainer().setVisibility(View.GONE);
                    // For example, a first page of 7 rows hides the empty container, turns
                    // load-more off and builds a new adapter over those 7 rows.
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    leaveList.addAll(pendingLeaveList);
                    adapter = new LeaveNewRecordRecycleAdapter(activity, leaveList, this, null);
                    getView().getRecyclerView().setAdapter(adapter);

                } else if (pendingLeaveList.size() == 20) {
                    // 当结果等于pageSize 时，可能还有数据未加载，加载更多内容可用
                    getView().getContainer().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    leaveList.addAll(pendingLeaveList);
                    adapter = new LeaveNewRecordRecycleAdapter(activity, leaveList, this, null);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            } else {
                // 无数据，显示空视图
                getView().getContainer().setVisibility(View.VISIBLE);
                // leaveList is replaced here, so an adapter must be rebuilt around the new list.
                // This one is given null where the other branches pass the presenter.
                leaveList = new ArrayList<>();
                adapter = new LeaveNewRecordRecycleAdapter(activity, leaveList, null, null);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            // 加载更多
            if (pendingLeaveList != null && pendingLeaveList.size() != 0) {
                // 当结果小于pageSize 已加载完所有数据，加载更多内容不可用
                if (pendingLeaveList.size() < 20) {
                    // Later pages append to the same leaveList object the adapter already holds,
                    // so no new adapter is created.
                    getView().getRecyclerView().setLoadMoreEnable(false);

                    leaveList.addAll(pendingLeaveList);
                } else if (pendingLeaveList.size() == 20) {
                    // 当结果等于pageSize 时，可能还有数据未加载，加载更多内容可用
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    leaveList.addAll(pendingLeaveList);
                }
            } else {
                // 加载更多为0 时，默认加载完所有数据，加载更多内容不可用
                getView().getRecyclerView().setLoadMoreEnable(false);
            }
            // Runs for every later page, with or without rows, to end the footer's loading state.
            getView().getRecyclerView().loadMoreComplete();
        }
    }

    /**
     * Confirm calls approveLeave with the id and position captured here. Cancel only closes the
     * dialog.
     */
    public void showApproveConfirm(String leaveId, int position) {
        activity.showTwoButtonDialog("您确认通过审核吗？", "确认", "取消",
                v -> approveLeave(leaveId, position, v),
                v -> onApproveCancel(v));
    }

    /**
     * 拒绝请假服务
     */
    public void rejectLeave(String reason, final int position) {
        // position must still index leaveList, because the leaveId is read from that row. Errors
        // go straight to handleException.
        rejectDialog.clearInput();
        rejectDialog.dismiss();
        activity.dismissDialog();

        subscription = TeacherApi.getInstance().checkLeave(leaveList.get(position).leaveId, SPUtils.getInstance().getString("userId"),
                2, reason)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response -> handleRejectResponse(position, response)), this::handleException);

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_msg),
                dialog -> cancelReject(dialog));
    }

    /**
     * 展示拒绝理由对话框
     */
    public void showRejectDialog(int position) {
        // Stored in a field because the confirm listener, bound once when the dialog is built,
        // reads rejectPosition at click time.
        rejectPosition = position;
        if (rejectDialog == null) {
            rejectDialog = rejectDialogBuilder.build(v -> dismissRejectDialog(v), v -> confirmReject(rejectPosition, v));
        }
        rejectDialog.show();
    }

    /**
     * 发送单页请求
     *
     * @param showDialog 是否显示加载对话框
     */
    public void requestLeaveList(boolean showDialog) {
        // The page size 20 here is the same constant that refreshList compares page lengths
        // against.
        subscription = TeacherApi.getInstance().getPageLeaveStudent("",
                "",
                pageIndex,
                20,
                "",
                SPUtils.getInstance().getString("classId"),
                0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response -> handleListResponse(response)), e -> handleListError(e));
        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_msg),
                    dialog -> cancelList(dialog));
        }
    }
}
