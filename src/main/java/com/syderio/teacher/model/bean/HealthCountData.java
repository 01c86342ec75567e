/*
 * Holds check counts for one class as long fields. In the sample, total equals Normal plus
 * Abnormal plus NotChecked (2 = 2 + 0 + 0).
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class HealthCountData implements Serializable {

    /**
     * ClassId : 40
     * ClassName : 小一班
     * total : 2
     * Normal : 2
     * Abnormal : 0
     * NotChecked : 0
     */

    public String ClassId;
    public String ClassName;
    public long total;
    public long Normal;
    public long Abnormal;
    public long NotChecked;
}
