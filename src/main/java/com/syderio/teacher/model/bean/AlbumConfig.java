package com.syderio.teacher.model.bean;

/**
 * Not Serializable, unlike most beans in this package.
 */
public class AlbumConfig {
    public String Introduction; // 简介
    public String ReceiverName;// 收件人
    public String ReceiverPhone;// 手机号
    public String ReceiverArea;// 地区
    public String ReceiverAddress;// 详细地址
    public String ImgUri;// 封面图片路径
    public String LogoUri;// 素材logo地址
}
