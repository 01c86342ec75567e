/*
 * Wraps a code, message and one update record: APPSIZE and VERSONCODE as ints, while
 * VERSIONNUMBER, APPURL, UPDATELOG, CREATETIME and ExceptSchools are strings.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class UpdateAppResponse implements Serializable {
    public int code;
    public String msg;
    public updateInfo data;

    public class updateInfo implements Serializable{
     public int APPSIZE;
     public int VERSONCODE;
     public String VERSIONNUMBER;
     public String APPURL;
     public String UPDATELOG;
     public String CREATETIME;
     public String ExceptSchools;
    }
}
