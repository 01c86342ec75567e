/*
 * Mirrors GetStudentAttenDailyResponse: a per-date DailyData list, each entry holding its
 * RecordData entries. The one difference is that DailyData here has no Status field.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTeachAttenDailyResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<DailyData> data;

    public class DailyData implements Serializable {
        public String Date;
        public int Type;
        public ArrayList<RecordData> RecordData;
        public String Remark;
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
