/*
 * Holds a reply listing DeviceBean entries, with the status code and message documented below.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetClassTerminalResponse implements Serializable {
    /**
     * 代码
     */
    public int code;

    /**
     * 消息
     */
    public String msg;

    public ArrayList<DeviceBean> data;

}
