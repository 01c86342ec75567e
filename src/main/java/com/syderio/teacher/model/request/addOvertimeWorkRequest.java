/*
 * Describes an overtime record with content text, a count of hours, start and end times as strings
 * and an approver id, all set by the constructor and open to change through setters. Hours is not
 * worked out from the two times; the caller supplies both separately.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class addOvertimeWorkRequest implements Serializable {

    private String Content;
    /**
     * A float holds a value like 2.5 exactly but only approximates one like 0.1, so adding up many
     * Hours values can drift slightly.
     */
    private float Hours;
    private String StarTime;
    private String EndTime;
    private String ApprovalUserId;

    public addOvertimeWorkRequest(String content, float hours, String starTime, String endTime, String approvalUserId) {
        Content = content;
        Hours = hours;
        StarTime = starTime;
        EndTime = endTime;
        ApprovalUserId = approvalUserId;
    }

    public String getApprovalUserId() {
        return ApprovalUserId;
    }

    public String getContent() {
        return Content;
    }

    public String getEndTime() {
        return EndTime;
    }

    public float getHours() {
        return Hours;
    }

    public String getStarTime() {
        return StarTime;
    }

    public void setApprovalUserId(String approvalUserId) {
        ApprovalUserId = approvalUserId;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setHours(float hours) {
        Hours = hours;
    }

    public void setStarTime(String starTime) {
        StarTime = starTime;
    }
}
