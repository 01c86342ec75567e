/*
 * Holds a reply whose payload is a list of BusRecordForBusTrackBean entries, next to the status
 * code and message.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.BusRecordForBusTrackBean;

import java.io.Serializable;
import java.util.List;

public class GetBusImageRecordResponse implements Serializable {
    public int code;
    public String msg;
    public List<BusRecordForBusTrackBean> data;
}
