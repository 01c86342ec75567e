/*
 * Carries code and msg with an unpaged list of InformationBean items as data.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.InformationBean;

import java.io.Serializable;
import java.util.List;

public class GetRandomContentsResponse implements Serializable {
    public int code;
    public String msg;
    public List<InformationBean> data;
}
