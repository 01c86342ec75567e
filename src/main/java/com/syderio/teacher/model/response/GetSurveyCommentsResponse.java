/*
 * Carries one page of TaskComment entries: code and msg, plus data holding Total, the PageIndex
 * and the comments.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.TaskComment;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSurveyCommentsResponse implements Serializable {
    public int code;
    public String msg;
    public SurveyComment data;

    public class SurveyComment {
        public int Total;
        public int PageIndex;
        public ArrayList<TaskComment> ListObj;
    }
}
