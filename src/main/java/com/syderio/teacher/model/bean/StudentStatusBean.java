/*
 * Serializable student state: image URL, int state with its time, id and name.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class StudentStatusBean implements Serializable {
    public String ImgUrl;
    public int State;
    public String StateTime;

    //学生Id
    public String Id;
    public String Name;
}
