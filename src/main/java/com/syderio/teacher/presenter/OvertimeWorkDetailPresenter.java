/*
 * Drives the overtime-work detail page. loadWorkExtraDetail fetches one record by id and fills the
 * InfoGridHolder's rows, status badge and buttons according to its Status. The action button leads
 * to confirmRevoke or confirmDelete, which show a two-button dialog whose confirm runs
 * revokeWorkExtra or deleteWorkExtra. A successful revoke reloads the detail, and a successful
 * delete closes the activity. Every request stores its subscription in the inherited subscription
 * field, and the loading dialog's cancel listener unsubscribes whatever that field holds at that
 * moment.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.WorkExtraBean;
import com.syderio.teacher.view.InfoGridHolder;
import com.syderio.teacher.ui.activity.OvertimeWorkApplyActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.R;

/**
 * Presenter for the overtime-work detail page. All UI writes go through getView(),
 * the InfoGridHolder bound to this presenter; every callback checks it for null first.
 */
public class OvertimeWorkDetailPresenter extends BasePresenter2<InfoGridHolder> {

    public OvertimeWorkDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 撤销工作加班
     */
    public void revokeWorkExtra(String id) {
        // Closes the confirmation dialog from confirmRevoke, the same dialog its cancel button
        // closes with dismissDialog, before the request starts.
        activity.dismissDialog();
        subscription = TeacherApi.getInstance()
                .cancelWorkExtra(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int errorCode = response.code;
                    // The loading dialog is dismissed before the view check, so on a response it
                    // closes even when the page is detached.
                    activity.dismissTipDialog();
                    if (getView() == null) {
                        return;
                    }
                    if (errorCode == 200) {
                        activity.showSuccessTip("撤销成功");
                        // Reloading redraws the status badge and buttons from the server's current
                        // record rather than patching the view locally.
                        loadWorkExtraDetail(id);
                    } else {
                        handleError(errorCode, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.error_query) : response.msg));
                    }
                }, throwable -> {
                    // Failures reach handleException only while a view is attached.
                    if (getView() == null) {
                        return;
                    }
                    handleException(throwable);
                });
        // Shown after subscribe, so subscription already holds this request when the cancel
        // listener runs.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.wait_loading), dialog -> subscription.unsubscribe());
    }

    /**
     * 删除工作加班
     */
    public void deleteWorkExtra(String id) {
        // As in revokeWorkExtra, the confirmation dialog from confirmDelete is closed first.
        activity.dismissDialog();
        subscription = TeacherApi.getInstance()
                .deleteWorkExtra(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int errorCode = response.code;
                    activity.dismissTipDialog();
                    if (getView() == null) {
                        return;
                    }
                    if (errorCode == 200) {
                        activity.showSuccessTip("删除成功");
                        // The record no longer exists, so the detail page is closed.
                        activity.finish();
                    } else {
                        handleError(errorCode, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.error_query) : response.msg));
                    }
                }, throwable -> {
                    if (getView() == null) {
                        return;
                    }
                    handleException(throwable);
                });
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.wait_loading), dialog -> subscription.unsubscribe());
    }

    /**
     * Only the confirm button runs revokeWorkExtra with the same id; the other button just closes
     * the dialog.
     */
    public void confirmRevoke(String id) {
        activity.showTwoButtonDialog("是否确认撤销？", ResourceUtils.getString(R.string.sure), ResourceUtils.getString(R.string.cancel), v -> revokeWorkExtra(id), v -> activity.dismissDialog());
    }

    /**
     * The whole WorkExtraBean travels as the "data" extra, so it must be a type putExtra accepts,
     * such as Serializable or Parcelable.
     */
    public void openApplyPage(WorkExtraBean response) {
        Intent intent = new Intent(activity, OvertimeWorkApplyActivity.class);
        intent.putExtra("data", response);
        activity.startActivity(intent);
    }

    /**
     * Only the confirm button runs deleteWorkExtra with the same id; the other button just closes
     * the dialog.
     */
    public void confirmDelete(String id) {
        activity.showTwoButtonDialog("是否确认删除？", ResourceUtils.getString(R.string.sure), ResourceUtils.getString(R.string.cancel), v -> deleteWorkExtra(id), v -> activity.dismissDialog());
    }

    /**
     * 加载工作加班详情
     */
    public void loadWorkExtraDetail(String id) {
        // Called on first load and after a successful revoke. The cancel listener set
        // below stops this load.
        subscription = TeacherApi.getInstance()
                .getWorkExtraDetail(id, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int errorCode = response.code;
                    activity.dismissTipDialog();
                    if (getView() == null) {
                        return;
                    }
                    if (errorCode == 200) {
                        // A 200 response with null data leaves every field as it was, although the
                        // loading dialog is already gone.
                        if (response.data != null) {
                            String createTime = response.data.CreateTime;
                            getView().getSixthTextView().setText(createTime);
                            // A blank approver shows a single space rather than empty text.
                            getView().getFourthTextView().setText(TextUtils.isEmpty(response.data.ApprovalUser) ? " " : response.data.ApprovalUser);
                            getView().getTitleView().setText(String.valueOf(response.data.Hours));
                            // Each handled status sets the visibility of the same group of views:
                            // the second row, badge, action button, apply button, divider, and
                            // third and first rows. Switching status on reload therefore redraws
                            // all of them, while any other status value leaves them as they were.
                            int status = response.data.Status;
                            if (status == 0) {// 待审批
                                getView().getSecondRow().setVisibility(View.GONE);
                                getView().getFifthTextView().setBackgroundResource(R.drawable.blue_bg14);
                                getView().getFifthTextView().setText("等待审批");

                                // While pending, the action button offers deletion through
                                // confirmDelete, and the apply button opens the apply page with
                                // this record.
                                getView().getSecondTextView().setVisibility(View.VISIBLE);
                                getView().getSecondTextView().setText("删除加班");

                                getView().getNinthTextView().setVisibility(View.VISIBLE);
                                getView().getNinthTextView().setOnClickListener(v -> {
                                    openApplyPage(response.data);
                                });

                                getView().getDividerView().setVisibility(View.VISIBLE);
                                getView().getSecondTextView().setOnClickListener(v -> {
                                    confirmDelete(response.data.Id);
                                });

                                getView().getThirdRow().setVisibility(View.GONE);
                                getView().getFirstRow().setVisibility(View.GONE);
                            } else if (status == 1) {// 已通过
                                getView().getSecondRow().setVisibility(View.VISIBLE);
                                getView().getFourthTextView().setText(TextUtils.isEmpty(response.data.ApprovalUser) ? " " : response.data.ApprovalUser);

                                getView().getFifthTextView().setBackgroundResource(R.drawable.blue_bg14);
                                getView().getFifthTextView().setText("已通过");

                                // Once approved, the action button becomes a revoke through
                                // confirmRevoke, and the third row shows ApprovalTime.
                                getView().getSecondTextView().setText("撤回加班");
                                getView().getSecondTextView().setVisibility(View.VISIBLE);

                                getView().getNinthTextView().setVisibility(View.VISIBLE);
                                getView().getDividerView().setVisibility(View.VISIBLE);
                                getView().getNinthTextView().setOnClickListener(v -> {
                                    openApplyPage(response.data);
                                });
                                getView().getSecondTextView().setOnClickListener(v -> {
                                    confirmRevoke(response.data.Id);
                                });

                                getView().getThirdRow().setVisibility(View.VISIBLE);
                                getView().getEighthTextView().setText("审批时间");
                                getView().getSeventhTextView().setText(response.data.ApprovalTime);
                                getView().getFirstRow().setVisibility(View.GONE);
                            } else if (status == 2) {// 已拒绝
                                getView().getSecondRow().setVisibility(View.VISIBLE);
                                getView().getFourthTextView().setText(TextUtils.isEmpty(response.data.ApprovalUser) ? " " : response.data.ApprovalUser);

                                getView().getFifthTextView().setBackgroundResource(R.drawable.gray_radius);
                                getView().getFifthTextView().setText("已拒绝");

                                // A rejected record has no delete or revoke action, so the action
                                // button and the divider are hidden and only the apply button
                                // remains.
                                getView().getSecondTextView().setVisibility(View.GONE);

                                getView().getNinthTextView().setVisibility(View.VISIBLE);
                                getView().getDividerView().setVisibility(View.GONE);
                                getView().getNinthTextView().setOnClickListener(v -> {
                                    openApplyPage(response.data);
                                });

                                getView().getThirdRow().setVisibility(View.VISIBLE);
                                getView().getEighthTextView().setText("拒绝时间");
                                getView().getSeventhTextView().setText(response.data.ApprovalTime);
                                getView().getFirstRow().setVisibility(View.VISIBLE);
                                // The first row appears only for rejections and shows Reason, or
                                // "-" when it is null.
                                getView().getThirdTextView().setText(response.data.Reason == null ? "-" : response.data.Reason);
                            } else if (status == 4) {// 已撤回
                                // A revoked record shows no buttons, and its time row takes
                                // UpdateTime instead of ApprovalTime.
                                getView().getSecondRow().setVisibility(View.GONE);

                                getView().getFifthTextView().setBackgroundResource(R.drawable.yellow_radius);
                                getView().getFifthTextView().setText("已撤回");

                                getView().getSecondTextView().setVisibility(View.GONE);

                                getView().getNinthTextView().setVisibility(View.GONE);
                                getView().getDividerView().setVisibility(View.GONE);

                                getView().getFirstRow().setVisibility(View.GONE);
                                getView().getThirdRow().setVisibility(View.VISIBLE);
                                getView().getEighthTextView().setText("撤回时间");
                                getView().getSeventhTextView().setText(response.data.UpdateTime);
                            }
                            // Content falls back to "-" when null, like Reason above.
                            getView().getTenthTextView().setText(response.data.Content == null ? "-" : response.data.Content);
                            // Keeps the first 16 characters, for example "yyyy-MM-dd HH:mm:ss"
                            // becomes "yyyy-MM-dd HH:mm". Null values and values shorter than 16
                            // characters show "-".
                            String startTime = (response.data.StarTime == null || response.data.StarTime.length() < 16) ? "-" : response.data.StarTime.substring(0, 16);
                            String endTime = (response.data.EndTime == null || response.data.EndTime.length() < 16) ? "-" : response.data.EndTime.substring(0, 16);
                            // Dashes in both times become dots so the "-" joining start and end
                            // stays distinct; for example "yyyy-MM-dd HH:mm" shows as "yyyy.MM.dd
                            // HH:mm".
                            getView().getEleventhTextView().setText(startTime.replaceAll("-", ".") + "-" + endTime.replaceAll("-", "."));
                        }
                    } else {
                        // Non-200 codes go to handleError, with the error_query string when the
                        // server sends no msg.
                        handleError(errorCode, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.error_query) : response.msg));
                    }
                }, throwable -> {
                    // As in the other requests, failures reach handleException only while a view
                    // is attached.
                    if (getView() == null) {
                        return;
                    }
                    handleException(throwable);
                });
        // Cancelling the dialog unsubscribes the load, because subscription was just set to it.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.wait_loading), dialog -> subscription.unsubscribe());
    }
}
