/*
 * Wraps one int count, exposed through getMessage and setMessage. There is no no-argument
 * constructor, so every instance is built with a count.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MessageEventMessageLoadNextFragment implements Serializable {

    /*数量*/
    private int messageCount ;

    public int getMessage() {
        return messageCount;
    }

    public void setMessage(int messageCount) {
        this.messageCount = messageCount;
    }

    public MessageEventMessageLoadNextFragment(int messageCount){
        this.messageCount = messageCount;
    }
}
