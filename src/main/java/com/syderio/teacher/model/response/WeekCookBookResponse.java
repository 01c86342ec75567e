/*
 * Wraps a code, message and data as one raw string, and is not Serializable.
 */
package com.syderio.teacher.model.response;

public class WeekCookBookResponse {
    public int code;
    public String msg;
    public String data;
}
