/*
 * One device or terminal record: ids, names, serial, MAC, class, a config string and int Status
 * and BoxType. It also holds client flags for connection and selection.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class DeviceBean implements Serializable {

    public String Config;
    public String Ids;
    public int Status;
    public int BoxType;

    /**
     * TerminalId : 145a3bf9b43d462c9c0bbe660b557bb9
     * TerminalName :
     * SerialNumber :
     * Mac :
     * ClassName :
     */

    public String TerminalId;
    public String TerminalName;
    public String SerialNumber;
    public String Mac;
    public String ClassName;
    public String ClassId;

    // 设备是否已连接权限
    public boolean connected = false;

    /**
     * Kept as an int, not a boolean, so test it against 1.
     */
    public int OnLine; // 设备是否在线 0 不在线 1 在线

    public boolean selected=true; //是否选中   默认全部选中

}
