package com.syderio.teacher.model.bean;

import java.io.Serializable;

/**
 * Counts default to 0 and there is no total field, so a total must be summed, e.g. 2 arrived plus
 * 3 absent gives 5.
 */
public class AttCountsBean implements Serializable {

    /**
     * Name :
     * Position : 老师
     * ArrivedCount : 2
     * LeavedCount : 0
     * AbsenceCount : 3
     * LateCount : 0
     * LeaveEarlyCount : 0
     * NoRecordCount : 0
     * ImgPath : 1902846721046a1e88d81d0080eacd7
     * Id : "ID"
     */

    public String Name;
    public String Position;
    public int ArrivedCount;
    public int LeavedCount;
    public int AbsenceCount;
    public int LateCount;
    public int LeaveEarlyCount;
    public int NoRecordCount;
    public String ImgPath;
    public String Id;
}
