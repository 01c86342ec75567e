// Stand-in for Tencent IM's V2TIMConversation (the served imsdk 5.1.62 is older than the API this app
// uses): only the members this app reads. One conversation of the conversation list; the stand-in
// conversation manager makes one for each chat with kept messages. Nothing marks messages read.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversation {
    private final String conversationID;
    private final String groupID;
    private String showName;
    private String faceUrl;
    V2TIMMessage lastMessage;
    private final List<V2TIMMessage> messages;

    V2TIMConversation(String conversationID, String groupID, List<V2TIMMessage> messages) {
        this.conversationID = conversationID;
        this.groupID = groupID;
        this.messages = messages;
    }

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

    /** The chat's kept messages sent by others than the logged-in user. */
    public int getUnreadCount() {
        int count = 0;
        synchronized (messages) {
            for (V2TIMMessage message : messages) {
                if (message.sender == null || !message.sender.equals(V2TIMManager.getInstance().getLoginUser())) {
                    count++;
                }
            }
        }
        return count;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
