/*
 * Holds one chat log entry as four strings. Per the sample, Date is preformatted month-day-time
 * text, not a date type.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class IntendChatLogBean implements Serializable {

    /**
     * UserId : 1
     * UserName : admin
     * Content : 看了看
     * Date : 04-10 15:07
     */

    public String UserId;
    public String UserName;
    public String Content;
    public String Date;
}
