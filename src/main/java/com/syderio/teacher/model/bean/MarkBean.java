/*
 * Holds a mark option with an id, a name, an int type and an isChecked flag. toString returns
 * Name, so the option shows by its name wherever it is turned into text.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MarkBean implements Serializable {

    /**
     * Id : 2
     * Name : 体温
     * Type : 2
     */

    public String Id;
    public String Name;
    public int Type;
    public boolean isChecked;

    @Override
    public String toString() {
        return Name;
    }
}
