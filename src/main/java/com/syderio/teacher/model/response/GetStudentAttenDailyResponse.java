/*
 * Carries code and msg with a list of DailyData, one entry per Date. Each entry holds a Type,
 * Remark, Status and the RecordData entries for that day, each with a direction, status, catch
 * time, image and person name.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetStudentAttenDailyResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<DailyData> data;

    public class DailyData implements Serializable {
        public String Date;
        public int Type;
        /**
         * The field name RecordData matches the nested type name; Java keeps field and type names
         * apart, so both resolve.
         */
        public ArrayList<RecordData> RecordData;
        public String Remark;
        public String Status;
    }

    public class RecordData implements Serializable {
        public int Direction;
        public int Status;
        public String CatchTime;
        public String ImagePath;
        public String PersonName;
        public String RecordId;
    }
}
