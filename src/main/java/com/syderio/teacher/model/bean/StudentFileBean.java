/*
 * Serializable student file entry: name, remark, status, type, time, int length, image and
 * thumbnail paths, file id, checked flag and point counters.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

/**
 * 学生轨迹 统一bean
 */

public class StudentFileBean implements Serializable {

    public String Name;
    public String Remark;
    public int Status;
    public int Type;
    public String CreateTime;
    public int Length;
    public String ImgPath;
    //缩略图
    public String ThumbnailPath;
    public String FileId;
    public boolean isChecked;
    public int IsPointed;
    public int PointTimes;
}
