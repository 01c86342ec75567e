/*
 * Wraps a status code, message and a flat list of Help entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.Help;

import java.io.Serializable;
import java.util.List;

public class HelpListResponse implements Serializable {
    public int code;
    public String msg;
    public List<Help> data;
}
