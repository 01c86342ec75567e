/*
 * Request fields for creating an entry: title, int type and level, album id and remark.
 */
package com.syderio.teacher.model.bean;

public class RequestCreateBean {

    public String title ;
    public int type;
    public int level;
    public String albumId;
    public String remark;
}
