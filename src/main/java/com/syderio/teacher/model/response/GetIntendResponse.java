package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.GetPageIntendBean;

import java.io.Serializable;

public class GetIntendResponse implements Serializable {
    public int code;
    public String msg;
    /**
     * One GetPageIntendBean that stays null until filled, so check it before use.
     */
    public GetPageIntendBean data;

}
