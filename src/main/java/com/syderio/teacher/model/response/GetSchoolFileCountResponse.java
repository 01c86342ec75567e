/*
 * Carries code and msg with three integer totals: PicCount, VideoCount and VideoTimeLength.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetSchoolFileCountResponse implements Serializable {
    public int code;
    public String msg;
    public SchoolFileCount data;

    public class SchoolFileCount implements Serializable {
        public int PicCount;
        public int VideoCount;
        public int VideoTimeLength;
    }
}
