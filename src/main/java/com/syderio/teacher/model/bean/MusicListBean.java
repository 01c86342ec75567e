/*
 * Slimmer serializable music entry: only id, name, file URL and a hot flag.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MusicListBean implements Serializable {
    //主键Id
    public String ID;

    public String Name;

    //文件Url
    public String FileUrl;

    //设置是否为热门音乐
    public boolean IsHot;
}
