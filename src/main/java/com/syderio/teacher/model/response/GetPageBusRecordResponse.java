/*
 * Holds a reply with a page of PageBusRecordBean entries in ListObj and a Total count.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.PageBusRecordBean;

import java.io.Serializable;
import java.util.List;

public class GetPageBusRecordResponse implements Serializable {
    public int code;
    public String msg;
    public PageDatas data;

    public class PageDatas implements Serializable{
        public int Total;
        public List<PageBusRecordBean> ListObj;
    }

}
