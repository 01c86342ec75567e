/*
 * Serializable list row: int index, name, time, int bg and head image path.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class OnLineAdapterBean implements Serializable {
    public int index ;
    public String name;
    public String time;
    public int bg ;
    public String headPath;
}
