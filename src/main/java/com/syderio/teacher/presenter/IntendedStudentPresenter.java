/*
 * Drives a form screen that creates or edits an intended-student record. loadIntend fills the form
 * and the sex, visit-state and birthday fields from the server record, and the pickers update
 * those same fields. saveIntend checks the form, then sends either an add request or an update
 * request. initWithId should run first so that the chat-log list has its layout manager and
 * adapter before logs are loaded or added. Each network call stores its Rx subscription in the
 * shared subscription field and opens a loading dialog whose listener unsubscribes it. Results are
 * handled on the main thread, and a successful add, update or delete sets RESULT_OK and finishes
 * the activity.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.GetPageIntendBean;
import com.syderio.teacher.model.bean.IntendChatLogBean;
import com.syderio.teacher.model.request.AddIntendedRequest;
import com.syderio.teacher.model.request.UpdataIntendedRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetIntendResponse;
import com.syderio.teacher.view.EditTextListHolder;
import com.syderio.teacher.ui.adapter.IntentParentDetailLogAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class IntendedStudentPresenter extends BasePresenter2<EditTextListHolder> {
    /**
     * Record stored by loadIntend when needCreateView is true. The false path of onGetIntendResult
     * only replaces its Log field, so it depends on a full load having run first.
     */
    public GetPageIntendBean intendDetail;
    public boolean isCreate=true;
    public String intendId;
    /**
     * A value of -1 means no sex has been chosen, and saveIntend then leaves Sex unset. Otherwise
     * it holds the picker position or the loaded record's value.
     */
    private Integer sex = -1;
    /**
     * Visit-state code, equal to the picker index 0..3 that visitStateText maps back to a label. A
     * new record starts at 0.
     */
    private int visitState = 0;
    /**
     * Holds the server value after a load, or TimeUtils.date2String of the picked date. That call
     * uses the library's default pattern, not the yyyy-MM-dd pattern shown on screen.
     */
    private String birthday;
    /**
     * Backing list handed to chatLogAdapter. refreshChatLogs clears and refills this same
     * instance, and saveIntend sends it as Logs when creating a record.
     */
    private List<IntendChatLogBean> chatLogs = new ArrayList<>();
    private IntentParentDetailLogAdapter chatLogAdapter = new IntentParentDetailLogAdapter(chatLogs);
    private SinglePicker sexPicker, visitStatePicker,relationPicker;
    private ArrayList<String> sexOptions;
    private ArrayList<String> relationOptions;
    private ArrayList<String> visitStateOptions;

    public IntendedStudentPresenter(BaseActivity activity) {
        super(activity);

    }

    /**
     * A null or empty id switches to create mode. The list setup is skipped when the view is
     * already gone.
     */
    public void initWithId(String intendId) {
        this.intendId = intendId;
        this.isCreate=TextUtils.isEmpty(intendId);

        if (getView() == null)
            return;
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(chatLogAdapter);
    }




    /**
     * Copies the form into both request objects but sends only one of them. It stops at the first
     * failing required field (name, cellphone, visit state) and shows that field's message. Sex,
     * birthday and relation are sent only when they are set.
     */
    public void saveIntend(String intendId) {
        if(getView()==null)return;

        AddIntendedRequest request=new AddIntendedRequest();
        UpdataIntendedRequest updateRequest=new UpdataIntendedRequest();
        // Text equal to the hint string counts as empty, so a field the user never touched fails
        // here too.
        if (TextUtils.isEmpty(getView().getEditText().getText()) || activity.getString(R.string.hint_student_name).equals(getView().getEditText().getText().toString())){
            activity.showLoadingDialog(activity.getString(R.string.hint_student_name));
            return;
        }
        else{
            request.StudentName=getView().getEditText().getText().toString();
            updateRequest.StudentName=getView().getEditText().getText().toString();


        }
        if(sex!=-1){
            request.Sex=sex;
            updateRequest.Sex=sex;

        }
        if(!TextUtils.isEmpty(birthday)){
            request.Birthday=birthday;
            updateRequest.Birthday=birthday;

        }



        if (TextUtils.isEmpty(getView().getEditText2().getText()) || activity.getString(R.string.hint_student_cellphone).equals(getView().getEditText2().getText().toString())){
            activity.showLoadingDialog(activity.getString(R.string.hint_student_cellphone));
            return;
        }
        else{
            request.Cellphone=getView().getEditText2().getText().toString();
            updateRequest.Cellphone=getView().getEditText2().getText().toString();

        }
        // The relation is optional
        if (!TextUtils.isEmpty(getView().getTextView2().getText()) && !activity.getString(R.string.hint_student_relation).equals(getView().getTextView2().getText())){
            request.Relation=getView().getTextView2().getText().toString();
            updateRequest.Relation=getView().getTextView2().getText().toString();

        }

        // This check only needs the visit-state text view to be non-empty and different from the
        // hint. The value actually sent is the visitState field.
        if (TextUtils.isEmpty(getView().getTextView().getText()) || activity.getString(R.string.hint_student_relation).equals(getView().getTextView().getText())){
            activity.showLoadingDialog(activity.getString(R.string.hint_student_relation)+"回访进度");
            return;
        }
        else{
            request.State=visitState;
            updateRequest.State=visitState;


        }
        // An empty id means an add. The add request carries the current user id from SPUtils key
        // "userId" and any logs already collected. Only the add request carries logs; the update
        // request carries the id instead.
        if (TextUtils.isEmpty(intendId)) {
            request.AdmUserId = SPUtils.getInstance().getString("userId");
            if(chatLogs!=null&&chatLogs.size()>0){
                request.Logs=chatLogs;
            }
            subscription = TeacherApi.getInstance()
                    .addIntended(request)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onAddIntendResult(response), this::handleException);
        } else {
            updateRequest.Id=intendId;
            subscription = TeacherApi.getInstance()
                    .updateIntended(updateRequest)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onUpdateIntendResult(response), this::handleException);
        }
        // The dialog opens after the request is subscribed, and its listener unsubscribes whatever
        // subscription is current at that moment.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelSaveOnDestroy(dialog));
    }

    private void cancelSaveOnDestroy(LoadingDialog dialog) {
        if (subscription != null)
            subscription.unsubscribe();
    }

    /**
     * response.data is read as a success flag. Code 200 with false shows a retry message and keeps
     * the screen open. Any other code goes to handleError, using the server message or the
     * operation_failed string when the message is null.
     */
    private void onAddIntendResult(CustomResponse response){
        activity.dismissTipDialog();
        int code = response.code;
        if(code==200) {
            boolean addSuccess=response.data;
            if(addSuccess) {
                activity.showSuccessTip("添加成功");

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }else{
                activity.showLoadingDialog("添加失败，请重试");
            }
        }else{
            String errorMessage = response.msg == null ? ResourceUtils.getString(R.string.operation_failed) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, errorMessage));
        }
    }

    /**
     * Handles the update reply the same way onAddIntendResult handles the add reply: a success
     * flag in data, and a fallback message for non-200 codes.
     */
    private void onUpdateIntendResult(CustomResponse response){
        activity.dismissTipDialog();
        int code = response.code;
        if(code==200) {
            boolean addSuccess=response.data;
            if(addSuccess) {
                activity.showSuccessTip("修改成功");

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }else{
                activity.showLoadingDialog("修改失败，请重试");
            }
        }else{
            String errorMessage = response.msg == null ? ResourceUtils.getString(R.string.operation_failed) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, errorMessage));
        }
    }

    /**
     * When needCreateView is true, the whole record is loaded into the fields and the form. When
     * false, only the chat logs are refreshed, so edits in progress are kept.
     */
    public void loadIntend(String intendId,boolean needCreateView) {
        subscription = TeacherApi.getInstance()
                .getIntend(intendId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onGetIntendResult(needCreateView,response), error -> onGetIntendError(error));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelGetOnDestroy(dialog));
    }

    private void cancelGetOnDestroy(LoadingDialog dialog) {
        if (subscription != null)
            subscription.unsubscribe();
    }

    private void onGetIntendResult(boolean needCreateView,GetIntendResponse response) {
        activity.dismissTipDialog();
        int code = response.code;
        if(code==200){
            if(needCreateView) {
                intendDetail = response.data;
                // Copying the loaded values into the fields means a save sends them back even if
                // the user never opens the pickers.
                sex = intendDetail.Sex;
                visitState = intendDetail.State;
                birthday = intendDetail.Birthday;
                bindIntendDetail();
                refreshChatLogs();
            }else{
                intendDetail.Log=response.data.Log;
                refreshChatLogs();
            }

        }else{
            String errorMessage = response.msg == null ? ResourceUtils.getString(R.string.operation_failed) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, errorMessage));
        }
    }

    private void onGetIntendError(Throwable error) {
        activity.dismissTipDialog();
        handleException(error);
    }

    /**
     * Errors are passed through onError to handleException. A successful delete finishes the
     * screen with RESULT_OK.
     */
    public void deleteIntend(String intendId) {
        subscription = TeacherApi.getInstance()
                .deleteIntended(intendId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteResult(response), error -> onError(error));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelOnDestroy(dialog));

    }

    private void onDeleteResult(CustomResponse response) {
        activity.dismissTipDialog();
        int code = response.code;
        if(code==200){
            boolean deleteSuccess=response.data;
            if(deleteSuccess) {
                activity.showSuccessTip("删除成功");

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }else{
                activity.showLoadingDialog("删除失败，请重试");
            }
        }else{
            String errorMessage = response.msg == null ? ResourceUtils.getString(R.string.operation_failed) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, errorMessage));
        }

    }

    private void cancelOnDestroy(LoadingDialog dialog) {
        if (subscription != null)
            subscription.unsubscribe();

    }

    private void bindIntendDetail() {
        if(getView()==null)
            return;
        getView().getEditText().setText(intendDetail.StudentName);
        getView().getEditText2().setText(intendDetail.Cellphone);
        // formatBirthday returns an empty string when the stored birthday is missing or cannot be
        // parsed.
        getView().getTextView5().setText(formatBirthday());
        getView().getTextView4().setText(sexText(intendDetail.Sex));
        getView().getTextView2().setText(intendDetail.Relation);
        getView().getTextView().setText(visitStateText(intendDetail.State));

    }



    /**
     * Parses the Log JSON string into a list, sorts it and refills chatLogs. Any exception leaves
     * the list empty, but the adapter is still notified. The empty-state text view is shown only
     * while there are no logs.
     */
    private void refreshChatLogs() {
        chatLogs.clear();
        try {
            Gson parser = new Gson();
            List<IntendChatLogBean> list = parser.fromJson(intendDetail.Log, new com.google.gson.reflect.TypeToken<ArrayList<IntendChatLogBean>>() {}.getType());
            if (list != null) {
                // Newest log first
                Collections.sort(list, new Comparator<IntendChatLogBean>() {
                    @Override
                    public int compare(IntendChatLogBean currentLog, IntendChatLogBean otherLog) {
                        // A later date sorts first. For example, if the dates parse to 1000 and
                        // 2000 ms, the 2000 entry comes first. If parsing either date throws, the
                        // pair compares equal.
                        long current;
                        long other;
                        try {
                            current = TimeUtils.string2Millis(currentLog.Date);
                            other = TimeUtils.string2Millis(otherLog.Date);
                        } catch (Exception e) {
                            return 0;
                        }
                        if(current<other){
                            return 1;
                        }
                        return current == other ? 0 : -1;
                    }
                });
                chatLogs.addAll(list);
            }
        } catch (Exception e) {
        }
        chatLogAdapter.notifyDataSetChanged();
        if(getView()==null)
            return;
        getView().getTextView3().setVisibility(chatLogs.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public void showBirthdayPicker(){
        if (getView() == null)
            return;
        // Opens the date picker on the birthday text view, with 2000-01-01 and the current time as
        // its date arguments. The result is handled by onBirthdaySelected.
        activity.showTimePicker(getView().getTextView5(), (date, view) -> {
            onBirthdaySelected(date, view);
        },DateUtils2.parseDate("2000-01-01"),Calendar.getInstance(),new SimpleDateFormat("yyyy-MM-dd"),new boolean[]{true, true, true, false, false, false});

    }
    public void showRelationPicker() {
        // The picker and its options are built on first use and then reused. The options list is
        // kept in a field because the selection callback looks up the label by position.
        if (relationPicker == null) {
            relationOptions = new ArrayList<>();
            relationOptions.add("爸爸");
            relationOptions.add("妈妈");
            relationOptions.add("爷爷");
            relationOptions.add("奶奶");
            relationOptions.add("外公");
            relationOptions.add("外婆");
            relationOptions.add("叔叔");
            relationOptions.add("姑姑");
            relationOptions.add("姨姨");
            relationOptions.add("伯伯");
            relationOptions.add("舅舅");
            relationOptions.add("亲友");
            relationPicker = new SinglePicker<>(activity, relationOptions);
            relationPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
            relationPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
            relationPicker.setOnItemPickListener((position, item) -> onRelationSelected(position, item));
        }
        relationPicker.show();
    }
    public void showSexPicker() {
        // The option order puts index 0 and 1 in the same order that sexText uses, so the picked
        // position is stored directly as the sex code.
        if (sexPicker == null) {
            sexOptions = new ArrayList<>();
            sexOptions.add("女");
            sexOptions.add("男");
            sexPicker = new SinglePicker<>(activity, sexOptions);
            sexPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
            sexPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
            sexPicker.setOnItemPickListener((position, item) -> onSexSelected(position, item));
        }
        sexPicker.show();
    }


    public void showVisitStatePicker() {
        // The option order matches visitStateText codes 0..3, so the picked position becomes
        // visitState.
        if (visitStatePicker == null) {
            visitStateOptions = new ArrayList<>();
            visitStateOptions.add("待回访");
            visitStateOptions.add("回访中");
            visitStateOptions.add("已缴费");
            visitStateOptions.add("已放弃");
            visitStatePicker = new SinglePicker<>(activity, visitStateOptions);
            visitStatePicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
            visitStatePicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
            visitStatePicker.setOnItemPickListener((position, item) -> onVisitStateSelected(position, item));
        }
        visitStatePicker.show();
    }

    private void onBirthdaySelected(Date date, View v) {
        // The screen shows yyyy-MM-dd, while the birthday field keeps the library's default format
        // that saveIntend sends.
        getView().getTextView5().setText(TimeUtils.date2String(date,new SimpleDateFormat("yyyy-MM-dd")));
        birthday=TimeUtils.date2String(date);
    }
    private void onRelationSelected(int position, Object item){
        if (getView() == null)
            return;
        // No field stores the relation; saveIntend reads it back from this text view.
        getView().getTextView2().setText(relationOptions.get(position));

    }

    private void onSexSelected(int position, Object item){
        this.sex=position;
        if (getView() == null)
            return;
        getView().getTextView4().setText(sexOptions.get(position));

    }

    private void onVisitStateSelected(int position, Object item){
        this.visitState=position;
        if (getView() == null)
            return;
        getView().getTextView().setText(visitStateOptions.get(position));

    }
    /**
     * Reads the new log from the "data" extra and inserts it at position 0 through the adapter,
     * matching the newest-first sort. It then scrolls to the top and hides the empty-state text. A
     * failed cast shows a retry message.
     */
    public void onChatLogAdded(Intent intent){
        if(getView()==null)
            return;
        if(intent!=null){
            try {
                IntendChatLogBean log=(IntendChatLogBean)intent.getSerializableExtra("data");
                chatLogAdapter.addData(0,log);
                getView().getRecyclerView().scrollToPosition(0);
                getView().getTextView3().setVisibility(View.GONE);
            }catch (Exception e){
                activity.showLoadingDialog("新增失败请重试");

            }
        }
    }

    /**
     * Codes outside 0..3 fall back to a generic label.
     */
    private String visitStateText(int visitState) {
        switch (visitState) {
            case 0:
                return "待回访";
            case 1:
                return "回访中";
            case 2:
                return "已缴费";
            case 3:
                return "已放弃";
        }
        return "未知";
    }
    /**
     * A null value, or any value other than 0 or 1, gives an empty label.
     */
    private String sexText(Integer sex) {
        if (sex != null && sex.intValue() == 0)
            return "女";
        if (sex != null && sex.intValue() == 1)
            return "男";
        return "";
    }
    private String formatBirthday() {
        try {
            // string2Millis returning -1 is treated as unparseable. The string is parsed a second
            // time to format it.
            if (!TextUtils.isEmpty(intendDetail.Birthday) && TimeUtils.string2Millis(intendDetail.Birthday) != -1)
                return TimeUtils.millis2String(TimeUtils.string2Millis(intendDetail.Birthday), new SimpleDateFormat("yyyy-MM-dd"));
        } catch (Exception e) {

        }
        return "";
    }
    private void onError(Throwable error){
        handleException(error);
    }
}
