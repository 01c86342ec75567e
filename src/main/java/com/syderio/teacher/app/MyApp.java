package com.syderio.teacher.app;

import com.aliyun.svideosdk.AlivcSdkCore;
import com.aliyun.svideosdk.common.AlivcSdkConfig;
import com.aliyun.svideosdk.license.ILicenseNativeInitCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.util.FileUtils2;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

/**
 * The application class. Third-party SDKs start only after the user has accepted the privacy
 * agreement, so nothing is initialised in onCreate beyond BaseApp; SplashActivity and
 * LoginActivityTeacher call the init methods once consent is known.
 */
public class MyApp extends BaseApp {
    /**
     * Bugly app id and IM SDK app id of the release build.
     */
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final int IM_SDK_APP_ID = 0;

    /**
     * Set once the SDKs below have been started in this process.
     */
    public static boolean sdkInitialized = false;
    /**
     * Set when the short-video SDK licence registration succeeded; VideoCompressor registers
     * again on demand while it is false.
     */
    public static boolean sdkRegistered = false;
    /**
     * Last licence registration failure, kept for diagnosis.
     */
    public static int licenseErrorCode;
    public static String licenseErrorMessage;

    /**
     * Push, crash reporting and the WeChat registration.
     */
    public void initMainSdk() {
        JCollectionAuth.setAuth(this, true);
        JPushInterface.init(this);
        CrashReport.initCrashReport(this, BUGLY_APP_ID, false);
        WXAPIFactory.createWXAPI(this, WX_APP_ID, true).registerApp(WX_APP_ID);
        sdkInitialized = true;
    }

    /**
     * Instant messaging and the short-video SDK licence.
     */
    public void initPlatforms() {
        V2TIMManager.getInstance().initSDK(this, IM_SDK_APP_ID, new V2TIMSDKConfig());
        AlivcSdkCore.registerAsync(this, new AlivcSdkConfig(), new ILicenseNativeInitCallback() {
            @Override
            public void onSuccess(String s, long status, long l1, long l2) {
                sdkRegistered = true;
            }

            @Override
            public void onError(int errorCode, String message) {
                licenseErrorCode = errorCode;
                licenseErrorMessage = message;
            }
        });
    }

    public void initSdks() {
        initMainSdk();
        initPlatforms();
    }

    /**
     * HTTP download/upload helpers used by the download list and file viewers.
     */
    public void initServices() {
        OkGo.getInstance().init(this);
        OkDownload.getInstance().setFolder(FileUtils2.getDownloadDir());
    }
}
