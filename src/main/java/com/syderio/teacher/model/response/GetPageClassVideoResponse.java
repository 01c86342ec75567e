/*
 * Carries one page of class videos: code and msg, plus data holding Total and a list of Video
 * items.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.Video;

import java.io.Serializable;
import java.util.List;

public class GetPageClassVideoResponse implements Serializable {
    public int code;
    public String msg;
    public VideoDatas data;

    public class VideoDatas implements Serializable {
        public int Total;
        public List<Video> ListObj;
    }
}
