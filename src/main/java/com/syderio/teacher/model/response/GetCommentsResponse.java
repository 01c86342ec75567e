/*
 * Holds a reply with a page of comments: Total plus an ArrayList of CommentBean in ListObj.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.CommentBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCommentsResponse implements Serializable {
    public int code;
    public String msg;
    public ALLCommentData data;

    public class ALLCommentData {
        /**
         * Total is read as its own field and is not derived from the size of ListObj.
         */
        public int Total;
        public ArrayList<CommentBean> ListObj;
    }
}
