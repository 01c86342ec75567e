/*
 * Holds a reply with a page of AlbumMadeInfo entries in ListObj, plus Total and PageIndex.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumMadeInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageClassAlbumModeResponse implements Serializable {
    /**
     * 代码
     */
    public int code;

    /**
     * 消息
     */
    public String msg;

    public AlbumMadeInfoData data;

    /**
     * A non-static inner class, so each instance keeps a hidden reference to an enclosing
     * response.
     */
    public class AlbumMadeInfoData {
        public int Total;
        public int PageIndex;
        public ArrayList<AlbumMadeInfo> ListObj;
    }
}
