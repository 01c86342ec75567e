package com.syderio.teacher.model.bean;

public class AlbumMadePersonalPhoto {

    /**
     * FileId : "文件id"
     * ImgPath : "文件路径"
     */

    public String FileId;
    public String ImgPath;
    /**
     * selected starts false, so no photo is chosen by default.
     */
    public boolean selected; //是否被选中

    /* 是否计入照片墙  1 计入, 0 未计入 */
    public int IsJoin;
}
