/*
 * Holds a reply whose payload is an ArrayList of StudentDetailInfo records, alongside the status
 * code and message.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetBusStudentResponse implements Serializable {

    /**
     * 代码
     */
    public int code;

    /**
     * 消息
     */
    public String msg;

    /**
     * 数据
     */
    public ArrayList<StudentDetailInfo> data;
}
