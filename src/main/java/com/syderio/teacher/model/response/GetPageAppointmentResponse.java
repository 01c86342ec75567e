/*
 * Holds a reply with a page of appointments, each carrying ids, a name, a reason, images, visit
 * and create times as strings, a temperature, a phone number, the handling user and a Status code.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageAppointmentResponse implements Serializable {
    public int code;
    public String msg;
    public AppointmentRecord data;

    public class AppointmentRecord {
        public int Total;
        public ArrayList<Appointment> ListObj;
    }

    public class Appointment {
        public String AppointmentId;
        public String UserId;
        public String Name;
        public String CID;
        public String Reason;
        public String ImgPath;
        public String VisitTime;
        public String CreateTime;
        /**
         * Temperature is an int, so only whole-number readings can be held here.
         */
        public int Temperature;
        /**
         * Imgs is a single string next to the single ImgPath; this class does not split it into a
         * list.
         */
        public String Imgs;
        public String Cellphone;
        public String AdmUserId;
        public String AdmUserName;
        public String UpdateTime;
        public int Status;
    }
}
