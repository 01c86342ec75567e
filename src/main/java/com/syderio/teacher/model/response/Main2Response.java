/*
 * Wraps a code, message and one data block of three strings: FistTime, LastTime and Leave.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class Main2Response implements Serializable {

    public int code;

    public String msg;

    public MainData2 data;

    public class MainData2 implements Serializable{
        public String FistTime;
        public String LastTime;
        public String Leave;
    }
}
