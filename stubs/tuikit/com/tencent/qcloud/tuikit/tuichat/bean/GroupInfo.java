// Stand-in for the app's TUIChat fork's GroupInfo (TUIKit is not served by the registry): the chat
// info of a group chat, with the push channel the fork adds.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class GroupInfo extends ChatInfo {
    private String oppoChannelID;

    public GroupInfo() {
        setType(TYPE_GROUP);
    }

    public void setOppoChannelID(String oppoChannelID) {
        this.oppoChannelID = oppoChannelID;
    }
}
