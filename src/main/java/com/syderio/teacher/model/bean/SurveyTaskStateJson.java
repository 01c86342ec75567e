/*
 * Serializable survey task: id, name, start, end and daily cutoff times, content, a SurveyQuestion
 * list, tags, class id and an int day count.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyTaskStateJson implements Serializable {
    public String SurveyTaskId ; //调查计划ID
    public String Name ;
    public String SartTime ;   // 开始时间
    public String EndTime ;   // 结束时间
    public String DayEndTime ;   // 每天截止时间
    public String Content ;   // 内容
    public ArrayList<SurveyQuestion> Questions ;  //题目
    public String Tags; //老师可能是在哪些班级的标签
    public String ClassID;
    /**
     * 调查问卷的天数
     */
    public int Days;

}
