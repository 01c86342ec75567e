/*
 * Pairs code and msg with SubCommentData, which holds Total and an ArrayList of SubCommentBean
 * entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.SubCommentBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSubCommentsResponse implements Serializable {
    public int code;
    public String msg;
    public SubCommentData data;

    public class SubCommentData {
        public int Total;
        public ArrayList<SubCommentBean> ListObj;
    }
}
