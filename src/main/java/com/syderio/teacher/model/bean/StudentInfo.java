/*
 * Serializable student profile with upper-case field names: ids, name, sex, birthday, class, image
 * paths, father, mother and guardian names and phones, address and code, plus BindCount, image URL
 * and creation time.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class StudentInfo implements Serializable {

    public int BindCount;
    public String MODEL_ID;
    public String STUDENT_ID;
    public String STUDENTNAME;
    public int Sex;
    public String BIRTHDAY;
    public String CLASS_ID;
    public String CLASSNAME;
    public String IMGPATH;
    public String IMG;
    public String FATHER;
    public String FATHERPHONE;
    public String MOTHER;
    public String MOTHERPHONE;
    public String GUARDIAN;
    public String GUARDIANPHONE;
    public String ADDRESS;
    public String CODE;
    public String ImgUrl;
    public String CreateTime;

}
