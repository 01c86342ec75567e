/*
 * Serializable field-only record of one leave request, holding student, class, period, status and
 * approver details as public fields.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;

/**
 * 请假管理  审批请假
 */
public class LeaveManage implements Serializable {
    public String leaveId;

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
    public String reason;
    public String ApprovalUser;
    public String ApprovalUserId;
    public String UpdateTime;

    public String ApprovalTime;
    /**
     * This field is separate from ApprovalUserId above because Java names are case-sensitive, so
     * either one can be filled independently.
     */
    public String  approvalUserId;
}
