package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * QuestionItems starts null. Answer is a single string even for multiple-choice questions.
 */
public class SurveyQuestion implements Serializable {
    public String Question;
    //排序号
    public int  IndexOrder;
    //0:论述 1:单选 2:多选
    public int Type ;
    //题目id
    public String QuestionId ;
    //子选项
    public ArrayList<String> QuestionItems;

    // 0：非必填 1.必填
    public int Required ;
    public String  Answer;

}
