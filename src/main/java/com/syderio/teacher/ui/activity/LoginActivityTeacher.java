/*
 * Entry login screen offering phone login or WeChat login, both gated on the agreement toggle
 * iv_read being selected. On startup it shows the agreement dialog until a login has succeeded,
 * and it initialises the app SDKs once agreement is given or was recorded earlier. WeChat login
 * sends an auth request whose reply arrives as a MessageEventWX over EventBus. The handler then
 * chains wxLogin, stores the user profile in SPUtils and uploads client info, opening MainActivity
 * once that upload succeeds. An account with no binding is sent to WXBindActivity under code
 * 30001. The subscription field holds whichever request is in flight, so it can be cancelled.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.MainActivity;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.MyApp;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.LoginPresenter;
import com.syderio.teacher.model.bean.MessageEventWX;
import com.syderio.teacher.model.request.UpClientInfoRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ConversationUtils;
import com.syderio.teacher.util.DeviceIdUtil;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.NavigationUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.AgreementDialog;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syderio.teacher.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivityTeacher extends BaseActivity {
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.iv_read)
    ImageView iv_read;
    @BindView(R.id.ll_private)
    LinearLayout ll_private;
    /**
     * Rebuilt on each showAgreementDialog call; its buttons call this class's private handlers.
     */
    public AgreementDialog agreementDialog;
    public AgreementDialog.AgreementDialogBuilder agreementDialogBuilder;

    /**
     * Holds only the latest request: requestClientInfo replaces the wxLogin subscription, so only
     * the newest can be cancelled.
     */
    private Subscription subscription;
    private IWXAPI wxApi;//微信的api
    /**
     * Auth code from the WeChat event; reused both for the login call and for the bind screen.
     */
    String wxCode = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_teacher;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return null;
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
        // The phone and WeChat buttons both check iv_read's selected state, which the iv_read
        // click toggles.
        ll_phone.setOnClickListener(this::onPhoneLoginClick);
        ll_wx.setOnClickListener(this::onWxLoginClick);
        ll_private.setOnClickListener(this::onPrivacyClick);
        iv_read.setOnClickListener(this::toggleAgreement);
    }

    @Override
    public void openWebPage(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);

        launchIntent(intent);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white), 0);
        agreementDialogBuilder = new AgreementDialog.AgreementDialogBuilder(this);

        // "show_dialog_agreement" is written true only after a successful login, so the dialog
        // reappears on every launch until then; otherwise the SDKs are started here if still
        // uninitialised.
        if (!SPUtils.getInstance().getBoolean("show_dialog_agreement", false)) {
            showAgreementDialog();
        } else {
            if (!MyApp.sdkInitialized) {
                ((MyApp) getApplicationContext()).initMainSdk();
                ((MyApp) getApplicationContext()).initPlatforms();
            }
        }
        // Registration and the video entry appear only when getClientType returns 1.
        if (LeaveTypeUtils.getClientType(this) != 1) {
            tv_register.setVisibility(View.GONE);
            iv_video.setVisibility(View.GONE);
        }
        ConversationUtils.clear();
        // The guard matters because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        NavigationUtils.setNavigationBarStyle(this, false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 30001 is the WXBindActivity request; only RESULT_OK continues to MainActivity, and other
        // results keep this screen.
        if (requestCode == 30001 && resultCode == RESULT_OK) {
            launchActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base class finishes this activity, every other activity is closed too, so back
        // leaves the app.
        BaseApp.finishAllActivities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the in-flight request stops its callbacks from reaching a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventWX event) {
        // Continues only for errCode 0 with state "WXLogin", the value startWxLogin sets in
        // req.state; any other event is shown as a cancelled login.
        if (event.errCode == 0 && "WXLogin".equals(event.statu)) {
            wxCode = event.code;
            requestLogin();
        } else {
            dismissTipDialog();
            showLoadingDialog("登录取消");
        }
    }

    private void requestLogin() {
        // The request runs on the io scheduler and the result is delivered on the main thread; the
        // loading dialog's listener unsubscribes it.
        subscription = TeacherApi.getInstance()
                .wxLogin(wxCode, LeaveTypeUtils.getClientType(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLoginResponse, this::onLoginError);

        showLoadingDialogWithListener(ResourceUtils.getString(R.string.string_login_loading), this::unsubscribeLogin);
    }

    private void unsubscribeLogin(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void handleLoginResponse(LoginResponse response) {
        // Three outcomes: code 200 stores the profile and moves on; a message containing the
        // unbound-account phrase opens the bind screen; anything else shows an error.
        if (response.code == 200) {
            // Records the agreement as accepted so later launches skip the dialog.
            SPUtils.getInstance().put("show_dialog_agreement", true);
            CrashReport.putUserData(this, "SchoolName", response.data.SchoolName); //上传学校名称
            CrashReport.setUserId(response.data.UserId);
            // Null profile fields are stored as "" so later reads find an empty string.
            SPUtils.getInstance().put("userId", response.data.UserId == null ? "" : response.data.UserId);
            SPUtils.getInstance().put("personId", response.data.PersonId == null ? "" : response.data.PersonId);
            SPUtils.getInstance().put("schoolId", response.data.SchoolId == null ? "" : response.data.SchoolId);
            SPUtils.getInstance().put("schoolName", response.data.SchoolName == null ? "" : response.data.SchoolName);
            SPUtils.getInstance().put("Cookie", response.data.Ticket == null ? "" : response.data.Ticket);

            SPUtils.getInstance().put("OperationType", response.data.OperationType);

            SPUtils.getInstance().put("trueName", response.data.TrueName == null ? "" : response.data.TrueName);
            SPUtils.getInstance().put("sign", response.data.Sign == null ? "" : response.data.Sign);
            SPUtils.getInstance().put("userHeadImageUrl", response.data.HeadImgUrl == null ? "" : response.data.HeadImgUrl);
            SPUtils.getInstance().put("userPhoneNum", response.data.CellPhone == null ? "" : response.data.CellPhone);
            //将用户的schoolId存入SharedPreference
            SPUtils.getInstance().put("message_tag", response.data.SchoolId == null ? "unknown" : response.data.SchoolId);
            //在login之后设置是否能编辑
            ArrayList<LoginResponse.TeachClass> teachClasses = response.data.TeachClasses;
            // CANEDIT is written only for a class whose ClassId matches the stored "classId", true
            // for Type 0 or 1. For example, stored "A" with classes [A Type 2] gives CANEDIT false
            // and hasClass true. If no class matches, the previous CANEDIT stays.
            if (teachClasses != null && teachClasses.size() > 0) {
                for (LoginResponse.TeachClass teachClass : response.data.TeachClasses) {
                    if (teachClass.ClassId.equals(SPUtils.getInstance().getString("classId"))) {
                        SPUtils.getInstance().put("CANEDIT", teachClass.Type == 0 || teachClass.Type == 1);
                    }
                }
                SPUtils.getInstance().put("hasClass", true);
            } else {
                SPUtils.getInstance().put("CANEDIT", false);
                SPUtils.getInstance().put("hasClass", false);
            }
            requestClientInfo();      //上传clientInfo
        } else if (!TextUtils.isEmpty(response.msg) && response.msg.contains("未绑定账号")) {
            // Passes the text after the first comma: "未绑定账号,x1" gives "x1"; with no comma indexOf
            // returns -1, so the whole message is passed.
            startWxBind(response.msg.substring(response.msg.indexOf(",") + 1));
            dismissTipDialog();
        } else {
            dismissTipDialog();
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.server_exception) : response.msg));
        }
    }

    private void startWxBind(String tag) {
        Intent intent = new Intent(this, WXBindActivity.class);
        intent.putExtra("type", "login");
        intent.putExtra("wxCode", wxCode);
        intent.putExtra("tag", tag);
        startActivityForResult(intent, 30001);
    }

    private void onLoginError(Throwable e) {
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.server_exception));
    }

    /**
     * Sends the JPush registration ID, or the Android ID when that is empty, together with the
     * device brand, model, SDK level and app version name; it overwrites subscription.
     */
    public void requestClientInfo() {
        subscription = TeacherApi.getInstance()
                .upClientInfo(new UpClientInfoRequest(
                        StringUtils.isEmpty(JPushInterface.getRegistrationID(this)) ? DeviceUtils.getAndroidID() : JPushInterface.getRegistrationID(this),
                        DeviceIdUtil.getBrandType(),
                        DeviceUtils.getModel(),
                        String.valueOf(DeviceUtils.getSDKVersionCode()),
                        AppUtils.getAppVersionName())) //上传设备唯一标识,手机型号,系统版本,APP版本
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleClientInfoResponse, this::onClientInfoError);
    }

    private void handleClientInfoResponse(CustomResponse response) {
        if (response.code == 200) {
            // When data is true, the success step runs on the main handler after a 100 ms delay;
            // false shows a retry message.
            if (response.data) {
                BaseApp.getMainHandler().postDelayed(this::onLoginSuccess, 100);
            } else {
                showLoadingDialog("登录失败，请重新登录");
            }
        } else {
            dismissTipDialog();
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.server_exception) : response.msg));
        }
    }

    private void onLoginSuccess() {
        dismissTipDialog();
        showSuccessTip(ResourceUtils.getString(R.string.string_login_success));

        // Persisted before MainActivity starts so the logged-in state survives this activity
        // finishing.
        SPUtils.getInstance().put("hasLogined", true);
        launchActivity(MainActivity.class);
        finish();
    }

    private void onClientInfoError(Throwable e) {
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.server_exception));
    }

    private void onPhoneLoginClick(View view) {
        // The toggle must be selected; on success this screen finishes, which is why
        // LoginActivity's back button relaunches it.
        if (iv_read.isSelected()) {
            launchActivity(LoginActivity.class);
            finish();
        } else {
            showLoadingDialog("请先阅读并同意用户协议和隐私政策");
        }
    }

    private void onWxLoginClick(View view) {
        if (iv_read.isSelected()) {
            startWxLogin();
        } else {
            showLoadingDialog("请先阅读并同意用户协议和隐私政策");
        }
    }

    private void onPrivacyClick(View view) {
        showAgreementDialog();
    }

    private void toggleAgreement(View view) {
        // Flips the selection that both login buttons check.
        iv_read.setSelected(!iv_read.isSelected());
    }

    private void openUserAgreement(View view) {
        // Pages are built from AppConfig.baseUrl and opened in WebViewActivity through
        // openWebPage.
        openWebPage(AppConfig.baseUrl + "read/index_two.html?appName=教师版", "用户协议");
    }

    private void openPrivacyPolicy(View view) {
        openWebPage(AppConfig.baseUrl + "read/index_one.html?appName=教师版", "隐私政策");
    }

    private void dismissAgreement(View view) {
        agreementDialog.dismiss();
    }

    private void refuseAgreement(View view) {
        // Refusing also clears the toggle; the plain dismiss leaves it unchanged.
        agreementDialog.dismiss();
        iv_read.setSelected(false);
    }

    private void agreeAgreement(View view) {
        // Agreeing starts the SDKs but neither selects iv_read nor stores the agreement flag.
        if (!MyApp.sdkInitialized) {
            ((MyApp) getApplicationContext()).initMainSdk();
            ((MyApp) getApplicationContext()).initPlatforms();
        }
        agreementDialog.dismiss();
    }

    private void startWxLogin() {
        try {
            // Created on first use and reused by later taps.
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            }
            boolean isWXAppInstalled = wxApi.isWXAppInstalled();//WXAPI是第三方app和微信通信的openapi接口
            // A missing WeChat app and an exception from the SDK call show different messages;
            // neither sends a request.
            if (isWXAppInstalled) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "WXLogin";
                wxApi.sendReq(req);

                // The waiting dialog has no cancel listener; onMessageEvent or the login chain
                // replaces it.
                showLoadingDialogWithListener("请稍等", null);
            } else {
                dismissTipDialog();
                showLoadingDialog("未安装微信或安装的版本不支持");
            }
        } catch (Exception e) {
            dismissTipDialog();
            showLoadingDialog("打开微信错误");
        }
    }

    private void showAgreementDialog() {
        // A fresh dialog is built on every call and replaces the field, so the dismiss and refuse
        // handlers act on the newest one.
        agreementDialog = agreementDialogBuilder.create(true,
                view -> openUserAgreement(view), view -> openPrivacyPolicy(view),
                view -> dismissAgreement(view), view -> refuseAgreement(view),
                view -> agreeAgreement(view));
        if (!agreementDialog.isShowing()) {
            agreementDialog.show();
        }
    }
}
