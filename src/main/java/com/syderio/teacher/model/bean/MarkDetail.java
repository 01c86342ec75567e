/*
 * Holds one mark record: text fields for the student, the marker and the comment, plus a list of
 * SurveyQuestion entries. Per the sample, each question carries its own type, unit, value and
 * option items, so one record can mix a height in cm with a weight in another unit. StudentImg and
 * AnswerFilePath have no key in that sample.
 */
package com.syderio.teacher.model.bean;

import java.util.ArrayList;

public class MarkDetail {

    /**
     * StudentName : 学生(1128)
     * TaskStateId : d13f3a53-0589-448e-bbc2-e05e5ea41c24
     * MarkId : 39
     * MarkDate : 2019-11-20
     * Comment : tdf
     * UserName : 教师(1118)
     * UserImg : upfiles/TeacherFacePath/7164842c-8d34-436f-955c-68bb1b62d99b-[2011080240820872].png
     * Questions : [{"MReportId":30,"Detail":"","Content":"身高","value":0,"Type":1,"Unit":"cm","QId":27,"Items":[{"QItemId":1,"QItemName":"81"},{"QItemId":2,"QItemName":"91"},{"QItemId":3,"QItemName":"101"},{"QItemId":4,"QItemName":"111"},{"QItemId":5,"QItemName":"121"},{"QItemId":6,"QItemName":"151"}]},{"MReportId":31,"Detail":"","Content":"体重","value":9.5,"Type":2,"Unit":"公斤","QId":28,"Items":[]}]
     */
    public String MarkId;
    public String StudentName;
    public String StudentImg;
    public String TaskStateId;
    public String MarkDate;
    public String Comment;
    public String AnswerFilePath;
    public String UserName;
    public String UserImg;
    /**
     * No list is created here, so Questions stays null until assigned.
     */
    public ArrayList<SurveyQuestion> Questions;


}
