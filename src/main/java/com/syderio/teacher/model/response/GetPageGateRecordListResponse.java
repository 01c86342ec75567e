/*
 * Pairs code and msg with RecordData, a non-static inner class whose Total sits beside a list of
 * RecordBean items.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.RecordBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取进出门记录
 */

public class GetPageGateRecordListResponse implements Serializable {
    public int code;
    public String msg;
    public RecordData data;
    public class RecordData implements Serializable{
        public int Total;
        public List<RecordBean> ListObj;
    }
}
