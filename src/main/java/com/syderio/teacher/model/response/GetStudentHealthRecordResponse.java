/*
 * Carries one page of StedentHealthBean entries: code and msg, plus data holding Total, the
 * PageIndex and the list.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StedentHealthBean;

import java.io.Serializable;
import java.util.List;

public class GetStudentHealthRecordResponse implements Serializable {
    public int code;
    public String msg;
    public GetStudentHealthRecordData data;

    public class GetStudentHealthRecordData implements Serializable {
        public int Total;
        public int PageIndex;
        public List<StedentHealthBean> ListObj;
    }
}
