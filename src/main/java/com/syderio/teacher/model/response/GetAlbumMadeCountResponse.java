/*
 * Wraps a code and a message around a single AlbumMadeCountBean value.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumMadeCountBean;

import java.io.Serializable;

public class GetAlbumMadeCountResponse implements Serializable {

    public int code;
    public String msg;
    public AlbumMadeCountBean data;

}
