/*
 * Carries a survey task's data as one Serializable object. Values come in through either full
 * constructor, or through public fields for the counts, approval state, marks, comment and
 * timestamps, which have no setter or constructor parameter. Getters and setters exist only for
 * the thirteen fields the first constructor takes. Every field is public, so direct access and the
 * accessors reach the same storage. No serialVersionUID is declared, so Java serialization derives
 * one from the class shape, and any field change stops earlier serialized instances from being
 * read.
 */
package com.syderio.teacher.model.request;

import com.syderio.teacher.model.bean.SurveyQuestion;

import java.io.Serializable;
import java.util.ArrayList;

public class AddSurveyTaskRequest implements Serializable {
    public String  SurveyTaskId;
    public String Name;
    public String  Content;
    public String  SartTime;
    public String  EndTime;
    public String  ClassId;
    public String  Tags;
    public int Days;
    public String  DayEndTime;
    public ArrayList<SurveyQuestion> Questions;
    public String ApprovalUserId;
    /**
     * From here down to RemainDays, only ApprovalUser is set by a constructor, and only by the
     * second one. The rest stay null or 0 until code assigns the public field directly.
     */
    public String AnswerFilePath;
    public int ApprovalStatus;
    public String ApprovalUser;
    public int CompleteNum;
    public String Comment;
    public String CreateTime;
    public String CreatorId;
    public String CreatorName;
    public int InCompleteNum;
    public String LastRemindTime;
    /**
     * MarkDay is an inner class, so creating an entry for this list needs an existing
     * AddSurveyTaskRequest, as in request.new MarkDay().
     */
    public ArrayList<MarkDay> Marks;
    public int PartakeCount;
    public int State;
    public String StudentName;
    public String TaskStateId;
    public String Reason;
    public String ClassName;
    public int CanModify;
    public int RemainDays ;

    public String CoverImgPath;
    public String FilePath;

    public String getApprovalUserId() {
        return ApprovalUserId;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getContent() {
        return Content;
    }

    public String getCoverImgPath() {
        return CoverImgPath;
    }

    public String getDayEndTime() {
        return DayEndTime;
    }

    public int getDays() {
        return Days;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getFilePath() {
        return FilePath;
    }

    public String getName() {
        return Name;
    }

    public ArrayList<SurveyQuestion> getQuestions() {
        return Questions;
    }

    public String getSartTime() {
        return SartTime;
    }

    public String getSurveyTaskId() {
        return SurveyTaskId;
    }

    public String getTags() {
        return Tags;
    }

    public void setApprovalUserId(String approvalUserId) {
        ApprovalUserId = approvalUserId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCoverImgPath(String coverImgPath) {
        CoverImgPath = coverImgPath;
    }

    public void setDayEndTime(String dayEndTime) {
        DayEndTime = dayEndTime;
    }

    public void setDays(int days) {
        Days = days;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setQuestions(ArrayList<SurveyQuestion> questions) {
        Questions = questions;
    }

    public void setSartTime(String sartTime) {
        SartTime = sartTime;
    }

    public void setSurveyTaskId(String surveyTaskId) {
        SurveyTaskId = surveyTaskId;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    /**
     * Note that filePath comes before coverImgPath here. The questions list is stored by
     * reference, so later changes to the caller's list show up in this request. ApprovalUser stays
     * null.
     */
    public AddSurveyTaskRequest(String surveyTaskId, String name, String content, String sartTime,
                                String endTime, String classId, String tags, int days, String dayEndTime, ArrayList<SurveyQuestion> questions,
                                String approvalUserId, String filePath, String coverImgPath) {
        SurveyTaskId = surveyTaskId;
        Name = name;
        Content = content;
        SartTime = sartTime;
        EndTime = endTime;
        ClassId = classId;
        Tags = tags;
        Days = days;
        DayEndTime = dayEndTime;
        Questions = questions;
        ApprovalUserId = approvalUserId;
        FilePath=filePath;
        CoverImgPath=coverImgPath;
    }

    /**
     * Same as the thirteen-argument constructor, with approvalUser inserted right after
     * approvalUserId. Both are Strings, so swapping them, or shifting the later arguments by one,
     * still compiles; check positions at call sites.
     */
    public AddSurveyTaskRequest(String surveyTaskId, String name, String content, String sartTime, String endTime, String classId, String tags,
                                int days, String dayEndTime, ArrayList<SurveyQuestion> questions,
                                String approvalUserId, String approvalUser, String filePath, String coverImgPath) {
        SurveyTaskId = surveyTaskId;
        Name = name;
        Content = content;
        SartTime = sartTime;
        EndTime = endTime;
        ClassId = classId;
        Tags = tags;
        Days = days;
        DayEndTime = dayEndTime;
        Questions = questions;
        ApprovalUserId = approvalUserId;
        ApprovalUser = approvalUser;
        FilePath=filePath;
        CoverImgPath=coverImgPath;
    }

    /**
     * Each instance keeps a hidden reference to the AddSurveyTaskRequest it was created through,
     * and Java serialization writes that enclosing object along with it.
     */
    public class MarkDay implements Serializable {
       public String AnswerFilePath;
       public String MarkDate;
       public String MarkId;
       public ArrayList<SurveyQuestion> Questions;
    }

    /**
     * Leaves every field null or 0, for callers that fill the public fields one by one.
     */
    public AddSurveyTaskRequest() {
    }
}
