/*
 * Holds a reply whose payload is an ArrayList of NoticeCategory entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.NoticeCategory;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNoticeTemplatesResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<NoticeCategory> data;
}
