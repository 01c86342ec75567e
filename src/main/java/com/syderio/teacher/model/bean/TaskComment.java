/*
 * Serializable comment on a task state: content, comment, task-state and user ids, user name,
 * time, file path and head image.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class TaskComment implements Serializable {
    public String Content;
    public String ID;
    public String TaskStateId;
    public String UserId;
    public String UserName;
    public String CreateTime;
    public String FilePath;
    public String HeadImg;
}
