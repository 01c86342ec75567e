/*
 * Serializable music record with public id, name, file URL, singer, int type and creation time,
 * plus public and hot flags that default to false.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MusicInfo implements Serializable {
    //主键Id
    public String ID;

    public String Name;

    //文件Url
    public String FileUrl;

    //设置是否为公共音乐
    public boolean IsPublic;

    //设置是否为热门音乐
    public boolean IsHot;


    //歌手名称
    public String SingerName;


    /**
     * 音乐类型
     */
    public int MusicType;

    /**
     * 创建时间(列表和创建人信息)
     */
    public String CreatedTime;
}
