/*
 * Wraps a code and a message around one AlbumData, which holds a Total count and a list of
 * AlbumBean items.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumResponse implements Serializable {

    public int code;
    public String msg;
    public AlbumData data;

    public class AlbumData implements Serializable {

        public int Total;
        public ArrayList<AlbumBean> ListObj;


    }
}
