// Stand-in for TUIChat's GroupInfo, in the form the app's calls use (TUIKit is not served by the
// registry): the chat info of a group chat, with the push channel the app sets.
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
