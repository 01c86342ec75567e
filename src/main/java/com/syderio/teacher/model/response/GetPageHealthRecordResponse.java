/*
 * Carries one page of health records: code and msg, plus data holding PageIndex, Total and a list
 * of StedentHealthBean entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StedentHealthBean;

import java.io.Serializable;
import java.util.List;

public class GetPageHealthRecordResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageHealthRecordResponseData data;

    public class GetPageHealthRecordResponseData implements Serializable {
        public int PageIndex;
        public int Total;
        public List<StedentHealthBean> ListObj;
    }
}
