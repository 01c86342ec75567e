// Stand-in for Aliyun short-video SDK's AliyunICrop (not served by the registry): only the members
// this app calls.
package com.aliyun.svideosdk.crop;

public interface AliyunICrop {
    void setCropParam(CropParam param);

    void setCropCallback(CropCallback callback);

    void setUseHW(boolean useHW);

    int startCrop();

    void cancel();

    void dispose();
}
