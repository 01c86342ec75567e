/*
 * Holds a reply listing BusTerminalBean entries, together with the status code and message
 * documented below.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.BusTerminalBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetBusTerminalResponse implements Serializable {
    /**
     * 代码
     */
    public int code;

    /**
     * 消息
     */
    public String msg;

    public ArrayList<BusTerminalBean> data;

}
