/*
 * Carries code and msg with two counters, NewLikeCount and NewCommentCount, instead of a list.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetParentAppMessagePageDataResponse implements Serializable {
    public int code;
    public String msg;
    public GetParentAppMessagePageData data;

    public class GetParentAppMessagePageData implements Serializable{
        public int NewLikeCount;
        public int NewCommentCount;
    }
}
