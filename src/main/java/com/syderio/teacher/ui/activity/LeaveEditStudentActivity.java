/*
 * Form for creating or modifying a leave. Unlike the teacher form, the type, dates and saving are
 * all handled by LeaveEditPresenter2, and the activity only forwards clicks. If the intent carries
 * a LeaveManage under "data", its type and id go to the presenter and its times and text fill the
 * form. Otherwise the screen is in create mode and offers a button to the leave record list. The
 * presenter reaches the form through the TextEditHolder getters.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.presenter.LeaveEditPresenter2;
import com.syderio.teacher.view.TextEditHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;

public class LeaveEditStudentActivity extends BaseActivity<TextEditHolder, LeaveEditPresenter2> implements TextEditHolder {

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
    @BindView(R.id.tv_type)
    TextView tv_type;

    /**
     * Null in create mode; passed to both time pickers.
     */
    LeaveManage leaveManage;


    /**
     * getTextView is the end time, getTextView2 the start time and getTextView3 the type text.
     */
    @Override
    public TextView getTextView() {
        return textViewEnd;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public TextView getTextView2() {
        return textViewStart;
    }

    @Override
    public void afterInitView() {
        btnSubmit.setOnClickListener(this::onSubmitClick);
        linearLayoutStart.setOnClickListener(this::onStartClick);
        linearLayoutEnd.setOnClickListener(this::onEndClick);
        tv_type.setOnClickListener(this::onTypeClick);
    }

    @Override
    protected LeaveEditPresenter2 createPresenter() {
        return new LeaveEditPresenter2(this);
    }

    @Override
    public void initView() {
        try {
            // Any exception here is swallowed; leaveManage keeps whatever was assigned before it,
            // which decides the toolbar mode below.
            leaveManage = (LeaveManage) getIntent().getSerializableExtra("data");
            if (leaveManage != null) {
                // The type and id are handed to the presenter rather than kept in this activity.
                presenter.setLeaveType(leaveManage.type);
                // Times longer than 16 characters are cut to 16, so a 19-character value loses its
                // last 3.
                textViewEnd.setText(leaveManage.endtime.length() > 16 ? leaveManage.endtime.substring(0, 16) : leaveManage.endtime);
                textViewStart.setText(leaveManage.startime.length() > 16 ? leaveManage.startime.substring(0, 16) : leaveManage.startime);
                editText.setText(leaveManage.content);
                presenter.setLeaveId(leaveManage.leaveId);
            }
        } catch (Exception e) {
        }

        if (leaveManage == null) {
            setToolbarTitle(ResourceUtils.getString(R.string.attendance_leave_edit));
            setToolbarMoreBackground(R.drawable.top_icon_request);
            setToolbarMoreClick(true, this::onRecordClick);
        } else {
            setToolbarTitle(ResourceUtils.getString(R.string.change));
        }
    }

    /**
     * Submits without any check in the activity; saveLeave decides what is sent.
     */
    private void onSubmitClick(View v) {
        presenter.saveLeave();
    }

    private void onStartClick(View v) {
        presenter.showStartTimePicker(leaveManage);
    }

    private void onEndClick(View v) {
        presenter.showEndTimePicker(leaveManage);
    }

    private void onTypeClick(View v) {
        presenter.showTypePicker();
    }

    /**
     * Opens LeaveRecordActivity, a different record screen from the one the teacher form opens.
     */
    private void onRecordClick(View v) {
        launchActivity(LeaveRecordActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_edit;
    }

    @Override
    public TextView getTextView3() {
        return tv_type;
    }
}
