/*
 * One image entry with its stored path and link, a title, an int Type and a notice id. Field names
 * match the keys in the sample below, and every string field is null until filled in.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class AdImgInfosBean implements Serializable {

    /**
     * ImgPath : 93dbde3b-6e25-4c5c-9784-daef37dee2c6
     * CreateTime :
     * Uri :
     * Title :
     * Type : 2
     * ImgUri :
     * NoticeId : e0195612-0a4b-4d7a-b3f2-15fad373f36a
     */

    public String ImgPath;
    public String CreateTime;
    public String Uri;
    public String Title;
    public int Type;
    public String ImgUri;
    public String NoticeId;
}
