/*
 * Carries edited details for one student: its id, a class id, an Img string, a name, birthday
 * text, an int sex value and an address. The constructor sets all seven fields, and each field has
 * a plain getter and setter, with no validation anywhere.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

/**
 * As a Serializable class with no serialVersionUID, its serialized identity is computed from the
 * declared fields, so renaming or removing one breaks reading copies written earlier.
 */
public class updateStudentDetailRequest implements Serializable {

    private String StudentID;
    private String ClassId;
    private String Img;
    private String StudentName;
    private String Birthday;
    private int Sex;
    private String Address;

    /**
     * Several adjacent parameters are strings, so swapping two of them, such as img and
     * studentName, still compiles and silently stores each value in the other's field.
     */
    public updateStudentDetailRequest(String studentId, String classId, String img, String studentName, String birthday, int sex, String address) {
        StudentID = studentId;
        ClassId = classId;
        Img = img;
        StudentName = studentName;
        Birthday = birthday;
        Sex = sex;
        Address = address;
    }

    public String getAddress() {
        return Address;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getImg() {
        return Img;
    }

    public int getSex() {
        return Sex;
    }

    public String getStudentID() {
        return StudentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setStudentID(String studentId) {
        StudentID = studentId;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }
}
