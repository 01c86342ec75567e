/*
 * Holds a reply with a status code, message text and one StudentDetailInfo record as its payload.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentDetailInfo;

import java.io.Serializable;

public class GetBindStudentDetailResponse implements Serializable {
    public int code;
    public String msg;
    public StudentDetailInfo data;
}
