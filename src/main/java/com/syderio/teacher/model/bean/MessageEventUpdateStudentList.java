/*
 * Wraps one int count, read and written through getMessage and setMessage and always supplied at
 * construction.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MessageEventUpdateStudentList implements Serializable {

    /*数量*/
    private int messageCount ;

    public int getMessage() {
        return messageCount;
    }

    public void setMessage(int messageCount) {
        this.messageCount = messageCount;
    }

    public MessageEventUpdateStudentList(int messageCount){
        this.messageCount = messageCount;
    }
}
