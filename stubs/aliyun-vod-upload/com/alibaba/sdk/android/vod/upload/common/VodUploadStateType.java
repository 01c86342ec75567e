// Stand-in for Aliyun VOD upload's VodUploadStateType (not served by the registry): the client state.
package com.alibaba.sdk.android.vod.upload.common;

public enum VodUploadStateType {
    INIT, STARTED, PAUSED, STOPED, FINISHED
}
