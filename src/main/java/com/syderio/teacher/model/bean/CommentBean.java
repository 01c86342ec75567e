package com.syderio.teacher.model.bean;

import java.util.ArrayList;

public class CommentBean {

    /**
     * ID : ""
     * TargetType : 信息类别
     * CreateTime :
     * UserId : ""
     * UserName : ""
     * HeadImgUrl : 图片路径
     * Status : 0
     * Visible : 0
     * Content : 内容
     * SubCommentCount : 评论数量
     */

    public String ID;
    public int TargetType;
    public String CreateTime;
    public String UserId;
    public String UserName;
    public String HeadImgUrl;
    public int Status;
    /**
     * Visible starts true, so a comment counts as visible unless the data says otherwise.
     */
    public boolean Visible=true;
    public String Content;
    public int SubCommentCount;
    /**
     * SubComments is null until set, and SubCommentCount is a separate value that is not derived
     * from it.
     */
    public ArrayList<SubCommentBean> SubComments;

    public boolean CanHide;
    public boolean Deleted;
}
