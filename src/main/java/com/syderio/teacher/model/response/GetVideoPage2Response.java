/*
 * Wraps a code, message and one page of AlbumBean entries, with Total and the PageIndex of that
 * page kept beside the list.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetVideoPage2Response implements Serializable {
    public int code;
    public String msg;
    public pageIndexVideoBean data;

    public class pageIndexVideoBean{
        public int Total;
        public int PageIndex;
        public ArrayList<AlbumBean> ListObj;
    }
}
