/*
 * Wraps a code, message and a boolean result; unlike most responses here, it is not Serializable.
 */
package com.syderio.teacher.model.response;

public class WeekCookBookOperateResponse {
    public int code;
    public String msg;
    public boolean data;
}
