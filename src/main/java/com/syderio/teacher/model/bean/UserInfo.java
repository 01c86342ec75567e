/*
 * Serializable user record: user and school ids, names, head image URL, phone, int confirm status
 * and role, and last login time.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public String USER_ID;
    public String SCHOOL_ID;
    public String UserName;
    public String HEADIMGURL;
    public String TrueName;
    public String CellPhone;
    public int CONFIRMSTATUS;
    public int USERROLE;
    public String LASTLOGIN;
}
