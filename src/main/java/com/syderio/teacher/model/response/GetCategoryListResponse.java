/*
 * Holds a reply with a status code, a message and a list of NameIdBean entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.NameIdBean;

import java.io.Serializable;
import java.util.List;

public class GetCategoryListResponse implements Serializable {
    public int code;
    public String msg;
    public List<NameIdBean> data;
}
