/*
 * Carries code, msg and a data object. Unlike most paged replies here, that object holds only a
 * GetPageIntendBean list, with no Total or PageIndex.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.GetPageIntendBean;

import java.io.Serializable;
import java.util.List;

public class GetPageIntendResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageIntendData data;

    public class GetPageIntendData {
        public List<GetPageIntendBean> ListObj;
    }
}
