/*
 * Shows one leave request and drives its follow-up actions. loadLeaveDetail stores the id and
 * fetches the record through TeacherApi on the io scheduler; bindLeaveDetail then receives it on
 * the main thread, fills TextGridHolder's views by status code, and wires the edit and action
 * buttons. The action button opens a confirmation dialog that leads to deleteLeave for status 0 or
 * revokeLeave for status 1. A successful revoke reloads the detail with the stored id, while a
 * successful delete shows an alert whose button finishes the activity. Every request writes the
 * shared subscription field and shows a loading dialog whose cancel unsubscribes it.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.model.data.LeaveRecord;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetNewLeaveDetailResponse;
import com.syderio.teacher.view.TextGridHolder;
import com.syderio.teacher.ui.activity.LeaveApplyActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;

public class LeaveDetailPresenter extends BasePresenter2<TextGridHolder> {

    /**
     * Last id passed to loadLeaveDetail. onRevokeResponse reuses it to refresh the screen, so a
     * load must have run before a revoke succeeds.
     */
    private String leaveId;

    public LeaveDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Main-thread handler for the delete call. The tip dialog is dismissed before the view check,
     * so it closes even when no view is attached.
     */
    private void onDeleteResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            // On success the alert's button finishes the activity, since there is no record left
            // to display.
            activity.showAlertDialog("删除成功", "关闭", false, view -> {
                activity.finish();
            });
        } else {
            // Non-200 codes go to handleError. A null server message is replaced with the
            // system_exception string before ErrorMessageUtil builds the text.
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.system_exception) : response.msg));
        }
    }

    /**
     * Errors from the delete stream reach handleException only while a view is attached.
     */
    private void onDeleteError(Throwable e) {
        if (getView() == null) {
            return;
        }
        handleException(e);
    }

    /**
     * Cancel listener of the loading dialog. Unsubscribing drops the pending delete so
     * onDeleteResponse is not called; the dialog argument is ignored.
     */
    private void cancelDeleteRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * The View argument is unused. revokeLeave itself closes the confirmation dialog.
     */
    private void confirmRevoke(String leaveId, View view) {
        revokeLeave(leaveId);
    }

    /**
     * Cancel only closes the confirmation dialog; no request is made.
     */
    private void onRevokeCancel(View view) {
        activity.dismissDialog();
    }

    /**
     * The View argument is unused. deleteLeave itself closes the confirmation dialog.
     */
    private void confirmDelete(String leaveId, View view) {
        deleteLeave(leaveId);
    }

    private void onDeleteCancel(View view) {
        activity.dismissDialog();
    }

    /**
     * The click targets below are bound in bindLeaveDetail. Each reads the response captured when
     * its listener was set and ignores the View.
     */
    private void editLeaveOnPending(GetNewLeaveDetailResponse response, View view) {
        openEditLeave(response.data);
    }

    private void onDeleteClick(GetNewLeaveDetailResponse response, View view) {
        showDeleteDialog(response.data.leaveId);
    }

    private void editLeaveOnApproved(GetNewLeaveDetailResponse response, View view) {
        openEditLeave(response.data);
    }

    private void onRevokeClick(GetNewLeaveDetailResponse response, View view) {
        showRevokeDialog(response.data.leaveId);
    }

    private void editLeaveOnRejected(GetNewLeaveDetailResponse response, View view) {
        openEditLeave(response.data);
    }

    /**
     * Main-thread handler for the detail call. With code 200 and non-null data, it fills the
     * applicant, creation time and type, then branches on status to set the badge, approver,
     * action button and time row. A status other than 0, 1, 2 or 4 changes none of the
     * status-specific views, so they keep their previous state.
     */
    private void bindLeaveDetail(GetNewLeaveDetailResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            if (response.data != null) {
                String apprTm = response.data.createtime;
                getView().getTextView7().setText("申请时间：" + apprTm);
                getView().getTextView5().setText(response.data.personName + "的请假");
                getView().getTextView().setText(LeaveTypeUtils.getTypeName
                        (response.data.type));
                // The action button TextView2 reads "delete" and opens showDeleteDialog, and
                // TextView10 opens the edit screen. The approver, time and reason blocks are
                // hidden.
                if (response.data.status == 0) {//待审批
                    getView().getLinearLayout2().setVisibility(View.GONE);
                    getView().getTextView6().setBackgroundResource(R.drawable.status_success_bg);
                    getView().getTextView6().setText("等待审批");
                    getView().getTextView2().setVisibility(View.VISIBLE);
                    getView().getTextView2().setText("删除请假");
                    getView().getTextView10().setVisibility(View.VISIBLE);
                    getView().getTextView10().setOnClickListener(v -> editLeaveOnPending
                            (response, v));
                    getView().getView().setVisibility(View.VISIBLE);
                    getView().getTextView2().setOnClickListener(v -> onDeleteClick(response, v));
                    getView().getLinearLayout3().setVisibility(View.GONE);
                    getView().getLinearLayout().setVisibility(View.GONE);
                } else if (response.data.status == 1) {//已通过
                    getView().getLinearLayout2().setVisibility(View.VISIBLE);
                    // A null or empty approver name is shown as a single space.
                    getView().getTextView4().setText(
                            TextUtils.isEmpty(response.data.ApprovalUser) ? " " : response.data.ApprovalUser);
                    getView().getTextView6().setBackgroundResource(R.drawable.status_success_bg);
                    getView().getTextView6().setText("已通过");
                    getView().getTextView2().setText("撤回请假");
                    getView().getTextView2().setVisibility(View.VISIBLE);
                    getView().getTextView10().setVisibility(View.VISIBLE);
                    getView().getView().setVisibility(View.VISIBLE);
                    getView().getTextView10().setOnClickListener(v -> editLeaveOnApproved
                            (response, v));
                    getView().getTextView2().setOnClickListener(v -> onRevokeClick(response, v));
                    getView().getLinearLayout3().setVisibility(View.VISIBLE);
                    getView().getTextView9().setText("审批时间：");
                    getView().getTextView8().setText(response.data.ApprovalTime);
                    getView().getLinearLayout().setVisibility(View.GONE);
                } else if (response.data.status == 2) {//已拒绝
                    getView().getLinearLayout2().setVisibility(View.VISIBLE);
                    getView().getTextView4().setText(
                            TextUtils.isEmpty(response.data.ApprovalUser) ? " " : response.data.ApprovalUser);
                    getView().getTextView6().setBackgroundResource(R.drawable.status_failure_bg);
                    getView().getTextView6().setText("已拒绝");
                    getView().getTextView2().setVisibility(View.GONE);
                    getView().getTextView10().setVisibility(View.VISIBLE);
                    getView().getView().setVisibility(View.GONE);
                    getView().getTextView10().setOnClickListener(v -> editLeaveOnRejected
                            (response, v));
                    getView().getLinearLayout3().setVisibility(View.VISIBLE);
                    getView().getTextView9().setText("拒绝时间：");
                    getView().getTextView8().setText(response.data.ApprovalTime);
                    getView().getLinearLayout().setVisibility(View.VISIBLE);
                    // A null reason is shown as "-".
                    getView().getTextView3().setText(
                            response.data.reason == null ? "-" : response.data.reason);
                } else if (response.data.status == 4) {//已撤回
                    getView().getLinearLayout2().setVisibility(View.GONE);
                    getView().getTextView6().setBackgroundResource(R.drawable.status_repealed_bg);
                    getView().getTextView6().setText("已撤回");
                    getView().getTextView2().setVisibility(View.GONE);
                    getView().getTextView10().setVisibility(View.GONE);
                    getView().getView().setVisibility(View.GONE);
                    getView().getLinearLayout().setVisibility(View.GONE);
                    getView().getLinearLayout3().setVisibility(View.VISIBLE);
                    getView().getTextView9().setText("撤回时间：");
                    getView().getTextView8().setText(response.data.UpdateTime);
                }
                // Content and time range are set for every status, including unhandled ones. A
                // null content is shown as "-".
                getView().getTextView11().setText(
                        response.data.content == null ? "-" : response.data.content);
                // Keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd
                // HH:mm". A null value, or one shorter than 16 characters, shows "-".
                String st = response.data.startime == null || response.data.startime.length() < 16 ?
                        "-" : response.data.startime.substring(0, 16);
                String et = response.data.endtime == null || response.data.endtime.length() < 16 ?
                        "-" : response.data.endtime.substring(0, 16);
                // Dashes in each part become dots and the parts are joined by "-", giving
                // "yyyy.MM.dd HH:mm-yyyy.MM.dd HH:mm". A missing part, stored as "-", is turned
                // into "." by the same replacement.
                getView().getTextView12().setText(st.replaceAll("-", ".") + "-" +
                        et.replaceAll("-", "."));
            }
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.system_exception) : response.msg));
        }
    }

    /**
     * Same view-guarded path as onDeleteError, used for the detail request.
     */
    private void onDetailError(Throwable e) {
        if (getView() == null) {
            return;
        }
        handleException(e);
    }

    /**
     * Cancelling the loading dialog drops the detail request and leaves the views as they were.
     */
    private void cancelDetailRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Main-thread handler for the revoke call. The tip dialog is dismissed before the view check,
     * as in the other handlers.
     */
    private void onRevokeResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            activity.showSuccessTip("撤回成功");
            // Reloads with the stored leaveId so the views reflect the record's state after the
            // revoke.
            loadLeaveDetail(leaveId);
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.system_exception) : response.msg));
        }
    }

    /**
     * Same view-guarded path as onDeleteError, used for the revoke request.
     */
    private void onRevokeError(Throwable e) {
        if (getView() == null) {
            return;
        }
        handleException(e);
    }

    private void cancelRevokeRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Closes the confirmation dialog, starts the cancel call, and only then shows the loading
     * dialog. The new subscription replaces the shared field's value, so the dialog's cancel
     * reaches this request.
     */
    public void revokeLeave(String leaveId) {
        activity.dismissDialog();
        subscription = TeacherApi.getInstance().cancelTeachLeave(leaveId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRevokeResponse,
                        this::onRevokeError);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading),
                this::cancelRevokeRequest);
    }

    /**
     * Same sequence as revokeLeave, but it calls deleteTeachLeave and routes results to the delete
     * handlers.
     */
    public void deleteLeave(String leaveId) {
        activity.dismissDialog();
        subscription = TeacherApi.getInstance().deleteTeachLeave(leaveId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onDeleteResponse,
                        this::onDeleteError);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading),
                this::cancelDeleteRequest);
    }

    /**
     * Asks for confirmation before revoking. The lambda captures leaveId, so the confirmed request
     * uses the id of the clicked record.
     */
    public void showRevokeDialog(String leaveId) {
        activity.showTwoButtonDialog("是否确认撤销？", ResourceUtils.getString(R.string.sure),
                ResourceUtils.getString(R.string.cancel), view ->
                        confirmRevoke(leaveId, view), this::onRevokeCancel);
    }

    /**
     * Copies the editable fields of the loaded record into a new LeaveManage and opens
     * LeaveApplyActivity with it as the "data" extra. putExtra accepts it only as a Serializable
     * or Parcelable value.
     */
    public void openEditLeave(LeaveRecord leaveRecord) {
        Intent intent = new Intent(activity, LeaveApplyActivity.class);
        LeaveManage leaveManage = new LeaveManage();
        leaveManage.ApprovalUser = leaveRecord.ApprovalUser;
        leaveManage.leaveId = leaveRecord.leaveId;
        leaveManage.content = leaveRecord.content;
        leaveManage.type = leaveRecord.type;
        leaveManage.startime = leaveRecord.startime;
        leaveManage.endtime = leaveRecord.endtime;
        leaveManage.reason = leaveRecord.reason;
        // The source field is approvalUserId while the target is ApprovalUserId; the two classes
        // spell it differently.
        leaveManage.ApprovalUserId = leaveRecord.approvalUserId;
        intent.putExtra("data", leaveManage);
        activity.startActivity(intent);
    }

    /**
     * Delete counterpart of showRevokeDialog. Confirming leads to deleteLeave and cancelling only
     * closes the dialog.
     */
    public void showDeleteDialog(String leaveId) {
        activity.showTwoButtonDialog("是否确认删除？", ResourceUtils.getString(R.string.sure),
                ResourceUtils.getString(R.string.cancel), view ->
                        confirmDelete(leaveId, view), this::onDeleteCancel);
    }

    /**
     * Entry point of the screen. The id is stored first so a later revoke can reload it, and the
     * second API argument is always an empty string here.
     */
    public void loadLeaveDetail(String leaveId) {
        this.leaveId = leaveId;
        subscription = TeacherApi.getInstance()
                .getTchLeaveDetail(leaveId, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::bindLeaveDetail,
                        this::onDetailError);
        // Shown after subscribing. Cancelling it unsubscribes the detail request through
        // cancelDetailRequest.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading),
                this::cancelDetailRequest);
    }
}
