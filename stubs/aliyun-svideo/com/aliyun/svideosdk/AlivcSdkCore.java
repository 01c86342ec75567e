// Stand-in for Aliyun's short-video SDK AlivcSdkCore (com.aliyun.video.android:svideo is not served
// by the registry): only the members this app calls. The licence service is not reachable here, so
// registration always reports an error, on the main thread.
package com.aliyun.svideosdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideosdk.common.AlivcSdkConfig;
import com.aliyun.svideosdk.license.ILicenseNativeInitCallback;

public class AlivcSdkCore {
    public static final int ERROR_NO_LICENSE_SERVICE = -1;

    public static void registerAsync(Context context, AlivcSdkConfig config, ILicenseNativeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onError(ERROR_NO_LICENSE_SERVICE, "短视频SDK不可用"));
    }
}
