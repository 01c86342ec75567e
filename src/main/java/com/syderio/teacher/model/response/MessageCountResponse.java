/*
 * Wraps a code, message and a list of per-type message summaries, each with a Type number, Title,
 * unread count, and the last message's text and time as strings.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageCountResponse implements Serializable {
    public int code;
    public String msg;

    public ArrayList<MsgTypeCount> data;

    public static class MsgTypeCount implements Serializable{
        public int Type;
        public String Title;
        public int NoReadCount;
        public String LastMsg;
        public String LastMsgTime;
    }
}
