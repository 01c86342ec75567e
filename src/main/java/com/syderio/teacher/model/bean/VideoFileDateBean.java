/*
 * Groups Video entries from the data package under an update date with an int total.
 */
package com.syderio.teacher.model.bean;

import com.syderio.teacher.model.data.Video;

import java.io.Serializable;
import java.util.List;

/**
 * 点播轨迹统一界面
 */

public class VideoFileDateBean implements Serializable {
    /**
     * 时间
     */
    public String UpDate;
    public int Total;
    public List<Video> VideoFiles;

}
