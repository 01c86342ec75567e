/*
 * Carries code and msg with a plain unpaged list. Each item gives a user's name and image plus
 * TotalSeconds held as a long.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetParentWatchTimesResponse implements Serializable {
    public int code;
    public String msg;
    public List<GetParentWatchTimesData> data;

    public class GetParentWatchTimesData{
        public String UserName;
        public String UserImgPath;
        public long TotalSeconds;
    }
}
