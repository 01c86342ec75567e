/*
 * Session and context info for opening another app: token, user, school, class and student ids and
 * names, and a version.
 */
package com.syderio.teacher.model.bean;

public class CallAppInfoBean {

    /**
     * Starts with a fixed non-empty label; every other field stays null until set.
     */
    public String app = "家长";
    public String token;
    public String userId;
    public String userName;
    public String phone;
    public String schoolId;
    public String schoolName;
    public String classId;
    public String className;
    public String studentId;
    public String studentName;
    public String version;
}
