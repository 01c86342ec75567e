/*
 * Paged version of GetStudentAlbumListResponse: data holds Total and ListObj, and each
 * StudentAlbumDetailData in the list carries the same per-student fields.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生相册和文件的包装
 */

public class GetStudentAlbumResponse {
    public int code;
    public String msg;
    public StudentAlbumData data;
    /**
     * Static nested classes, so data objects can be created without an outer response instance.
     */
    public static class StudentAlbumData{
        public int Total;
        public ArrayList<StudentAlbumDetailData> ListObj;
    }

    public static class StudentAlbumDetailData{
        public String StudentId;
        public String StudentName;
        public String HeadImg;
        public int Sex;
        public List<StudentFileBean> Files;
        public int Total;
    }
}
