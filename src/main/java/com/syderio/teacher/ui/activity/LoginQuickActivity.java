/*
 * Wires a two-field login screen to LoginPresenter. The presenter reads mEtPhone and mEtPwd
 * through getEditText and getEditText2 and gets the countdown view through getCountDownTextView.
 * The activity itself only recolors the line under whichever field has focus, forwards the
 * countdown click to requestSmsCode and forwards submit to validateAndLogin.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syderio.teacher.presenter.LoginPresenter;
import com.syderio.teacher.view.CountdownInputViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.CountDownTextView;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.syderio.teacher.R;

public class LoginQuickActivity extends BaseActivity<CountdownInputViews, LoginPresenter> implements CountdownInputViews {

    @BindView(R.id.mEtPhone)
    EditText mEtPhone;

    /**
     * This field is bound from R.id.id_026f, so its name does not match its layout id.
     */
    @BindView(R.id.id_026f)
    EditText mEtPwd;

    @BindView(R.id.btnSubmit)
    Button mBtnLogin;

    @BindView(R.id.mVLinePwd)
    View mVLinePwd;

    @BindView(R.id.mVLinePhone)
    View mVLinePhone;

    @BindView(R.id.countDownTextView)
    CountDownTextView countDownTextView;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loginby_sms;
    }

    @Override
    public EditText getEditText() {
        return mEtPhone;
    }

    @Override
    public EditText getEditText2() {
        return mEtPwd;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white), 0);
    }


    @Override
    public void afterInitView() {
        mEtPwd.setOnFocusChangeListener(this::onPwdFocusChanged);
        mEtPhone.setOnFocusChangeListener(this::onPhoneFocusChanged);
        mBtnLogin.setOnClickListener(this::onLoginClick);
        countDownTextView.setOnClickListener(this::onCountDownClick);
        linearLayout.setOnClickListener(this::onBackClick);
    }

    /**
     * The two focus handlers run independently: moving from the phone field to mEtPwd recolors
     * both lines, one to color_003c and the other back to line.
     */
    private void onPwdFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            mVLinePwd.setBackgroundColor(ResourceUtils.getColor(R.color.color_003c));
        } else {
            mVLinePwd.setBackgroundColor(ResourceUtils.getColor(R.color.line));
        }
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            mVLinePhone.setBackgroundColor(ResourceUtils.getColor(R.color.color_003c));
        } else {
            mVLinePhone.setBackgroundColor(ResourceUtils.getColor(R.color.line));
        }
    }

    /**
     * This screen runs no checks of its own before handing the inputs to the presenter.
     */
    private void onLoginClick(View v) {
        presenter.validateAndLogin(true);
    }

    private void onCountDownClick(View v) {
        presenter.requestSmsCode();
    }

    /**
     * Back closes the screen without setting any result.
     */
    private void onBackClick(View v) {
        finish();
    }

    @Override
    public CountDownTextView getCountDownTextView() {
        return countDownTextView;
    }
}
