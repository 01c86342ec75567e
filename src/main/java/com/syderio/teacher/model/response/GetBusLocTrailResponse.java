/*
 * Holds a reply carrying a bus location trail as a list of LocDetail points, each with two
 * coordinate pairs, an angle, a speed and a time string.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetBusLocTrailResponse implements Serializable {
    /**
     * 代码
     */
    public int code;

    /**
     * 消息
     */
    public String msg;
    public List<LocDetail> data;

    public class LocDetail {
        /**
         * The coordinates are boxed Double, so an absent value stays null, while the float Angle
         * and Speed fall back to 0.
         */
        public Double Lon;

        public Double Lat;

        public Double OrLon;

        public Double OrLat;

        public float Angle;

        public float Speed;

        public String LocTime;
    }
}
