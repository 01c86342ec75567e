/*
 * Wraps a code and a message around a Total count and a ListObj list of FeederRecord items.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.FeederRecord;

import java.io.Serializable;
import java.util.List;

public class FeederRecordListResponse implements Serializable {

    public int code;
    public String msg;
    public RecordData data;

    public class RecordData implements Serializable {

        public int Total;
        public List<FeederRecord> ListObj;
    }
}
