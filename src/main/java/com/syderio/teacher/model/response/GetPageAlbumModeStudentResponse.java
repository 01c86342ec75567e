/*
 * Holds a reply with a page of AlbumStudentInfo entries in ListObj, plus Total and PageIndex.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumStudentInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageAlbumModeStudentResponse implements Serializable {
    /**
     * 代码
     */
    public int code;

    /**
     * 消息
     */
    public String msg;

    public AlbumMadeStudentInfoData data;

    /**
     * Static, so it can be created without an enclosing response instance.
     */
    public static class AlbumMadeStudentInfoData {
        public int Total;
        public int PageIndex;
        public ArrayList<AlbumStudentInfo> ListObj;
    }
}
