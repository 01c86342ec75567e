/*
 * Carries Total and a StudentDetailInfo list. Unlike most sibling responses, neither this class
 * nor its data class implements Serializable.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentDetailInfo;

import java.util.List;

public class GetPageTransferStudentResponse {
    public int code;
    public String msg;
    public GetPageTransferStudentData data;
    public class GetPageTransferStudentData{
        public int Total;
        public List<StudentDetailInfo> ListObj;
    }
}
