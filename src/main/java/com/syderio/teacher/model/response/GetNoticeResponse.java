/*
 * Holds a reply whose payload is one MessageRecord, with code and msg.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.MessageRecord;

import java.io.Serializable;

public class GetNoticeResponse implements Serializable {

    public int code;
    public String msg;
    public MessageRecord data;
}
