/*
 * Wraps a code, message and a single WorkExtraBean record rather than a list.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.WorkExtraBean;

import java.io.Serializable;

public class GetWorkExtraDetailResponse implements Serializable {
 public int code;
 public String msg;
 public WorkExtraBean data;
}
