/*
 * Wraps a code and a message around one Appointment, reusing the type nested in
 * GetPageAppointmentResponse.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetAppointmentDetailResponse implements Serializable {

    public int code;
    public String msg;
    public GetPageAppointmentResponse.Appointment data;

}
