/*
 * Serializable notice template with title, content, image, music fields, a JSON content string and
 * an IsTop flag.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class NoticeTemplate implements Serializable {
    public String Content;
    public String ImgUrl;
    public String Title;
    public String MusicUrl;
    public String MusicName;
    public String ContentJson;
    public boolean IsTop;
}
