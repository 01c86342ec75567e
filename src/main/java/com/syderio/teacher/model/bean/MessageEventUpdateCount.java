/*
 * Wraps one public int code, set by the constructor and read directly from the field.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MessageEventUpdateCount implements Serializable {


    /*数字*/
    public int code ;

    public MessageEventUpdateCount(int code){
        this.code = code ;
    }
}
