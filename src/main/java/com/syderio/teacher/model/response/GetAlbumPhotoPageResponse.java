/*
 * Wraps a code and a message around a list of AlbumPagePhoto entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumPagePhoto;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAlbumPhotoPageResponse implements Serializable {

    public int code;
    public String msg;
    public ArrayList<AlbumPagePhoto> data;


}
