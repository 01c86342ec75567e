package com.syderio.teacher.model.bean;

/**
 * EventBus event posted when a push arrives; screens whose data it may change reload on their
 * message (e.g. "update_data_main").
 */
public class MessageEventUpdateActivitys {
    private final String message;

    public MessageEventUpdateActivitys(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
