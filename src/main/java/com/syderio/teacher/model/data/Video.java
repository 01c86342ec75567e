/*
 * Serializable video item that carries server-side data (id, URL, cover, counts, flags) and
 * phone-side data (local path, size, selection state). VideoId and VideoPath are public and also
 * reachable through accessors, while every other field is private and reached only through its
 * getter and setter. The accessors read and write without any checks.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;

public class Video implements Serializable {

    public String VideoId;//视频id
    public String VideoPath;//视频网络地址
    private String LenthTime;//视频时长
    private int CommentCount;
    private String CreatorId;
    private String CreateTime;//视频创建时间
    private String VideoName;//视频名字
    private String CoverPath;//视频封面路径
    private boolean Pointed;
    private boolean Deleted;
    private int PointTimes;
    private int ShareTimes;
    /**
     * Starts false unless the nine-argument constructor or setSelected sets it.
     */
    private boolean isSelected;
    private int size;//视频大小
    private String path;//视频手机地址
    /**
     * Leaves strings null, ints 0 and booleans false, so every field has to be filled through
     * setters or the two public fields.
     */
    public Video() {
    }

    /**
     * Sets nine fields, while CommentCount, CreatorId, Pointed, Deleted, PointTimes and ShareTimes
     * keep their defaults. The arguments run createTime, coverPath and then videoName, which is
     * not the field declaration order, so swapping two string arguments still compiles but stores
     * the values in the wrong fields.
     */
    public Video(String videoId, String videoPath, String lenthTime, String createTime, String coverPath, String videoName, boolean isSelected, int size, String path) {
        VideoId = videoId;
        VideoPath = videoPath;
        LenthTime = lenthTime;
        CreateTime = createTime;
        CoverPath = coverPath;
        VideoName = videoName;
        this.isSelected = isSelected;
        this.size = size;
        this.path = path;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public boolean isPointed() {
        return Pointed;
    }

    public void setPointed(boolean pointed) {
        Pointed = pointed;
    }

    public int getPointTimes() {
        return PointTimes;
    }

    public void setPointTimes(int pointTimes) {
        PointTimes = pointTimes;
    }

    public boolean isDeleted() {
        return Deleted;
    }

    public void setDeleted(boolean deleted) {
        Deleted = deleted;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getShareTimes() {
        return ShareTimes;
    }

    public void setShareTimes(int shareTimes) {
        ShareTimes = shareTimes;
    }

    public String getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public String getLenthTime() {
        return LenthTime;
    }

    public void setLenthTime(String lenthTime) {
        LenthTime = lenthTime;
    }

    /**
     * Boolean accessors use the is/set pair, so the field isSelected is read by isSelected() and
     * written by setSelected(); Pointed and Deleted follow the same pattern.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
