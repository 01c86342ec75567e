/*
 * Pairs a message type with a date held as a String, both set by the only constructor. Nothing in
 * this class parses or checks the date's format.
 */
package com.syderio.teacher.model.bean;

public class MessageEventSelectCookBook {


    private int  messageType;
    private String date ;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public MessageEventSelectCookBook(int messageType, String date) {
        this.messageType = messageType;
        this.date = date;
    }
}
