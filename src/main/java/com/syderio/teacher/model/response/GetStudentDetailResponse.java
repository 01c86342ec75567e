/*
 * Carries code and msg with a single StudentDetailInfo object as data.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentDetailInfo;

import java.io.Serializable;

public class GetStudentDetailResponse implements Serializable {
    public int code;
    public String msg;
    public StudentDetailInfo data;
}
