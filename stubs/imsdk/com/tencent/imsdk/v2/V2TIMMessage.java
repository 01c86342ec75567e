// Stand-in for Tencent IM's V2TIMMessage (the served imsdk 5.1.62 is older than the API this app
// uses). A message as kept by the stand-in message manager.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    String msgID;
    String groupID;
    String userID;
    String sender;
    long timestamp;
    V2TIMTextElem textElem;

    public String getMsgID() {
        return msgID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getUserID() {
        return userID;
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since the epoch at which the message was sent. */
    public long getTimestamp() {
        return timestamp;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }
}
