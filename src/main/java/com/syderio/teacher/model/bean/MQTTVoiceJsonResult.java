/*
 * Has the same eight envelope fields as MQTTVoiceJson but carries no data payload.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MQTTVoiceJsonResult implements Serializable{
    public String operator;
    public String deviceSn;
    public String msgId;
    public String deviceId;
    public String deviceName;
    public int code;
    public String msg;
    public String timestamp;
}
