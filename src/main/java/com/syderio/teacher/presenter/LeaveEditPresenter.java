/*
 * Creates or edits a leave request from the view's form: textView2 holds the start time, textView
 * the end time and editText the reason. pickStartTime and pickEndTime fill the two time fields
 * through the activity's date picker in "yyyy-MM-dd HH:mm" form. submitLeave and modifyLeave both
 * run validateForm first, then send the form and show a loading dialog whose cancel unsubscribes
 * the shared subscription field. Their callbacks count a result as success only when the code is
 * 200 and data is true; anything else goes to handleError.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.view.EditTextPairHolder;
import com.syderio.teacher.ui.activity.LeaveRecordTeacherActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class LeaveEditPresenter extends BasePresenter2<EditTextPairHolder> {

    public LeaveEditPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Returns true when the form is invalid, after a toast for the first failed check; callers
     * stop on true. Checks run in this order: start filled, end filled, start and end not the same
     * text, start not after end, reason filled.
     */
    private boolean validateForm() {

        /*检查开始会结束时间*/
        if(StringUtils.isEmpty(getView().getTextView2().getText().toString())){
            activity.showToastTip("请填写开始时间");
            return true;
        }

        if(StringUtils.isEmpty(getView().getTextView().getText().toString())){
            activity.showToastTip("请填写结束时间");
            return true;
        }

        // Identical strings are rejected here, so the after() test below only compares distinct
        // times.
        if(getView().getTextView().getText().toString().equals(getView().getTextView2().getText().toString())){
            activity.showToastTip("开始时间和结束时间不能一样");
            return true;
        }

        // Both fields are parsed with the same pattern the pickers write, and the emptiness checks
        // above ensure there is text to parse. For example, a start of 09:30 and an end of 09:00
        // on the same day fails the after() test.
        Date startDate=TimeUtils.string2Date(getView().getTextView2().getText().toString(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm"));

        Date endDate=TimeUtils.string2Date(getView().getTextView().getText().toString(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm"));

        if(startDate.after(endDate)){
            activity.showToastTip("开始时间不能晚于结束时间");
            return true;
        }

        // The reason is checked last, so a bad time range is reported before a missing reason.
        if(StringUtils.isEmpty(getView().getEditText().getText().toString())){
            activity.showToastTip("请填写请假原因");
            return true;
        }

        return false;
    }

    private void onViewRecordClick(View view) {
        activity.dismissTipDialog();

        // Opens the leave records screen and closes this form.
        activity.launchActivity(LeaveRecordTeacherActivity.class);
        activity.finish();
    }

    private void onBackClick(View view) {
        activity.dismissTipDialog();
        activity.finish();
    }

    private void onSubmitResponse(CustomResponse customResponse) {

        int statusCode= customResponse.code;

        // Dismissed before the result is checked, so the dialog is closed on every outcome.
        activity.dismissTipDialog();

        // A 200 code with data false still counts as a failure and goes through handleError.
        if(statusCode==200&&customResponse.data){

            activity.showTwoButtonDialog("申请已提交成功",
                    "查看","返回",
                    view->onViewRecordClick(view),
                    view->onBackClick(view));

        }else {
            String errorMsg=null;
            if(customResponse.msg==null){
                errorMsg= ResourceUtils.getString(R.string.request_failed);
            }else {
                errorMsg=customResponse.msg;
            }

            errorMsg= ErrorMessageUtil.getErrorMessage(customResponse.code,errorMsg);

            handleError(statusCode,errorMsg);
        }
    }

    private void cancelSubmitRequest(LoadingDialog loadingDialog) {
        // Runs when the loading dialog is cancelled and stops the pending request stored in
        // subscription.
        subscription.unsubscribe();
    }

    @SuppressLint("WrongConstant")
    public void pickEndTime(LeaveManage leaveManage) {

        // The picker range runs from three years before to three years after the current moment.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -3);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 3);

        // The chosen value is written into textView, which validateForm reads as the end time.
        activity.showDatePicker(getView().getTextView(),
                startDate,endDate,new SimpleDateFormat("yyyy-MM-dd HH:mm"),
                new boolean[]{true,true,true,true,true,false});

    }

    @SuppressLint("WrongConstant")
    public void pickStartTime(LeaveManage leaveManage) {

        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -3);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 3);

        // Writes into textView2, which validateForm reads as the start time.
        activity.showDatePicker(getView().getTextView2(),
                startDate,endDate,new SimpleDateFormat("yyyy-MM-dd HH:mm"),
                new boolean[]{true,true,true,true,true,false});
    }

    public void submitLeave(String studentId,int leaveType) {

        // Without a view there is no form to read.
        if(getView()==null){
            return;
        }

        //检查是否为空
        if(validateForm()){
            return;
        }

        // Sends the user id from SPUtils key "userId", then reason, start, end, leave type and
        // studentId. The loading dialog is shown only after subscribing, so its cancel listener
        // always has a subscription to stop.
        subscription = TeacherApi.getInstance()
                .addLeave(SPUtils.getInstance().getString("userId"),
                        getView().getEditText().getText().toString(),
                        getView().getTextView2().getText().toString(),
                        getView().getTextView().getText().toString(),
                        leaveType,
                        studentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onSubmitResponse(response),
                        this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                loadingDialog -> cancelSubmitRequest(loadingDialog));
    }

    private void onModifyResponse(CustomResponse customResponse) {

        int statusCode= customResponse.code;

        activity.dismissTipDialog();

        // On success a MessageEvent with code 20300 is posted on EventBus before the screen
        // closes.
        if(statusCode==200&&customResponse.data){

            activity.showSuccessTip("修改成功");
            EventBus.getDefault().post(new MessageEvent(20300));
            activity.finish();

        }else {
            String errorMsg=null;
            if(customResponse.msg==null){
                errorMsg= ResourceUtils.getString(R.string.request_failed);
            }else {
                errorMsg=customResponse.msg;
            }

            errorMsg= ErrorMessageUtil.getErrorMessage(customResponse.code,errorMsg);

            handleError(statusCode,errorMsg);
        }
    }

    private void cancelModifyRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void modifyLeave(String leaveId,String chooseId,int leaveType) {
        if(getView()==null){
            return;
        }

        //检查是否为空
        if(validateForm()){
            return;
        }

        // Sends the same form fields as submitLeave but is keyed by leaveId and chooseId, and
        // passes leaveType last.
        subscription = TeacherApi.getInstance()
                .updateTeachLeave(leaveId,
                        chooseId,
                        getView().getEditText().getText().toString(),
                        getView().getTextView2().getText().toString(),
                        getView().getTextView().getText().toString(),
                        leaveType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onModifyResponse(response),
                        this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                loadingDialog -> cancelModifyRequest(loadingDialog));
    }
}
