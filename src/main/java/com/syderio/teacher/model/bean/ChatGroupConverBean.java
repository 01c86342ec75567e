/*
 * Chat list entry that adds a conversation id, a numeric last time and a pin flag to
 * ChatGroupListBean. Since the parent is Serializable, instances of this class are serializable
 * too.
 */
package com.syderio.teacher.model.bean;

public class ChatGroupConverBean extends ChatGroupListBean {
    private String ConverId;
    /**
     * Numeric time kept beside the parent's string lastTime, so it can be sorted or compared as a
     * number.
     */
    private long lasttimelong;
    /**
     * Starts unpinned; only setTop changes it.
     */
    private boolean isTop = false;

    public ChatGroupConverBean() {
    }



    public String getConverId() {
        return ConverId;
    }

    public void setConverId(String converId) {
        ConverId = converId;
    }

    public long getLasttimelong() {
        return lasttimelong;
    }

    public void setLasttimelong(long lasttimelong) {
        this.lasttimelong = lasttimelong;
    }

    public boolean isTop(){
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
