package com.syderio.teacher.model.bean;

/**
 * EventBus event posted after parents were reminded of a survey task; position is the task's
 * position in the list that opened the page.
 */
public class MessageSurveyTaskRemindEvent {

    private String message;
    private int position;

    public MessageSurveyTaskRemindEvent(String message, int position) {
        this.message = message;
        this.position = position;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }
}
