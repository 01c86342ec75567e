/*
 * Holds a reply with a page of BusRecordForBusTrackBean entries, along with PageIndex and Total.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.BusRecordForBusTrackBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageBusRecordForBusTrackResponse implements Serializable {
    public int code;
    public String msg;
    public BusRecordForBusData data;

    /**
     * As a non-static inner class, it cannot be created without an enclosing response instance.
     */
    public class BusRecordForBusData implements Serializable{
        public int PageIndex;
        public int Total;
        public ArrayList<BusRecordForBusTrackBean> ListObj;
    }
}
