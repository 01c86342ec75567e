/*
 * Pairs a user id with an image string for a head image update; both are set in the constructor.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class UpdateHeadImgRequest implements Serializable {
    /**
     * Lower-case field names, unlike the capitalised fields of the other request classes here.
     */
    private  String userId;
    private  String  imgStr;

    public UpdateHeadImgRequest(String userId, String imgStr) {
        this.userId = userId;
        this.imgStr = imgStr;
    }

    public String getImgStr() {
        return imgStr;
    }

    public String getUserId() {
        return userId;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
