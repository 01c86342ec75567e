/*
 * Packs an authorization result into four public fields set by one constructor: int error code,
 * error text, a code and a status string.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

/**
 * 微信登陆授权返回消息
 */
public class MessageEventWX implements Serializable {

    public int errCode;
    public String errStr;
    public String code;
    public String statu;

    public MessageEventWX(int errCode,String errStr,String code,String statu){
        this.errCode = errCode;
        this.errStr = errStr;
        this.code = code;
        this.statu = statu;
    }
}
