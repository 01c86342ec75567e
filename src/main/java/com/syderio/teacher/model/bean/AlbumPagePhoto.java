package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class AlbumPagePhoto implements Serializable {

    /**
     * PhotoId : ""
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
     */
    public String PhotoId;
    public String ImgPath;
    /**
     * Position, size and angle are floats, so fractional layout values are kept.
     */
    public float Left;
    public float Top;
    public float Width;
    public float Height;
    public float Angle;
    public int Type;
    public int FontType;
    public int FontSize;
    public String FontColor;
    public boolean IsFontBold;
    public String Content;
    public int IndexNumber;
    /**
     * isLocalPath, changedValue and isVideo are not among the sample keys above, and all start
     * false.
     */
    public boolean isLocalPath; // 是否是本地图片 用来判断图片裁剪后是否保存到本地
    public boolean CanEdit;
    public int PageIndex;
    public boolean changedValue;
    public boolean isVideo; // 是否是视频
    public int TextType; //文字类型

}
