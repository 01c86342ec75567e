/*
 * Holds a reply that splits students into unpaid and paid lists, plus an IsRemind flag.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetOrderClassDetailResponse implements Serializable {

    public int code;
    public GetOrderClassDetailData data;
    public String msg;

    public class GetOrderClassDetailData {

        public boolean IsRemind;
        public List<StudentsBean> UnpaidStudents;
        public List<StudentsBean> PaidStudents;

    }

    /**
     * One shape serves both lists, so an entry carries no paid state of its own; which list holds
     * it tells that.
     */
    public class StudentsBean {

        public String ID;
        public String Name;
        public String HeadImgPath;

    }
}
