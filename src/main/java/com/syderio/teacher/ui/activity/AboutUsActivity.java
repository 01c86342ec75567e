/*
 * Shows the installed version and asks the server whether a newer one exists, then fetches agent
 * contact numbers and lets the user dial one. initData starts loadAppUpdate behind a cancellable
 * loading dialog. A successful update response, or one with an error code, is handled by
 * onUpdateLoaded, which then starts loadAgentPhoneNumbers; a thrown failure goes to onRequestError
 * instead, and no phone request follows. onAgentPhonesLoaded fills phoneNumbers and only then
 * makes the contact row clickable. The remaining rows open the filing-number query page, the
 * detail screen, a return to login, and the agreement and privacy pages built from
 * AppConfig.baseUrl.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.model.response.GetAgentPhoneNumberResponse;
import com.syderio.teacher.model.response.UpdateAppResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.NavigationUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.Dialogchoosephoto;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_version2)
    TextView tv_version2;
    @BindView(R.id.tv_version3)
    TextView tv_version3;

    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.rl_about)
    RelativeLayout rl_about;
    @BindView(R.id.rl_version)
    RelativeLayout rl_version;
    @BindView(R.id.contact_us)
    RelativeLayout contact_us;

    @BindView(R.id.tv_private_01)
    TextView tv_private_01;
    @BindView(R.id.tv_private_02)
    TextView tv_private_02;

    Subscription subscription;

    private Subscription phoneSubscription;

    /**
     * Stays null until a phone response with code 200 and non-null data arrives; each entry is
     * "ServiceProvider PhoneNumber".
     */
    private List<String> phoneNumbers;


    private void loadAgentPhoneNumbers() {
        // Sends the stored schoolId and the constant 1. The work runs on the io scheduler, and
        // results come back on the main thread so the callbacks can touch views.
        phoneSubscription = TeacherApi.getInstance().getAgentPhoneNumber(SPUtils.getInstance().getString("schoolId"), 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAgentPhonesLoaded, this::onRequestError);
    }


    /**
     * Only this request is kept in subscription, so cancelling the loading dialog can unsubscribe
     * it. The phone request is kept in phoneSubscription and released at destroy.
     */
    private void loadAppUpdate() {
        subscription = TeacherApi.getInstance()
                .getNewVersion(1, AppUtils.getAppVersionCode())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateLoaded, this::onRequestError);

        // The dialog is shown after subscribing; cancelling it routes to onSubscriptionCancel.
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.hint_uploading), this::onSubscriptionCancel);
    }

    /**
     * Only set as the contact row's listener after a successful phone load, so phoneNumbers is
     * non-null whenever this runs.
     */
    private void showPhoneDialog(View view) {
        new Dialogchoosephoto(this, phoneNumbers) {
            @Override
            public void onChoose(String num) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the chosen number filled in rather than
                // placing the call.
                dialIntent.setData(Uri.parse("tel:" + num));
                AboutUsActivity.this.startActivity(dialIntent);
            }
        }.show();
    }

    private void onAgentPhonesLoaded(GetAgentPhoneNumberResponse response) {
        int errCode = response.code;
        dismissTipDialog();
        if (errCode == 200) {
            if (response.data != null) {
                // The list is rebuilt on each successful response, and entries with an empty
                // PhoneNumber are dropped; for example, [{A,"123"},{B,""}] gives ["A 123"].
                phoneNumbers = new ArrayList<>();
                for (int i = 0; i < response.data.size(); i++) {
                    if (!StringUtils.isEmpty(response.data.get(i).PhoneNumber))
                        phoneNumbers.add(response.data.get(i).ServiceProvider + " " + response.data.get(i).PhoneNumber);
                }
                // The listener is attached even when every entry was dropped; if data is null or
                // the code is not 200, the row keeps no click action.
                contact_us.setOnClickListener(this::showPhoneDialog);
            }
        } else {
            // A non-200 code is reported through the presenter, using the server msg or the
            // generic error string when msg is null.
            presenter.handleError(errCode, ErrorMessageUtil.getMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.snack_error)));
        }
    }

    private void onUpdateLoaded(UpdateAppResponse response) {
        int errCode = response.code;
        dismissTipDialog();
        if (errCode == 200) {
            if (response.data != null) {
                // The hint appears only when the installed code is strictly lower; for example,
                // installed 10 and server 12 shows the hint, while 12 and 12 falls to the grey,
                // empty branch.
                if (AppUtils.getAppVersionCode() < response.data.VERSONCODE) {
                    // ExceptSchools is matched on whole ids only, and an empty stored schoolId
                    // never counts as a match.
                    if (!StringUtils.isEmpty(response.data.ExceptSchools) && !StringUtils.isEmpty(SPUtils.getInstance().getString("schoolId")) && containsSchoolId(response.data.ExceptSchools, SPUtils.getInstance().getString("schoolId"))) {
                        // Schools in the exception list get no update hint
                        tv_version3.setTextColor(Color.parseColor("#888888"));
                        tv_version3.setText("");
                        // Excluded schools still load contact numbers before this early return.
                        loadAgentPhoneNumbers();
                        return;
                    } else {
                        // A red "new version" hint is shown for schools outside the exception
                        // list.
                        tv_version3.setTextColor(Color.parseColor("#FFFF6F61"));
                        tv_version3.setText("有新版本");
                    }
                } else {
                    tv_version3.setTextColor(Color.parseColor("#888888"));
                    tv_version3.setText("");
                }
            }
        } else {
            presenter.handleError(errCode, ErrorMessageUtil.getMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.snack_error)));
        }
        // Reached for both a 200 response and an error code, and also when data is null; only the
        // excluded-school branch returns before this call.
        loadAgentPhoneNumbers();
    }

    private void onSubscriptionCancel(LoadingDialog dialog) {
        // Only the update request is cancelled here; the phone request is not started yet at this
        // point and is released in onDestroy.
        subscription.unsubscribe();
    }

    private static boolean containsSchoolId(String schools, String schoolId) {
        // Lookarounds forbid a word character or a hyphen on either side, and Pattern.quote treats
        // the id literally. For example, in "12,345" the id "34" fails because '3' precedes it,
        // while "345" matches.
        return Pattern.compile("(?<![\\w-])" + Pattern.quote(schoolId) + "(?![\\w-])").matcher(schools).find();
    }

    private void openBeianQuery(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // WebViewActivity reads the target address from the "url" extra and the heading from
        // "title".
        intent.putExtra("url", "https://beian.miit.gov.cn");
        intent.putExtra("title", "备案号查询");
        startActivity(intent);
    }

    private void openAboutDetail(View view) {
        launchActivity(AboutUsActivityDetail.class);
    }

    private void onVersionClick(View view) {
        // Tapping the version row leaves this screen for the login flow through restartToLogin.
        restartToLogin();
    }

    private void onUserAgreementClick(View view) {
        // baseUrl is read at click time, so a server switched in AboutUsActivityDetail also
        // changes where these pages load from.
        openWebPage(AppConfig.baseUrl + "read/index_two.html?appName=教师版", "用户协议");
    }

    private void onPrivacyPolicyClick(View view) {
        openWebPage(AppConfig.baseUrl + "read/index_one.html?appName=教师版", "隐私政策");
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return new BasePresenter2<>(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void afterInitView() {
        tv_top.setOnClickListener(this::openBeianQuery);
        rl_about.setOnClickListener(this::openAboutDetail);
        rl_version.setOnClickListener(this::onVersionClick);
        // Both labels show the version name with a "v" prefix, for example "v2.3.1".
        tv_version.setText("v" + AppUtils.getAppVersionName());
        tv_version2.setText("v" + AppUtils.getAppVersionName());
        tv_private_01.setOnClickListener(this::onUserAgreementClick);
        tv_private_02.setOnClickListener(this::onPrivacyPolicyClick);
    }

    public void restartToLogin() {
        DateUtils2.clear();
        NavigationUtils.goToLogin(this, true, false);
    }

    public void onRequestError(Throwable e) {
        // The error is reported to Bugly, then the tip dialog is replaced by one showing the
        // generic error text.
        CrashReport.postCatchedException(e);
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.snack_error));
    }

    @Override
    public void initData() {
        // Starts the request chain; the phone request only begins after the update response.
        loadAppUpdate();
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.about_us));
    }

    @Override
    protected void onDestroy() {
        // Null when no update response ever arrived, because only onUpdateLoaded starts the phone
        // request.
        if (phoneSubscription != null) {
            phoneSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
