/*
 * Wraps a code and a message around a list that pairs each ServiceProvider string with a
 * PhoneNumber string.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetAgentPhoneNumberResponse implements Serializable {

    public int code;
    public String msg;
    public List<GetAgentPhoneNumberData> data;

    public class GetAgentPhoneNumberData {

        public String ServiceProvider;
        public String PhoneNumber;

    }
}
