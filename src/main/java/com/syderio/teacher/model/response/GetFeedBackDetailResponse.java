/*
 * Holds a reply whose payload is one ReplyRecord, with code and msg.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.ReplyRecord;

import java.io.Serializable;

public class GetFeedBackDetailResponse implements Serializable {
    public int code;
    public String msg;
    public ReplyRecord data;
}
