/*
 * Wraps a code and a message around a single AlbumLevel value.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumLevel;

import java.io.Serializable;

public class GetAlbumLevelResponse implements Serializable {

    public int code;
    public String msg;
    public AlbumLevel data;


}
