// Stand-in for Aliyun short-video SDK's CropParam (not served by the registry): the settings this app
// gives the cropper.
package com.aliyun.svideosdk.crop;

import com.aliyun.svideosdk.common.struct.common.MediaType;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

/**
 * This only stores the settings, since the AliyunICrop from this stub's AliyunCropCreator ignores
 * them in setCropParam; the Aliyun cropper uses them.
 */
public class CropParam {
    String inputPath;
    String outputPath;
    int outputWidth;
    int outputHeight;
    int frameRate;
    int videoBitrate;
    int videoBitrateMode;
    VideoQuality quality;
    VideoCodecs videoCodec;
    VideoDisplayMode scaleMode;
    MediaType mediaType;

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoBitrateMode(int videoBitrateMode) {
        this.videoBitrateMode = videoBitrateMode;
    }

    public void setQuality(VideoQuality quality) {
        this.quality = quality;
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setScaleMode(VideoDisplayMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
