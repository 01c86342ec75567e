/*
 * Pairs code and msg with MusicData, which holds Total and an ArrayList of MusicInfo results.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.MusicInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSearchMusicResponse implements Serializable {
    public int code;
    public String msg;
    public MusicData data;

    public class MusicData {
        public int Total;
        public ArrayList<MusicInfo> ListObj;
    }
}
