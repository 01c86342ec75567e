/*
 * Plain holder of a poster's image path, title and creation time strings.
 */
package com.syderio.teacher.model.bean;

public class MessagePoster {

    //图片路径
    public String ImgPath;
    //标题
    public String Title;
    //时间
    public String CreateTime;
}
