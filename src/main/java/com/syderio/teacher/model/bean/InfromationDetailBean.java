/*
 * Adds two boolean flags and a content URL to every field inherited from InformationBean.
 */
package com.syderio.teacher.model.bean;

public class InfromationDetailBean extends InformationBean {
    public boolean Liked;
    public boolean TodayReported;
    public String ContentUrl;
}
