/*
 * Holds a type code, a device serial and text content for a voice record. There is no no-arg
 * constructor, so every instance starts with all three values supplied.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class AddVoiceRecordRequest implements Serializable {
 private int Type;
 private String DeviceSn;
 private String Content;


    public AddVoiceRecordRequest(int type, String deviceSn, String content) {
        Type = type;
        DeviceSn = deviceSn;
        Content = content;
    }

    public String getContent() {
        return Content;
    }

    public String getDeviceSn() {
        return DeviceSn;
    }

    public int getType() {
        return Type;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setDeviceSn(String deviceSn) {
        DeviceSn = deviceSn;
    }

    public void setType(int type) {
        Type = type;
    }
}
