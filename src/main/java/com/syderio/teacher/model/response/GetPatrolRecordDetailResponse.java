/*
 * Carries code and msg with a single SchoolInspectionBean as data.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.SchoolInspectionBean;

import java.io.Serializable;

public class GetPatrolRecordDetailResponse implements Serializable {
    public int code;
    public String msg;
    public SchoolInspectionBean data;
}
