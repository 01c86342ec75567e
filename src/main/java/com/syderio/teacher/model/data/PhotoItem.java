package com.syderio.teacher.model.data;

import java.io.Serializable;

/**
 * One photo or video of an album day (PictureOneDate.Photos), with the server's field names.
 * TYPE tells photos from videos; THUMBNAILPATH is the small image of either. path is the file the
 * app works with (the image path, or the local file of an upload), hasPoint marks a photo the
 * student is tagged in, and selected is the item's state in the gallery's selection mode.
 */
public class PhotoItem implements Serializable {
    private String PHOTO_ID;
    private String IMGPATH;
    private String THUMBNAILPATH;
    private String CONTENT;
    private String CREATETIME;
    private int TYPE;
    private String path;
    private boolean hasPoint;
    private boolean selected;
    private String remark;
    private String fileName;
    private int pointTimes;
    private int size;

    public String getPHOTO_ID() {
        return PHOTO_ID;
    }

    public void setPHOTO_ID(String PHOTO_ID) {
        this.PHOTO_ID = PHOTO_ID;
    }

    public String getIMGPATH() {
        return IMGPATH;
    }

    public void setIMGPATH(String IMGPATH) {
        this.IMGPATH = IMGPATH;
    }

    public String getTHUMBNAILPATH() {
        return THUMBNAILPATH;
    }

    public void setTHUMBNAILPATH(String THUMBNAILPATH) {
        this.THUMBNAILPATH = THUMBNAILPATH;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isHasPoint() {
        return hasPoint;
    }

    public void setHasPoint(boolean hasPoint) {
        this.hasPoint = hasPoint;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getPointTimes() {
        return pointTimes;
    }

    public void setPointTimes(int pointTimes) {
        this.pointTimes = pointTimes;
    }

    /**
     * File size as the server gives it (Length).
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
