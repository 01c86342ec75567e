/*
 * Serializable field-only record of one message or notice, combining content, sender,
 * confirmation, approval, read state and media such as poster, cover and music. It has no methods,
 * so callers assign and read the public fields directly, and any field that was never filled stays
 * null, 0 or false.
 */
package com.syderio.teacher.model.data;

import com.syderio.teacher.model.bean.MessageItemBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageRecord implements Serializable {

    public String ClassName;
    public String Reason;

    public int UnreadPersonCount;
    public int UnConfirmCount;
    /**
     * List form of image paths, kept apart from the comma-separated Imgs string further down;
     * neither one is derived from the other here.
     */
    public ArrayList<String> ImgPaths;

    //    Content (string, optional):
//    消息内容 消息类型为多条消息 :[
//    {Type:0,Data:‘’},
//    {Type:1,Data:'4e2a6ef334e946bbb4d1c7c4097a868a/55b2fd9a366143388d3db0b7c6ee9420.jpg'},//文件路径,去前缀
//    {Type:2,Data:'4e2a6ef334e946bbb4d1c7c4097a868a/51c0cc2de1b94f14bca7aeee5a83686b.amr',音频长度:'10',音频大小:'8000',Url:‘’},//音频路径,去前缀
//    {Type:3,Data:'4e2a6ef334e946bbb4d1c7c4097a868a/f8321e89110b493296829a9611687579.mp4',Url:‘’},//视频路径,去前缀
//    {Type:4,ImgUrl:'',Titel:'',Url:''},//网页信息
//    ]
//1,班级通知，2通讯录，3家长更新
//    4转发别人 5转发与我
    public String StudentName;
    public String SchoolName;
    public String Creator;
    //    生日消息 （Type=1）
//    Data (string, optional):
//    打卡记录 (Type=2)
//    Data (string, optional):
//    打卡类型，枚举
//    Grade (integer, optional):
//    等级分数
//    Imgs (string, optional):
//    图片路径，多个路径以‘,’隔开
    public String Title;
    public String Content;
    public int IsConfirm;
    public String Imgs;
    public int Grade;
    public String  ApprovalUserId;
    public String  ApprovalUser;
    public  int  ApprovalStatus;
    public String LastRemindTime;
    public String ID;
    public String FromUserId;

    public String FromUser;
    public int Type;
    /**
     * TYPE is a separate field from Type above because Java names are case-sensitive; the same
     * holds for TITLE, CONTENT and CREATETIME against Title, Content and CreateTime, so a reader
     * must check which of the two was filled.
     */
    public int TYPE;
    public boolean Deleted;
    public String CreateTime;
    public String ImgUrl;
    public String Uri;
    public boolean IsSysNotice;
    public boolean ISREAD;
    public int ConfirmType;
    public String ConfirmImg;
    public int ConType;
    public String MESSAGE_ID;
    public String TITLE;
    public String CONTENT;
    public String CREATETIME;

    public String PosterImg;
    public String CoverImgPath;
    public String MusicName;
    public String MusicPath;
    public String  UserId;
    public String  UserName;
    public int  NoticeType;
    public  String  NoticeId;
    public  int  TargetType;
    /**
     * Typed message items held as a list; this class never fills it from the Content string.
     */
    public ArrayList<MessageItemBean> data;

    public  boolean   local_file;

}
