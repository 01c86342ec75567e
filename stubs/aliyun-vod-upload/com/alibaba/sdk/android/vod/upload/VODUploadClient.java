// Stand-in for Aliyun's VOD upload SDK (com.aliyun.video.android:upload is not served by the
// registry): only the members this app calls.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.List;

public interface VODUploadClient {
    void init(VODUploadCallback callback);

    void setRegion(String region);

    void setRecordUploadProgressEnabled(boolean enabled);

    void setPartSize(long partSize);

    void setTemplateGroupId(String templateGroupId);

    void setTranscodeMode(boolean transcode);

    void addFile(String filePath, VodInfo vodInfo);

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void resumeWithAuth(String uploadAuth);

    void start();

    void stop();

    void pause();

    void resume();

    void deleteFile(int index);

    void resumeFile(int index);

    void clearFiles();

    List<UploadFileInfo> listFiles();

    VodUploadStateType getStatus();
}
