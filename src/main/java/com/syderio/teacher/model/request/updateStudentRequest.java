/*
 * Carries a full student record for an update: ids, name, birthday, image, sex, address, a code,
 * and names and phone numbers for a father, a mother and a guardian. The constructor fills all
 * fourteen fields at once. The upper-case getters and setters then read or replace one field each.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class updateStudentRequest implements Serializable {

    /**
     * Unlike the other fields, Student_ID mixes letter case, so its accessors are getStudent_ID
     * and setStudent_ID rather than an all upper-case name.
     */
    private String Student_ID;
    private int SEX;
    private String CLASS_ID;
    private String IMG;
    private String STUDENTNAME;
    private String BIRTHDAY;
    private String FATHER;
    private String MOTHER;
    private String GUARDIAN;
    private String FATHERPHONE;
    private String MOTHERPHONE;
    private String GUARDIANPHONE;
    private String CODE;
    private String ADDRESS;

    /**
     * Parameter order does not follow field order: sex comes twelfth, after the three phone
     * numbers, and is followed by code and address. Thirteen of the fourteen parameters are
     * strings, so swapping two of them compiles and stores each value in the other's field;
     * callers must match this exact sequence. The birth argument is kept in BIRTHDAY.
     */
    public updateStudentRequest(String studentId, String classId, String img, String studentName,
                                String birth, String father, String mother, String guardian,
                                String fatherPhone, String motherPhone, String guardianPhone,
                                int sex, String code, String address) {
        Student_ID = studentId;
        SEX = sex;
        CLASS_ID = classId;
        IMG = img;
        STUDENTNAME = studentName;
        BIRTHDAY = birth;
        FATHER = father;
        MOTHER = mother;
        GUARDIAN = guardian;
        FATHERPHONE = fatherPhone;
        MOTHERPHONE = motherPhone;
        GUARDIANPHONE = guardianPhone;
        CODE = code;
        ADDRESS = address;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public String getCLASS_ID() {
        return CLASS_ID;
    }

    public String getCODE() {
        return CODE;
    }

    public String getFATHER() {
        return FATHER;
    }

    public String getFATHERPHONE() {
        return FATHERPHONE;
    }

    public String getGUARDIAN() {
        return GUARDIAN;
    }

    public String getGUARDIANPHONE() {
        return GUARDIANPHONE;
    }

    public String getIMG() {
        return IMG;
    }

    public String getMOTHER() {
        return MOTHER;
    }

    public String getMOTHERPHONE() {
        return MOTHERPHONE;
    }

    public int getSEX() {
        return SEX;
    }

    public String getSTUDENTNAME() {
        return STUDENTNAME;
    }

    public String getStudent_ID() {
        return Student_ID;
    }

    /**
     * In these setters each parameter shadows the field of the same name, so the this. prefix is
     * what makes the assignment reach the field; without it the parameter would be assigned to
     * itself.
     */
    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public void setCLASS_ID(String CLASS_ID) {
        this.CLASS_ID = CLASS_ID;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public void setFATHER(String FATHER) {
        this.FATHER = FATHER;
    }

    public void setFATHERPHONE(String FATHERPHONE) {
        this.FATHERPHONE = FATHERPHONE;
    }

    public void setGUARDIAN(String GUARDIAN) {
        this.GUARDIAN = GUARDIAN;
    }

    public void setGUARDIANPHONE(String GUARDIANPHONE) {
        this.GUARDIANPHONE = GUARDIANPHONE;
    }

    public void setIMG(String IMG) {
        this.IMG = IMG;
    }

    public void setMOTHER(String MOTHER) {
        this.MOTHER = MOTHER;
    }

    public void setMOTHERPHONE(String MOTHERPHONE) {
        this.MOTHERPHONE = MOTHERPHONE;
    }

    public void setSEX(int SEX) {
        this.SEX = SEX;
    }

    public void setSTUDENTNAME(String STUDENTNAME) {
        this.STUDENTNAME = STUDENTNAME;
    }

    public void setStudent_ID(String Student_ID) {
        this.Student_ID = Student_ID;
    }
}
