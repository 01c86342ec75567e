/*
 * Shrinks a video to the size, bitrate and frame-rate limits in AppConfig and reports the outcome
 * to a Handler through four message codes. compressVideo probes the file with FFprobe, decides
 * whether re-encoding is needed and starts FFmpeg asynchronously; CompressProgressCallback turns
 * its statistics into progress and, through RestartCropTask and scheduleCrop, keeps resetting a
 * 10-second CountDownTimer while frames advance. When the timer runs out, FFmpeg is cancelled and
 * cropVideo takes over with the Aliyun crop SDK: a software OpenH264 crop first, then, on its
 * error, a hardware-codec crop. The static timer, cropper and cropFallbackStarted fields carry
 * this state between callbacks, so concurrent calls share them.
 */
package com.syderio.teacher.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.vod.upload.model.UserData;
import com.aliyun.svideosdk.AlivcSdkCore;
import com.aliyun.svideosdk.common.AlivcSdkConfig;
import com.aliyun.svideosdk.common.struct.common.MediaType;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.crop.AliyunICrop;
import com.aliyun.svideosdk.crop.CropCallback;
import com.aliyun.svideosdk.crop.CropParam;
import com.aliyun.svideosdk.crop.impl.AliyunCropCreator;
import com.aliyun.svideosdk.license.ILicenseNativeInitCallback;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.MyApp;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.util.ffmpeg.FfmpegTask;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCompressor {

    /**
     * Handler message codes sent by compressVideo. UPDATE_PROGRESS carries a whole percent in
     * arg1.
     */
    public static final int UPDATE_PROGRESS = 1002;
    /**
     * The compressed or cropped video is at the outputPath given to compressVideo.
     */
    public static final int CUT_VIDEO_COMPLETED = 1112;
    /**
     * Failed or cancelled; arg2 is always 0.
     */
    public static final int CUT_VIDEO_FAIL = 2223;
    /**
     * No re-encoding was done: obj holds the input path, and the original file is to be used.
     */
    public static final int USE_ORIGINAL_VIDEO = 2225;

    private static FfmpegTask task;
    /**
     * The one live stall timer. scheduleCrop cancels and replaces it, and FFmpeg's completion
     * callback cancels and clears it.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Cleared before each FFmpeg run and set when the timer expires. The completion callback reads
     * it so that the 255 from the timer's own cancel does not become a CUT_VIDEO_FAIL. It is
     * volatile because onFinish writes it while that callback reads it.
     */
    private static volatile boolean cropFallbackStarted = false;
    /**
     * 剪切压缩视频
     */
    public static AliyunICrop cropper = null;
    /**
     * Synchronized on VideoCompressor.class. Each call discards the running timer and starts a new
     * one of 10000 ms with 1000 ms ticks, so onFinish runs only after 10 seconds pass with no
     * further call.
     */
    static synchronized void scheduleCrop(String inputPath, String outputPath,Handler handler){
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(10000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = "倒计时" + millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Set before FFmpeg.cancel so that the cancelled run's callback, on seeing return
                // code 255, already knows the crop fallback is under way and sends nothing.
                cropFallbackStarted = true;
                FFmpeg.cancel();
                // Maps the crop results onto compressVideo's Handler codes. Errors and
                // cancellation both become CUT_VIDEO_FAIL, and the crop's progress value goes into
                // arg1 unchanged.
                cropVideo(inputPath,outputPath,new CropCallback() {
                    @Override
                    public void onError(int errorCode) {
                        handler.obtainMessage(CUT_VIDEO_FAIL).sendToTarget();
                    }

                    @Override
                    public void onCancelComplete() {
                        handler.obtainMessage(CUT_VIDEO_FAIL).sendToTarget();
                    }

                    @Override
                    public void onProgress(int progress) {
                        handler.obtainMessage(UPDATE_PROGRESS,progress,0).sendToTarget();
                    }

                    @Override
                    public void onComplete(long duration) {
                        handler.obtainMessage(CUT_VIDEO_COMPLETED).sendToTarget();
                    }

                });
            }
        }.start();
    }
    /**
     * 压缩视频
     */
    public static void compressVideo(String inputPath, String outputPath, Handler handler) {
        File inputFile = new File(inputPath);
        // A missing input fails at once, before FFprobe is called.
        if (!inputFile.exists()) {
            handler.obtainMessage(CUT_VIDEO_FAIL).sendToTarget();
            return;
        }

        // The targets stay 0 unless a video stream is found, and 0 later means the original file
        // is used. totalFrames stays 0 when nb_frames can't be read.
        int targetWidth = 0;
        int targetHeight = 0;
        int targetBitrate = 0;
        long totalFrames = 0L;

        int realWidth = targetWidth; // 视频的实际宽度
        int realHeight = targetHeight; // 视频的实际高度
        boolean callCompressor = false; // 是否需要调用压缩程序

        // 获取视频的实际参数
        MediaInformation mediaInformation = FFprobe.getMediaInformation(inputPath);
        // If FFprobe gives no information, the input is returned as USE_ORIGINAL_VIDEO instead of
        // being reported as a failure.
        if (mediaInformation == null) {
            Message message = new Message();
            message.what = USE_ORIGINAL_VIDEO;
            message.obj = inputPath;
            handler.sendMessage(message);
            return;
        }
        // Every stream of type video overwrites the size, bitrate and frame values of the one
        // before it, so with several video streams the last one decides. callCompressor, once
        // true, stays true.
        for (StreamInformation stream : mediaInformation.getStreams()) {
            if (stream.getType().equals("video")) {
                // 获取视频的帧数
                String frameCountStr = stream.getStringProperty("nb_frames");
                // A missing or non-numeric nb_frames leaves totalFrames at 0, and the progress
                // callback divides by that value.
                if (!StringUtils.isEmpty(frameCountStr)) {
                    try {
                        totalFrames = Long.parseLong(frameCountStr);
                    } catch (NumberFormatException e) {
                        String error = "无法转换字符串: " + frameCountStr;
                    }
                }

                // 获取视频的方向信息
                int rotation = 0;
                JSONObject streamTags = stream.getTags();
                // A rotate tag of 90 or 270 means the frame is shown sideways, so width and height
                // swap before the limits are checked. A non-numeric value counts as 0, and a
                // JSONException is rethrown unchecked.
                if (streamTags != null && streamTags.has("rotate")) {
                    try {
                        // 从 streamTags 获取 rotation 值
                        String rotationStr = streamTags.getString("rotate");
                        rotation = Integer.parseInt(rotationStr);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    } catch (NumberFormatException e) {
                        // 解析失败时的处理，默认设为 0（即没有旋转）
                        rotation = 0;
                    }
                }
                // 获取视频的分辨率
                realWidth = stream.getWidth().intValue();
                realHeight = stream.getHeight().intValue();
                // 根据方向调整宽高
                if (rotation == 90 || rotation == 270) {
                    // 交换宽高
                    int temp = realWidth;
                    realWidth = realHeight;
                    realHeight = temp;
                }

                // 获取视频的比特率
                String bitrateStr = stream.getBitrate();
                // A missing bitrate forces re-encoding. An unparsable one becomes 0 and so never
                // forces it on its own.
                if (bitrateStr != null) {
                    try {
                        targetBitrate = Integer.parseInt(bitrateStr);
                    } catch (NumberFormatException e) {
                        String error = "无法转换字符串: " + bitrateStr;
                        targetBitrate = 0;
                    }
                    // AppConfig.videoBitrate is scaled by 1000 here and in -b:v. With a value of
                    // 2000, a 3500000 stream exceeds the 2000000 limit and is re-encoded.
                    if (targetBitrate > AppConfig.videoBitrate * 1000) {
                        callCompressor = true;
                    }
                } else {
                    callCompressor = true;
                }

                // 获取视频的帧率
                String frameRateStr = stream.getRealFrameRate();
                // The rate is read as num/den with integer division, so 30000/1001 gives 29. A
                // parse error or zero denominator leaves fps at 0, which never exceeds the limit,
                // while a missing slash or missing rate forces re-encoding.
                if (frameRateStr != null) {
                    String[] fpsParts = frameRateStr.split("/");
                    if (fpsParts.length >= 2) {
                        long fps = 0;
                        try {
                            fps = Long.parseLong(fpsParts[0]) / Long.parseLong(fpsParts[1]);
                        } catch (NumberFormatException | ArithmeticException e) {
                            String error = "无法转换字符串: " + fpsParts[0] + "and" + fpsParts[1];
                        }
                        if (fps > AppConfig.frameRate) {
                            callCompressor = true;
                        }
                    } else {
                        callCompressor = true;
                    }
                } else {
                    callCompressor = true;
                }

                // 计算缩放比例
                int maxResolution = AppConfig.maxResolution;

                // The longer side is capped at maxResolution, keeping the aspect ratio and
                // truncating the other side; square frames go to the portrait branch. Example,
                // maxResolution 960: 1920x1080 gives 960x540.
                if (realWidth > realHeight) {
                    // 横向视频
                    if (realWidth > maxResolution) {
                        int scaledHeight = (int) (realHeight * (maxResolution / (double) realWidth));
                        targetWidth = maxResolution;
                        targetHeight = scaledHeight;
                        callCompressor = true;
                    } else {
                        // 不需要缩放
                        targetWidth = realWidth;
                        targetHeight = realHeight;
                    }
                } else {
                    // 纵向视频
                    if (realHeight > maxResolution) {
                        // Portrait example with maxResolution 960: 1080x1920 gives width 1080 *
                        // (960 / 1920.0) = 540, so 540x960.
                        int scaledWidth = (int) (realWidth * (maxResolution / (double) realHeight));
                        targetWidth = scaledWidth;
                        targetHeight = maxResolution;
                        callCompressor = true;
                    } else {
                        // 不需要缩放
                        targetWidth = realWidth;
                        targetHeight = realHeight;
                    }
                }
                // Odd sides are rounded up to the next even number, so a truncated 853 becomes
                // 854.
                if (targetWidth % 2 != 0) {
                    targetWidth += 1;
                }
                if (targetHeight % 2 != 0) {
                    targetHeight += 1;
                }

            }
        }

        // 如果无法获取实际参数，则使用原始视频替代
        if (targetWidth == 0 || targetHeight == 0) {
            Message message = new Message();
            message.what = USE_ORIGINAL_VIDEO;
            message.obj = inputPath;
            handler.sendMessage(message);
            return ;
        }

        // 视频压缩
        String taskName =
                "-i \""
                        + inputPath
                        + "\" "
                        + "-preset superfast -y -vf scale="
                        + targetWidth
                        + ":"
                        + targetHeight
                        + " -b:v "
                        + AppConfig.videoBitrate * 1000
                        + " -r "
                        + AppConfig.frameRate
                        + " \""
                        + outputPath
                        + "\"";


        // 记录上一次的帧数；帧数变化时重新开始 10 秒计时，若 FFmpeg 停滞则计时结束后改用剪切压缩
        final int lastFrame[] = new int[] {0};

        // FFmpeg runs only when some limit was exceeded or the bitrate or frame rate was missing;
        // otherwise the original file is handed back.
        if (!callCompressor) {
            Message message = new Message();
            message.what = USE_ORIGINAL_VIDEO;
            message.obj = inputPath;
            handler.sendMessage(message);
            return;
        }
        // Cleared so that a fallback from an earlier run cannot hide this run's cancellation code.
        cropFallbackStarted = false;
        // The stall timer is first started from this callback, so no fallback can fire before
        // FFmpeg reports its first statistics.
        Config.enableStatisticsCallback(new CompressProgressCallback(lastFrame, inputPath, outputPath, handler, totalFrames));
        // The command scales to the even target size and encodes at videoBitrate * 1000 bits per
        // second and AppConfig.frameRate with the superfast preset. It overwrites outputPath
        // through -y and quotes both paths so spaces in them survive.
        FFmpeg.executeAsync(taskName, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                // Stop the timer first so it cannot start a crop after FFmpeg has already finished
                // on its own.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Any nonzero code reports 2223, except 255 once the watchdog has handed over to
                // the crop fallback.
                if (returnCode == 0) {
                    long endTime = System.currentTimeMillis();
                    handler.obtainMessage(CUT_VIDEO_COMPLETED).sendToTarget();
                } else if (returnCode == 255) {
                    // 取消任务
                    if (!cropFallbackStarted) {
                        handler.obtainMessage(CUT_VIDEO_FAIL).sendToTarget();
                    }
                } else {
                    handler.obtainMessage(CUT_VIDEO_FAIL).sendToTarget();
                }
            }
        });
    }
    /**
     * 压缩视频
     */
    public static void cropVideo(String inputPath, String outputPath,CropCallback callback) {
        /**
         * 检查功能授权
         */
        if (!MyApp.sdkRegistered){
            // Without prior registration, the crop waits for AlivcSdkCore.registerAsync. If
            // registration fails, the message and code are kept on MyApp and the callback gets -11
            // without any crop being started.
            AlivcSdkConfig config = new AlivcSdkConfig();
            AlivcSdkCore.registerAsync(BaseApp.getAppContext(), config, new ILicenseNativeInitCallback() {
                @Override
                public void onSuccess(String s, long status, long l1, long l2) {
                    startSoftwareCrop(inputPath,outputPath,callback);
                }

                @Override
                public void onError(int errorCode, String message) {
                    MyApp.licenseErrorMessage = message;
                    MyApp.licenseErrorCode = errorCode;
                    callback.onError(-11);
                }
            });
        } else {
            startSoftwareCrop(inputPath,outputPath,callback);
        }
    }
    /**
     * 取消剪切压缩视频
     */
    public static void cancelCrop() {
        // Acts only on the latest cropper, because each crop attempt replaces this field. The
        // reference is cleared after dispose.
        if (cropper != null) {
            cropper.cancel();
            cropper.dispose();
            cropper = null;
        }
        if (task != null) {
            throw null;
        }
    }
    /**
     * 开启软件剪切压缩视频
     */
    private static void startSoftwareCrop(String inputPath, String outputPath, CropCallback callback){
        if (cropper != null) {
            // Disposing the previous instance first leaves at most one cropper held by this class.
            cropper.dispose();
        }
        cropper = AliyunCropCreator.createCropInstance(BaseApp.getAppContext());
        CropParam cropParam = new CropParam();
        cropParam.setScaleMode(VideoDisplayMode.FILL);

        cropParam.setOutputPath(outputPath);

        cropParam.setInputPath(inputPath);
        cropParam.setMediaType(MediaType.ANY_VIDEO_TYPE);
        cropParam.setVideoCodec(VideoCodecs.H264_SOFT_OPENH264);
        cropParam.setVideoBitrateMode(1);
        // MediaInfoReader's bitrate, width and height are strings parsed at each use. Unlike in
        // compressVideo, the bitrate is compared with AppConfig.videoBitrate without the factor of
        // 1000.
        UserData userData = MediaInfoReader.getVideoInfo(inputPath);
        if (userData.getBitrate() != null && Integer.parseInt(userData.getBitrate()) > AppConfig.videoBitrate) {
            // If the bitrate is over the limit but a dimension is missing, no output size is set
            // at all.
            if (userData.getWidth() != null && userData.getHeight() != null) {
                if (Integer.parseInt(userData.getWidth()) > Integer.parseInt(userData.getHeight())) {
                    // 横向视频
                    if (Integer.parseInt(userData.getWidth()) > AppConfig.maxResolution) {
                        cropParam.setOutputWidth(AppConfig.maxResolution);
                        // Landscape example, maxResolution 960: 1920x1080 gives 960 * 1080 / 1920
                        // = 540 in integer arithmetic, and no rounding to even is done here.
                        cropParam.setOutputHeight(AppConfig.maxResolution * Integer.parseInt(userData.getHeight()) / Integer.parseInt(userData.getWidth()));
                    } else {
                        cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
                        cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
                    }
                } else {
                    // 纵向视频
                    if (Integer.parseInt(userData.getHeight()) > AppConfig.maxResolution) {
                        cropParam.setOutputHeight(AppConfig.maxResolution);
                        cropParam.setOutputWidth(AppConfig.maxResolution * Integer.parseInt(userData.getWidth()) / Integer.parseInt(userData.getHeight()));
                    } else {
                        cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
                        cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
                    }
                }
            }
        } else {
            // A missing or low bitrate keeps the source width and height.
            cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
            cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
        }
        // Bitrate and frame rate come from AppConfig directly, whichever branch set the size.
        cropParam.setVideoBitrate(AppConfig.videoBitrate);
        cropParam.setFrameRate(AppConfig.frameRate);

        cropper.setCropParam(cropParam);
        // Software errors never reach the caller: they start the hardware attempt, which uses the
        // caller's callback as is. Cancel, progress and completion pass straight through.
        cropper.setCropCallback(new CropCallback() {
            @Override
            public void onError(int errorCode) {
                startHardwareCrop(inputPath,outputPath,callback);
            }

            @Override
            public void onCancelComplete() {
                callback.onCancelComplete();
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onComplete(long duration) {
                callback.onComplete(duration);
            }

        });
        cropParam.setQuality(VideoQuality.SSD);
        cropper.startCrop();
    }
    /**
     * 开启硬件剪切压缩视频
     */
    private static void startHardwareCrop(String inputPath, String outputPath, CropCallback callback){
        // Same setup as startSoftwareCrop apart from the codec and setUseHW, and this attempt is
        // the last one.
        if (cropper != null) {
            cropper.dispose();
        }
        cropper = AliyunCropCreator.createCropInstance(BaseApp.getAppContext());
        CropParam cropParam = new CropParam();
        cropParam.setScaleMode(VideoDisplayMode.FILL);
        // 设置输出视频的路径
        cropParam.setOutputPath(outputPath);
        // 设置输入视频的路径
        cropParam.setInputPath(inputPath);
        // 指定要裁剪的媒体类型
        cropParam.setMediaType(MediaType.ANY_VIDEO_TYPE);
        // 可以通过这个方法指定某种视频编码
        cropParam.setVideoCodec(VideoCodecs.H264_HARDWARE);
        cropParam.setVideoBitrateMode(1);
        UserData userData = MediaInfoReader.getVideoInfo(inputPath);
        if (userData.getBitrate() != null && Integer.parseInt(userData.getBitrate()) > AppConfig.videoBitrate) {
            if (userData.getWidth() != null && userData.getHeight() != null) {
                if (Integer.parseInt(userData.getWidth()) > Integer.parseInt(userData.getHeight())) {
                    // 横向视频
                    if (Integer.parseInt(userData.getWidth()) > AppConfig.maxResolution) {
                        cropParam.setOutputWidth(AppConfig.maxResolution);
                        cropParam.setOutputHeight(AppConfig.maxResolution * Integer.parseInt(userData.getHeight()) / Integer.parseInt(userData.getWidth()));
                    } else {
                        cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
                        cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
                    }
                } else {
                    // 纵向视频

                    if (Integer.parseInt(userData.getHeight()) > AppConfig.maxResolution) {
                        cropParam.setOutputHeight(AppConfig.maxResolution);
                        cropParam.setOutputWidth(AppConfig.maxResolution * Integer.parseInt(userData.getWidth()) / Integer.parseInt(userData.getHeight()));
                    } else {
                        cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
                        cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
                    }
                }
            }
        } else {
            cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
            cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
        }
        cropParam.setVideoBitrate(AppConfig.videoBitrate);
        cropParam.setFrameRate(AppConfig.frameRate);

        cropper.setCropParam(cropParam);
        // The caller's callback is attached directly, so an error here reaches it and ends the
        // crop chain.
        cropper.setCropCallback(callback);
        // 不开启 setUseHW
        cropper.setUseHW(false);
        cropParam.setQuality(VideoQuality.SSD);
        cropper.startCrop();
    }
}
