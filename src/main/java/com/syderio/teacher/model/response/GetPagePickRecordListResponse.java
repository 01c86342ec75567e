/*
 * Pairs code and msg with PickRecordData, a non-static inner class holding Total and a list of
 * PickRecord items.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.PickRecord;

import java.io.Serializable;
import java.util.List;

/**
 * 班级家长接送记录
 */
public class GetPagePickRecordListResponse implements Serializable {
    public int code;
    public String msg;
    public PickRecordData data;

    public class PickRecordData implements Serializable{
        public int Total;
        public List<PickRecord> ListObj;
    }
}
