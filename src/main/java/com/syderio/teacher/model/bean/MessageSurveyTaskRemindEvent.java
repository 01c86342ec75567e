package com.syderio.teacher.model.bean;

/**
 * EventBus event posted after parents were reminded of a survey task; position is the task's
 * position in the list that opened the page, taskId the reminded task's id.
 */
public class MessageSurveyTaskRemindEvent {

    private String message;
    private int position;
    private String taskId;

    public MessageSurveyTaskRemindEvent(String message, int position, String taskId) {
        this.message = message;
        this.position = position;
        this.taskId = taskId;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }

    public String getTaskId() {
        return taskId;
    }
}
