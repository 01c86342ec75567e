/*
 * Carries code and msg. The single data object is typed as AddSurveyTaskRequest.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.request.AddSurveyTaskRequest;

import java.io.Serializable;

public class GetStudentTaskResponse implements Serializable {
    public int code;
    public String msg;
    public AddSurveyTaskRequest data;
}
