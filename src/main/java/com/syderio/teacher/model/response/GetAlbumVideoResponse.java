/*
 * Wraps a code and a message around a single AlbumVideoBean value.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumVideoBean;

import java.io.Serializable;

public class GetAlbumVideoResponse implements Serializable {

    public int code;
    public String msg;
    public AlbumVideoBean data;
}
