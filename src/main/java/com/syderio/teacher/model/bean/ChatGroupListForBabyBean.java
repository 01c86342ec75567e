/*
 * Chat list section for one class or grade, with ID, Name and StudentCount, holding the
 * ChatGroupListBean rows shown under it. isShow says whether the section is expanded or visible.
 * The constructor and setData store the caller's list reference itself, so later changes to that
 * list show through getData.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群组列表数据model
 */
public class ChatGroupListForBabyBean implements Serializable {

    private String ID;
    private String Name;
    private int StudentCount;
    /**
     * Null after the no-arg constructor until setData is called. Callers iterating getData must
     * handle that.
     */
    private List<ChatGroupListBean> data;

    private boolean isShow;

    public ChatGroupListForBabyBean() {
    }

    /**
     * The argument order puts isShow before data, which differs from the field order, so keep
     * calls in this order.
     */
    public ChatGroupListForBabyBean(String ID, String name, int studentCount, boolean isShow, List<ChatGroupListBean> data) {
        this.ID = ID;
        Name = name;
        StudentCount = studentCount;
        this.isShow = isShow;
        this.data = data;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getStudentCount() {
        return StudentCount;
    }

    /**
     * The parameter name is spelled differently from the field, but it sets StudentCount.
     */
    public void setStudentCount(int strdentCount) {
        this.StudentCount = strdentCount;
    }

    public List<ChatGroupListBean> getData() {
        return data;
    }

    public void setData(List<ChatGroupListBean> data) {
        this.data = data;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
