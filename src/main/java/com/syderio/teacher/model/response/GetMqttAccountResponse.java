/*
 * Holds a reply carrying a user name and password pair for an MQTT account, both as plain strings.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetMqttAccountResponse implements Serializable {

    public int code;
    public String msg;

    public MqttAccountBean data;


    public static class MqttAccountBean implements Serializable {

        public String UserName;
        public String Password;

    }
}
