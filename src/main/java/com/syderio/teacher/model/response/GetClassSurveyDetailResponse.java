/*
 * Holds a reply whose payload is a single ClassSurveyBean, next to the status code and message.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.ClassSurveyBean;

import java.io.Serializable;

public class GetClassSurveyDetailResponse implements Serializable {
    public int code;
    public String msg;
    public ClassSurveyBean data;
}
