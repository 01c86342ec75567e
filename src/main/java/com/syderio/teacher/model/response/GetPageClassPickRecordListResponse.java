/*
 * Carries a paged list of pick records nested in three levels. Data holds Total and the
 * PickRecordTwo entries. Each entry gives a person's id, name and image, a TerminalType and a
 * Catchtime.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetPageClassPickRecordListResponse implements Serializable {
    public int code;
    public String msg;
    public PickRecordData data;

    public class PickRecordData implements Serializable {
        public int Total;
        public List<PickRecordTwo> ListObj;
    }

    public class PickRecordTwo implements Serializable{
        public String PersonId;
        public int TerminalType;
        public String ImagePath;
        public String PersonName;
        public String Catchtime;
        /**
         * Students picked up under this one record, each with an id, name and image path.
         */
        public ArrayList<PickStudent> PickStudents;
    }

    public class PickStudent{
        public String StudentId;
        public String StudentName;
        public String ImagePath;
    }
}
