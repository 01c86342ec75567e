package com.syderio.teacher.util;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

/**
 * Opens a chat screen of the chat library from anywhere in the app.
 */
public class ChatNavigator {

    /**
     * @param chatId        group id (or user id for a one-to-one chat)
     * @param chatName      title of the chat screen
     * @param parentsShutUp true when parents may not speak in the group
     * @param classGroup    true for a class group (group type 2)
     * @param chatType      chat type passed to the chat screen: 1 one-to-one (the one-to-one
     *                      screen opens), 2 group (the group chat screen opens)
     * @param isGroup       passed as true by every caller, for one-to-one chats too
     */
    public static void startChat(String chatId, String chatName, boolean parentsShutUp, boolean classGroup, int chatType, boolean isGroup) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putString("chatName", chatName);
        bundle.putInt("chatType", chatType);
        bundle.putBoolean("parentsShutUp", parentsShutUp);
        bundle.putBoolean("classGroup", classGroup);
        TUICore.startActivity(ActivityUtils.getTopActivity(),
                chatType == ChatInfo.TYPE_GROUP ? "TUIGroupChatCustomActivity" : "TUIC2CChatActivity", bundle, -1);
    }

    /**
     * Same as startChat, with the class-group flag before the parents-muted flag.
     */
    public static void openGroupChat(String chatId, String chatName, boolean classGroup, boolean parentsShutUp, int chatType, boolean isGroup) {
        startChat(chatId, chatName, parentsShutUp, classGroup, chatType, isGroup);
    }
}
