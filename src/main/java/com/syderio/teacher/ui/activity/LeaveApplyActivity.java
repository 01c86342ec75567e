/*
 * Lets a teacher create or modify a leave request. If the starting intent carries a LeaveManage
 * under "data", the form is prefilled and submitting modifies that leave; otherwise submitting
 * creates a new one. On start the activity fetches the approver list for the schoolId stored in
 * shared preferences, while the type list is built locally the first time it is needed. The type
 * and approver pickers write leaveType and approverId, and submitLeave checks both before handing
 * off to LeaveEditPresenter, which also runs the start and end time pickers. The presenter gets
 * the form's views through the EditTextPairHolder getters.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.model.response.GetPrinciplesResponse;
import com.syderio.teacher.presenter.LeaveEditPresenter;
import com.syderio.teacher.view.EditTextPairHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.OptionPickerDialog;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class LeaveApplyActivity extends BaseActivity<EditTextPairHolder, LeaveEditPresenter> implements EditTextPairHolder {

    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_type_mame)
    TextView tv_type_mame;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.linearLayoutStart)
    LinearLayout linearLayoutStart;
    @BindView(R.id.textViewStart)
    TextView textViewStart;
    @BindView(R.id.linearLayoutEnd)
    LinearLayout linearLayoutEnd;
    @BindView(R.id.textViewEnd)
    TextView textViewEnd;
    @BindView(R.id.ll_target_01)
    LinearLayout ll_target_01;
    @BindView(R.id.ll_target)
    LinearLayout ll_target;
    @BindView(R.id.tv_target_mame)
    TextView tv_target_mame;

    /**
     * Each picker is built on its first click and then reused, so later clicks show the same
     * dialog with the list it was first given.
     */
    private OptionPickerDialog<CustomKeyValue> typePicker;
    private OptionPickerDialog<CustomKeyValue> targetPicker;
    /**
     * Non-null only when an existing leave is being edited. It decides the toolbar mode and
     * whether submit creates or modifies, and it is passed to both time pickers.
     */
    private LeaveManage leaveManage;
    /**
     * -1 means no type has been picked yet, and submitLeave refuses to send while it stays -1.
     */
    private int leaveType = -1;
    /**
     * The approver key sent with the request; while it is null or empty, submission is blocked.
     */
    private String approverId;
    private List<CustomKeyValue> typeList;
    /**
     * Filled only by a successful approver response; until then, tapping the approver row does
     * nothing.
     */
    private List<CustomKeyValue> targetList;


    @Override
    public EditText getEditText() {
        return editText;
    }

    /**
     * getTextView returns the end-time view, not the start-time one; getTextView2 returns the
     * start time.
     */
    @Override
    public TextView getTextView() {
        return textViewEnd;
    }

    @Override
    public TextView getTextView2() {
        return textViewStart;
    }

    @Override
    protected LeaveEditPresenter createPresenter() {
        return new LeaveEditPresenter(this);
    }

    @Override
    public void afterInitView() {
        // Each clickable row routes to one handler below; the approver row that listens is
        // ll_target_01, not ll_target.
        btnSubmit.setOnClickListener(this::submitLeave);
        linearLayoutStart.setOnClickListener(this::onStartClick);
        linearLayoutEnd.setOnClickListener(this::onEndClick);
        ll_target_01.setOnClickListener(this::onTargetClick);
        ll_type.setOnClickListener(this::onTypeClick);

    }

    @Override
    public void initView() {
        try {
            // If reading the extra or filling the fields throws, the exception is swallowed and
            // leaveManage keeps whatever was already assigned, which decides create versus modify
            // below.
            leaveManage = (LeaveManage) getIntent().getSerializableExtra("data");
            if (leaveManage != null) {
                // Times are cut to at most 16 characters for display, so a 19-character stored
                // value loses its last 3 characters.
                textViewStart.setText(leaveManage.startime.length() > 16 ? leaveManage.startime.substring(0, 16) : leaveManage.startime);
                textViewEnd.setText(leaveManage.endtime.length() > 16 ? leaveManage.endtime.substring(0, 16) : leaveManage.endtime);
                editText.setText(leaveManage.content);
                leaveType = leaveManage.type;
                tv_type_mame.setText(LeaveTypeUtils.getTypeName(leaveType));
                // The leave carries two differently cased approver id fields: ApprovalUserId is
                // used when non-empty, otherwise approvalUserId, so "" and "42" give "42".
                approverId = StringUtils.isEmpty(leaveManage.ApprovalUserId) ? leaveManage.approvalUserId : leaveManage.ApprovalUserId;
                tv_target_mame.setText(leaveManage.ApprovalUser);
            }
        } catch (Exception e) {
        }

        // Only create mode gets the toolbar button that opens the leave record list.
        if (leaveManage == null) {//非修改
            setToolbarTitle(ResourceUtils.getString(R.string.attendance_leave_edit));
            setToolbarMoreBackground(R.drawable.top_icon_request);
            setToolbarMoreClick(true, this::onRecordClick);
        } else {
            setToolbarTitle(ResourceUtils.getString(R.string.change));
        }

        // Loads the approvers behind a cancellable loading dialog each time the view is built.
        requestPrinciples(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bugly 场景标签
        CrashReport.setUserSceneTag(this, 160941);
    }

    /**
     * Builds entries with keys "0" to "10" and names from LeaveTypeUtils. Keys are strings because
     * onItemSelected parses them back with Integer.parseInt.
     */
    private void initTypeList() {
        typeList = new ArrayList<>();
        CustomKeyValue p1 = new CustomKeyValue();
        p1.Key = "0";
        p1.Name = LeaveTypeUtils.getTypeName(0);
        CustomKeyValue p2 = new CustomKeyValue();
        p2.Key = "1";
        p2.Name = LeaveTypeUtils.getTypeName(1);
        CustomKeyValue p3 = new CustomKeyValue();
        p3.Key = "2";
        p3.Name = LeaveTypeUtils.getTypeName(2);
        CustomKeyValue p4 = new CustomKeyValue();
        p4.Key = "3";
        p4.Name = LeaveTypeUtils.getTypeName(3);
        CustomKeyValue p5 = new CustomKeyValue();
        p5.Key = "4";
        p5.Name = LeaveTypeUtils.getTypeName(4);
        CustomKeyValue p6 = new CustomKeyValue();
        p6.Key = "5";
        p6.Name = LeaveTypeUtils.getTypeName(5);
        CustomKeyValue p7 = new CustomKeyValue();
        p7.Key = "6";
        p7.Name = LeaveTypeUtils.getTypeName(6);
        CustomKeyValue p8 = new CustomKeyValue();
        p8.Key = "7";
        p8.Name = LeaveTypeUtils.getTypeName(7);
        CustomKeyValue p9 = new CustomKeyValue();
        p9.Key = "8";
        p9.Name = LeaveTypeUtils.getTypeName(8);
        CustomKeyValue p10 = new CustomKeyValue();
        p10.Key = "9";
        p10.Name = LeaveTypeUtils.getTypeName(9);
        CustomKeyValue p11 = new CustomKeyValue();
        p11.Key = "10";
        p11.Name = LeaveTypeUtils.getTypeName(10);

        // The displayed order is keys 0, 1, 3 through 10 and then 2. The picker callback reads
        // item.Key rather than the position, so the order does not change which type is stored.
        typeList.add(p1);
        typeList.add(p2);
        typeList.add(p4);
        typeList.add(p5);
        typeList.add(p6);
        typeList.add(p7);
        typeList.add(p8);
        typeList.add(p9);
        typeList.add(p10);
        typeList.add(p11);

        // 类型 2 排在最后
        typeList.add(p3);
    }

    /**
     * Fetches approvers on an IO thread and delivers the result or error on the main thread.
     * Cancelling the loading dialog unsubscribes, so a late response is dropped.
     */
    public void requestPrinciples(boolean showLoading) {
        Subscription sub = TeacherApi.getInstance()
                .getPrinciples(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePrinciplesResponse, this::onRequestError);

        if (showLoading)
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> sub.unsubscribe());
    }

    /**
     * The tip dialog is dismissed before branching, so each outcome replaces the loading dialog. A
     * 200 stores the list for the approver picker, and 10010 or 10011 lead to the forced logout
     * dialog. Any other code shows a message from ErrorMessageUtil, using the request_failed
     * string when msg is null.
     */
    private void handlePrinciplesResponse(GetPrinciplesResponse response) {
        int ret = response.code;
        dismissTipDialog();
        if (ret == 200) { //请求成功
            targetList = response.data;


        } else if (ret == 10011 || ret == 10010) { //需要重新登录
            showAlertDialog(ResourceUtils.getString(R.string.login_other), "确定", true, this::logoutAndFinish);
        } else { //其他错误
            int code = response.code;
            String m = response.msg;
            String msg = m == null ? ResourceUtils.getString(R.string.request_failed) : m;
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(code, msg));
        }
    }

    /**
     * Clears stored user data before opening the login screen, then finishes so this screen does
     * not stay behind it.
     */
    private void logoutAndFinish(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Checks the type first, then the approver, and stops with one toast at the first gap; the
     * text and times are not checked here. With leaveManage set it modifies that leaveId,
     * otherwise it creates a new leave.
     */
    private void submitLeave(View v) {
        if (leaveType == -1) {
            showToastTip(getString(R.string.please_select_leave_type));
            return;
        }


        if (StringUtils.isEmpty(approverId)) {
            showToastTip(getString(R.string.please_select_approval_user));
            return;
        }

        if (leaveManage == null)
            presenter.submitLeave(approverId, leaveType);
        else
            presenter.modifyLeave(leaveManage.leaveId, approverId, leaveType);
    }

    /**
     * Passes leaveManage, which is null in create mode, to the presenter's start-time picker.
     */
    private void onStartClick(View v) {
        presenter.pickStartTime(leaveManage);


    }

    private void onEndClick(View v) {
        presenter.pickEndTime(leaveManage);
    }

    private void onRecordClick(View v) {
        launchActivity(LeaveRecordTeacherActivity.class);
    }

    /**
     * The type list and the picker are each built once, and later taps reuse them.
     */
    private void onTypeClick(View v) {
        if (typeList == null || typeList.size() == 0)
            initTypeList();

        if (typePicker == null) {
            typePicker = new OptionPickerDialog<CustomKeyValue>(LeaveApplyActivity.this, typeList, getString(R.string.please_select_leave_type)) {

                @Override
                public void onItemSelected(int position, CustomKeyValue item) {
                    // Key holds the numeric type as a string, so parseInt turns "3" back into 3.
                    leaveType = Integer.parseInt(item.Key);
                    tv_type_mame.setText(item.Name);

                }
            };
        }

        typePicker.show();
    }

    /**
     * Does nothing until the approver request has succeeded with a non-empty list.
     */
    private void onTargetClick(View v) {
        if (targetList == null || targetList.size() == 0)
            return;

        if (targetPicker == null) {
            targetPicker = new OptionPickerDialog<CustomKeyValue>(LeaveApplyActivity.this, targetList, getString(R.string.please_select_approval_user)) {

                @Override
                public void onItemSelected(int position, CustomKeyValue item) {
                    // The chosen Key becomes the id sent on submit, replacing any id prefilled
                    // from the edited leave.
                    approverId = item.Key;
                    tv_target_mame.setText(item.Name);

                }
            };
        }

        targetPicker.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_apply;
    }

    /**
     * Logs the error, closes the loading dialog and shows the generic failure text. It also serves
     * as the error handler of requestPrinciples.
     */
    public void onRequestError(Throwable e) {
        LogUtils.e(e.getLocalizedMessage());
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

}
