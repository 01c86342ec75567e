/*
 * Holds a reply with a page of StudentFileBean entries in ListObj and a Total count; the page
 * wrapper is a Serializable inner class.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentFileBean;

import java.io.Serializable;
import java.util.List;

public class GetPageAlbumPhotoResponse implements Serializable {
    public int code;
    public String msg;
    public AlbumDatas data;

    public class AlbumDatas implements Serializable {
        public int Total;
        public List<StudentFileBean> ListObj;
    }
}
