/*
 * Carries code and msg with DairySurveyData. That object holds a list of SurveyDay entries and a
 * LastSurvey object giving its own Date, Status and SurveyQuestions list.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.SurveyDay;
import com.syderio.teacher.model.bean.SurveyQuestions;

import java.io.Serializable;
import java.util.ArrayList;

public class GetStudentSurveyDaysResponse implements Serializable {
    public int code;
    public String msg;
    public DairySurveyData data;

    public class DairySurveyData {
        public ArrayList<SurveyDay> SurveyDays;
        public LastSurveyBean LastSurvey;
    }

    /**
     * Holds the same three fields as SurveyBean in GetStudentSurveyResponse, but is a separate
     * type.
     */
    public class LastSurveyBean {
        public String Date;
        public int Status;
        public ArrayList<SurveyQuestions> Questions;
    }
}
