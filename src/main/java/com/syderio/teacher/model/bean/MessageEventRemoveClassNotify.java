/*
 * Carries a list position, a selected flag and a message type, all set together by the only
 * constructor and adjustable afterwards through setters.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MessageEventRemoveClassNotify implements Serializable {


    private int position ;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private boolean selected ;
    private int messageType ;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * For example, new MessageEventRemoveClassNotify(2, true, 1) records position 2 as selected,
     * with message type 1.
     */
    public MessageEventRemoveClassNotify(int position, boolean selected,int messageType){
        this.position = position;
        this.selected = selected;
        this.messageType = messageType;
    }
}
