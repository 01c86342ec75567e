// Stand-in for Aliyun short-video SDK's ILicenseNativeInitCallback (not served by the registry).
package com.aliyun.svideosdk.license;

public interface ILicenseNativeInitCallback {
    void onSuccess(String license, long status, long expireTime, long checkTime);

    void onError(int errorCode, String message);
}
