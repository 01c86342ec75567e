/*
 * Holds a reply with a page of new comments: Total plus an ArrayList of CommentBean in ListObj.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.CommentBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNewCommentsResponse implements Serializable {
    public int code;
    public String msg;
    public NewCommentData data;

    public class NewCommentData {
        public int Total;
        public ArrayList<CommentBean> ListObj;
    }
}
