/*
 * Shows the splash image, asks for consent to the agreement the first time, and after a
 * three-second delay forwards to the guide, home or login screen. onCreate picks a stored cover
 * image or the default, then either opens the agreement dialog or initializes the SDKs and
 * schedules the jump at once. Agreeing in the dialog does the same initialization, stores the
 * consent flag and schedules the same delayed jump through handler, whose message calls
 * jumpToNextPage(). onDestroy drops pending messages so no jump happens after the screen is gone.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.MainActivity;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.MyApp;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.AgreementDialog;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;

import java.io.File;

public class SplashActivity extends Activity {


    public AgreementDialog.AgreementDialogBuilder dialogBuilder;
    public AgreementDialog dialog;
    private boolean isFirstOpen;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            jumpToNextPage();
        }
    };

    private void showUserAgreement(View view) {
        //进入到服务协议
        openWebPage(AppConfig.baseUrl + "read/index_two.html?appName=教师版", "用户协议");
    }

    private void showPrivacyPolicy(View view) {
        openWebPage(AppConfig.baseUrl + "read/index_one.html?appName=教师版", "隐私政策");
    }

    /**
     * Only closes the dialog: no consent is stored and no jump is scheduled, so the splash stays
     * on screen.
     */
    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    /**
     * Declining closes this screen and exits the whole app through BaseApp.finishAllActivities().
     */
    private void exitApp(View view) {
        dialog.dismiss();
        finish();
        BaseApp.finishAllActivities();
    }

    private void onAgreeClick(View view) {
        // Skipped when MyApp.sdkInitialized is already true, so initialization is not repeated.
        if (!MyApp.sdkInitialized) {
            ((MyApp) getApplicationContext()).initSdks();

            ((MyApp) getApplicationContext()).initServices();
        }
        // Storing the flag means the next launch takes the no-dialog branch in onCreate.
        SPUtils.getInstance().put("show_dialog_agreement", true);
        dialog.dismiss();
        handler.sendEmptyMessageDelayed(0, 3 * 1000);
    }

    private void showAgreementDialog() {
        // The five callbacks go to AgreementDialog in this order: user agreement, privacy policy,
        // dismiss, exit, agree.
        dialog = dialogBuilder.create(true,
                view -> showUserAgreement(view),
                view -> showPrivacyPolicy(view),
                view -> dismissDialog(view),
                view -> exitApp(view),
                view -> onAgreeClick(view));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 首次打开进入引导页，已登录进入首页，否则进入登录页
     */
    public void jumpToNextPage() {
        // firstOpen defaults to true, so a device with nothing stored goes to the guide, and
        // hasLogined is checked only after that. Each branch finishes the splash so back does not
        // return to it.
        isFirstOpen = SPUtils.getInstance().getBoolean("firstOpen", true);
        if (isFirstOpen) {
            Intent it = new Intent(this, GuideActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(it);
            finish();
            return;
        }
        if (SPUtils.getInstance().getBoolean("hasLogined")) {
            Intent it = new Intent(SplashActivity.this, MainActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(it);
            finish();
            return;
        }
        Intent it = new Intent(this, LoginActivityTeacher.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);
        finish();
    }

    public void openWebPage(String url, String title) {
        Intent intent = new Intent(this, MyWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        dialogBuilder = new AgreementDialog.AgreementDialogBuilder(this);
        StatusBarUtil.setTransparent(this);
        ImageView imageView = findViewById(R.id.image);
        // The stored cover is used only when the key holds a non-empty path and that file still
        // exists; otherwise the default splash drawable is shown.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("coverPath"))) {
            //显示图片
            if (new File(SPUtils.getInstance().getString("coverPath")).exists()) {
                ImageLoader.getInstance().load(this, new File(SPUtils.getInstance().getString("coverPath")), 0, 0, imageView, 0);
            } else {//显示默认图片
                imageView.setImageResource(R.drawable.logo_splash_default);
            }
        } else {//显示默认图片
            imageView.setImageResource(R.drawable.logo_splash_default);
        }

        //当用户从未同意过时，显示协议dialog
        if (!SPUtils.getInstance().getBoolean("show_dialog_agreement", false)) {
            showAgreementDialog();
        } else {
            if (!MyApp.sdkInitialized) {
                ((MyApp) getApplicationContext()).initSdks();

                ((MyApp) getApplicationContext()).initServices();
            }
            handler.sendEmptyMessageDelayed(0, 3 * 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks and messages stops a pending jump if the splash is closed within
        // the three seconds.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
