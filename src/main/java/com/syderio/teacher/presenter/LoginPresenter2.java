/*
 * Logs a teacher in with two chained requests, starting from the account and password fields.
 * login checks that both trimmed fields are non-empty and sends the account with an MD5 hash of
 * the password. onLoginResponse stores the returned user, school and class data in SPUtils,
 * registers the JPush alias and tags, sets CANEDIT and then calls upClientInfo to report device
 * details. The reply to that request, in onPasswordCheckResponse, either asks for a password
 * change or opens MainActivity. Both replies are handled on the main thread, and the second one
 * reads the password field again.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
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
import com.syderio.teacher.model.request.UpClientInfoRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.view.EditPairHolder;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.ModifyPwdActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.DeviceIdUtil;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.KeyboardUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class LoginPresenter2 extends BasePresenter2<EditPairHolder> {


    String account = null;

    /**
     * Reply to upClientInfo, the last step of login. The password is read again from the field,
     * trimmed, and checked locally. Under 6 or over 12 characters, or no match with
     * AppConfig.passwordRegex, forces a password change. So a 5-character password the server
     * accepted still leads to ModifyPwdActivity.
     */
    private void onPasswordCheckResponse(CustomResponse response) {

        int code = response.code;

        if (code == 200) {
            if (response.data) {

                activity.dismissTipDialog();
                // The field is read when the second reply arrives, so the check uses what the
                // field holds at that moment.
                String password = getView().getSecondEditText().getText().toString().trim();
                if (password.length() < 6 || password.length() > 12 || !RegexUtils.isMatch(AppConfig.passwordRegex, password)) {
                    activity.showAlertDialog("您的密码已过期，请重新设置密码", "去修改", true, v -> {
                        activity.dismissDialog();
                        activity.launchActivity(ModifyPwdActivity.class);
                    });
                } else {
                    activity.showSuccessTip(ResourceUtils.getString(R.string.login_success_welcome));
                    // hasLogined is set only on this path, not when a password change is demanded.
                    SPUtils.getInstance().put("hasLogined", true);
                    // 1000 ms after the success tip, MainActivity is launched, the first
                    // LoginActivityTeacher in BaseApp.activities is finished, and then the
                    // presenter's own activity is finished.
                    BaseApp.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.launchActivity(MainActivity.class);
                            // This loop variable hides the presenter's activity field only inside
                            // the loop; the finish() after the loop acts on the presenter's
                            // activity.
                            for (Activity activity : BaseApp.activities) {
                                if (activity instanceof LoginActivityTeacher) {
                                    activity.finish();
                                    break;
                                }
                            }
                            activity.finish();
                        }
                    }, 1000);

                }
            } else activity.showLoadingDialog("登录失败，请重新登录");

        } else {
            // When the server gives no msg, a generic no-response string is used instead.
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.common_network_data_no_response) : response.msg));
        }
    }

    /**
     * Used only for upClientInfo failures; failures of the login request itself go straight to
     * handleException.
     */
    private void onLoginError(Throwable e) {
        activity.dismissTipDialog();
        handleException(e);
    }

    /**
     * account is the trimmed text from the account field, used as the fallback phone number.
     */
    private void onLoginResponse(String account, LoginResponse response) {

        int code = response.code;
        // The dialog closes here, so upClientInfo runs without a loading dialog of its own.
        activity.dismissTipDialog();
        if (code == 200) {
            SPUtils.getInstance().put("show_dialog_agreement", true);

            CrashReport.putUserData(activity, "SchoolName", response.data.SchoolName);
            CrashReport.setUserId(response.data.UserId);

            // Empty or null strings are stored as "" so later reads get an empty string rather
            // than null.
            SPUtils.getInstance().put("userId", StringUtils.isEmpty(response.data.UserId) ? "" : response.data.UserId);
            SPUtils.getInstance().put("personId", StringUtils.isEmpty(response.data.PersonId) ? "" : response.data.PersonId);
            SPUtils.getInstance().put("schoolId", StringUtils.isEmpty(response.data.SchoolId) ? "" : response.data.SchoolId);
            SPUtils.getInstance().put("schoolName", StringUtils.isEmpty(response.data.SchoolName) ? "" : response.data.SchoolName);
            // The server's Ticket is stored under the key "Cookie".
            SPUtils.getInstance().put("Cookie", StringUtils.isEmpty(response.data.Ticket) ? "" : response.data.Ticket);
            SPUtils.getInstance().put("OperationType", response.data.OperationType);
            SPUtils.getInstance().put("trueName", StringUtils.isEmpty(response.data.TrueName) ? "" : response.data.TrueName);
            SPUtils.getInstance().put("sign", StringUtils.isEmpty(response.data.Sign) ? "" : response.data.Sign);
            SPUtils.getInstance().put("userHeadImageUrl", StringUtils.isEmpty(response.data.HeadImgUrl) ? "" : response.data.HeadImgUrl);
            // When the server returns no CellPhone, the typed account is stored as the phone
            // number.
            SPUtils.getInstance().put("userPhoneNum", StringUtils.isEmpty(response.data.CellPhone) ? account : response.data.CellPhone);
            // Only null falls back to "unknown"; an empty SchoolId is stored as it is.
            SPUtils.getInstance().put("message_tag", response.data.SchoolId == null ? "unknown" : response.data.SchoolId);

            String classId;
            ArrayList<LoginResponse.TeachClass> teachClassList = response.data.TeachClasses;
            if (teachClassList != null && teachClassList.size() > 0) {
                // A class saved by an earlier login is kept: with saved classId A and classes [B,
                // A], A stays current. The first TeachClass is chosen only when nothing is saved.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("classId"))) {
                    SPUtils.getInstance().put("classId", response.data.TeachClasses.get(0).ClassId);
                    SPUtils.getInstance().put("className", response.data.TeachClasses.get(0).ClassName);
                    classId = response.data.TeachClasses.get(0).ClassId;
                } else {
                    classId = SPUtils.getInstance().getString("classId");

                }
                // The JPush alias is the user id. The tags are the school id, the current class id
                // and one environment tag, chosen by whether AppConfig.baseUrl equals a fixed
                // address.
                JPushInterface.setAlias(activity, 1000, response.data.UserId);
                Set<String> tags = new HashSet<>();
                tags.add(response.data.SchoolId);
                tags.add(classId);
                if (AppConfig.baseUrl.equals("https://www.kidcare.example/"))
                    tags.add("congmiqq");
                else tags.add("congmiqq_test");
                JPushInterface.setTags(activity, 100, tags);

                // CANEDIT follows the Type of the class that matches the saved classId: Type 0 or
                // 1 allows editing, and any other Type, such as 2, denies it. If no class matches,
                // CANEDIT keeps its earlier value.
                for (LoginResponse.TeachClass item : response.data.TeachClasses) {
                    if (item.ClassId.equals(SPUtils.getInstance().getString("classId"))) {
                        if (item.Type != 0 && item.Type != 1) {
                            SPUtils.getInstance().put("CANEDIT", false);
                        } else {
                            SPUtils.getInstance().put("CANEDIT", true);
                        }
                    }
                }
                SPUtils.getInstance().put("hasClass", true);
            } else {
                // With no classes, editing is off and the stored class is cleared.
                SPUtils.getInstance().put("CANEDIT", false);
                SPUtils.getInstance().put("hasClass", false);
                SPUtils.getInstance().put("classId", "");
                SPUtils.getInstance().put("className", "");
            }
            // The second request starts only after a 200 login reply, once the preferences above
            // are written.
            upClientInfo(response);

        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.common_network_data_no_response) : response.msg));

        }
    }

    private void unsubscribeLogin(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public LoginPresenter2(BaseActivity activity) {
        super(activity);
    }

    public void upClientInfo(LoginResponse response) {

        // The device id is the JPush registration id, or the Android ID when that is empty,
        // followed by brand, model, SDK level as a string, and app version name.
        subscription = TeacherApi.getInstance().upClientInfo(new UpClientInfoRequest(StringUtils.isEmpty(JPushInterface.getRegistrationID(activity)) ? DeviceUtils.getAndroidID() : JPushInterface.getRegistrationID(activity), DeviceIdUtil.getBrandType(), DeviceUtils.getModel(), String.valueOf(DeviceUtils.getSDKVersionCode()), AppUtils.getAppVersionName()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response1 -> onPasswordCheckResponse(response1),
                        e -> onLoginError(e));
    }

    public void login() {
        if (getView() == null) return;
        // Both fields are trimmed, so text of only spaces counts as empty and is refused below.
        String account = getView().getFirstEditText().getText().toString().trim();
        String password = getView().getSecondEditText().getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            activity.showLoadingDialog(ResourceUtils.getString(R.string.login_account_error));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            activity.showLoadingDialog(ResourceUtils.getString(R.string.login_password_error));
            return;
        }
        KeyboardUtils2.hideKeyboard(activity);

        // Only the MD5 hash from DateUtils2.md5 is sent, never the typed password.
        subscription = TeacherApi.getInstance().login(account, DateUtils2.md5(password), 2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onLoginResponse(account, response), this::handleException);
        // The listener cancels whatever subscription holds: the login request, or upClientInfo
        // once onLoginResponse has replaced it.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_network_data_loading), dialog -> unsubscribeLogin(dialog));


    }
}
