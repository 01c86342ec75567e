/*
 * Holds a reply listing online users, each with a user name and an image path string.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetOnlineUsersResponse implements Serializable {

    public int code;
    public String msg;
    public List<GetOnlineUsersData> data;

    public class GetOnlineUsersData {

        public String UserName;
        public String UserImgPath;
    }
}
