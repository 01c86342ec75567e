/*
 * Serializable name and id pair; the empty constructor leaves both null, and the other takes ID
 * first, then Name.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class NameIdBean implements Serializable {
    public String Name;
    public String ID;

    public NameIdBean() {
    }

    public NameIdBean(String ID, String Name) {
        this.ID = ID;
        this.Name = Name;
    }
}
