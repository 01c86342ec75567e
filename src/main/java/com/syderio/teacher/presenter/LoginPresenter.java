/*
 * Drives SMS-code login for the phone-number and code fields of the view. requestSmsCode validates
 * the number, sends it with a signed digest, starts the countdown on success and stores the
 * returned data in verifyCode. validateAndLogin checks both fields and calls login, which sends
 * the number, the stored verifyCode and the typed code, so requestSmsCode must succeed before
 * login will send anything. A successful login writes the user's ids and ticket to SPUtils. One
 * second later it sets hasLogined, calls launchActivityClearTop for MainActivity and finishes this
 * activity.
 */
package com.syderio.teacher.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.MainActivity;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.GetSmsCodeResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.view.CountdownInputViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter2<CountdownInputViews> {

    /**
     * Stays null until an SMS-code request succeeds, and login refuses to send while it is null.
     */
    String verifyCode = null;

    public LoginPresenter(BaseActivity activity) {
        super(activity);
    }

    private void handleSmsCodeResponse(GetSmsCodeResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // The countdown starts only after the server accepts the request; the validation
            // failures reset it instead.
            getView().getCountDownTextView().startCountDown();

            verifyCode = response.data;
        } else {
            int code1 = response.code;
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code1, msg != null ? msg : ResourceUtils.getString(R.string.empty_error)));
        }
    }

    private void cancelSmsRequest(LoadingDialog dialog) {
        // All three cancel handlers unsubscribe the one shared field, which holds whichever
        // request was assigned last.
        subscription.unsubscribe();
    }

    private void handleLoginResponse(LoginResponse response) {
        int code = response.code;

        activity.dismissTipDialog();
        if (code == 200) {
            activity.showSuccessTip(ResourceUtils.getString(R.string.login_success));
            // Each of these keys is reset by BaseApp.clearUserData.
            SPUtils.getInstance().put("userId", response.data.UserId);
            SPUtils.getInstance().put("personId", response.data.PersonId);
            SPUtils.getInstance().put("schoolId", response.data.SchoolId);
            SPUtils.getInstance().put("Cookie", response.data.Ticket);
            SPUtils.getInstance().put("OperationType", response.data.OperationType);

            // Delayed by 1000 ms so the success tip can be seen before the activity finishes;
            // hasLogined is written only when this delayed navigation runs.
            BaseApp.getMainHandler().postDelayed(() -> navigateToMain(), 1000);
        } else {
            int code1 = response.code;
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code1, msg != null ? msg : ResourceUtils.getString(R.string.empty_error)));
        }
    }

    private void navigateToMain() {
        SPUtils.getInstance().put("hasLogined", true);
        activity.launchActivityClearTop(MainActivity.class);
        activity.finish();
    }

    private void cancelLoginRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void login() {

        if (getView() == null) {
            return;
        }
        String phoneNumber = getView().getEditText().getText().toString().trim();
        String verificationCode = getView().getEditText2().getText().toString().trim();

        // Without a code from a successful requestSmsCode there is nothing to pair the typed code
        // with, so the countdown is reset to let the user request again.
        if (verifyCode == null) {
            getView().getCountDownTextView().resetCountDown();
            activity.showLoadingDialog("验证码获取异常，请重新获取");
            return;
        }

        subscription = TeacherApi.getInstance().loginByCode(phoneNumber, verifyCode, verificationCode, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleLoginResponse(response),
                        throwable -> handleException(throwable)
                );

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_tip), dialog -> cancelLoginRequest(dialog));
    }


    /**
     * The checks run in order: empty number, malformed number per RegexUtils.isMobileSimple, then
     * empty code. The first failure returns without calling login.
     */
    public void validateAndLogin(boolean b) {
        if (getView() == null) {
            return;
        }
        if (StringUtils.isEmpty(getView().getEditText().getText().toString())) {
            activity.showLoadingDialog("手机号码不能为空");
            getView().getCountDownTextView().resetCountDown();
            return;
        }
        if (!RegexUtils.isMobileSimple(getView().getEditText().getText().toString())) {
            activity.showLoadingDialog("请填写正确的手机号码");
            getView().getCountDownTextView().resetCountDown();
            return;
        }
        if (TextUtils.isEmpty(getView().getEditText2().getText().toString())) {
            // A missing code shows a toast and leaves the countdown running, unlike the
            // phone-number checks.
            ResourceUtils.showToast(ResourceUtils.getString(R.string.sms_error));
            return;
        }
        login();
    }

    public void requestSmsCode() {

        if (getView() == null) {
            return;
        }
        if (StringUtils.isEmpty(getView().getEditText().getText().toString())) {
            activity.showLoadingDialog("请填写手机号码");
            getView().getCountDownTextView().resetCountDown();
            return;
        }
        if (!RegexUtils.isMobileSimple(getView().getEditText().getText().toString())) {
            activity.showLoadingDialog("请填写正确的手机号码");
            getView().getCountDownTextView().resetCountDown();
            return;
        }
        // The request is signed with a hash of the shared key and the phone number
        String signText = "key=YOUR_SMS_SIGN_KEY&strUser="
                + getView().getEditText().getText().toString();
        // The same untrimmed number is both sent and used in the signed text, so the two always
        // agree.
        subscription = TeacherApi.getInstance().getSmsCode(getView().getEditText().getText().toString(), DateUtils2.md5(signText))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleSmsCodeResponse(response),
                        throwable -> handleException(throwable)
                );

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_tip), dialog -> cancelSmsRequest(dialog));
    }
}
