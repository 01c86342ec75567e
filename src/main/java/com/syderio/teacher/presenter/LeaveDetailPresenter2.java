/*
 * Shows one leave request and lets the teacher approve or reject it. loadLeaveDetail fetches the
 * record, and onLeaveDetailLoaded fills the panel according to its status and type. Approve and
 * reject both call checkLeave with the stored user id and a result of 1 or 2. On success they
 * reload the detail, so the panel switches to the new status. Each request replaces the shared
 * subscription and shows a wait dialog whose cancel unsubscribes it.
 */
package com.syderio.teacher.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.data.LeaveRecord;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetNewLeaveDetailResponse;
import com.syderio.teacher.view.InfoPanelViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.RejectReasonDialog;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.api.TeacherApi;

public class LeaveDetailPresenter2 extends BasePresenter2<InfoPanelViews> {
    /**
     * Handles the approve call. When the view is gone it does nothing after dismissing the wait
     * dialog; otherwise 200 reloads the same leave and other codes go to handleError.
     */
    private void onApproveResponse(LeaveRecord leaveRecord, CustomResponse o) {
        String tip;
        int status = o.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        if (status == 200) {
            activity.showSuccessTip("确认成功！");
            loadLeaveDetail(leaveRecord.leaveId);
        } else {
            tip = o.msg;
            if (tip == null) {
                tip = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(status, ErrorMessageUtil.getErrorMessage(o.code, tip));
        }
    }

    /**
     * Built on the first showRejectDialog call and reused after that.
     */
    private RejectReasonDialog.RejectReasonDialogBuilder dialogBuilder;
    private RejectReasonDialog dialog;

    public LeaveDetailPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Handles the reject call; success shows a tip and reloads the detail just as approval does.
     */
    private void onOperateResponse(LeaveRecord leaveRecord, CustomResponse o) {
        String tip;
        int status = o.code;
        activity.dismissTipDialog();
        if (status == 200) {
            activity.showSuccessTip("操作成功");
            loadLeaveDetail(leaveRecord.leaveId);
        } else {
            tip = o.msg;
            if (tip == null) {
                tip = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(status, ErrorMessageUtil.getErrorMessage(o.code, tip));
        }
    }

    private void onCancelLoadingReject(LoadingDialog dialog) {
        subscription.unsubscribe();

    }

    private void onRejectDialogCancel(View v) {
        dialog.clearInput();
        dialog.dismiss();
    }

    /**
     * An empty reason closes the dialog with a toast and sends nothing. Otherwise the reason is
     * stored on the builder and sent with rejectLeave.
     */
    private void onRejectConfirm(LeaveRecord leaveRecord, View v) {
        String reason = dialog.getReason();
        if (dialog.getReason().isEmpty()) {
            ToastUtils.showShort("请填写拒绝原因");
            dialog.dismiss();
        } else {
            dialogBuilder.setReason(reason);
            rejectLeave(reason, leaveRecord);
        }
    }

    /**
     * Bound to TextView3 for a pending leave; it opens the reject-reason dialog for this record.
     */
    private void onApproveClick(GetNewLeaveDetailResponse result, View v) {
        showRejectDialog(result.data);
    }

    /**
     * Bound to TextView5 for a pending leave; it asks for confirmation and then approves.
     */
    private void onRejectClick(GetNewLeaveDetailResponse result, View v) {
        confirmApprove(result.data);
    }

    /**
     * Renders only on 200 with non-null data. Statuses 0, 1, 2 and 4 each set their own layout
     * visibility and labels; any other status leaves those parts of the panel as they were.
     * Non-200 codes go to handleError.
     */
    private void onLeaveDetailLoaded(GetNewLeaveDetailResponse result) {
        String tip;
        int status = result.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        if (status == 200) {
            if (result.data != null) {
                String createTime = result.data.createtime;
                getView().getTextView8().setText("申请时间：" + createTime);
                getView().getTextView11().setText(result.data.className);
                getView().getTextView6().setText((result.data.studentName == null ? "-" : result.data.studentName) + "的请假");
                // 待审批
                if (result.data.status == 0) {
                    getView().getLinearLayout2().setVisibility(View.GONE);
                    getView().getTextView7().setBackgroundResource(R.drawable.shape_status_pass);
                    getView().getTextView7().setText("等待审批");
                    // Only the pending branch wires the two buttons, and their listeners capture
                    // this result's record.
                    getView().getTextView3().setOnClickListener((v) -> onApproveClick(result, v));
                    getView().getTextView5().setOnClickListener((v) -> onRejectClick(result, v));
                    getView().getLinearLayout3().setVisibility(View.GONE);
                    getView().getLinearLayout().setVisibility(View.GONE);
                    getView().getView().setVisibility(View.VISIBLE);
                } else if (result.data.status == 1) {
                    // 已通过
                    getView().getLinearLayout2().setVisibility(View.VISIBLE);
                    // An empty approver name shows as a single space.
                    getView().getTextView4().setText(!TextUtils.isEmpty(result.data.ApprovalUser) ? result.data.ApprovalUser : " ");
                    getView().getTextView7().setBackgroundResource(R.drawable.shape_status_pass);
                    getView().getTextView7().setText("已通过");
                    getView().getLinearLayout4().setVisibility(View.GONE);
                    getView().getLinearLayout3().setVisibility(View.VISIBLE);
                    getView().getTextView10().setText("审批时间：");
                    getView().getTextView9().setText(result.data.ApprovalTime);
                    getView().getLinearLayout().setVisibility(View.GONE);
                } else if (result.data.status == 2) {
                    // 已拒绝
                    getView().getLinearLayout2().setVisibility(View.VISIBLE);
                    getView().getTextView4().setText(!TextUtils.isEmpty(result.data.ApprovalUser) ? result.data.ApprovalUser : " ");
                    getView().getTextView7().setBackgroundResource(R.drawable.shape_status_reject);
                    getView().getTextView7().setText("已拒绝");
                    getView().getLinearLayout4().setVisibility(View.GONE);
                    getView().getLinearLayout3().setVisibility(View.VISIBLE);
                    getView().getTextView10().setText("拒绝时间：");
                    getView().getTextView9().setText(result.data.ApprovalTime);
                    // Only the rejected state shows the reason row, with "-" when the reason is
                    // null.
                    getView().getLinearLayout().setVisibility(View.VISIBLE);
                    getView().getTextView2().setText(result.data.reason == null ? "-" : result.data.reason);
                } else if (result.data.status == 4) {
                    // 已撤回
                    getView().getLinearLayout2().setVisibility(View.GONE);
                    getView().getTextView7().setBackgroundResource(R.drawable.shape_status_revoke);
                    getView().getTextView7().setText("已撤回");
                    getView().getLinearLayout4().setVisibility(View.GONE);
                    getView().getLinearLayout3().setVisibility(View.VISIBLE);
                    getView().getTextView10().setText("撤回时间：");
                    // Revoked uses UpdateTime rather than ApprovalTime for the time row.
                    getView().getTextView9().setText(result.data.UpdateTime);
                    getView().getLinearLayout().setVisibility(View.GONE);
                }
                // 请假类型
                if (result.data.type == 0) {
                    getView().getTextView().setText("事假");
                } else if (result.data.type == 1) {
                    getView().getTextView().setText("病假");
                } else if (result.data.type == 2) {
                    getView().getTextView().setText("其他");
                }
                // 请假理由
                getView().getTextView12().setText(result.data.content == null ? "-" : result.data.content);
                // 请假日期
                String starttime = "";
                // Keeps the first 16 characters, so yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd HH:mm.
                // Values shorter than 16 characters show as "-".
                if (!StringUtils.isEmpty(result.data.startime) && result.data.startime.length() >= 16) {
                    starttime = result.data.startime.substring(0,16);
                }else {
                    starttime = "-";
                }
                String endtime = "";
                if (!StringUtils.isEmpty(result.data.endtime)&& result.data.endtime.length() >= 16) {
                    endtime = result.data.endtime.substring(0, 16);
                }else {
                    endtime = "-";
                }
                // Dashes inside each time become dots, so yyyy-MM-dd HH:mm shows as yyyy.MM.dd
                // HH:mm, and the two ends are joined with "-". A missing side stays "-", so with
                // both missing the text is "---".
                getView().getTextView13().setText(("-".equals(starttime) ? starttime : starttime.replaceAll("-",".")) + "-" + ("-".equals(endtime) ? endtime : endtime.replaceAll("-",".")));

            }
        } else {
            tip = result.msg;
            if (tip == null) {
                tip = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(status, ErrorMessageUtil.getErrorMessage(result.code, tip));
        }
    }

    /**
     * Drops the error when the view is gone; otherwise handleException reports it. onApproveError
     * works the same way.
     */
    private void onLoadDetailError(Throwable t) {
        if (getView() == null) {
            return;
        }
        handleException(t);
    }

    private void onCancelLoadingDetail(LoadingDialog dialog) {
        subscription.unsubscribe();

    }

    private void onApproveError(Throwable t) {
        if (getView() == null) {
            return;
        }
        handleException(t);
    }

    private void onCancelLoadingApprove(LoadingDialog dialog) {
        subscription.unsubscribe();

    }

    /**
     * Closes the confirmation dialog, then sends result 1 with a null reason for the user id
     * stored in SPUtils.
     */
    private void approveLeave(LeaveRecord leaveRecord, View v) {
        activity.dismissDialog();
        subscription = TeacherApi.getInstance()
                .checkLeave(leaveRecord.leaveId, SPUtils.getInstance().getString("userId"), 1, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((o) -> this.onApproveResponse(leaveRecord, o)
                        , this::onApproveError);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onCancelLoadingApprove);
    }

    private void onApproveCancel(View v) {
        activity.dismissDialog();
    }


    /**
     * Approval needs an explicit confirm; the cancel button only closes the dialog.
     */
    public void confirmApprove(LeaveRecord leaveRecord) {
        activity.showTwoButtonDialog("您确认通过审核吗？", "确认", "取消", (v) -> {
            approveLeave(leaveRecord, v);
        }, this::onApproveCancel);
    }

    /**
     * Clears and closes the reason dialog and any activity dialog before sending result 2 with the
     * reason.
     */
    public void rejectLeave(String reason, LeaveRecord leaveRecord) {
        dialog.clearInput();
        dialog.dismiss();
        activity.dismissDialog();
        subscription = TeacherApi.getInstance()
                .checkLeave(leaveRecord.leaveId, SPUtils.getInstance().getString("userId"), 2, reason)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((o) -> this.onOperateResponse(leaveRecord, o)
                        , this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onCancelLoadingReject);
    }


    /**
     * The dialog is built only once, so its confirm handler keeps the leaveRecord from the first
     * call; later calls just show it again.
     */
    public void showRejectDialog(LeaveRecord leaveRecord) {
        if (dialog == null) {
            dialogBuilder = new RejectReasonDialog.RejectReasonDialogBuilder(activity);
            dialog = dialogBuilder.build((View v) -> {
                onRejectDialogCancel(v);
            },(View v) ->{
                onRejectConfirm(leaveRecord, v);
            });
        }
        dialog.show();
    }

    /**
     * Called for the first load and again after every successful approve or reject; each call
     * replaces the shared subscription.
     */
    public void loadLeaveDetail(String id) {
        subscription = TeacherApi.getInstance()
                .getStudentLeaveDetail(id, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onLeaveDetailLoaded, this::onLoadDetailError);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onCancelLoadingDetail);
    }
}
