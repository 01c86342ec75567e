/*
 * Carries code and msg with one GetScoreData entry holding Id, Name, HeadImg, an integer Score and
 * OrderIndex.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetScoreResponse implements Serializable {
    public int code;
    public String msg;
    public GetScoreData data;

    public class GetScoreData {
        public String Id;
        public String Name;
        public String HeadImg;
        public int Score;
        public int OrderIndex;
    }
}
