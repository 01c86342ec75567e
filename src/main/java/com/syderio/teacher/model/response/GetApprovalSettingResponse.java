/*
 * Wraps a code and a message around three int settings named Notice, Task and Album.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetApprovalSettingResponse implements Serializable {

    public int code;
    public String msg;
    public GetApprovalSettingData data;


    public class GetApprovalSettingData {

        public int Notice;
        public int Task;
        public int Album;

    }
}
