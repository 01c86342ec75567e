/*
 * Pairs the isMyclass flag with a currentItem index, and the only constructor requires both. The
 * flag's accessors are named isMyclass and setMyclass.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MessageEventPhotosMyClass implements Serializable {


    private int currentItem ;

    public boolean isMyclass() {
        return isMyclass;
    }

    public void setMyclass(boolean myclass) {
        isMyclass = myclass;
    }

    private boolean isMyclass ; //是否来自我的班级 true是 false否

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }


    /**
     * The boolean comes first and the index second.
     */
    public MessageEventPhotosMyClass(boolean isMyclass,int currentItem){
        this.isMyclass = isMyclass;
        this.currentItem = currentItem;
    }
}
