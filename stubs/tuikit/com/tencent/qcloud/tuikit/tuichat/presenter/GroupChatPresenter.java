// Stand-in for TUIKit's GroupChatPresenter (TUIKit is not served by the registry): the presenter of
// a group chat.
package com.tencent.qcloud.tuikit.tuichat.presenter;

public class GroupChatPresenter extends ChatPresenter {

    /** The kit listens here for incoming IM events; the stand-in receives none. */
    public void initListener() {
    }
}
