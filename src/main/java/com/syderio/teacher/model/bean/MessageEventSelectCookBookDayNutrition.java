/*
 * Has the same shape as MessageEventSelectCookBook: a message type and a String date, both set by
 * the only constructor. Nothing here parses or checks the date's format.
 */
package com.syderio.teacher.model.bean;

public class MessageEventSelectCookBookDayNutrition {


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

    public MessageEventSelectCookBookDayNutrition(int messageType, String date) {
        this.messageType = messageType;
        this.date = date;
    }
}
