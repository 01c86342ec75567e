/*
 * Carries a leave application: an id, an int type, content text, start and end times as strings
 * and an approver id. Of the two constructors, only one takes the approver. The upper-case getters
 * and setters map onto the fields, with getSTUDENT_ID and setSTUDENT_ID reading and writing Id.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class addLeaveRequest implements Serializable {

    private String Id;
    private int Type;
    private String Content;
    private String StarTime;
    private String EndTime;
    private String ApprovalUserId;


    /**
     * The studentId argument lands in Id and startTime in StarTime; values are stored as given,
     * with no check that the end time follows the start.
     */
    public addLeaveRequest(String studentId, int type, String content, String startTime, String endTime, String approvalUserId) {
        Id = studentId;
        Type = type;
        Content = content;
        StarTime = startTime;
        EndTime = endTime;
        ApprovalUserId = approvalUserId;
    }

    public String getApprovalUserId() {
        return ApprovalUserId;
    }

    public String getCONTENT() {
        return Content;
    }

    public String getENDTIME() {
        return EndTime;
    }

    public String getSTARTIME() {
        return StarTime;
    }

    public String getSTUDENT_ID() {
        return Id;
    }

    public int getTYPE() {
        return Type;
    }

    public void setApprovalUserId(String approvalUserId) {
        ApprovalUserId = approvalUserId;
    }

    public void setCONTENT(String content) {
        Content = content;
    }

    public void setENDTIME(String endTime) {
        EndTime = endTime;
    }

    public void setSTARTIME(String startTime) {
        StarTime = startTime;
    }

    public void setSTUDENT_ID(String studentId) {
        Id = studentId;
    }

    public void setTYPE(int type) {
        Type = type;
    }

    /**
     * Leaves ApprovalUserId null, so getApprovalUserId returns null unless setApprovalUserId is
     * called afterwards.
     */
    public addLeaveRequest(String studentId, int type, String content, String startTime, String endTime) {
        Id = studentId;
        Type = type;
        Content = content;
        StarTime = startTime;
        EndTime = endTime;
    }
}
