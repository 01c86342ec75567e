/*
 * Holds a reply whose payload is one MedicineFeedRecord, with the status code and message.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.MedicineFeedRecord;

import java.io.Serializable;

public class GetMedicineFeedDetailResponse implements Serializable {
    public int code;
    public String msg;
    public MedicineFeedRecord data;
}
