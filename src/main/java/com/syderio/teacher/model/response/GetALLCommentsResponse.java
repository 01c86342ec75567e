/*
 * Wraps a code and a message around a Total count and a ListObj list of CommentBean items.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.CommentBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetALLCommentsResponse implements Serializable {

    public int code;
    public String msg;
    public ALLCommentData data;

    public class ALLCommentData {
        public int Total;
        public ArrayList<CommentBean> ListObj;

    }
}
