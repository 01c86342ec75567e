/*
 * Wraps a code and a message around a list of AlbumMadePage entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumMadePage;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAlbumModePageResponse implements Serializable {

    public int code;
    public String msg;
    public ArrayList<AlbumMadePage> data;


}
