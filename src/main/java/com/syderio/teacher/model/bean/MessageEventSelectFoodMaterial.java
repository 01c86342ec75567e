/*
 * Carries a message type, a CookBookModel and a checked flag. The two constructors differ in
 * argument order and in whether the flag is given.
 */
package com.syderio.teacher.model.bean;

public class MessageEventSelectFoodMaterial {


    private int  messageType;
    private CookBookModel model ;
    private boolean checked ;

    /**
     * Here the checked flag comes before the model.
     */
    public MessageEventSelectFoodMaterial(int messageType, boolean checked, CookBookModel model) {
        this.messageType = messageType;
        this.model = model ;
        this.checked = checked ;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public CookBookModel getModel() {
        return model;
    }

    public void setModel(CookBookModel model) {
        this.model = model;
    }

    /**
     * Leaves checked false.
     */
    public MessageEventSelectFoodMaterial(int messageType, CookBookModel model) {
        this.messageType = messageType;
        this.model = model;
    }
}
