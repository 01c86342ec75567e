/*
 * Serializable capture record: time, person id and name, camera name, int direction and max score,
 * image path and int person type.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class PageBusRecordBean implements Serializable {

    public String CatchTime;
    public String PersonId;
    public String PersonName;
    public String CameraName;
    public int Direction;
    public int Maxscore;
    public String ImagePath;
    /**
     * 0 学生 1 老师 3 访客
     */
    public int Type;

}
