// Stand-in for TUIKit's ChatProvider (TUIKit and the IM service are not served by the registry):
// only the members this app calls. There is no IM connection, so every send fails through the
// callback.
package com.tencent.qcloud.tuikit.tuichat.model;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

public class ChatProvider {
    public static final int ERR_NO_SERVICE = 6014;

    public void sendMessage(TUIMessageBean message, ChatInfo chatInfo, boolean onlineUserOnly,
                            IUIKitCallback<TUIMessageBean> callback) {
        if (callback != null) {
            callback.onError("TUIChat", ERR_NO_SERVICE, "聊天服务不可用");
        }
    }
}
