/*
 * Holds a reply listing, for each Week number, the TimeIntervals that apply, each a start and an
 * end time.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetCurentWeekTimeResponse implements Serializable {
    public String msg;
    public int code;
    public List<CurentWeekTimeData> data;

    public class CurentWeekTimeData {
        public int Week;
        public List<TimeIntervalsBean> TimeIntervals;
    }

    public class TimeIntervalsBean {
        /**
         * Both times stay strings here, so any comparison or ordering needs parsing by the caller.
         */
        public String StarTime;
        public String EndTime;
    }
}
