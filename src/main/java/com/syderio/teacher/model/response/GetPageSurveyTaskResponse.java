/*
 * Carries one page of survey tasks. Each list item is typed as AddSurveyTaskRequest, so listed
 * tasks share the add-task request's fields.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.request.AddSurveyTaskRequest;

import java.io.Serializable;
import java.util.List;

public class GetPageSurveyTaskResponse implements Serializable {
    public int code;
    public String msg;
    public SurveyTask data;

    public class SurveyTask implements Serializable {
        public int Total;
        public List<AddSurveyTaskRequest> ListObj;
    }
}
