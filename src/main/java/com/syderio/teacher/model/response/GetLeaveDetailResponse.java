/*
 * Holds a reply with one leave detail: content, student id, an int Type, start and end times as
 * strings, and a record id.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetLeaveDetailResponse implements Serializable {

    /**
     * code : 0
     * data : {"Content":"","StudentId":"","Type":0,"Endtime":"","Startime":"","Id":""}
     * msg : 成功
     */

    public int code;
    public LeaveDetailData data;
    public String msg;

    public static class LeaveDetailData implements Serializable {
        /**
         * Content :
         * StudentId :
         * Type : 0
         * Endtime :
         * Startime :
         * Id :
         */

        public String Content;
        public String StudentId;
        /**
         * Type is a primitive int, so a missing value reads as 0, while the string fields read as
         * null instead.
         */
        public int Type;
        public String Endtime;
        public String Startime;
        public String Id;
    }
}
