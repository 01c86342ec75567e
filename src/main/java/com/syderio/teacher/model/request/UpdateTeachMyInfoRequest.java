/*
 * Holds seven profile values for a teacher's own-info update, set together by the constructor and
 * then read or replaced one at a time through plain getters and setters. Nothing is checked or
 * converted on the way, so the object passes on exactly what the caller supplied.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class UpdateTeachMyInfoRequest implements Serializable {

    private String UserId;
    private int Sex;
    private String TrueName;
    private String Birthday;
    private String Img;
    private String Sign;
    private String Account;

    /**
     * Copies each argument straight into its field, so null strings stay null and any int is
     * accepted for sex; Birthday keeps whatever text format the caller passes.
     */
    public UpdateTeachMyInfoRequest(String userId, int sex, String trueName, String birthday, String img, String sign, String account) {
        UserId = userId;
        Sex = sex;
        TrueName = trueName;
        Birthday = birthday;
        Img = img;
        Sign = sign;
        Account = account;
    }

    public String getAccount() {
        return Account;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getImg() {
        return Img;
    }

    public int getSex() {
        return Sex;
    }

    public String getSign() {
        return Sign;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
