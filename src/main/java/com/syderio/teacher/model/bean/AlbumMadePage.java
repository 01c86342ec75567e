package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumMadePage implements Serializable {

    /**
     * PageId : "页id"
     * PageIndex :1
     * PageImg : "图片路径"
     * BackgroundImg : "背景图片路径"
     * Width : 宽度
     * Height : 高度
     * IndexNumber : 排序号
     * PagePhotos": [
     * {
     * PageId: "页ID"
     * PhotoId : ""
     * FileId : ""
     * ImgPath : ""
     * Left : 0
     * Top : 0
     * Width : 0
     * Height : 0
     * Angle : 0
     * Type : 图片类型 0 正常图片 1 文本 2抠图
     * FontType : 文字类型 默认0 设计中 1 会议中国
     * FontSize : 字体 大小
     * FontColor : 字体颜色
     * IsFontBold : 是否加粗
     * Content : 文字内容
     * IndexNumber : 排序号
     * CanEdit:是否可编辑
     * }]
     */

    public String PageId;
    /**
     * PageIndex is a String here but an int in AlbumPagePhoto, so convert one side before
     * comparing the two.
     */
    public String PageIndex;
    public String PageImg;
    public String BackgroundImg;
    public int Width;
    public int Height;
    public int IndexNumber;


    /**
     * PagePhotos is null until assigned; the fields of each entry are listed in the sample above.
     */
    public ArrayList<AlbumPagePhoto> PagePhotos;
}
