package com.syderio.teacher.model.bean;

/**
 * EventBus event posted after a survey task was deleted on its detail page; pos is the task's
 * position in the task list that opened the detail page, taskId the deleted task's id.
 */
public class MessageEventDeleteTask {

    private String message;
    private int pos;
    private String taskId;

    public MessageEventDeleteTask(String message, int pos, String taskId) {
        this.message = message;
        this.pos = pos;
        this.taskId = taskId;
    }

    public String getMessage() {
        return message;
    }

    public int getPos() {
        return pos;
    }

    public String getTaskId() {
        return taskId;
    }
}
