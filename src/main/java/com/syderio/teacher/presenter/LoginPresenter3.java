/*
 * Logs a teacher in with a phone number and an SMS code. requestSmsCode checks the phone number
 * and sends a signed code request; on success it starts the countdown view and keeps the returned
 * value in smsCode. checkLoginInput checks both fields and calls submitLogin, which sends the
 * phone number, smsCode and the typed code. A 200 login response is written into SPUtils
 * preferences, a class is chosen and JPush alias and tags are set. upClientInfo then reports the
 * device, and handleLoginResult opens MainActivity after one second. Every request is stored in
 * the shared subscription field, so each cancel listener unsubscribes whichever request was
 * assigned last.
 */
package com.syderio.teacher.presenter;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.MainActivity;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.view.CountdownPairHolderB;
import com.syderio.teacher.model.request.UpClientInfoRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetSmsCodeResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.DeviceIdUtil;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;

/*
 * @desc 登录
 */
public class LoginPresenter3 extends BasePresenter2<CountdownPairHolderB> {

	/**
	 * Holds response.data from the last successful SMS-code request. It stays null until
	 * handleSmsCodeResponse gets a 200, and submitLogin will not send a login while it is null.
	 * Nothing here resets it, so later logins reuse the stored value.
	 */
	String smsCode  = null;
    public LoginPresenter3(BaseActivity activity) {
        super(activity);
    }

