/*
 * Wraps a code and a message around one page of InformationBean results, with Total and PageIndex
 * carried beside the ListObj list.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.InformationBean;

import java.io.Serializable;
import java.util.List;

public class AppContentSearchResponse implements Serializable {

    public int code;
    public String msg;
    public AppContentSearchData data;

    public class AppContentSearchData implements Serializable {

        public int Total;
        public int PageIndex;
        public List<InformationBean> ListObj;


    }
}
