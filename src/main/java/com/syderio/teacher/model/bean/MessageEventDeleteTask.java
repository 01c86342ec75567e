package com.syderio.teacher.model.bean;

/**
 * EventBus event posted after a survey task was deleted on its detail page; pos is the task's
 * position in the task list that opened the detail page.
 */
public class MessageEventDeleteTask {

    private String message;
    private int pos;

    public MessageEventDeleteTask(String message, int pos) {
        this.message = message;
        this.pos = pos;
    }

    public String getMessage() {
        return message;
    }

    public int getPos() {
        return pos;
    }
}
