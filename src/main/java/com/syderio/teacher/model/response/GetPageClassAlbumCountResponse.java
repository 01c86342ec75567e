/*
 * Holds a reply whose payload is an ArrayList of ClassAlbumMadeCount entries, with code and msg.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.ClassAlbumMadeCount;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageClassAlbumCountResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<ClassAlbumMadeCount> data;
}
