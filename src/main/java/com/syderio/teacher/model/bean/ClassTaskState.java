/*
 * A student's state in a task, with a mark flag and the list of marked days.
 */
package com.syderio.teacher.model.bean;

import com.syderio.teacher.model.request.AddSurveyTaskRequest;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 任务班级的数据
 */
public class ClassTaskState implements Serializable {

    /**
     * StudentId : ""
     * StudentName : ""
     * ImgPath : ""
     * State : 01
     */

    public String StudentId;
    public String StudentName;
    public String ImgPath;
    public int State;
    public int IsMark; // 是否标记 1:标记 0:未标记
    /**
     * Reuses the MarkDay type from the request class, so changes to that class affect this one
     * too.
     */
    public ArrayList<AddSurveyTaskRequest.MarkDay> Marks;
}
