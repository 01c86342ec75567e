/*
 * Carries code and msg with one SurveyBean holding a Date, an integer Status and an ArrayList of
 * SurveyQuestions.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.SurveyQuestions;

import java.io.Serializable;
import java.util.ArrayList;

public class GetStudentSurveyResponse implements Serializable {
    public int code;
    public String msg;
    public SurveyBean data;

    public class SurveyBean {
        public String Date;
        public int Status;
        public ArrayList<SurveyQuestions> Questions;
    }
}
