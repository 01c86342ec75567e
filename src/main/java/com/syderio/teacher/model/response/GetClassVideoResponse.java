/*
 * Holds a reply whose payload is a single Video object.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.Video;

import java.io.Serializable;

public class GetClassVideoResponse implements Serializable {
    public int code;
    public String msg;
    public Video data;
}
