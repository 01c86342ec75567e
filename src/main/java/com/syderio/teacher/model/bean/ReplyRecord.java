/*
 * Serializable feedback record that carries its replies as a list of Reply.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.List;

public class ReplyRecord implements Serializable {
    public String ID;
    //反馈内容
    public String FeedBackContent;
    //图片路径
    public String Files;
    //创建时间
    public String CreateTime;
    //状态
    public int STATUS;
    public List<Reply> Replies;

    /**
     * Non-static inner class: each Reply keeps a hidden reference to its outer ReplyRecord, which
     * Java serialization also writes.
     */
    public class Reply implements Serializable{
        //回复
        public String ReplyContent;
        //回复附件
        public String ReplyFiles;
    }
}
