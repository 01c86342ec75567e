package com.syderio.teacher.model.bean;

/**
 * EventBus event posted when an approval list item has been handled; the "finished" message
 * makes the record lists reload.
 */
public class MessageFinishedEvent {
    private final String message;

    public MessageFinishedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The record the event is about, for the lists that mark it read. */
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
