/*
 * Validates and sends an overtime application, either as a new request through submitApplication
 * or as an edit through modifyApplication. The form comes from an EditTextTripleHolder: the
 * subtitle view holds the start time, the title view the end time, the first edit text the hours
 * and the second the reason. Both send paths run validateInput first, then call TeacherApi on the
 * io scheduler with replies on the main thread, then show a loading dialog whose cancel
 * unsubscribes the request. A successful submit offers a two-button dialog, while a successful
 * edit shows a tip, posts a MessageEvent and finishes the screen.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.view.EditTextTripleHolder;
import com.syderio.teacher.ui.activity.OvertimeWorkRecordTeacherActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 加班申请
 */
public class OvertimeWorkApplyPresenter extends BasePresenter2<EditTextTripleHolder> {

    public OvertimeWorkApplyPresenter(BaseActivity activity) {
        super(activity);
    }

    // 验证属性输入是否为空或是否正确
    private boolean validateInput() {
        // Returning true means the input is invalid and a prompt has been shown. The empty checks
        // run before the equality and date checks, so only non-empty text is compared or parsed.
        if (StringUtils.isEmpty(getView().getSubtitleView().getText().toString())) {
            activity.showLoadingDialog("请填写开始时间");        // 开始时间为空
            return true;
        } else if (StringUtils.isEmpty(getView().getTitleView().getText().toString())) {
            activity.showLoadingDialog("请填写结束时间");        // 结束时间为空
            return true;
        } else if (getView().getTitleView().getText().toString().equals(getView().getSubtitleView().getText().toString())) {
            activity.showLoadingDialog("开始时间和结束时间不能一样");     // 开始时间 = 结束时间
            return true;
        } else if (TimeUtils.string2Date(getView().getSubtitleView().getText().toString(), new SimpleDateFormat("yyyy-MM-dd HH:mm")).after(TimeUtils.string2Date(getView().getTitleView().getText().toString(), new SimpleDateFormat("yyyy-MM-dd HH:mm")))) {
            activity.showLoadingDialog("开始时间不能晚于结束时间"); // 开始时间晚于结束时间
            return true;
        } else if (StringUtils.isEmpty(getView().getFirstEditText().getText().toString())) {
            activity.showLoadingDialog("请填写加班时长");         // 加班时长为空
            return true;
        } else if (StringUtils.isEmpty(getView().getSecondEditText().getText().toString())) {
            activity.showLoadingDialog("请填写加班原因");         // 加班原因为空
            return true;
        }

        // false means every field has passed.
        return false;
    }

    // 查看记录按钮点击事件
    private void onViewRecordClicked(View view) {
        activity.dismissTipDialog();
        // Opens the record list and closes this form, so going back does not return to the
        // submitted form.
        activity.launchActivity(OvertimeWorkRecordTeacherActivity.class);
        activity.finish();
    }

    // 返回按钮点击事件
    private void onBackClicked(View view) {
        activity.dismissTipDialog();
        activity.finish();
    }

    // 处理上传数据响应结果
    private void handleSubmitResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        // Success needs both code 200 and a true data flag; code 200 with false data goes to
        // handleError.
        if (code == 200 && response.data) {
            activity.showTwoButtonDialog("申请已提交成功",
                    "查看", "返回",
                    this::onViewRecordClicked,
                    this::onBackClicked);
        } else {
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.other_error) : msg));
        }
    }

    // 取消提交
    private void onCancelSubmit(LoadingDialog ignored) {
        subscription.unsubscribe();
    }

    // 处理修改数据返回结果
    private void handleModifyResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200 && response.data) {
            activity.showSuccessTip("修改成功");
            // 发送数据已修改的事件
            EventBus.getDefault().post(new MessageEvent(20400));
            activity.finish();
        } else {
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.other_error) : msg));
        }
    }

    // 取消修改
    private void onCancelModify(LoadingDialog ignored) {
        subscription.unsubscribe();
    }

    // 弹出结束时间选择框
    @SuppressLint("WrongConstant")
    public void showEndTimePicker() {
        // Both pickers are bounded to three years either side of the current date.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -3);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 3);
        // Given the title (end time) view and the same pattern that validateInput parses.
        activity.showDatePicker(getView().getTitleView(), minDate, maxDate, new SimpleDateFormat("yyyy-MM-dd HH:mm"), new boolean[]{true, true, true, true, true, false});
    }

    // 弹出开始时间选择框
    @SuppressLint("WrongConstant")
    public void showStartTimePicker() {
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -3);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 3);
        // Given the subtitle (start time) view, with the same bounds and pattern as the end
        // picker.
        activity.showDatePicker(getView().getSubtitleView(), minDate, maxDate, new SimpleDateFormat("yyyy-MM-dd HH:mm"), new boolean[]{true, true, true, true, true, false});
    }

    // 提交信息
    public void submitApplication(String teacherId) {
        if (getView() == null)
            return;
        if (validateInput())
            return;
        float hours;
        try {
            // validateInput has already made sure the field is not empty. Text such as "1.5"
            // becomes 1.5f, while text such as "abc" shows a prompt and sends nothing.
            hours = Float.parseFloat(getView().getFirstEditText().getText().toString());
        } catch (NumberFormatException e) {
            activity.showLoadingDialog("请填写正确的加班时长");
            return;
        }
        // The arguments go in this order: reason, teacherId, start, end, hours.
        subscription = TeacherApi.getInstance()
                .addWorkExtra(getView().getSecondEditText().getText().toString(),
                        teacherId,
                        getView().getSubtitleView().getText().toString(),
                        getView().getTitleView().getText().toString(),
                        hours)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleSubmitResponse, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelSubmit);
    }

    // 修改信息
    public void modifyApplication(String id, String senderId, float hour) {
        if (getView() == null)
            return;
        // validateInput still requires the hours field to be filled, even though the hour sent
        // comes from the caller's argument.
        if (validateInput())
            return;
        // The arguments go in this order: id, senderId, reason, start, end, hour.
        subscription = TeacherApi.getInstance()
                .updateWorkExtra(id,
                        senderId,
                        getView().getSecondEditText().getText().toString(),
                        getView().getSubtitleView().getText().toString(),
                        getView().getTitleView().getText().toString(),
                        hour)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleModifyResponse, this::handleException);
        // Cancelling the dialog unsubscribes the edit request through onCancelModify.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelModify);
    }

}
