/*
 * Holds a reply whose payload is an ArrayList of MyFamilyBean entries, with a status code and
 * message.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.MyFamilyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetFamiliesResponse implements Serializable{

    public int code;
    public String msg;
    public ArrayList<MyFamilyBean> data;
}
