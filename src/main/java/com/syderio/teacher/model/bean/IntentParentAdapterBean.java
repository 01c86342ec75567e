/*
 * Groups the display values for one row as public fields. Every field is a String except colore,
 * which is an int.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class IntentParentAdapterBean implements Serializable {
    public String  id  ;
    public String name ;
    public String subname ;
    public String time ;
    public String   statu;
    public int colore ;
    public   String phone;
    public   String soure ;
}
