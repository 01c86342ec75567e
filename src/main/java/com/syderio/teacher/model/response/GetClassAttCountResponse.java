/*
 * Holds a reply whose payload is one AttCountBean, next to the status code and message.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AttCountBean;

import java.io.Serializable;

public class GetClassAttCountResponse implements Serializable {
    /**
     * 代码
     */
    public int code;

    /**
     * 消息
     */
    public String msg;

    public AttCountBean data;
}
