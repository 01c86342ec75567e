/*
 * Envelope whose data is an int, zero when never assigned.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class CustomResponse3 implements Serializable {

    public int code;
    public String msg;
    public int data;
}
