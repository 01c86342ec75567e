// Stand-in for TUIKit's ChatMessageBuilder (TUIKit is not served by the registry): only the members
// this app calls.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class ChatMessageBuilder {

    /** A custom message carrying data, with description as its shown text. */
    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        TUIMessageBean message = new TUIMessageBean();
        message.setData(data);
        message.setExtra(description);
        message.setExtension(extension);
        return message;
    }
}
