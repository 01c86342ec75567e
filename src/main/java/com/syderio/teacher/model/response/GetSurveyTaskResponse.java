/*
 * Same shape as GetStudentTaskResponse: code, msg and one AddSurveyTaskRequest object as data.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.request.AddSurveyTaskRequest;

import java.io.Serializable;

public class GetSurveyTaskResponse implements Serializable {
    public int code;
    public String msg;
    public AddSurveyTaskRequest data;
}
