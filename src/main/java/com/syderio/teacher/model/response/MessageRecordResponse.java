/*
 * Wraps a code, message and a data block that pairs Total with a list of MessageRecord entries,
 * the same element type GetUnConfirmNoticesResponse lists without a total.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.MessageRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageRecordResponse implements Serializable {
    public int code;
    public String msg;

    public MessageRecordDate data;

    public class MessageRecordDate implements Serializable {
        public int Total;
        public ArrayList<MessageRecord> ListObj;
    }
}
