/*
 * Survey outcome for a class: abnormal and normal counts, plus the students who have and have not
 * submitted.
 */
package com.syderio.teacher.model.bean;

import java.util.ArrayList;

/**
 * 班级调研情况
 */
public class ClassSurveyBean {

    public int AbnormalCount; // 异常数量
    public int NormalCount; // 正常数量

    public ArrayList<SurveyStudent> SubmitStudents; // 提交调研的学生
    public ArrayList<SurveyStudent> NotSubmitStudents; // 未提交调研的学生

    /**
     * Non-static inner class, so each SurveyStudent needs an enclosing ClassSurveyBean instance to
     * be created.
     */
    public class SurveyStudent {

        public String StudentId; // 学生id
        public String StudentName; // 学生名称
        public String ImgPath;
        public int State; // 调研结果

    }
}
