/*
 * Carries code, msg and a data object holding only a SchoolInspectionBean list.
 * GetPatrolRecordDetailResponse returns a single bean of that type.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.SchoolInspectionBean;

import java.io.Serializable;
import java.util.List;

public class GetPagePatrolRecordResponse implements Serializable {
    public int code;
    public String msg;
    public GetPagePatrolRecordData data;

    public class GetPagePatrolRecordData implements Serializable {
        public List<SchoolInspectionBean> ListObj;
    }
}
