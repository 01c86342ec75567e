/*
 * Drives the account-and-password login screen. initListener wires every click handler and
 * prepares the agreement dialog builder. A login tap reaches LoginPresenter2 only while the
 * agreement checkbox is checked. The checkbox starts checked and hidden, so only the dialog's
 * disagree and agree buttons change it. The account and password fields are exposed to the
 * presenter side through getFirstEditText and getSecondEditText.
 */
package com.syderio.teacher.ui.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.LoginPresenter2;
import com.syderio.teacher.view.EditPairHolder;
import com.syderio.teacher.ui.activity.LoginForgetPWD01Activity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.AgreementDialog;

public class LoginFirstFragment extends BaseFragment<EditPairHolder, LoginPresenter2> implements EditPairHolder {
    @BindView(R.id.editTextAccount)
    EditText editTextAccount;
    @BindView(R.id.editTextSecret)
    EditText editTextSecret;
    @BindView(R.id.textViewForget)
    TextView textViewForget;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    @BindView(R.id.iv_secret)
    ImageView iv_secret;

    /**
     * Replaced on each showAgreementDialog call; the cancel, disagree and agree handlers dismiss
     * whichever dialog is stored here at that moment.
     */
    public AgreementDialog dialog;
    public AgreementDialog.AgreementDialogBuilder dialogBuilder;

    /**
     * The checkbox is hidden and starts checked, so the else branch runs only after a disagree in
     * the dialog. It shows the prompt through the host's loading dialog, which requires the host
     * to be a BaseActivity.
     */
    private void attemptLogin(View view) {
        if (cb_agreement.isChecked()) {
            if (getActivity() != null) {
                presenter.login();
            }
        } else {
            ((BaseActivity) getActivity()).showLoadingDialog("请先阅读并同意用户协议和隐私政策");
        }
    }

    private void openForgetPassword(View view) {
        launchActivity(LoginForgetPWD01Activity.class);
    }

    private void onAgreementClick(View view) {
        showAgreementDialog(true);
    }

    private void togglePasswordVisibility(View view) {
        // Only the exact visible-password combination counts as shown. Any other type, including
        // the layout's starting one, switches to visible with the open-eye icon.
        if (editTextSecret.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            editTextSecret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_secret.setBackgroundResource(R.drawable.icon_eye_close);
        } else {
            editTextSecret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_secret.setBackgroundResource(R.drawable.icon_eye_open);
        }
        // Moves the cursor after the last character once the type changes; this step is skipped
        // when the field is empty.
        if (!StringUtils.isEmpty(editTextSecret.getText().toString())) {
            editTextSecret.setSelection(editTextSecret.getText().toString().length());
        }
        editTextSecret.requestFocus();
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

    /**
     * With firstTime true, only the box is unchecked, which blocks the next login tap. With false,
     * the host activity and every activity BaseApp tracks are finished.
     */
    private void onDialogDisagree(boolean firstTime, View view) {
        dialog.dismiss();
        cb_agreement.setChecked(false);
        if (!firstTime) {
            getActivity().finish();
            BaseApp.finishAllActivities();
        }
    }

    private void onDialogAgree(View view) {
        if (getActivity() != null) {
            // Collection authorization is granted before the box is re-checked; nothing happens
            // when the fragment has no activity.
            JCollectionAuth.setAuth(getActivity(), true);
            cb_agreement.setChecked(true);
            dialog.dismiss();
        }
    }

    private void showAgreementDialog(boolean firstShow) {
        // dialogBuilder must already exist from initListener, or this throws. The disagree lambda
        // captures firstShow so its handler knows which mode the dialog was opened in.
        dialog = dialogBuilder.create(firstShow, this::openUserAgreement, this::openPrivacyPolicy, this::onDialogCancel, v -> onDialogDisagree(firstShow, v), this::onDialogAgree);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_login_normal;
    }

    @Override
    protected LoginPresenter2 createPresenter() {
        // Casting the context requires the host activity to be a BaseActivity.
        return new LoginPresenter2((BaseActivity) getContext());
    }

    @Override
    public void initListener() {
        dialogBuilder = new AgreementDialog.AgreementDialogBuilder(getActivity());
        btnLogin.setOnClickListener(this::attemptLogin);
        textViewForget.setOnClickListener(this::openForgetPassword);
        tv_agreement.setOnClickListener(this::onAgreementClick);
        cb_agreement.setChecked(true);
        cb_agreement.setVisibility(View.GONE);
        dialogBuilder.init();
        iv_secret.setOnClickListener(this::togglePasswordVisibility);
    }

    @Override
    public EditText getFirstEditText() {
        return editTextAccount;
    }

    @Override
    public EditText getSecondEditText() {
        return editTextSecret;
    }
}
