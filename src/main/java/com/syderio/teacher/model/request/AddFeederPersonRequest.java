/*
 * Serializable request describing a person to add for a student: name, phone, relation, face
 * image, license key, type code, enable date and an IsCreateUser flag. There are two constructors:
 * one also takes USER_ID, and the other leaves it null. Every field is private and is read or
 * changed through its getter and setter.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class AddFeederPersonRequest implements Serializable {

    private String USER_ID;
    private String StudentId;
    private String PERSONNAME;
    private String CELLPHONE;
    private String RELATION;
    private String FaceImage;
    private String LicenseKey;
    /**
     * Type and IsCreateUser are int codes whose meanings are not defined in this class, so callers
     * pass the values the receiving side expects.
     */
    private int Type;
    private String EnableDate;
    private int IsCreateUser;

    /**
     * Takes USER_ID as its first argument, followed by the same nine arguments in the same order
     * as the shorter constructor.
     */
    public AddFeederPersonRequest(String USER_ID, String studentId, String PERSONNAME, String CELLPHONE, String RELATION, String faceImage, String licenseKey, int type, String enableDate, int IsCreateUser) {
        this.USER_ID = USER_ID;
        StudentId = studentId;
        this.PERSONNAME = PERSONNAME;
        this.CELLPHONE = CELLPHONE;
        this.RELATION = RELATION;
        FaceImage = faceImage;
        LicenseKey = licenseKey;
        Type = type;
        EnableDate = enableDate;
        this.IsCreateUser = IsCreateUser;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public String getPERSONNAME() {
        return PERSONNAME;
    }

    public void setPERSONNAME(String PERSONNAME) {
        this.PERSONNAME = PERSONNAME;
    }

    public String getCELLPHONE() {
        return CELLPHONE;
    }

    public void setCELLPHONE(String CELLPHONE) {
        this.CELLPHONE = CELLPHONE;
    }

    public String getRELATION() {
        return RELATION;
    }

    public void setRELATION(String RELATION) {
        this.RELATION = RELATION;
    }

    public String getFaceImage() {
        return FaceImage;
    }

    public void setFaceImage(String FaceImage) {
        this.FaceImage = FaceImage;
    }

    public String getLicenseKey() {
        return LicenseKey;
    }

    public void setLicenseKey(String LicenseKey) {
        this.LicenseKey = LicenseKey;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getEnableDate() {
        return EnableDate;
    }

    public void setEnableDate(String EnableDate) {
        this.EnableDate = EnableDate;
    }

    public int getIsCreateUser() {
        return IsCreateUser;
    }

    public void setIsCreateUser(int isCreateUser) {
        IsCreateUser = isCreateUser;
    }

    /**
     * Same as the ten-argument constructor minus USER_ID, which stays null until setUSER_ID is
     * called. Overloads are chosen by argument count, so a nine-argument call always resolves here
     * and a ten-argument call always resolves to the other constructor.
     */
    public AddFeederPersonRequest(String studentId, String PERSONNAME, String CELLPHONE, String RELATION, String faceImage, String licenseKey, int type, String enableDate, int isCreateUser) {
        StudentId = studentId;
        this.PERSONNAME = PERSONNAME;
        this.CELLPHONE = CELLPHONE;
        this.RELATION = RELATION;
        FaceImage = faceImage;
        LicenseKey = licenseKey;
        Type = type;
        EnableDate = enableDate;
        IsCreateUser = isCreateUser;
    }
}
