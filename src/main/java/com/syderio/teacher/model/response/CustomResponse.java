/*
 * Envelope whose data is a boolean, false when never assigned.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class CustomResponse implements Serializable {

    public int code;
    public String msg;
    public boolean data;
}
