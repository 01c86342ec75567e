/*
 * Carries code and msg with an ArrayList of MarkBean tags as data.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.MarkBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTaskTagsResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<MarkBean> data;
}
