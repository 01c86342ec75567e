/*
 * Drives the phone-and-code login screen. A hidden, pre-checked agreement checkbox gates the login
 * tap, which goes to LoginPresenter3 as an input check. Tapping the countdown view asks the same
 * presenter for an SMS code. The agreement dialog here only toggles the checkbox and never closes
 * activities.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.LoginPresenter3;
import com.syderio.teacher.view.CountdownPairHolderB;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.CountDownTextView;
import com.syderio.teacher.widget.AgreementDialog;

public class LoginSecondFragment extends BaseFragment<CountdownPairHolderB, LoginPresenter3> implements CountdownPairHolderB {
    @BindView(R.id.editTextAccount)
    EditText editTextAccount;
    @BindView(R.id.editTextCode)
    EditText editTextCode;
    @BindView(R.id.countDownTextView)
    CountDownTextView countDownTextView;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    /**
     * checkLoginInput is reached only while the box is checked. After a disagree, the prompt is
     * shown through the host's loading dialog instead.
     */
    private void attemptLogin(View view) {
        if (cb_agreement.isChecked()) {
            if (getActivity() != null) {
                presenter.checkLoginInput();
            }
        } else {
            ((BaseActivity) getActivity()).showLoadingDialog("请先阅读并同意用户协议和隐私政策");
        }
    }

    /**
     * Bound to the countdown view; it requests an SMS code from the presenter.
     */
    private void openResetPassword(View view) {
        presenter.requestSmsCode();
    }

    private void onAgreementClick(View view) {
        showAgreementDialog();
    }

    private void openUserAgreement(View view) {
        openWebPage(AppConfig.baseUrl + "read/index_two.html?appName=教师版", "用户协议");
    }

    private void openPrivacyPolicy(View view) {
        openWebPage(AppConfig.baseUrl + "read/index_one.html?appName=教师版", "隐私政策");
    }

    private void onDialogCancel(View view) {
        dialog.dismiss();
    }

    private void onDialogDisagree(View view) {
        dialog.dismiss();
        cb_agreement.setChecked(false);
    }

    private void onDialogAgree(View view) {
        if (getActivity() != null) {
            cb_agreement.setChecked(true);
            dialog.dismiss();
        }
    }

    /**
     * Replaced on each showAgreementDialog call; the dialog handlers dismiss the one stored here.
     */
    public AgreementDialog dialog;
    public AgreementDialog.AgreementDialogBuilder dialogBuilder;

    private void showAgreementDialog() {
        // The dialog always opens in first-show mode, and dialogBuilder must already exist from
        // initListener.
        dialog = dialogBuilder.create(true, this::openUserAgreement, this::openPrivacyPolicy, this::onDialogCancel, this::onDialogDisagree, this::onDialogAgree);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_login_phone;
    }

    @Override
    protected LoginPresenter3 createPresenter() {
        // Requires the host activity to be a BaseActivity.
        return new LoginPresenter3((BaseActivity) getContext());
    }

    @Override
    public void initListener() {
        dialogBuilder = new AgreementDialog.AgreementDialogBuilder(getActivity());
        btnLogin.setOnClickListener(this::attemptLogin);
        countDownTextView.setOnClickListener(this::openResetPassword);
        tv_agreement.setOnClickListener(this::onAgreementClick);
        cb_agreement.setChecked(true);
        cb_agreement.setVisibility(View.GONE);
        dialogBuilder.init();
    }


    /**
     * The first field handed to the presenter is the code and the second is the account, the
     * reverse of the order the fields are declared in.
     */
    @Override
    public EditText getFirstEditText() {
        return editTextCode;
    }

    @Override
    public EditText getSecondEditText() {
        return editTextAccount;
    }

    @Override
    public CountDownTextView getCountDownView() {
        return countDownTextView;
    }
}
