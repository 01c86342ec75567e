/*
 * Runs a form made of a phone field, mEtPwd, two password fields with show/hide icons and a
 * countdown view, and hands sending and submitting to RegisterPresenter, which reads the inputs
 * back through the numbered getters. The activity checks only edt_secret1 itself. Typing can hide
 * its hint view_05, losing focus can show it, and submit reruns that check before it either shows
 * a message or calls presenter.register().
 */
package com.syderio.teacher.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.RegisterPresenter;
import com.syderio.teacher.view.InputFieldViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.CountDownTextView;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

public class LoginForgetPWD01Activity extends BaseActivity<InputFieldViews, RegisterPresenter> implements InputFieldViews {

    @BindView(R.id.mEtPhone)
    EditText mEtPhone;

    @BindView(R.id.mEtPwd)
    EditText mEtPwd;

    @BindView(R.id.edt_secret1)
    EditText edt_secret1;

    @BindView(R.id.edt_secret2)
    EditText edt_secret2;

    @BindView(R.id.mBtnLogin)
    Button mBtnLogin;

    @BindView(R.id.countDownTextView)
    CountDownTextView countDownTextView;

    @BindView(R.id.view_05)
    ImageView view_05;

    @BindView(R.id.view_07)
    ImageView view_07;

    @BindView(R.id.iv_secret)
    ImageView iv_secret;

    @BindView(R.id.iv_secret2)
    ImageView iv_secret2;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    private String tempText="";
    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_forget_1;
    }

    /**
     * The numbered getters do not follow declaration order: the presenter sees edt_secret1 as the
     * first field, mEtPhone as the second, edt_secret2 as the third and mEtPwd as the fourth, so
     * swapping a return here changes what the presenter reads.
     */
    @Override
    public EditText getEditText() {
        return edt_secret1;
    }

    @Override
    public EditText getEditText2() {
        return mEtPhone;
    }

    @Override
    public EditText getEditText3() {
        return edt_secret2;
    }

    @Override
    public EditText getEditText4() {
        return mEtPwd;
    }

    @Override
    public CountDownTextView getCountDownTextView() {
        return countDownTextView;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white), 0);
    }


    @Override
    public void afterInitView() {
        // This class never starts or stops the countdown view; its click only calls
        // presenter.sendSmsCode(), and the view reaches the presenter through
        // getCountDownTextView.
        mBtnLogin.setOnClickListener(this::onLoginClick);
        countDownTextView.setOnClickListener(this::onCountDownClick);
        linearLayout.setOnClickListener(this::onBackClick);
        edt_secret1.setOnFocusChangeListener(this::onSecret1FocusChanged);
        edt_secret1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the user types, the hint is only ever hidden, never shown. Showing it
                // waits for focus loss or submission, so a half-typed password is not flagged early.
                String pwd = edt_secret1.getText().toString();
                // 为空或长度6-12位且符合规则时隐藏提示
                if (StringUtils.isEmpty(pwd) || pwd.length() >= 6 && pwd.length() <= 12 && RegexUtils.isMatch(AppConfig.PASSWORD_PATTERN, pwd)) {
                    view_05.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_secret.setOnClickListener(this::togglePassword1Visibility);
        iv_secret2.setOnClickListener(this::togglePassword2Visibility);
        // Drops an insertion whose text is exactly one space by returning an empty replacement,
        // while null keeps the input as typed; a single typed space is rejected, but a pasted "a
        // b" passes whole because its source is not just " ".
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (" ".equals(source.toString())) return "";
            return null;
        };
        edt_secret1.setFilters(new InputFilter[]{filter});
        edt_secret2.setFilters(new InputFilter[]{filter});
    }
    private void onLoginClick(View v) {
        // Passing hasFocus false forces the edt_secret1 check even while the field still has
        // focus, so a value the watcher never flagged, such as "abc", makes view_05 visible before
        // the decision below.
        onSecret1FocusChanged(edt_secret1, false);
        // Submission goes ahead only when both hint views are hidden; view_05 is set by this
        // class, and view_07 is only read here.
        if (view_05.getVisibility() == View.VISIBLE ||
                view_07.getVisibility() == View.VISIBLE) {
            showLoadingDialog("密码不符合要求");
        } else {
            presenter.register();
        }
    }

    private void onCountDownClick(View v) {
        presenter.sendSmsCode();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSecret1FocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            String pwd = edt_secret1.getText().toString();
            // 非空且长度不在6-12位或不符合规则时显示提示
            if (!StringUtils.isEmpty(pwd) && (pwd.length() < 6 || pwd.length() > 12 || !RegexUtils.isMatch(AppConfig.PASSWORD_PATTERN, pwd))) {
                view_05.setVisibility(View.VISIBLE);
            } else {
                view_05.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen sets this screen's Bugly scene
        // tag again.
        CrashReport.setUserSceneTag(this, 161017);
    }


    /**
     * Any input type other than a visible password is switched to a visible password, and the icon
     * is swapped to match the chosen type.
     */
    private void togglePassword1Visibility(View v) {
        if (edt_secret1.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            edt_secret1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_secret.setBackgroundResource(R.drawable.icon_eye_close);
        } else {
            edt_secret1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_secret.setBackgroundResource(R.drawable.icon_eye_open);
        }
        // After the type change the cursor is placed at the end of the text, for example at index
        // 8 for an 8-character entry; an empty field skips this.
        if (!StringUtils.isEmpty(edt_secret1.getText().toString())) {
            edt_secret1.setSelection(edt_secret1.getText().toString().length());
        }
        edt_secret1.requestFocus();
    }

    private void togglePassword2Visibility(View v) {
        if (edt_secret2.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            edt_secret2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_secret2.setBackgroundResource(R.drawable.icon_eye_close);
        } else {
            edt_secret2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_secret2.setBackgroundResource(R.drawable.icon_eye_open);
        }
        if (!StringUtils.isEmpty(edt_secret2.getText().toString())) {
            edt_secret2.setSelection(edt_secret2.getText().toString().length());
        }
        // If edt_secret1 held focus, this takes focus away from it and so runs
        // onSecret1FocusChanged with hasFocus false, which may show view_05.
        edt_secret2.requestFocus();
    }
}
