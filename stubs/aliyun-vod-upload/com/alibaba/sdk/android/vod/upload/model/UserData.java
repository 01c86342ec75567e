// Stand-in for Aliyun VOD upload's UserData (not served by the registry): video facts as text.
package com.alibaba.sdk.android.vod.upload.model;

public class UserData {
    private String width;
    private String height;
    private String bitrate;
    private String duration;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
