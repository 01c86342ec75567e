/*
 * Carries code and msg with an unpaged list of GetPraisedTeacherListBean entries as data.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.GetPraisedTeacherListBean;

import java.io.Serializable;
import java.util.List;

public class GetPraisedTeacherListResponse implements Serializable {
    public int code;
    public String msg;
    public List<GetPraisedTeacherListBean> data;
}
