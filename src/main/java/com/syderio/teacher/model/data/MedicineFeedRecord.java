/*
 * Serializable field-only record of one medicine request for a student, with drug, symptom,
 * instructions, signature and image URLs, approver and timing; State is an integer.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;

public class MedicineFeedRecord implements Serializable {

    public String FeedMedicineId;
    public String ApprovalUser;
    public String Createtime;
    public String SignUrl;
    public int State;
    public String Symptom;
    public String ImgUrls;
    public String LastRemindTime;
    public String ClassName;
    public String Remake;
    public String StudentName;
    public String DrugName;
    public String CreateUser;
    public String Confirmtime;//确认时间
    public String Instructions;
}
