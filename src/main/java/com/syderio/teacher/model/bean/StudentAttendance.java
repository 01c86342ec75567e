/*
 * Serializable per-student attendance totals: arrived, late, left, normal, early-leave and absence
 * counts as ints, plus name, id and image path.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class StudentAttendance implements Serializable {

    public String StudentName;
    public String StudentId;
    public int  ArrivedCount;
    public int LateCount;
    public int LeavedCount;
    public int NormalCount;
    public int LeaveEarlyCount;
    public int AbsenceCount;
    public String ImgPath;
}
