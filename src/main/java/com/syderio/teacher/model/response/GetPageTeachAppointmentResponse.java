/*
 * Carries one page of Appointment entries: code and msg, plus data holding Total and an ArrayList
 * of those appointments.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.Appointment;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageTeachAppointmentResponse implements Serializable {
    public int code;
    public String msg;
    public AppointmentRecord data;

    public class AppointmentRecord {
        public int Total;
        public ArrayList<Appointment> ListObj;
    }
}
