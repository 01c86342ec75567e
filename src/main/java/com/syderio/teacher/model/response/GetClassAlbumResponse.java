/*
 * Holds a reply whose payload is a single AlbumBean, with code and msg.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumBean;

import java.io.Serializable;

public class GetClassAlbumResponse implements Serializable {
    public int code;
    public String msg;
    public AlbumBean data;
}
