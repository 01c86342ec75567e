/*
 * Result of sending a campus message to devices. successDevice and failDevice are plain strings,
 * not parsed lists. The messages list pairs each device's serial and name with its message id and
 * timestamp. voiceType selects recorded voice (1) or music (0).
 */
package com.syderio.teacher.model.bean;

import java.util.ArrayList;

public class CampusSendBean {
    /**
     * {
     * "successDevice": [{AddMessageResponse}],
     * "failDevice": [{"天翼云终端消息id": "唯一ID/天翼云终端序列号/时间戳"}]
     * }
     */
    public String successDevice;
    public String failDevice;

    public String path;
    public int secondCount;

    public ArrayList<DeviceAndMessage> messages;

    public int voiceType; // 1 语音消息 0 音乐
    public String voiceUri; // 音乐地址
    public String musicName; // 音乐名称
    public String time; // 发送时间


    /**
     * Static nested class, so it can be built without a CampusSendBean instance.
     */
    public static class DeviceAndMessage {
        public String deviceSn;
        public String deviceName;
        public String msgId;
        public String timestamp;

    }
}
