/*
 * One music category with its int Type, its name and its tracks.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取全部的音乐
 */
public class GetMuscListData implements Serializable {

    /**
     * Type : 2
     * TypeText : 学校鸡血
     */

    public int Type;
    public String TypeText; // 分类名称
    public List<MusicListBean> MusicList;

}
