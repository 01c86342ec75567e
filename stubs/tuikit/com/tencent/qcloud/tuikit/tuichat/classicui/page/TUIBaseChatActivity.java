// Stand-in for TUIKit's TUIBaseChatActivity (TUIKit is not served by the registry): builds the
// ChatInfo from the extras TUICore passes ("chatId", "chatName", "chatType"; a GroupInfo for a group
// chat) and hands it to initChat. Its content is an empty frame with the id "empty_view".
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

public abstract class TUIBaseChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(getResources().getIdentifier("empty_view", "id", getPackageName()));
        setContentView(frame);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        int type = extras.getInt("chatType", ChatInfo.TYPE_C2C);
        ChatInfo chatInfo = TUIChatUtils.isGroupChat(type) ? new GroupInfo() : new ChatInfo();
        chatInfo.setType(type);
        chatInfo.setId(extras.getString("chatId"));
        chatInfo.setChatName(extras.getString("chatName"));
        initChat(chatInfo);
    }

    public abstract void initChat(ChatInfo chatInfo);
}
