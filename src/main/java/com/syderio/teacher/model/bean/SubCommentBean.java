/*
 * Child comment: id, content, deleted flag, time, author name and id, and target user name.
 */
package com.syderio.teacher.model.bean;

/**
 * 子评论bean
 */

public class SubCommentBean {
    public String ID;
    public String Content;
    public boolean Deleted;
    public String CreateTime;
    public String UserName;
    /**
     * 回复目标用户名称
     */
    public String TargetUserName;
    public String UserId;
}
