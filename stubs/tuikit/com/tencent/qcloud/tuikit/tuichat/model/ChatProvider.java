// Stand-in for TUIKit's ChatProvider (TUIKit and the IM service are not served by the registry):
// only the members this app calls. Sends through the IM SDK stand-in, which keeps what is sent in
// memory for the run.
package com.tencent.qcloud.tuikit.tuichat.model;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

public class ChatProvider {

    /** Sends the message to the chat; its text is the message's shown text (extra). */
    public void sendMessage(TUIMessageBean message, ChatInfo chatInfo, boolean onlineUserOnly,
                            IUIKitCallback<TUIMessageBean> callback) {
        V2TIMMessage v2Message = message.getV2TIMMessage();
        if (v2Message == null) {
            v2Message = V2TIMManager.getMessageManager().createTextMessage(message.getExtra());
            message.setV2TIMMessage(v2Message);
        }
        boolean group = chatInfo.getType() == ChatInfo.TYPE_GROUP;
        V2TIMManager.getMessageManager().sendMessage(v2Message, group ? null : chatInfo.getId(),
                group ? chatInfo.getId() : null, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            callback.onError("TUIChat", code, desc);
                        }
                    }
                });
    }
}
