/*
 * Carries code and msg with an unpaged list of chat log entries. Each entry records the sender's
 * id, name and UserType, a student and relation, a CreatedTime string and the Content.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetScreenChatLogsResponse implements Serializable {
    public int code;
    public String msg;
    public List<GetScreenChatLogsData> data;

    /**
     * Static, so entries can be built without an enclosing response instance.
     */
    public static class GetScreenChatLogsData implements Serializable{
        public String ID;
        public String UserName;
        public String UserId;
        public int UserType;
        public String StudentName;
        public String StudentId;
        public String Relation;
        public String CreatedTime;
        public String Content;
    }
}
