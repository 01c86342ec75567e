package com.syderio.teacher.download.greendao;

/**
 * An album upload batch waiting in the local database (school_activity): the album's title,
 * remark, tag and visibility level as entered, and the local albumId its FileUploadModel rows
 * point to. type: 0 video album, 1 photo album. When an existing album is edited, isEdit is set
 * and albumIdOnline holds the server's album id.
 */
public class SchoolActivityModel {
    private Long id;
    private String albumId;
    private String albumIdOnline;
    private String title;
    private String remark;
    private String tagId;
    private String tagName;
    private int level;
    private int type;
    private boolean toNotSorting;
    private boolean isEdit;
    private String createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumIdOnline() {
        return albumIdOnline;
    }

    public void setAlbumIdOnline(String albumIdOnline) {
        this.albumIdOnline = albumIdOnline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The page's checkbox, sent to the server as ToNotSorting (campus showcase choice).
     */
    public boolean isToNotSorting() {
        return toNotSorting;
    }

    public void setToNotSorting(boolean toNotSorting) {
        this.toNotSorting = toNotSorting;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
