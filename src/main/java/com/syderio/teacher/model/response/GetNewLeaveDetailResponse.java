/*
 * Holds a reply whose payload is one LeaveRecord, with code and msg.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.LeaveRecord;

import java.io.Serializable;

public class GetNewLeaveDetailResponse implements Serializable {
    public int code;
    public String msg;
    public LeaveRecord data;
}
