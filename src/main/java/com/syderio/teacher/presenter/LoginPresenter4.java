/*
 * Handles SMS-code sign-in and account binding: requestSmsCode checks the phone number and, on
 * success, stores verifyToken, then doLogin sends phone, token and typed code to one of two
 * endpoints chosen by loginType. In "login" mode a successful reply is saved to SharedPreferences
 * and push tags, then device details are uploaded, and only when that upload reports true does
 * finishLogin return RESULT_OK with a class-based type extra. In any other mode a successful reply
 * finishes with RESULT_OK alone. All requests share the subscription field, which the cancel
 * listener of the loading dialog unsubscribes.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.view.CountdownPairHolder;
import com.syderio.teacher.model.request.UpClientInfoRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetSmsCodeResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.DeviceIdUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class LoginPresenter4 extends BasePresenter2<CountdownPairHolder> {
	/**
	 * Set only by a successful SMS response; doLogin stops while it is null.
	 */
	private String verifyToken = null;
	/**
	 * Only the exact string "login" selects the sign-in path; anything else, null included,
	 * selects binding.
	 */
	private String loginType = null;

	public LoginPresenter4(BaseActivity activity) {
		super(activity);
	}

	private String registerSource;
	private String loginSource;
	/**
	 * Should run before doLogin; otherwise loginType stays null and doLogin takes the binding path
	 * with a null registerSource.
	 */
	public void setLoginParams(String loginType, String registerSource, String loginSource) {
		this.loginType = loginType;
		this.registerSource = registerSource;
		this.loginSource = loginSource;
	}

	/**
	 * The device is identified by its push registration ID, or by the Android ID when the push SDK
	 * has none yet. loginResponse is passed through so finishLogin can read its class list.
	 */
	public void uploadClientInfo(LoginResponse loginResponse) {
		UpClientInfoRequest upClientInfoRequest = new UpClientInfoRequest(
				StringUtils.isEmpty(JPushInterface.getRegistrationID(activity)) ? DeviceUtils.getAndroidID() : JPushInterface.getRegistrationID(activity),
				DeviceIdUtil.getBrandType(),
				DeviceUtils.getModel(),
				String.valueOf(DeviceUtils.getSDKVersionCode()),
				AppUtils.getAppVersionName());
		// This overwrites the login subscription, so cancelling the loading dialog from now on
		// stops the upload.
		subscription = TeacherApi.getInstance()
				.upClientInfo(upClientInfoRequest)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(response -> handleClientInfoResult(loginResponse, response), this::onUpdateClientError);
	}

	private void onUpdateClientError(Throwable throwable) {
		activity.dismissTipDialog();
		handleException(throwable);
	}

	private void handleClientInfoResult(LoginResponse loginResponse, CustomResponse upClientInfoResponse) {
		int code = upClientInfoResponse.code;
		if (code == 200) {
			// data is the server's verdict on the upload; false shows a login-failed message and
			// does not finish, while the profile values stored by saveUserInfo stay in place.
			if (upClientInfoResponse.data) {
				// finishLogin runs 100 ms later on the main handler rather than inside this
				// callback.
				BaseApp.getMainHandler().postDelayed(() -> finishLogin(loginResponse), 100);
			} else {
				activity.showLoadingDialog("登录失败，请重新登录");
			}
		} else {
			handleError(code, ErrorMessageUtil.getErrorMessage(upClientInfoResponse.code, upClientInfoResponse.msg == null ? ResourceUtils.getString(R.string.error_unknown) : upClientInfoResponse.msg));
		}
	}

	private void finishLogin(LoginResponse loginResponse) {
		activity.showSuccessTip(ResourceUtils.getString(R.string.login_success));
		SPUtils.getInstance().put("hasLogined", true);
		Intent data = new Intent();
		// Only the sign-in path adds "type": 2 when the class list is null or empty, and 1
		// otherwise, so two classes give type 1.
		if ("login".equals(loginType)) {
			if (loginResponse.data.TeachClasses == null || loginResponse.data.TeachClasses.size() == 0){
				data.putExtra("type",2);
			}else{
				data.putExtra("type",1);
			}
		}
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	/**
	 * Copies the profile into SharedPreferences, writing "" in place of null strings;
	 * "message_tag" falls back to "unknown" instead.
	 */
	private void saveUserInfo(LoginResponse loginResponse) {
		CrashReport.putUserData(activity, "SchoolName", loginResponse.data.SchoolName);
		CrashReport.setUserId(loginResponse.data.UserId);
		SPUtils.getInstance().put("userId", loginResponse.data.UserId == null ? "" : loginResponse.data.UserId);
		SPUtils.getInstance().put("personId", loginResponse.data.PersonId == null ? "" : loginResponse.data.PersonId);
		SPUtils.getInstance().put("schoolId", loginResponse.data.SchoolId == null ? "" : loginResponse.data.SchoolId);
		SPUtils.getInstance().put("schoolName", loginResponse.data.SchoolName == null ? "" : loginResponse.data.SchoolName);
		SPUtils.getInstance().put("Cookie", loginResponse.data.Ticket == null ? "" : loginResponse.data.Ticket);
		SPUtils.getInstance().put("OperationType", loginResponse.data.OperationType);
		SPUtils.getInstance().put("trueName", loginResponse.data.TrueName == null ? "" : loginResponse.data.TrueName);
		SPUtils.getInstance().put("sign", loginResponse.data.Sign == null ? "" : loginResponse.data.Sign);
		SPUtils.getInstance().put("userHeadImageUrl", loginResponse.data.HeadImgUrl == null ? "" : loginResponse.data.HeadImgUrl);
		SPUtils.getInstance().put("userPhoneNum", loginResponse.data.CellPhone == null ? "" : loginResponse.data.CellPhone);
		SPUtils.getInstance().put("message_tag",loginResponse.data.SchoolId == null ? "unknown" : loginResponse.data.SchoolId);
		if (loginResponse.data.TeachClasses != null && loginResponse.data.TeachClasses.size() > 0) {
			String classId = "";
			// A classId that is already stored is kept across logins; only when none is stored
			// does the first class in the list become current.
			if (StringUtils.isEmpty(SPUtils.getInstance().getString("classId"))) {
				SPUtils.getInstance().put("classId", loginResponse.data.TeachClasses.get(0).ClassId);
				SPUtils.getInstance().put("className", loginResponse.data.TeachClasses.get(0).ClassName);
				classId = loginResponse.data.TeachClasses.get(0).ClassId;
			} else {
				classId = SPUtils.getInstance().getString("classId");
			}

//            在这里设置极光推送的标签
			Set<String> tags = new HashSet<>();
			// The push tags are the school ID, the current class ID and one of two fixed tags,
			// chosen by whether AppConfig.baseUrl equals the fixed address; 100 is passed as the
			// sequence number.
			tags.add(loginResponse.data.SchoolId);
			tags.add(classId);
			if (AppConfig.baseUrl.equals("https://www.example-app.example/")){
				tags.add("example_app");
			}else{
				tags.add("example_app_test");
			}
			JPushInterface.setTags(activity, 100, tags);
//          判断编辑权限
			for (LoginResponse.TeachClass teachClass : loginResponse.data.TeachClasses) {
				// CANEDIT follows the Type of the class matching the stored classId: 0 or 1 allows
				// editing and any other value disallows it. If no class matches, the previous
				// CANEDIT value is left as it was.
				if (teachClass.ClassId.equals(SPUtils.getInstance().getString("classId"))) {
					int type = teachClass.Type;
					if (type == 1 || type == 0)
						SPUtils.getInstance().put("CANEDIT", true);
					else
						SPUtils.getInstance().put("CANEDIT", false);
				}
			}
			SPUtils.getInstance().put("hasClass", true);
		} else {
			// With no classes, editing is off and hasClass is false, while classId and the push
			// tags are left untouched.
			SPUtils.getInstance().put("CANEDIT", false);
			SPUtils.getInstance().put("hasClass", false);
		}
	}

	/**
	 * The checks run in the order view, phone, code, token, and each failure shows its message and
	 * stops. The phone must be 11 characters starting with "1", so "13800000000" passes while
	 * "23800000000" and "1380000000" fail.
	 */
	public void doLogin() {
		if (getView() == null) {
			return;
		}
		String strTel = getView().getSecondEditText().getText().toString();
		if (TextUtils.isEmpty(strTel) || strTel.length() != 11 || !strTel.startsWith("1")) {
			activity.showLoadingDialog("请填写正确的手机号码");
			return;
		}
		String code = getView().getFirstEditText().getText().toString();
		if (TextUtils.isEmpty(code)) {
			activity.showLoadingDialog(activity.getString(R.string.code_cannot_empty));
			return;
		}
		if (verifyToken == null) {
			activity.showLoadingDialog("请先获取验证码");
			return;
		}
		// Sign-in sends loginSource to bandingWXTag and binding sends registerSource to bandingWX,
		// each with the client type from LeaveTypeUtils.
		if ("login".equals(loginType)) {
			subscription = TeacherApi.getInstance()
					.bandingWXTag(strTel, verifyToken, code,loginSource,LeaveTypeUtils.getClientType(activity))
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(this::handleLoginResult, this::onLoginError);
		} else {
			subscription = TeacherApi.getInstance()
					.bandingWX(strTel, verifyToken, code,registerSource,LeaveTypeUtils.getClientType(activity))
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(this::onRegisterResult, this::onRegisterError);
		}
		activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), this::cancelLoginRequest);
	}

	/**
	 * On 200 the profile and push tags are saved before the device upload starts; the loading
	 * dialog is not dismissed here.
	 */
	private void handleLoginResult(LoginResponse loginResponse) {
		int code = loginResponse.code;
		if (code == 200) {
			saveUserInfo(loginResponse);
			uploadClientInfo(loginResponse);
		} else {
			handleError(code, ErrorMessageUtil.getErrorMessage(loginResponse.code, loginResponse.msg == null ? ResourceUtils.getString(R.string.error_unknown) : loginResponse.msg));
		}
	}

	private void onLoginError(Throwable throwable) {
		activity.dismissTipDialog();
		handleException(throwable);
	}

	/**
	 * Binding returns RESULT_OK with no extras and stores nothing from the response.
	 */
	private void onRegisterResult(LoginResponse loginResponse) {
		int code = loginResponse.code;
		if (code == 200) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			activity.dismissTipDialog();
		}

		else {
			handleError(code, ErrorMessageUtil.getErrorMessage(loginResponse.code, loginResponse.msg == null ? ResourceUtils.getString(R.string.error_unknown) : loginResponse.msg));
		}
	}

	private void onRegisterError(Throwable throwable) {
		activity.dismissTipDialog();
		handleException(throwable);
	}

	/**
	 * Unsubscribes whichever request last set the shared field, which after a successful sign-in
	 * is the device upload.
	 */
	private void cancelLoginRequest(LoadingDialog loadingDialog) {
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	/**
	 * Runs the same phone check as doLogin, and a failure here also resets the countdown view; the
	 * request is signed with the MD5 of the key-and-phone query string.
	 */
	public void requestSmsCode() {
		if (getView() == null) {
			return;
		}
		String strTel = getView().getSecondEditText().getText().toString();
		if (TextUtils.isEmpty(strTel) || strTel.length() != 11 || !strTel.startsWith("1")) {
			activity.showLoadingDialog("请填写正确的手机号码");
			getView().getCountDownView().resetCountDown();
			return;
		}

		String requestString = "key=" + "YOUR_SMS_KEY" + "&strUser=" + strTel;
		subscription = TeacherApi.getInstance()
				.getSmsCode(strTel, DateUtils2.md5(requestString))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::handleSmsResponse, this::handleException);

		activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), this::cancelSmsRequest);
	}

	private void handleSmsResponse(GetSmsCodeResponse smsCodeResponse) {
		int code = smsCodeResponse.code;
		activity.dismissTipDialog();
		if (code == 200) {
			//解决手动关闭界面时候的异常
			if (getView() == null) {
				return;
			}
			getView().getCountDownView().startCountDown();
			verifyToken = smsCodeResponse.data;
		} else if (code == -1) {
			activity.showAlertDialog("该账号不存在，请先联系管理人员注册园长账号", "确定", true, this::onAccountErrorConfirm);
		} else {
			handleError(code, ErrorMessageUtil.getErrorMessage(smsCodeResponse.code, smsCodeResponse.msg == null ? ResourceUtils.getString(R.string.error_unknown) : smsCodeResponse.msg));
		}
	}

	private void onAccountErrorConfirm(View view) {
		activity.dismissDialog();
	}

	private void cancelSmsRequest(LoadingDialog loadingDialog) {
		subscription.unsubscribe();
	}
}
