/*
 * Envelope whose data is a String, null when never assigned.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class CustomResponse2 implements Serializable {

    public int code;
    public String msg;
    public String data;
}
