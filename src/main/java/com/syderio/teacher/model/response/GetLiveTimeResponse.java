/*
 * Holds a reply with a start and an end time string plus two int flags, IsOpen and ClosedWeekend.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetLiveTimeResponse implements Serializable {
    public int code;
    public String msg;
    public GetLiveTimeDate data;

    public class GetLiveTimeDate {
        public String EndTime;
        public String StarTime;
        public int IsOpen;
        public int ClosedWeekend;
    }
}
