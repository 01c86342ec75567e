/*
 * Wraps a code, message and a single MyStation record; here data is declared between code and msg.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.MyStation;

import java.io.Serializable;

public class MyStationResponse implements Serializable {
    public int code;
    public MyStation data;
    public String msg;
}
