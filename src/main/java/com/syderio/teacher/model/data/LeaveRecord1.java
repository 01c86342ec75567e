/*
 * Serializable field-only leave record using uppercase names for the core leave data, plus
 * approval fields; TYPE and STATUS are integer codes.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;

public class LeaveRecord1 implements Serializable {

    public String ApprovalUserId;
    public String reason;
    public String UpdateTime;
    public String ApprovalUser;
    public String CREATETIME;
    public String CONTENT;
    public String LEAVE_ID;
    public String STARTIME;
    public int TYPE;
    public String ENDTIME;
    public int STATUS;
}
