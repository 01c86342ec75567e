/*
 * Attendance row for one person. It holds name, head image, class, a manual punch flag, optional
 * leave details, the ID and a phone list. The nested LeaveBean keeps leave title, reason and start
 * and end times as plain strings, with nothing parsed. Because both classes are Serializable, a
 * row can be passed whole as long as its PhoneBean list can be serialized too.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用于学生和教工的考勤
 */
public class AttendanceForStudentAdpaterBean implements Serializable {
    public String Name;
    public String HeadImg; // 头像
    public String ClassName;
    public boolean IsArtificial; // 是否是手动打卡
    /**
     * Null when no leave is attached to this row.
     */
    public LeaveBean leaveInfo;
    public String ID; // 学生或教工的ID
    public List<PhoneBean> PhoneList;
    public int type;

    public static class LeaveBean implements Serializable {
        /**
         * Title : 请假
         * Detail : 请假事由
         * StartTime : 05-16 00:00
         * EndTime : 12-30 00:00
         */

        public String Title;
        public String Detail;
        public String StartTime;
        public String EndTime;

        /**
         * No-arg form that leaves all four strings null, so the object can be filled field by
         * field.
         */
        public LeaveBean() {
        }

        /**
         * Arguments are stored in the order title, detail, start, end, with no checks.
         */
        public LeaveBean(String title, String detail, String startTime, String endTime) {
            Title = title;
            Detail = detail;
            StartTime = startTime;
            EndTime = endTime;
        }
    }
}
