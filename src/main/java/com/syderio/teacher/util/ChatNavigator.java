package com.syderio.teacher.util;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.qcloud.tuicore.TUICore;

/**
 * Opens a chat screen of the chat library from anywhere in the app.
 */
public class ChatNavigator {

    /**
     * @param chatId        group id (or user id for a one-to-one chat)
     * @param chatName      title of the chat screen
     * @param parentsShutUp true when parents may not speak in the group
     * @param classGroup    true for a class group (group type 2)
     * @param chatType      chat type passed to the chat screen: 1 one-to-one, 2 group
     * @param isGroup       opens the group chat screen when true, the one-to-one screen otherwise
     */
    public static void startChat(String chatId, String chatName, boolean parentsShutUp, boolean classGroup, int chatType, boolean isGroup) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putString("chatName", chatName);
        bundle.putInt("chatType", chatType);
        bundle.putBoolean("parentsShutUp", parentsShutUp);
        bundle.putBoolean("classGroup", classGroup);
        TUICore.startActivity(ActivityUtils.getTopActivity(),
                isGroup ? "TUIGroupChatCustomActivity" : "TUIC2CChatActivity", bundle, -1);
    }
}
