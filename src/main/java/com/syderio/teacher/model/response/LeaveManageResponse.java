/*
 * Wraps a code, message and a data block that pairs a Total count with a list of LeaveManage
 * records.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.LeaveManage;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaveManageResponse implements Serializable {
    public int code;
    public String msg;
    public LeaveRecordDate data;

    public class LeaveRecordDate implements Serializable{
        public int Total;
        public ArrayList<LeaveManage> ListObj;
    }
}
