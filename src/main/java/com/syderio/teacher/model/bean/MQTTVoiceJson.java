/*
 * Models a message envelope with operator, device, message id, result code, text and timestamp
 * fields, plus a nested VoiceJsonData payload.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MQTTVoiceJson implements Serializable{



    /**
     * Operator : admin
     * MsgId : terminal_25_852_1590638348
     * DeviceId :
     * DeviceName :
     * Code : 200
     * Msg : 操作成功
     * Timestamp : 1522035953
     */

    public String operator;
    /**
     * deviceSn has no counterpart in the sample, and these field names are lower camel case, while
     * the sample keys are capitalised.
     */
    public String deviceSn;
    public String msgId;
    public String deviceId;
    public String deviceName;
    public int code;
    public String msg;
    /**
     * timestamp is kept as a String although the sample shows a number.
     */
    public String timestamp;
    public VoiceJsonData data;
    public static class VoiceJsonData{
        /**
         * Volume : 29.0
         * AccountId : 1
         * VoiceFormat : 2
         * PlatformType : 1
         */

        public int Volume;
        public String AccountId;
        /**
         * VoiceFormat and PlatformType start at 2 and 1, so a new payload carries those values
         * unless they are overwritten.
         */
        public int VoiceFormat = 2;
        public int PlatformType = 1;
        public String VoiceUri;
    }
}
