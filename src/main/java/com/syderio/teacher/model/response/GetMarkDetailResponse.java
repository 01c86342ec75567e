/*
 * Holds a reply whose payload is one MarkDetail object.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.MarkDetail;

import java.io.Serializable;

public class GetMarkDetailResponse implements Serializable {
    public int code;
    public String msg;
    public MarkDetail data;

}
