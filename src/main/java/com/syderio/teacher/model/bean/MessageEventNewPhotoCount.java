/*
 * Wraps one int count, exposed through getMessage and setMessage and always supplied at
 * construction.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MessageEventNewPhotoCount implements Serializable {


    private int messageCount ;

    public int getMessage() {
        return messageCount;
    }

    public void setMessage(int messageCount) {
        this.messageCount = messageCount;
    }

    public MessageEventNewPhotoCount(int messageCount){
        this.messageCount = messageCount;
    }
}
