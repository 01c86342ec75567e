package com.syderio.teacher.model.bean;

import java.io.Serializable;

/**
 * Hours is stored rather than worked out from StarTime and EndTime, so they can disagree. Status
 * starts at 0, which means not yet reviewed.
 */
public class WorkExtraBean implements Serializable {
    public String UserId;
    //姓名
    public String UserName;
    //加班原因
    public String Reason;
    //开始时间
    public String StarTime;
    //结束时间
    public String EndTime;
    /**
     * 审批时间
     */
    public String ApprovalTime;
    /**
     * 审核人
     */
    public String ApprovalUser;

    /**
     * 审核人ID
     */
    public String ApprovalUserId;
    //内容
    public String Content;
    //0:未审核 1：通过 2:未通过
    public  int Status;
    //申请时间
    public String CreateTime;
    public String UpdateTime;
    //id
    public String Id;
    //时长
    public float Hours;
}
