// Stand-in for TUIKit's TUIC2CChatActivity (TUIKit is not served by the registry): the one-to-one
// chat screen, a ChatView in the base activity's frame.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.view.ViewGroup;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;

public class TUIC2CChatActivity extends TUIBaseChatActivity {
    @Override
    public void initChat(ChatInfo chatInfo) {
        ChatView chatView = new ChatView(this);
        chatView.setPresenter(new C2CChatPresenter());
        chatView.setChatInfo(chatInfo);
        ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).addView(chatView);
    }
}
