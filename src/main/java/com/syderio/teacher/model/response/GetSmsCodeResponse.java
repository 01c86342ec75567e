/*
 * Carries code and msg with a single string as data.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetSmsCodeResponse implements Serializable {
    public int code;
    public String msg;
    public String data;
}
