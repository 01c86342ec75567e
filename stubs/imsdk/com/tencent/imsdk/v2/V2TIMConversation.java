// Stand-in for Tencent IM's V2TIMConversation (the served imsdk 5.1.62 is older than the API this app
// uses): only the members this app reads. One conversation of the conversation list.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    private String conversationID;
    private String groupID;
    private String showName;
    private String faceUrl;
    private int unreadCount;
    private V2TIMMessage lastMessage;

    public String getConversationID() {
        return conversationID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
