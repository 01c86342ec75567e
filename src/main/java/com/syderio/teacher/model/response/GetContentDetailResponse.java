/*
 * Holds a reply whose payload is one InfromationDetailBean, next to the status code and message.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.InfromationDetailBean;

import java.io.Serializable;

public class GetContentDetailResponse implements Serializable {
    public int code;
    public String msg;
    public InfromationDetailBean data;
}
