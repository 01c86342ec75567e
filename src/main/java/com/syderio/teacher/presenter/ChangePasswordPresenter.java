/*
 * Drives the change-password screen in two steps: requestSmsCode asks the server for an SMS code
 * for the phone number stored under "userPhoneNum" and, on code 200, starts the countdown and
 * keeps the returned data as verifyToken; submitChange then checks the three form fields and sends
 * phone, token, typed code and the MD5 of the new password. Both requests run on the io scheduler
 * and are delivered on the main thread. They share the subscription field, which the cancel
 * listener of the loading dialog unsubscribes. A successful change logs the user out and opens the
 * login screen.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.view.CountdownFormHolder;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetSmsCodeResponse;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ConversationUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordPresenter extends BasePresenter2<CountdownFormHolder> {
	/**
	 * Null until an SMS request succeeds; submitChange will not send while it is null.
	 */
	private String verifyToken = null;

	public ChangePasswordPresenter(BaseActivity activity) {
		super(activity);
	}

	/**
	 * Returns true when a check fails, after showing that check's message, so callers go on only
	 * on false; the checks run in the order code, new password, repeat, equality, so "abc" and
	 * "abd" pass the emptiness checks but stop at the mismatch.
	 */
	private boolean validateInputs() {
		if (StringUtils.isEmpty(getView().getFirstEditText().getText().toString())) {
			activity.showLoadingDialog("验证码不能为空");
			return true;
		}
		if (StringUtils.isEmpty(getView().getSecondEditText().getText().toString())) {
			activity.showLoadingDialog("新密码不能为空");
			return true;
		}
		if (StringUtils.isEmpty(getView().getThirdEditText().getText().toString())) {
			activity.showLoadingDialog("新密码不能为空");
			return true;
		}
		if (!getView().getSecondEditText().getText().toString().equals(getView().getThirdEditText().getText().toString())) {
			activity.showLoadingDialog("密码不一致");
			return true;
		}
		return false;
	}

	public void submitChange() {
		if (!validateInputs()) {
			if (getView() == null) {
				return;
			}
			// Without a token from a successful SMS request the change cannot be sent, so the
			// countdown view is reset and the user is asked to fetch the code again.
			if (verifyToken == null) {
				getView().getCountDownView().resetCountDown();
				activity.showLoadingDialog("验证码获取异常，请重新获取");
				return;
			}
			// Only the MD5 hash of the new password is sent, while the verification code from the
			// first field goes as typed.
			subscription = TeacherApi.getInstance()
					.updatePasswordByCode(
							SPUtils.getInstance().getString("userPhoneNum"),
							verifyToken,
							getView().getFirstEditText().getText().toString(),
							DateUtils2.md5(getView().getSecondEditText().getText().toString()))
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(this::handleChangeResult, this::handleException);

			activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), this::cancelChangeRequest);
		}
	}

	private void handleChangeResult(CustomResponse changePasswordResponse) {
		int code = changePasswordResponse.code;
		activity.dismissTipDialog();
		// The logout steps wait until the user confirms the alert; any other code goes to
		// handleError with the server message, or the unknown-error string when msg is null.
		if (code == 200) {
			activity.showAlertDialog("修改成功，请重新登录", "确定", true, this::onPasswordChangedConfirm);
		}

		else {
			handleError(code, ErrorMessageUtil.getErrorMessage(changePasswordResponse.code, changePasswordResponse.msg == null ? ResourceUtils.getString(R.string.error_unknown) : changePasswordResponse.msg));
		}
	}

	/**
	 * The event is posted and local user data and conversations are cleared before the login
	 * screen is launched and this one finished.
	 */
	private void onPasswordChangedConfirm(View view) {
		activity.dismissDialog();
		EventBus.getDefault().post(new MessageEvent(20021));
		BaseApp.clearUserData();
		ConversationUtils.clear();
		activity.launchActivity(LoginActivityTeacher.class);
		activity.finish();
	}

	private void cancelChangeRequest(LoadingDialog loadingDialog) {
		subscription.unsubscribe();
	}

	public void requestSmsCode() {
		// The request carries the MD5 of this key-and-phone query string as its signature rather
		// than the string itself.
		String requestStringFormal = "key=" + "YOUR_SMS_KEY" + "&strUser=" + SPUtils.getInstance().getString("userPhoneNum");

		String requestString = requestStringFormal;
		subscription = TeacherApi.getInstance()
				.getSmsCode(SPUtils.getInstance().getString("userPhoneNum"), DateUtils2.md5(requestString))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::handleSmsCodeResponse, this::handleException);

		activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), this::cancelSmsRequest);
	}

	private void handleSmsCodeResponse(GetSmsCodeResponse smsCodeResponse) {
		int code = smsCodeResponse.code;
		activity.dismissTipDialog();
		if (code == 200) {
			//解决手动关闭界面时候的异常
			if (getView() == null) {
				return;
			}
			// The countdown starts only once the server accepts the request, and each successful
			// response replaces the stored token.
			getView().getCountDownView().startCountDown();
			verifyToken = smsCodeResponse.data;
		}

		else {
			handleError(code, ErrorMessageUtil.getErrorMessage(smsCodeResponse.code, smsCodeResponse.msg == null ? ResourceUtils.getString(R.string.error_unknown) : smsCodeResponse.msg));
		}
	}

	private void cancelSmsRequest(LoadingDialog loadingDialog) {
		subscription.unsubscribe();
	}
}
