/*
 * Serializable alert row: id, name, head image, device and time strings.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class WarnManageAdapterBean implements Serializable {
    public String id;
    public String name;
    public String headImg;
    public String device;
    public String time;
}
