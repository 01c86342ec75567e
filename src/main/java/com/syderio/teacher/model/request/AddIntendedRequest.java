package com.syderio.teacher.model.request;

import com.syderio.teacher.model.bean.IntendChatLogBean;

import java.util.List;

/**
 * Type starts at 1, the communication-record kind in the note below; 2 marks an intended customer.
 */
public class AddIntendedRequest extends BaseIntendReqeust {

//    [{“Type”:0},{"Type":0, "AdmUserId":”",  "UserId":"","ClassId":0,"Logs"：”[]”}]
    /**
     * Type (integer, optional): 类型, 1沟通记录 2意向客户 ,
     AdmUserId (integer, optional): 接收人id ,
     UserId (integer, optional): 客户id ,
     ClassId (integer, optional): 班级id ,
     Logs (Array[AdmUserChatLogRecView], optional): 沟通记录
     array
     */
    public int Type = 1;
    public String AdmUserId;
    public String UserId;
    public String ClassId;
    public List<IntendChatLogBean> Logs;
}
