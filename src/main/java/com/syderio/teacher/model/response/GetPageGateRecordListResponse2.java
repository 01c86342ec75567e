/*
 * Same shape as GetPageGateRecordListResponse, but its RecordData list holds BabyInOutRecord items
 * instead of RecordBean items.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.BabyInOutRecord;

import java.io.Serializable;
import java.util.List;

/**
 * 获取进出门记录
 */

public class GetPageGateRecordListResponse2 implements Serializable {
    public int code;
    public String msg;
    public RecordData data;
    public class RecordData implements Serializable{
        public int Total;
        public List<BabyInOutRecord> ListObj;
    }
}
