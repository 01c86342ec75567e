/*
 * Holds a reply whose payload gives an expiry time, an auth URL and a token, all as strings.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetLiveAuthResponse implements Serializable {
    public int code;
    public String msg;
    public LisvAuthBean data;
    public static class LisvAuthBean{
        public String ExpireTime;
        public String AuthUrl;
        public String Token;
    }
}
