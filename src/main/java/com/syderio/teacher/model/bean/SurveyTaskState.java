/*
 * Serializable plain data holder for one survey task, carrying identifiers, text, file paths, time
 * strings, integer flags and counters and a list of SurveyQuestion objects; it has no methods, so
 * every field is read and written directly.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyTaskState implements Serializable {

    /**
     * Inner, not static: each MarkDay needs an enclosing SurveyTaskState instance and is
     * serialized together with it.
     */
    public class MarkDay implements Serializable {

        public String MarkId;
        public String MarkDate;
    }

    public String SurveyTaskId;
    public String ClassID;
    public int IsMark;
    public String Name;
    public String Content;
    public String Tags;
    public String AnswerFilePath;
    public String FilePath;
    public ArrayList<String> MarkIds;
    public String StartTime;
    public String EndTime;
    public String LastRemindTime;
    public String Comment;
    public int CanModify;
    public String CreateTime;
    public int State;
    public int Days;
    public String SartTime;
    public String DayEndTime;
    public int RemainDays;
    public int InCompleteNum;
    public int CompleteNum;
    public ArrayList<SurveyQuestion> Questions;

}
