/*
 * Carries one page of AttCountsBean entries: code and msg, plus data holding Total and an
 * ArrayList of those entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AttCountsBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageStudentAttCountsResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageStudentAttCountsData data;

    public class GetPageStudentAttCountsData implements Serializable {
        public int Total;
        public ArrayList<AttCountsBean> ListObj;
    }
}
