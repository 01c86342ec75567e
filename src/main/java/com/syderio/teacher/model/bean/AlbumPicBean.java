/*
 * Album photo reference: photo id, image path and file id.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class AlbumPicBean implements Serializable {
    public String PhotoId;
    public String ImgPath;
    public String FileId;
}
