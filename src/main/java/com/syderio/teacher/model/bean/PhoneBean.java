/*
 * Serializable name and number pair; the empty constructor leaves both null, and the other takes
 * name first, then number.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class PhoneBean implements Serializable {
    public String Name;
    public String Number;

    public PhoneBean() {
    }

    public PhoneBean(String Name, String Number) {
        this.Name = Name;
        this.Number = Number;
    }
}
