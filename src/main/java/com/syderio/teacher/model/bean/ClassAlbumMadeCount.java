/*
 * Per-class album making counts: need, purchases and finished albums.
 */
package com.syderio.teacher.model.bean;

public class ClassAlbumMadeCount {
    public String ClassId;
    public String ClassName;
    /**
     * 班级制作相册状态 0 未制作  1  制作中  2 已制作
     */
    public int Sate;
    public int Total; //需求总数
    public int BuyNum;
    public int MadedNum;
}
