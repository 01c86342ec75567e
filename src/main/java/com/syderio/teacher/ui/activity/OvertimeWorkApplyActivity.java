/*
 * Form for applying for overtime, or for editing an existing application when a WorkExtraBean
 * arrives as the intent's "data" extra. initView prefills the form from that bean and starts
 * loading the approver list for the school id saved in SPUtils. afterInitView wires the click
 * handlers. Time picking and submission are delegated to OvertimeWorkApplyPresenter, which is
 * created with this activity as its EditTextTripleHolder. workExtra decides between create and
 * modify everywhere, and approverId carries the chosen approver, taken from the bean or from the
 * picker.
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
import com.syderio.teacher.presenter.OvertimeWorkApplyPresenter;
import com.syderio.teacher.view.EditTextTripleHolder;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.WorkExtraBean;
import com.syderio.teacher.model.response.GetPrinciplesResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.OptionPickerDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

public class OvertimeWorkApplyActivity extends BaseActivity<EditTextTripleHolder, OvertimeWorkApplyPresenter> implements EditTextTripleHolder {

    @BindView(R.id.edt_count)
    EditText edt_count;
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
    @BindView(R.id.tv_target_mame)
    TextView tv_target_mame;
    /**
     * Null means a new application; non-null means edit mode, and its Id is what modifyApplication
     * receives.
     */
    private WorkExtraBean workExtra;


    /**
     * Assigned only by a response with code 200; until then a tap on the approver row does
     * nothing.
     */
    private List<CustomKeyValue> approverList;
    private String approverId;
    /**
     * Built once on the first tap over approverList as it was then; a later reassignment of
     * approverList does not reach an already built dialog.
     */
    private OptionPickerDialog<CustomKeyValue> schoolPicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_overtime_work_main;
    }

    @Override
    protected OvertimeWorkApplyPresenter createPresenter() {
        return new OvertimeWorkApplyPresenter(this);
    }

    @Override
    public void initView() {
        // A failed cast or a null StarTime, EndTime or Content throws here and is ignored. If that
        // happens partway, the form stays partly filled while workExtra stays set, so the screen
        // still enters edit mode.
        try {
            workExtra = (WorkExtraBean) getIntent().getSerializableExtra("data");
            if (workExtra != null) {
                // Times longer than 16 characters are cut to their first 16; for instance, a value
                // shaped like yyyy-MM-dd HH:mm:ss shows as yyyy-MM-dd HH:mm. Shorter values are
                // shown unchanged.
                textViewStart.setText(workExtra.StarTime.length() > 16 ? workExtra.StarTime.substring(0, 16) : workExtra.StarTime);
                textViewEnd.setText(workExtra.EndTime.length() > 16 ? workExtra.EndTime.substring(0, 16) : workExtra.EndTime);
                editText.setText(workExtra.Content);
                edt_count.setText(String.valueOf(workExtra.Hours));
                approverId = workExtra.ApprovalUserId;
                tv_target_mame.setText(workExtra.ApprovalUser);
            }
        } catch (Exception ignored) {
        }
        // Only a new application gets the toolbar button that opens the record list.
        if (workExtra == null) {
            setToolbarTitle(ResourceUtils.getString(R.string.overtime_apply));
            setToolbarMoreBackground(R.drawable.icon_record);
            setToolbarMoreClick(true, this::openRecordList);
        } else {
            setToolbarTitle(ResourceUtils.getString(R.string.edit_overtime_work));
        }
        // Approvers load with a loading dialog in both modes.
        loadApprovers(true);
    }

    private void openRecordList(View v) {
        launchActivity(OvertimeWorkRecordTeacherActivity.class);
    }

    @Override
    public void afterInitView() {
        btnSubmit.setOnClickListener(this::onSubmitClick);
        linearLayoutStart.setOnClickListener(this::pickStartTime);
        linearLayoutEnd.setOnClickListener(this::pickEndTime);
        ll_target_01.setOnClickListener(this::showApproverPicker);
    }

    private void showApproverPicker(View v) {
        // A null or empty list makes the tap a no-op, with no message.
        if (approverList != null && approverList.size() != 0) {
            if (schoolPicker == null) {
                schoolPicker = new OptionPickerDialog<CustomKeyValue>(this, approverList, getString(R.string.please_select_approval_user)) {
                    @Override
                    public void onItemSelected(int position, CustomKeyValue item) {
                        // The picker updates both the id sent on submit and the name on screen.
                        approverId = item.Key;
                        tv_target_mame.setText(item.Name);
                    }
                };
            }
            schoolPicker.show();
        }
    }

    private void pickEndTime(View v) {
        presenter.showEndTimePicker();
    }

    private void pickStartTime(View v) {
        presenter.showStartTimePicker();
    }

    private void onSubmitClick(View v) {
        // Submission requires an approver; the prompt is shown through showLoadingDialog.
        if (StringUtils.isEmpty(approverId)) {
            showLoadingDialog(getString(R.string.please_select_approval_user));
            return;
        }
        if (workExtra == null) {
            // Creation passes only the approver id to the presenter.
            presenter.submitApplication(approverId);
        } else {
            // The hour count is parsed from edt_count. An empty field is passed as 0, so that the
            // presenter's 请填写加班时长 check answers instead of Float.parseFloat throwing.
            float hours;
            try {
                hours = StringUtils.isEmpty(edt_count.getText().toString()) ? 0 : Float.parseFloat(edt_count.getText().toString());
            } catch (NumberFormatException e) {
                // Non-numeric text, for example "abc", stops submission with this message.
                showLoadingDialog("请填写正确的加班时长");
                return;
            }
            presenter.modifyApplication(workExtra.Id, approverId, hours);
        }
    }

    public void loadApprovers(boolean showLoadingDlg) {
        // The request runs on the io scheduler and delivers on the main thread; the Subscription
        // is kept so the loading dialog's listener can cancel it.
        Subscription subscription = TeacherApi.getInstance()
                .getPrinciples(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onApproversLoaded, this::onLoadError);

        if (showLoadingDlg) {
            // When the dialog's listener fires it unsubscribes, after which neither
            // onApproversLoaded nor onLoadError is called.
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
        }
    }

    private void onApproversLoaded(GetPrinciplesResponse response) {
        int code = response.code;

        // The dialog is dismissed before branching, so it closes on success and on failure alike.
        dismissTipDialog();

        if (code != 200) {
            // These two codes lead to the login-expired alert instead of an error message.
            if (code == 10011 || code == 10010) {
                showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onLoginExpired);
                return;
            }
            // Falls back to the generic request_failed text when the response has no msg.
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
            return;
        }

        // Update data
        approverList = response.data;
    }

    /**
     * Handles transport or parsing failures: logs the message, and leaves approverList unchanged.
     */
    public void onLoadError(Throwable e) {
        LogUtils.e(e.getLocalizedMessage());

        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    /**
     * Clears the stored user data, opens the login screen and finishes this form.
     */
    private void onLoginExpired(View v) {
        dismissTipDialog();

        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * The title slot returns the end-time view and the subtitle slot returns the start-time view.
     */
    @Override
    public TextView getTitleView() {
        return textViewEnd;
    }

    @Override
    public TextView getSubtitleView() {

        return textViewStart;
    }

    @Override
    public EditText getFirstEditText() {
        return edt_count;
    }

    @Override
    public EditText getSecondEditText() {
        return editText;
    }
}
