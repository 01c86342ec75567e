/*
 * Serializable notice category: name, int code, a selected flag and its template list, which stays
 * null until assigned.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticeCategory implements Serializable {
    public String CategoryName;
    public boolean selected;
    public int Category;
    public ArrayList<NoticeTemplate> Templates;
}
