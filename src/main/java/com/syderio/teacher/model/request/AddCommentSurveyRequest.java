/*
 * Serializable request body holding a comment's text, the TaskStateId it belongs to and an
 * uploaded file path; the constructor sets all three together, and the setters can change them
 * later.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class AddCommentSurveyRequest implements Serializable {


    /**
     * Content : 评论内容
     * TaskStateId : 3
     * FilePath : 上传文件的路径
     */

    private String Content;
    private String TaskStateId;
    private String FilePath;

    /**
     * There is no no-arg constructor, so every instance starts from these three arguments, and
     * null values are stored as given.
     */
    public AddCommentSurveyRequest(String content, String taskStateId, String filePath) {
        Content = content;
        TaskStateId = taskStateId;
        FilePath = filePath;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getTaskStateId() {
        return TaskStateId;
    }

    public void setTaskStateId(String TaskStateId) {
        this.TaskStateId = TaskStateId;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }
}
