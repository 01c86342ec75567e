// Stand-in for Aliyun short-video SDK's CropCallback (not served by the registry).
package com.aliyun.svideosdk.crop;

public interface CropCallback {
    void onProgress(int progress);

    void onError(int errorCode);

    void onComplete(long duration);

    void onCancelComplete();
}
