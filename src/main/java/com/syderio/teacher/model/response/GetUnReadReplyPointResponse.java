/*
 * Wraps a code, message and one data block that holds a Total count alongside a list of
 * ReplyPointBean entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.ReplyPointBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetUnReadReplyPointResponse implements Serializable {
    public String msg;
    public int code;
    public UnReadData data;

    public class UnReadData{
        public int Total;
        public ArrayList<ReplyPointBean> ListObj;
    }
}
