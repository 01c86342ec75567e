/*
 * Serializable inspection entry: id, title, content, image string, creation time and creator.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

/**
 * 校园检查
 */

public class SchoolInspectionBean implements Serializable {

    public String Id;
    public String Title;
    public String Content;
    public String Imgs;
    public String CreateTime;
    public String CreateUser;

}
