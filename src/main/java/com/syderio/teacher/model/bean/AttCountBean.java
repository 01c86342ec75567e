/*
 * Attendance totals: all pupils, plus arrived, on leave, out of school and not yet arrived.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class AttCountBean implements Serializable {

    /**
     * Total : 0
     * Arrived : 0
     * Leave : 0
     * OutSchool : 0
     * NotArrive : 0
     */

    public int Total;
    public int Arrived;
    public int Leave;
    public int OutSchool;
    public int NotArrive;
}
