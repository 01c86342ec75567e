/*
 * Wraps a code, message and one summary record for a class: its identity, the teacher's contact
 * and name fields, and a set of int counts.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class MainResponse implements Serializable {

    public class MainData implements Serializable {
        public int ArrivedCount;
        public int BindingAuditedCount;
        public int BindingNotAuditedCount;
        public String CellPhone;
        public String ClassId;
        public String ClassName;
        public String HeadImgUrl;
        public int LeaveCount;
        public int OutSchoolCount;
        public int PickPersonAuditedCount;
        public int PickPersonNotAuditedCount;
        public String SchoolName;
        public String Sign;
        public int SurveyAbnormalCount;
        public int SurveyNormalCount;
        /**
         * TotalCount is stored as its own field; nothing shown derives it from the other counts.
         */
        public int TotalCount;
        public String TrueName;
        public String UserName;
    }

    public int code;
    public String msg;

    public MainData data;
}
