/*
 * Pairs a question id with its answer string.
 */
package com.syderio.teacher.model.bean;

public class SurveyQuestions {
    public String QuestionId ;
    public String  Answer;
}
