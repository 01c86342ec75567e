/*
 * Holds an album update: album id, type, title, remark, class, student, level, a ToNotSorting int,
 * and two String lists for image ids and image paths. Callers either pass all ten values to the
 * full constructor or start from the no-arg one and use setters. Fields left unset stay null or 0.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TypeDef:修改相册
 */
public class UpdateAlyAlbumRequest implements Serializable {

    private String  AlbumId;
    private int Type;
    private String Title;
    private String Remark;
    private String  ClassId;
    private String  StudentId;
    private ArrayList<String> ImageIds;
    /**
     * Kept separate from ImageIds; this class keeps no link between the two lists, such as
     * matching sizes or positions.
     */
    private ArrayList<String> ImgPaths;
    private int Level;
    private int ToNotSorting;

    public UpdateAlyAlbumRequest() {//无参的构造函数
    }

    /**
     * The order differs from CreateAIyAlbumRequest: albumId comes first, level is ninth and
     * toNotSorting is last, both after the lists. The lists are stored by reference, imageIds
     * before imgPaths, and swapping those two ArrayList<String> arguments still compiles.
     */
    public UpdateAlyAlbumRequest(String albumId, int type, String title, String remark, String classId, String studentId, ArrayList<String> imageIds, ArrayList<String> imgPaths, int level, int toNotSorting) {
        AlbumId = albumId;
        Type = type;
        Title = title;
        Remark = remark;
        ClassId = classId;
        StudentId = studentId;
        ImageIds = imageIds;
        ImgPaths = imgPaths;
        Level = level;
        ToNotSorting = toNotSorting;
    }

    public String getAlbumId() {
        return AlbumId;
    }

    public String getClassId() {
        return ClassId;
    }

    public ArrayList<String> getImageIds() {
        return ImageIds;
    }

    public ArrayList<String> getImgPaths() {
        return ImgPaths;
    }

    public int getLevel() {
        return Level;
    }

    public String getRemark() {
        return Remark;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getTitle() {
        return Title;
    }

    public int getToNotSorting() {
        return ToNotSorting;
    }

    public int getType() {
        return Type;
    }

    public void setAlbumId(String albumId) {
        AlbumId = albumId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setImageIds(ArrayList<String> imageIds) {
        ImageIds = imageIds;
    }

    public void setImgPaths(ArrayList<String> imgPaths) {
        ImgPaths = imgPaths;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setToNotSorting(int toNotSorting) {
        ToNotSorting = toNotSorting;
    }

    public void setType(int type) {
        Type = type;
    }
}
