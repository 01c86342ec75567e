/*
 * Wraps a code, message and a data block that pairs a Total count with a list of Notice entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.Notice;

import java.io.Serializable;
import java.util.List;

public class NoticeRecordResponse implements Serializable {
    public int code;
    public String msg;

    public NoticeRecordDate data;

    public class NoticeRecordDate implements Serializable{
        public int Total;
        public List<Notice> ListObj;
    }
}
