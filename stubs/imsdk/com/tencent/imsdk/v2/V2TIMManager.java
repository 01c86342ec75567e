// Stand-in for Tencent IM's V2TIMManager (the served imsdk 5.1.62 is older than the API this app
// uses): only the members this app calls. The IM service is not reachable, so login fails through
// the callback; logout always succeeds.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    public static final int ERR_NO_SERVICE = 6014;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private int sdkAppId;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public boolean initSDK(Context context, int sdkAppId, V2TIMSDKConfig config) {
        this.sdkAppId = sdkAppId;
        return true;
    }

    public void login(String userId, String userSig, V2TIMCallback callback) {
        if (callback != null) {
            callback.onError(ERR_NO_SERVICE, "聊天服务不可用");
        }
    }

    public void logout(V2TIMCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
