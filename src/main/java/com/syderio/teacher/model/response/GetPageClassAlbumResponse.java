/*
 * Carries one page of class albums: an integer code and a msg string, plus data holding Total and
 * that page's AlbumBean list.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageClassAlbumResponse implements Serializable {
    public int code;
    public String msg;
    public AlbumDatas data;

    public class AlbumDatas implements Serializable {
        public int Total;
        public ArrayList<AlbumBean> ListObj;
    }
}
