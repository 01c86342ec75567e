/*
 * One album or album item as the list screens use it. It carries server values: ids, tag, cover
 * and video paths, counts, creator and like data, and the int permission flags. It also carries
 * the client-only flags userType, isMine, isUploading and failItem, which let a list show items
 * still being uploaded or ones that failed. The class is Serializable, so one instance can be
 * passed whole between components.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class AlbumBean implements Serializable {


    /**
     * AlbumId : fe429603-610e-4635-85a9-aa5f8be769d2
     * TagId : 5777f7bd-49ed-4e70-827e-a1f51130bb8a
     * Tag : 超级首页
     * Title :
     * CoverPath :
     * ShowImgs :
     * Type : 0
     * VideoPath :
     * ImgCount : 0
     * ViewCount : 0
     */

    public String AlbumId;
    public int Level;
    public String TagId;
    public String Tag;
    public String Title;
    public String CoverPath;
    public String ShowImgs;
    public int Type;
    public String VideoPath;
    public int ImgCount;
    public int ViewCount;
    public String ClassName;
    public String ClassId;
    public String CreateTime;

    public String CreatorId;
    public String CreatorName;
    public String HeadImgUrl;

    public int IsHide; // 是否影藏
    public boolean Pointed;
    public String LikeUserNames;
    public int LikeCount;
    public int ViewTimes;
    public int ShareTimes;
    public int CommentCount;

    public String CreateUser;
    public String CreateUserImg;

    public String Remark;
    public String UpdateTime;

    public int Total; // 总数

    public int userType;

    public int PointTimes;

    public boolean isMine;

    public String StudentId;
    public String StudentName;

    // 相册权限设置
    public int HideEnable; // 隐藏用户
    public int DelEnable; // 删除用户

    /**
     * isUploading and failItem are separate booleans, so code must clear isUploading itself when
     * it sets failItem.
     */
    public boolean isUploading; // 正在上传
    public boolean failItem; // 上传失败

}
