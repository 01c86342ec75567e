/*
 * Result of an album video request: int State, message and video path.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class AlbumVideoBean implements Serializable {

    /**
     * State : 1
     * Msg : ""
     * VideoPath : ""
     */

    public int State;
    public String Msg;
    public String VideoPath;
}
