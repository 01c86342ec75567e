/*
 * Holds a status code, message and one profile record of string and int fields. MyInfoData is a
 * non-static inner class, so each instance is tied to an enclosing response object.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetTeachMyInfoResponse implements Serializable {
   public String msg;
    public int code;
    public MyInfoData data;

    public class MyInfoData implements Serializable{

        public String UserId;
        public String TrueName;
        public String Account;
        public String NikeName;
        public String Img;
        public String Sign;

        public String Birthday;
        public int Sex;
        public String Card;
        public int IsBandWX;//是否已绑定微信
    }
}
