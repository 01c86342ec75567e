// Stand-in for Tencent IM's V2TIMManager (the served imsdk 5.1.62 is older than the API this app
// uses): only the members this app calls. The IM service can't be had: login and logout only note
// the user, messages are kept in memory for the run by the message manager.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    public static final int ERR_NO_SERVICE = 6014;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    private int sdkAppId;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public boolean initSDK(Context context, int sdkAppId, V2TIMSDKConfig config) {
        this.sdkAppId = sdkAppId;
        return true;
    }

    public void login(String userId, String userSig, V2TIMCallback callback) {
        loginUser = userId;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
