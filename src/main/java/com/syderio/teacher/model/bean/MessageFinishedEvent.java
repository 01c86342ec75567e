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
}
