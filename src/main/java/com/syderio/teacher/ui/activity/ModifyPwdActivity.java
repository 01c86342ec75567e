/*
 * Runs the change-password-by-SMS-code screen: it shows the stored phone number and exposes its
 * code field, both password fields and the countdown view to ChangePasswordPresenter through the
 * CountdownFormHolder getters. The presenter handles the SMS request and the final submission.
 * This activity only decides whether the first password is acceptable, using the warning icon
 * view_05. It checks on focus loss, hides the warning while typing once the text becomes valid,
 * and re-checks when the toolbar "确定" is tapped. That toolbar handler calls the focus listener
 * installed in afterInitView, so afterInitView must have run before the button can be used.
 */
package com.syderio.teacher.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.ChangePasswordPresenter;
import com.syderio.teacher.view.CountdownFormHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.CountDownTextView;
import com.tencent.bugly.crashreport.CrashReport;

public class ModifyPwdActivity extends BaseActivity<CountdownFormHolder, ChangePasswordPresenter> implements CountdownFormHolder {

    @BindView(R.id.edt_phone)
    EditText edt_phone;

    @BindView(R.id.edt_verification_code)
    EditText edt_verification_code;

    @BindView(R.id.edt_secret1)
    EditText edt_secret1;

    @BindView(R.id.edt_secret2)
    EditText edt_secret2;

    @BindView(R.id.tv_code)
    CountDownTextView tv_code;

    @BindView(R.id.view_05)
    ImageView view_05;

    @BindView(R.id.view_07)
    ImageView view_07;

    @BindView(R.id.iv_secret)
    ImageView iv_secret;

    @BindView(R.id.iv_secret2)
    ImageView iv_secret2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    public void initData() {
        // Shows the phone number saved under "userPhoneNum", or "-" when that lookup yields null;
        // the presenter may read this field as the number to send the code to.
        edt_phone.setText(SPUtils.getInstance().getString("userPhoneNum") != null ? SPUtils.getInstance().getString("userPhoneNum") : "-");
    }

    /**
     * The presenter sees the fields only by position: the verification code is "first", the new
     * password is "second" and its confirmation is "third". Keep this mapping if the layout fields
     * change.
     */
    @Override
    public EditText getFirstEditText() {
        return edt_verification_code;
    }

    @Override
    public EditText getSecondEditText() {
        return edt_secret1;
    }

    @Override
    public EditText getThirdEditText() {
        return edt_secret2;
    }

    @Override
    public CountDownTextView getCountDownView() {
        return tv_code;
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.modify_password));
        setToolbarSubTitle("确定");
        setToolbarSubTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting is allowed only while both warning icons are hidden. view_05 is shown
                // when the first password fails its checks on focus loss or submission.
                edt_secret1.getOnFocusChangeListener().onFocusChange(edt_secret1, false);
                // The forced focus-loss call just above re-runs the length and regex check, so a
                // password typed without ever leaving the field is still judged before submitting.
                // If afterInitView has not installed the listener, getOnFocusChangeListener
                // returns null and that call throws.
                if (view_05.getVisibility() != View.VISIBLE && view_07.getVisibility() != View.VISIBLE) {
                    presenter.submitChange();
                } else {
                    showToastTip("密码不符合要求");
                }
            }
        });
    }

    @Override
    public void afterInitView() {
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is responsible for sending the SMS and driving the countdown on
                // tv_code.
                presenter.requestSmsCode();
            }
        });

        edt_secret1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String secret = edt_secret1.getText().toString();
                    // An empty field counts as acceptable so that an untouched field is not
                    // flagged. Otherwise the password needs 6 to 12 characters and must match
                    // AppConfig.passwordRegex. For example, a 5-character entry or a 13-character
                    // entry shows the warning even if it matches the regex.
                    if (StringUtils.isEmpty(secret) || (secret.length() >= 6 && secret.length() <= 12 && RegexUtils.isMatch(AppConfig.passwordRegex, secret))) {
                        view_05.setVisibility(View.GONE);
                    } else {
                        view_05.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        edt_secret1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // edt_secret1只没焦点时的逻辑，而在这里只处理有焦点时验证通过的这样一个逻辑
                String secret = edt_secret1.getText().toString();
                // Applies the same rule as the focus listener, so the warning clears as soon as,
                // for instance, the sixth valid character is typed.
                if (StringUtils.isEmpty(secret) || (secret.length() >= 6 && secret.length() <= 12 && RegexUtils.isMatch(AppConfig.passwordRegex, secret))) {
                    view_05.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon toggles between the visible-password and hidden-password input types by
                // exact comparison. Any other starting type, such as the one set by the layout,
                // takes the "make visible" branch on the first tap. The drawable ic_login_06 marks
                // the hidden state and ic_login_05 marks the visible state.
                if (edt_secret1.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    edt_secret1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_secret.setBackgroundResource(R.drawable.ic_login_06);
                } else {
                    edt_secret1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_secret.setBackgroundResource(R.drawable.ic_login_05);
                }
                if (!StringUtils.isEmpty(edt_secret1.getText().toString())) {//有可能输入框中还没输入数据
                    // After the input type is switched, this puts the cursor back after the last
                    // character so typing continues at the end.
                    edt_secret1.setSelection(edt_secret1.getText().toString().length());
                }
                edt_secret1.requestFocus();
            }
        });

        iv_secret2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works the same way as the first password's eye icon, but applies to the
                // confirmation field.
                if (edt_secret2.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    edt_secret2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_secret2.setBackgroundResource(R.drawable.ic_login_06);
                } else {
                    edt_secret2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_secret2.setBackgroundResource(R.drawable.ic_login_05);
                }
                if (!StringUtils.isEmpty(edt_secret2.getText().toString())) {//有可能输入框中还没输入数据
                    edt_secret2.setSelection(edt_secret2.getText().toString().length());
                }
                edt_secret2.requestFocus();
            }
        });

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The filter rejects an inserted chunk only when it is exactly one space;
                // returning null keeps the input unchanged. A typed space is dropped, but a pasted
                // "a b" is kept whole.
                return " ".equals(source.toString()) ? "" : null;
            }
        };
        // setFilters replaces the field's existing filter array, so any filters declared in the
        // layout no longer apply to these two fields.
        edt_secret1.setFilters(new InputFilter[]{inputFilter});
        edt_secret2.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags Bugly crash reports with this scene while the screen is in the foreground.
        CrashReport.setUserSceneTag(this, 160943);
    }
}
