/*
 * Holds one selected monitored view as plain mutable state: name, id, int type and view level, a
 * directory id, an image path, and the previous device id with previous and current move-direction
 * ints. Each getter and setter reads or writes its field directly with no checks, so unset strings
 * read null and unset ints read 0.
 */
package com.syderio.teacher.model.bean;

public class MessageEventVideoClassroom {

    /**
     *名字:监控画面获取名字
     */
    private String name;
    /**
     *ID:监控画面获取ID
     */
    private String Id;
    /**
     *类型:监控画面获取类型
     */
    private int type;
    /**
     *观看权限:监控画面获取类型
     */
    private int ViewLevel;

    /**
     *目录(园区直播用)
     */
    private String ClassId;
    /**
     *点播图片路径
     */
    private String picPath;
    /**
     *上一次的ID
     */
    private String lastDeviceId;
    /**
     *上一次镜头移动方向
     */
    private int lastPos;
    /**
     *镜头移动方向
     */
    private int currentPos;

    public String getClassId() {
        return ClassId;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public String getId() {
        return Id;
    }

    public String getLastDeviceId() {
        return lastDeviceId;
    }

    public int getLastPos() {
        return lastPos;
    }

    public String getName() {
        return name;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getType() {
        return type;
    }

    public int getViewLevel() {
        return ViewLevel;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    /**
     * Writing currentPos does not copy the old value into lastPos; a caller that needs the
     * previous direction must set lastPos itself before overwriting.
     */
    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * lastDeviceId is likewise only changed here, never derived from a change of Id.
     */
    public void setLastDeviceId(String lastDeviceId) {
        this.lastDeviceId = lastDeviceId;
    }

    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViewLevel(int viewLevel) {
        ViewLevel = viewLevel;
    }
}
