/*
 * Wraps a code, message and a data block that pairs a Total count with a list of LeaveRecord
 * entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.LeaveRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaveRecordResponse implements Serializable {
    public int code;
    public String msg;
    public LeaveRecordDate data;

    public class LeaveRecordDate implements Serializable{
        public int Total;
        public ArrayList<LeaveRecord> ListObj;
    }
}
