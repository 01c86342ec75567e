// Stand-in for Aliyun VOD upload's VODUploadClientImpl (not served by the registry): only the members
// this app calls. It keeps the file queue and its states and uploads one file at a time: after
// onUploadStarted (where the app sets the upload auth and address) the file is sent with an HTTP PUT
// to the address it was given, then onUploadProgress and onUploadSucceed, or onUploadFailed, are
// posted to the main thread. The address is the SDK's form, base64 of {"Endpoint","Bucket",
// "FileName"} (sent to Endpoint/Bucket/FileName), or a plain http(s) URL.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private VodUploadStateType status = VodUploadStateType.INIT;
    private String region;
    private boolean recordProgress;
    private long partSize;
    private String templateGroupId;
    private boolean transcode;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
        status = VodUploadStateType.INIT;
    }

    /**
     * Region, part size, template group, transcode mode and progress recording are only stored and
     * never affect an upload here; the Aliyun SDK applies them.
     */
    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
        recordProgress = enabled;
    }

    @Override
    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    @Override
    public void setTemplateGroupId(String templateGroupId) {
        this.templateGroupId = templateGroupId;
    }

    @Override
    public void setTranscodeMode(boolean transcode) {
        this.transcode = transcode;
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAuth(uploadAuth);
        info.setUploadAddress(uploadAddress);
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        // The new auth is ignored here and only resume runs; the Aliyun SDK continues the upload
        // with it.
        resume();
    }

    @Override
    public synchronized void start() {
        status = VodUploadStateType.STARTED;
        uploadNext();
    }

    /** Takes the next waiting file and sends it; the queue moves on when it is done. */
    private synchronized void uploadNext() {
        if (status != VodUploadStateType.STARTED) {
            return;
        }
        for (UploadFileInfo info : files) {
            if (info.getStatus() == UploadStateType.INIT) {
                info.setStatus(UploadStateType.UPLOADING);
                main.post(() -> {
                    if (callback != null) {
                        callback.onUploadStarted(info);
                    }
                    new Thread(() -> send(info)).start();
                });
                return;
            }
        }
        status = VodUploadStateType.FINISHED;
    }

    private void send(UploadFileInfo info) {
        File file = new File(info.getFilePath());
        String code = null;
        String message = null;
        try {
            String url = target(info);
            // The whole file goes in one PUT request, while the Aliyun SDK uploads in parts of the
            // set part size and can resume a broken upload.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            if (info.getUploadAuth() != null) {
                connection.setRequestProperty("Authorization", info.getUploadAuth());
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            int answer = connection.getResponseCode();
            connection.disconnect();
            if (answer / 100 != 2) {
                code = String.valueOf(answer);
                message = "上传失败";
            }
        } catch (IOException | RuntimeException e) {
            code = "UploadFailed";
            message = String.valueOf(e.getMessage());
        }
        String failCode = code;
        String failMessage = message;
        main.post(() -> {
            if (failCode == null) {
                info.setStatus(UploadStateType.SUCCESS);
                if (callback != null) {
                    // Progress is reported only once, after the file has been sent, with both
                    // sizes equal to the file length; the Aliyun SDK reports it during the upload.
                    callback.onUploadProgress(info, file.length(), file.length());
                    callback.onUploadSucceed(info);
                }
            } else {
                info.setStatus(UploadStateType.FAIlURE);
                if (callback != null) {
                    callback.onUploadFailed(info, failCode, failMessage);
                }
            }
            uploadNext();
        });
    }

    /** The URL to send the file to, from the address given; sets the file's object key. */
    private static String target(UploadFileInfo info) throws IOException {
        String address = info.getUploadAddress();
        if (address == null || address.isEmpty()) {
            throw new IOException("no upload address");
        }
        if (address.startsWith("http://") || address.startsWith("https://")) {
            info.setObject(Uri.parse(address).getPath().replaceFirst("^/", ""));
            return address;
        }
        try {
            JSONObject json = new JSONObject(new String(Base64.decode(address, Base64.DEFAULT), StandardCharsets.UTF_8));
            String object = json.getString("FileName");
            info.setObject(object);
            return json.getString("Endpoint").replaceFirst("/$", "") + "/" + json.getString("Bucket") + "/" + object;
        } catch (Exception e) {
            throw new IOException("bad upload address", e);
        }
    }

    @Override
    public synchronized void stop() {
        // Stop and pause only change the state, so a file that is already being sent still
        // finishes and reports its result.
        status = VodUploadStateType.STOPED;
    }

    @Override
    public synchronized void pause() {
        if (status == VodUploadStateType.STARTED) {
            status = VodUploadStateType.PAUSED;
        }
    }

    @Override
    public synchronized void resume() {
        if (status == VodUploadStateType.PAUSED || status == VodUploadStateType.STOPED) {
            status = VodUploadStateType.STARTED;
            uploadNext();
        }
    }

    @Override
    public synchronized void deleteFile(int index) {
        if (index >= 0 && index < files.size()) {
            files.remove(index);
        }
    }

    /** Puts a failed or cancelled file back to waiting, for the next start. */
    @Override
    public synchronized void resumeFile(int index) {
        if (index >= 0 && index < files.size()) {
            UploadFileInfo info = files.get(index);
            if (info.getStatus() == UploadStateType.FAIlURE || info.getStatus() == UploadStateType.CANCELED) {
                info.setStatus(UploadStateType.INIT);
            }
        }
    }

    @Override
    public synchronized void clearFiles() {
        files.clear();
    }

    @Override
    public synchronized List<UploadFileInfo> listFiles() {
        return new ArrayList<>(files);
    }

    @Override
    public VodUploadStateType getStatus() {
        return status;
    }
}
