/*
 * Wraps a code and a message around a list of DailyData days, each with a date, a status, a remark
 * and its RecordData entries.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAttenDailyAsyncResponse implements Serializable {

    public int code;
    public String msg;
    public ArrayList<DailyData> data;

    /**
     * RecordData is a static nested class, so it can be created without an enclosing response,
     * unlike the inner DailyData, which needs one.
     */
    public  static class RecordData implements Serializable {

        public String UserName;
        public String ImagePath;
        public int Type;
        public int Direction;
        public String RecordId;
        public int Status;
        public String CatchTime;


    }

    public class DailyData implements Serializable {

        public String Date;
        public int Status;
        public String Remark;
        public ArrayList<RecordData> RecordData;


    }
}
