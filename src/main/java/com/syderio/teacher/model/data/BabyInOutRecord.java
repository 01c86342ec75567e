package com.syderio.teacher.model.data;

import java.io.Serializable;

/**
 * Plain field holder; Direction and Type keep the integer codes noted beside them.
 */
public class BabyInOutRecord implements Serializable {
    public String CatchTime;
    public String CameraName;
    public String ImagePath;
    public String PersonName;

    public int Direction;//方向  0进 1出

    public int Type;//0：教师 1：学生 2：访客 3：未知人员
}
