/*
 * Carries a message type and a position together with either a CookBookBean or a food string,
 * depending on which constructor is used. Each constructor leaves the other payload null.
 */
package com.syderio.teacher.model.bean;

public class MessageEventEditMealResult {

    private int  messageType;
    /**
     * Named date, but it holds a CookBookBean, which getDate and setDate expose.
     */
    private CookBookBean date;
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public MessageEventEditMealResult(int messageType, CookBookBean date, int pos) {
        this.messageType = messageType;
        this.date = date;
        this.pos = pos;
    }

    /**
     * Assigned only by the (int, int, String) constructor or by setFood.
     */
    private String food ;

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public CookBookBean getDate() {
        return date;
    }

    public void setDate(CookBookBean date) {
        this.date = date;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * The argument order differs from the first constructor: here the position comes second,
     * before the food string.
     */
    public MessageEventEditMealResult(int messageType, int pos,String food) {
        this.messageType = messageType;
        this.pos = pos;
        this.food = food;
    }
}
