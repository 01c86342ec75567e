/*
 * Serializable field-only leave record with both uppercase fields (LEAVE_ID, STARTIME, STATUS and
 * so on) and lowercase ones (leaveId, startime, status and so on). Each pair is two separate
 * fields, and nothing here keeps them in step, so a reader must check which one was filled.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;

public class LeaveRecord implements Serializable {
    public String LEAVE_ID;
    public String uId;
    public String STUDENT_ID;
    public String STARTIME;
    public String ENDTIME;
    public int TYPE;
    public String CONTENT;
    public String CREATETIME;
    public int STATUS;
    public String studentName;
    public String className;
    public String content;
    public String startime;
    public String endtime;
    public int status;
    public int type;
    public String createtime;
    public String personName;
    public String studentId;

    public String leaveId;
    public String USER_ID;
    public String reason;
    public String ApprovalUser;


    public String ApprovalTime;
    public String  approvalUserId;
    public String  UpdateTime;
}
