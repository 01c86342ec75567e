/*
 * Holds a reply with a page of videos: Total plus a list of VideoFileDateBean entries in ListObj.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.VideoFileDateBean;

import java.io.Serializable;
import java.util.List;

public class GetDateClassVideoResponse implements Serializable {
    public int code;
    public String msg;
    public VideoDatas data;

    /**
     * As a non-static inner class, Java serialization of VideoDatas also writes the enclosing
     * response it refers to.
     */
    public class VideoDatas implements Serializable {
        public int Total;
        public List<VideoFileDateBean> ListObj;
    }
}
