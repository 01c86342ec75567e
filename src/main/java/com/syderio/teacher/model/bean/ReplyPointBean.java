/*
 * Reply record with target type and id, content, a deleted flag, time, user data and a target
 * image path.
 */
package com.syderio.teacher.model.bean;

/**
 * 回复的点赞
 */

public class ReplyPointBean {
    public int TargetType;
    public String Content;
    public boolean Deleted;
    public String CreateTime;
    public String UserName;
    public String HeadImgUrl;
    public String TargetId;
    public String UserId;
    public String ID;
    /**
     * 这里这个字段是回复
     */
    public String TargetImgPath;
}
