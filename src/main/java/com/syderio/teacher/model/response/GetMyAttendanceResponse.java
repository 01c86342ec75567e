/*
 * Holds a reply with two lists: DailyData gives one Type per Date string, and RecordData gives
 * capture events with a person name, time, direction, status, image path and record id.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyAttendanceResponse implements Serializable {
    public int code;
    public String msg;
    public Data data;

    public class Data implements Serializable {
        public ArrayList<DailyData> DailyData;
        public ArrayList<RecordData> RecordData;
    }

    public class RecordData implements Serializable{
        public String PersonName;
        public String CatchTime;
        /**
         * Direction and Status are raw int codes; this class does not define what their values
         * mean.
         */
        public int Direction;
        public int Status;
        public String ImagePath;
        public String RecordId;
    }

    public class DailyData implements Serializable {
        public String Date;
        public int Type;
    }
}
