/*
 * Binds a phone number to a WeChat login. The user enters an 11-character phone number, requests a
 * code through the countdown view, types the code and submits through LoginPresenter4. Two flags,
 * kept current by text watchers, together enable the bind button. initData passes the intent's
 * type, wxCode and tag to the presenter and may prefill and lock the phone field. The presenter
 * reaches the fields through the CountdownPairHolder getters.
 */
package com.syderio.teacher.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.LoginPresenter4;
import com.syderio.teacher.view.CountdownPairHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.CountDownTextView;

public class WXBindActivity extends BaseActivity<CountdownPairHolder, LoginPresenter4> implements CountdownPairHolder {

    /**
     * True when the phone field holds exactly 11 characters or a valid number was prefilled; the
     * characters are not checked to be digits.
     */
    boolean isPhoneValid = false;

    /**
     * True whenever the code field is non-empty; its length is not checked.
     */
    boolean isVcodeValid = false;

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_vcode)
    EditText edt_vcode;
    @BindView(R.id.btn_bind)
    Button btn_bind;
    @BindView(R.id.cdtv_code)
    CountDownTextView cdtv_code;

    private void updateBindButton() {
        // Called after every change to either field, so the button reflects both flags at once.
        btn_bind.setEnabled(isPhoneValid && isVcodeValid);
    }

    private boolean handleImeAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_GO from the code field clicks bind only when it is enabled. The action is
        // consumed either way.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            if (btn_bind.isEnabled()) {
                btn_bind.performClick();
            }
            return true;
        }
        return false;
    }

    @Override
    public EditText getFirstEditText() {
        // The first field is the code field and the second is the phone field, which is the order
        // the presenter receives them in.
        return edt_vcode;
    }

    @Override
    public EditText getSecondEditText() {
        return edt_phone;
    }

    @Override
    public CountDownTextView getCountDownView() {
        return cdtv_code;
    }

    private void onBindClick(View view) {
        presenter.doLogin();
    }

    private void onSendCodeClick(View view) {
        // Requesting a code needs a valid phone number. Otherwise a dialog shows the wx_binding
        // string and nothing is requested.
        if (isPhoneValid) {
            presenter.requestSmsCode();
        } else {
            showLoadingDialog(getString(R.string.wx_binding));
        }
    }
    @Override
    protected LoginPresenter4 createPresenter() {
        return new LoginPresenter4(this);
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 10 characters gives false, 11 gives true, and 12 gives false again.
                isPhoneValid = s != null && s.length() == 11;
                updateBindButton();
            }
        });
        edt_vcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isVcodeValid = s != null && s.length() > 0;
                updateBindButton();
            }
        });
        edt_vcode.setOnEditorActionListener((v, actionId, eve) -> {
            return handleImeAction(v, actionId, eve);
        });
        btn_bind.setOnClickListener(this::onBindClick);
        cdtv_code.setOnClickListener(this::onSendCodeClick);
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            presenter.setLoginParams(getIntent().getStringExtra("type")
                    , getIntent().getStringExtra("wxCode")
                    , getIntent().getStringExtra("tag"));
            String phone = getIntent().getStringExtra("phone");
            // A prefilled number of exactly 11 characters is locked and marked valid directly, so
            // the flag does not depend on the watcher firing for setText. Any other value clears
            // the field and leaves it editable.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                edt_phone.setText(phone);
                edt_phone.setEnabled(false);
                isPhoneValid = true;
            } else {
                edt_phone.setText("");
                edt_phone.setEnabled(true);
            }
        } else {
            // Without an intent there are no login parameters, so a toast is shown and the screen
            // closes.
            ToastUtils.showShort("传参错误请检查");
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("微信绑定");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_bind;
    }
}
