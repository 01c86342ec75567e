/*
 * Serializable message item holding text, a remote image or local path, an image id and a video
 * flag, all public.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MessageItemBean implements Serializable {
    //id
    public String id;
    //文本
    public String Text;
    //图片(网)
    public String Img;
    //是否视频
    public boolean isVideo;
    //图片id
    public String imgId;
    //图片(本地)
    public String localPath;
}
