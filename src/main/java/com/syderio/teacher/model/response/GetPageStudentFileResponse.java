/*
 * Carries one page of StudentFileBean entries: code and msg, plus data holding Total and the list
 * of files.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentFileBean;

import java.io.Serializable;
import java.util.List;

public class GetPageStudentFileResponse implements Serializable {
    public int code;
    public String msg;
    public NextPageDatas data;

    public class NextPageDatas implements Serializable{
        public int Total;
        public List<StudentFileBean> ListObj;
    }
}
