/*
 * Groups StudentFileBean entries under an upload date with an int total.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学生轨迹统一bean
 */
public class StudentFileDateBean implements Serializable {

    public String UpDate;
    public int Total;
    public List<StudentFileBean> StudentFiles;
}
