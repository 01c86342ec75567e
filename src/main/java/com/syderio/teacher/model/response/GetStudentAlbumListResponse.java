/*
 * Carries code and msg with a list of per-student entries. Each entry pairs the student's id,
 * name, HeadImg and Sex with a StudentFileBean list and its own Total.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentFileBean;

import java.util.List;

/**
 * 学生相册和文件的包装
 */

public class GetStudentAlbumListResponse {
    public int code;
    public String msg;
    public List<StudentAlbumDetailData> data;
    public class StudentAlbumDetailData{
        public String StudentId;
        public String StudentName;
        public String HeadImg;
        public int Sex;
        public List<StudentFileBean> Files;
        public int Total;
    }
}
