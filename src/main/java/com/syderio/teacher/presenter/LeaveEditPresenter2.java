/*
 * Edits an existing leave record whose fields live in the view: start time in getTextView2, end
 * time in getTextView, type label in getTextView3 and free text in getEditText. setLeaveId must be
 * called, and a type chosen through setLeaveType or the type picker, before saveLeave validates
 * the fields and sends them with the id and the numeric type. On success it posts MessageEvent
 * 20300 on the default EventBus and closes the activity. On failure it shows the error and the
 * screen stays open.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.view.TextEditHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.OptionPickerDialog;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class LeaveEditPresenter2 extends BasePresenter2<TextEditHolder> {

    public LeaveEditPresenter2(BaseActivity activity){
        super(activity);
    }

    /**
     * -1 means no type has been chosen yet, and validateInput refuses to save while it holds that
     * value; types 0, 1 and 2 come from setLeaveType or the picker.
     */
    private int leaveType = -1;
    private String leaveId;
    /**
     * Created on first use in showTypePicker and reused afterwards.
     */
    private OptionPickerDialog<CustomKeyValue> typePicker ;
    public void saveLeave() {

        // validateInput returns true when a check fails, so true here stops the save.
        if(validateInput())
            return;

        // Start time, end time, type and text are read straight from the view at send time.
        subscription = TeacherApi.getInstance()
                .updateStudentLeave(leaveId,
                        getView().getTextView2().getText().toString(),
                        getView().getTextView().getText().toString(),
                        leaveType,
                        getView().getEditText().getText().toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSaveResult, this::handleException);

        // Cancel unsubscribes the update through the subscription field.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.search_text_loading), this::cancelSave);

    }

    private void cancelSave(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onSaveResult(CustomResponse response) {
        int responseCode  = response.code;

        activity.dismissTipDialog();

        // Needs both code 200 and a true data flag; a 200 with false data goes down the error
        // path.
        if(responseCode == 200 && response.data){
            //成功
            activity.showSuccessTip("修改成功");

            // Posted before the activity finishes.
            EventBus.getDefault().post(new MessageEvent(20300));

            activity.finish();

        }else {

            int error = response.code;
            String text = response.msg;
            if (text == null)
                text = ResourceUtils.getString(R.string.request_err);
            handleError(responseCode, ErrorMessageUtil.getMessage(error, text));
        }
    }

    private boolean validateInput() {

        // Checks run in order and stop at the first failure, so only one toast shows.
        if(leaveType == -1) {
            activity.showToastTip("请填写请假原因");
            return true;
        }

        if(StringUtils.isEmpty(getView().getTextView2().getText().toString())) {
            activity.showToastTip("请填写开始时间");
            return true;
        }

        if(StringUtils.isEmpty(getView().getTextView().getText().toString())) {
            activity.showToastTip("请填写结束时间");
            return true;
        }

        // Both times are parsed with the same "yyyy-MM-dd HH:mm" pattern the pickers write.
        Date startTime = TimeUtils.string2Date(getView().getTextView2().getText().toString(), new SimpleDateFormat("yyyy-MM-dd HH:mm"));
        Date endTime = TimeUtils.string2Date(getView().getTextView().getText().toString(), new SimpleDateFormat("yyyy-MM-dd HH:mm"));

        // Only a start strictly after the end fails: a start of 10:00 and an end of 09:00 on the
        // same day is rejected, while equal times pass.
        if(startTime.after(endTime)){
            activity.showToastTip("开始时间不能晚于结束时间");
            return true;
        }

        return false;
    }

    public void setLeaveType(int type){
        leaveType = type;

        String typeText = "";
        // Codes outside 0 to 2 are still stored as the type, but the label is left empty.
        switch (type){
            case 0:
                typeText = "事假";
                break;
            case 1:
                typeText = "病假";
                break;
            case 2:
                typeText = "其他";
                break;
        }

        getView().getTextView3().setText(typeText);
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    @SuppressLint("WrongConstant")
    public void showStartTimePicker(LeaveManage modal) {

        Calendar startDate = Calendar.getInstance();
        // The picker allows three years on either side of now, and the chosen value is written
        // into the start field.
        startDate.add(Calendar.YEAR, -3);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 3);

        activity.showDatePicker(getView().getTextView2(), startDate, endDate, new SimpleDateFormat("yyyy-MM-dd HH:mm"), new boolean[]{true, true, true, true, true, false});
    }

    @SuppressLint("WrongConstant")
    public void showEndTimePicker(LeaveManage modal) {

        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -3);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 3);

        // Same range and format as the start picker, written into the end field.
        activity.showDatePicker(getView().getTextView(), startDate, endDate, new SimpleDateFormat("yyyy-MM-dd HH:mm"), new boolean[]{true, true, true, true, true, false});

    }

    public void showTypePicker() {

        if(typePicker == null){
            final ArrayList<CustomKeyValue> typeArr = new ArrayList<>();

            CustomKeyValue leaveType1 = new CustomKeyValue();
            leaveType1.Key = "0";
            leaveType1.Name = "事假";

            CustomKeyValue leaveType2 = new CustomKeyValue();
            leaveType2.Key = "1";
            leaveType2.Name = "病假";

            CustomKeyValue leaveType3 = new CustomKeyValue();
            leaveType3.Key = "2";
            leaveType3.Name = "其他";

            typeArr.add(leaveType1);
            typeArr.add(leaveType2);
            typeArr.add(leaveType3);

            typePicker = new OptionPickerDialog<CustomKeyValue>(activity, typeArr, activity.getString(R.string.Leave_type_dialog)) {
                @Override
                public void onItemSelected(int position, CustomKeyValue option) {

                    // Keys "0" to "2" parse to the same codes setLeaveType uses.
                    leaveType = Integer.parseInt(option.Key);
                    getView().getTextView3().setText(option.Name);

                }
            };
        }

        typePicker.show();
    }
}
