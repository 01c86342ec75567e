/*
 * Carries one page of AlbumMadePersonalPhoto entries: code and msg, plus data holding Total and an
 * ArrayList of those photos.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumMadePersonalPhoto;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageStudentFileAlbumMadeResponse implements Serializable {
    public int code;
    public String msg;
    public AlbumMadePhotoData data;

    public class AlbumMadePhotoData implements Serializable {
        public int Total;
        public ArrayList<AlbumMadePersonalPhoto> ListObj;
    }
}
