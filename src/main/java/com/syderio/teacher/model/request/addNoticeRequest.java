/*
 * Holds a notice to send: the sending user's id, an int type, a title and content, filled by one
 * constructor and exposed through plain getters and setters.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class addNoticeRequest implements Serializable {

    private String userId;
    private int Type;
    private String Title;
    private String Content;

    /**
     * The senderUserId argument is stored in the field userId, which getUserId and setUserId read
     * and write.
     */
    public addNoticeRequest(String senderUserId, int type, String title, String content) {
        userId = senderUserId;
        Type = type;
        Title = title;
        Content = content;
    }

    public String getContent() {
        return Content;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