    /**
     * Runs on the main thread. A 200 writes the user, school and class data into SPUtils, then
     * calls upClientInfo. Any other code goes to handleError with the server msg, or the api_error
     * string when msg is null.
     */
    private void handleLoginResponse(LoginResponse response){
    	int c = response.code;
    	activity.dismissTipDialog();
    	if(c == 200) {
    		SPUtils.getInstance().put("show_dialog_agreement",true);
    		// Null string fields are stored as "", so later getString calls read an empty value
    		// rather than a missing one.
    		SPUtils.getInstance().put("userId", response.data.UserId == null?"":response.data.UserId);
    		SPUtils.getInstance().put("personId", response.data.PersonId == null?"":response.data.PersonId);

    		SPUtils.getInstance().put("schoolId", response.data.SchoolId == null?"":response.data.SchoolId);
    		SPUtils.getInstance().put("schoolName", response.data.SchoolName == null?"":response.data.SchoolName);

    		// The login Ticket is kept under the key "Cookie".
    		SPUtils.getInstance().put("Cookie", response.data.Ticket == null?"":response.data.Ticket);
    		SPUtils.getInstance().put("OperationType", response.data.OperationType);
    		SPUtils.getInstance().put("trueName", response.data.TrueName == null?"":response.data.TrueName);
    		SPUtils.getInstance().put("sign", response.data.Sign == null?"":response.data.Sign);
    		SPUtils.getInstance().put("userHeadImageUrl", response.data.HeadImgUrl == null?"":response.data.HeadImgUrl);
    		SPUtils.getInstance().put("userPhoneNum", response.data.CellPhone == null?"":response.data.CellPhone);
    		// Unlike the other keys, a null SchoolId falls back to "unknown" here instead of "".
    		SPUtils.getInstance().put("message_tag",response.data.SchoolId == null?"unknown":response.data.SchoolId);

    		String classId;
    		if(response.data.TeachClasses != null && response.data.TeachClasses.size() > 0){
    			// A classId saved in an earlier session is kept. Only an empty one is replaced by
    			// the first teaching class, and both its id and name are stored.
    			if(StringUtils.isEmpty(SPUtils.getInstance().getString("classId"))){
    				// 没有选择班级 取默认班级
    				SPUtils.getInstance().put("classId",response.data.TeachClasses.get(0).ClassId);
    				SPUtils.getInstance().put("className",response.data.TeachClasses.get(0).ClassName);

    				classId = response.data.TeachClasses.get(0).ClassId;
    			}else{
    				// 已选择班级
    				classId = SPUtils.getInstance().getString("classId");
    			}

    			// 极光推送设置别名
    			JPushInterface.setAlias(activity, 1000, response.data.UserId);
				// The tag set holds the school id, the chosen class id and one environment tag.
				// Because it is a HashSet, equal values collapse into one tag.
				Set<String> tagSet = new HashSet<>();
				tagSet.add(response.data.SchoolId);
				tagSet.add(classId);
				// The environment tag is "teacherapp" only when AppConfig.baseUrl equals this
				// exact string; any other base URL gets "teacherapp_test".
				if(AppConfig.baseUrl.equals("https://www.teacherapp.example/")){
					tagSet.add("teacherapp");
				}else{
					tagSet.add("teacherapp_test");
				}
				// The numbers 1000 and 100 are the sequence values passed to JPush with the alias
				// and tag calls.
				JPushInterface.setTags(activity, 100, tagSet);
				//判断是否有编辑权限
				for(LoginResponse.TeachClass teachClass: response.data.TeachClasses){
					// Only the class matching the stored classId decides CANEDIT. Type 0 or 1
					// gives true, and any other type, such as 2, gives false. If the stored id is
					// not in TeachClasses, nothing matches and CANEDIT keeps its earlier value.
					if(teachClass.ClassId.equals(SPUtils.getInstance().getString("classId"))){
						if(teachClass.Type == 0 || teachClass.Type == 1){
     						SPUtils.getInstance().put("CANEDIT",true);
						}else{
							SPUtils.getInstance().put("CANEDIT",false);
						}
					}
				}

    			SPUtils.getInstance().put("hasClass",true);
   			}else{
    			// With no teaching classes, editing is turned off and the stored class id and name
    			// are blanked, so screens that read classId see "".
    			SPUtils.getInstance().put("CANEDIT",false);
    			SPUtils.getInstance().put("hasClass",false);
    			// 清空班级数据
    			SPUtils.getInstance().put("classId","");
				SPUtils.getInstance().put("className","");
    		}
    		// Called only after every preference above is written, so the rest of the login flow
    		// reads the new user's values.
    		upClientInfo(response);
    	}else{
    		handleError(c, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.api_error)));
    	}
    }
    // 取消登录请求
    private void cancelLogin(LoadingDialog dialog){
        // Listener for the login loading dialog; it unsubscribes the current subscription so no
        // response handler runs.
        subscription.unsubscribe();
    }

    /**
     * Sets hasLogined, opens MainActivity and finishes the login activity, so Back does not return
     * to the login screen.
     */
    private void goToMain(){
    	activity.dismissTipDialog();
    	activity.showSuccessTip(ResourceUtils.getString(R.string.login_success));
    	SPUtils.getInstance().put("hasLogined",true);
		activity.launchActivity(MainActivity.class);
		activity.finish();

    }

    /**
     * Result of upClientInfo. Code 200 with data true opens the main screen after a 1000 ms delay
     * on the main handler. Code 200 with data false shows the failure text through
     * showLoadingDialog. Any other code goes to handleError.
     */
    private void handleLoginResult(CustomResponse appCheckResponse){
    	int c = appCheckResponse.code;
    	if(c == 200) {
			if (appCheckResponse.data) {
				BaseApp.getMainHandler().postDelayed(() -> {
					goToMain();
				}, 1000);
			}else {
				activity.showLoadingDialog("登录失败，请重新登录");
			}
    	}else{
    		handleError(c, ErrorMessageUtil.getErrorMessage(c, appCheckResponse.msg != null ? appCheckResponse.msg : ResourceUtils.getString(R.string.api_error)));
    	}
	}
    /**
     * Error path for upClientInfo: it closes the tip dialog before the shared exception handling.
     */
    private void handleLoginError(Throwable e){

        activity.dismissTipDialog();
        handleException(e);
    }
    // 获得验证码
	private void handleSmsCodeResponse(GetSmsCodeResponse response){
		// On 200 the countdown starts and response.data is saved for submitLogin. On failure the
		// server msg is appended to the error text.
		int c = response.code;
		activity.dismissTipDialog();
		if(c == 200) {
			getView().getCountDownView().startCountDown();
			smsCode = response.data;
		}else{
			handleError(response.code,"验证码发送失败，请重试->"+response.msg);
		}
	}
	/**
	 * Cancel listener for the SMS-code loading dialog; it stops the pending code request.
	 */
	private void cancelSmsRequest(LoadingDialog dialog){
		subscription.unsubscribe();
	}
    /**
     * 提交登录
     */
    public void submitLogin() {
    	// The second edit text holds the phone number and the first holds the typed code, the same
    	// fields that checkLoginInput checks.
    	if(getView() == null) return;
    	
    	String phone = getView().getSecondEditText().getText().toString().trim();
    	String verify = getView().getFirstEditText().getText().toString().trim();

		// Without a stored smsCode, no login is sent: the countdown resets so the user can request
		// a new code.
		if(smsCode == null){
			getView().getCountDownView().resetCountDown();
			activity.showLoadingDialog("验证码获取异常，请重新获取");

			return;
		}
    	// The login call sends the phone number, the stored smsCode, the typed code and the fixed
    	// value 2. The response is handled on the main thread, and errors go to handleException.
    	subscription = TeacherApi.getInstance().loginByCode(
    			phone,
				smsCode,
				verify,
				2)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
				 	this::handleLoginResponse
				, this::handleException);
        
		// The dialog is shown after subscribing so that its cancel listener, cancelLogin,
		// unsubscribes this login request.
		activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_msg), this::cancelLogin);

	}

	/**
	 * Sends device details after login. The JPush registration id is used as the device id when
	 * present; otherwise the Android ID is used. Brand, model, SDK level and app version are the
	 * same in both cases.
	 */
	public void upClientInfo(LoginResponse loginResponse){
		TeacherApi service = TeacherApi.getInstance();

		UpClientInfoRequest request = null;

		if(StringUtils.isEmpty(JPushInterface.getRegistrationID(activity))){
			// 没有极光设备ID时上传安卓设备ID
			request =
			new UpClientInfoRequest(
					DeviceUtils.getAndroidID(),
					DeviceIdUtil.getBrandType(),
					DeviceUtils.getModel(),
					String.valueOf(DeviceUtils.getSDKVersionCode()),
					AppUtils.getAppVersionName()
			);
		}else{
			request =
			new UpClientInfoRequest(
					JPushInterface.getRegistrationID(activity),
					DeviceIdUtil.getBrandType(),
					DeviceUtils.getModel(),
					String.valueOf(DeviceUtils.getSDKVersionCode()),
					AppUtils.getAppVersionName()
			);
		}
		// This replaces the login subscription, so a later cancel stops this upload instead.
		subscription = service.upClientInfo(request)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(appCheckResponse -> {
					handleLoginResult(appCheckResponse);
				}, e->{
					handleLoginError(e);
				});
	}

	/**
	 * 检验手机号和验证码输入
	 */
	public void checkLoginInput(){
		// Only checks that both fields are non-empty; the phone-number format is checked in
		// requestSmsCode.
		if(getView() == null) return;
		if(StringUtils.isEmpty(getView().getSecondEditText().getText().toString())){
			activity.showLoadingDialog("手机号码不能为空");
			getView().getCountDownView().resetCountDown();
			return;
		}
		if(TextUtils.isEmpty(getView().getFirstEditText().getText().toString())){
			ResourceUtils.showToast(ResourceUtils.getString(R.string.smscode_input_hint));
			return ;
		}
		// 校验成功，可以提交登录请求
		submitLogin();
	}
	public void requestSmsCode(){
		if (getView() == null) return;
		// An empty or badly formatted phone number resets the countdown and sends nothing.
		if(StringUtils.isEmpty(getView().getSecondEditText().getText().toString())){
			activity.showLoadingDialog("请填写手机号码");
			getView().getCountDownView().resetCountDown();
			return;
		}
		if(!RegexUtils.isMobileSimple(getView().getSecondEditText().getText().toString())){
			activity.showLoadingDialog("请填写正确的手机号码");
			getView().getCountDownView().resetCountDown();
			return;
		}
		// 获得签名
		String signInfo =  "key=YOUR_SIGN_KEY"+
		"&"+
		"strUser="+getView().getSecondEditText().getText().toString();

		// The signature is DateUtils2.md5 of the key string joined with "strUser=" and the phone
		// number, so it is tied to the same number sent in the first argument.
		subscription = TeacherApi.getInstance().getSmsCode(
				getView().getSecondEditText().getText().toString(),
				 DateUtils2.md5(
				signInfo)
		)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(
				this::handleSmsCodeResponse
				, this::handleException);

		// The cancel listener stops the SMS-code request through the shared subscription.
		activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_msg), this::cancelSmsRequest);
	}
}
