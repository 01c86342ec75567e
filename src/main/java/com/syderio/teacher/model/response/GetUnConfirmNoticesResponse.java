/*
 * Wraps a status code, message and a plain list of MessageRecord entries, with no paging total.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.MessageRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class GetUnConfirmNoticesResponse implements Serializable {
    public String msg;
    public int code;
    public ArrayList<MessageRecord> data;
}
