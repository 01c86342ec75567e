package com.syderio.teacher.model.bean;

/**
 * Event with the result of saving the week menu images, posted by
 * UploadToAliServiceEditMealWeek. 30040 = saved, 30041 = save failed.
 */
public class MessageEventEditWeekImage {

    private int messageType;

    public MessageEventEditWeekImage(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }
}
