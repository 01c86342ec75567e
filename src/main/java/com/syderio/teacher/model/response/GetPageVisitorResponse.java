/*
 * Pairs code and msg with GetPageVisitorData, which holds Total, the PageIndex and an ArrayList of
 * GetPageVisitorBean entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.GetPageVisitorBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 网络响应
 */

public class GetPageVisitorResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageVisitorData data;

    public class GetPageVisitorData {
        public int Total;
        public int PageIndex;
        public ArrayList<GetPageVisitorBean> ListObj;
    }
}
