/*
 * Carries one page of GetPagePersonRecordBean entries with Total and PageIndex. Its inner
 * GetPageVisitorData is a separate type from the one in GetPageVisitorResponse.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.GetPagePersonRecordBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPagePersonRecordResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageVisitorData data;

    public class GetPageVisitorData {
        public int Total;
        public int PageIndex;
        public ArrayList<GetPagePersonRecordBean> ListObj;
    }
}
