/*
 * Holds a reply with four summary figures: three int counts and a rate kept as a string.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetIntendCountsResponse implements Serializable {
    public int code;
    public String msg;
    public GetIntendCountsData data;


    public class GetIntendCountsData {

        /**
         * IntendCount : 7
         * ViewCount : 0
         * EnrolledRate : 0.00%
         * NotVisitCount : 7
         */
        public int IntendCount;
        public int ViewCount;
        /**
         * Unlike the counts, this is formatted text with a percent sign, so it must be parsed
         * before any arithmetic.
         */
        public String EnrolledRate;
        public int NotVisitCount;
    }
}
