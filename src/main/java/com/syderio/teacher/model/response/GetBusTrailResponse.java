/*
 * Holds a reply whose payload is a plain list of strings, with the status code and message.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetBusTrailResponse implements Serializable {
    /**
     * 代码
     */
    public int code;

    /**
     * 消息
     */
    public String msg;
    public List<String> data;
}
