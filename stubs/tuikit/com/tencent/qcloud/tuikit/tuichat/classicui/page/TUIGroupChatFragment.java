// Stand-in for TUIChat's TUIGroupChatFragment, in the form the app's calls use (TUIKit is not
// served by the registry): shows a ChatView for the "chatInfo" argument.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;

public class TUIGroupChatFragment extends Fragment {
    private volatile ChatView chatView;
    private GroupChatPresenter presenter;
    private ChatView.OnAdminRevokeMessageListener revokeListener;
    private ChatView.OnSendSuccessMessageListener sendSuccessListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ChatView view = new ChatView(inflater.getContext());
        view.setPresenter(presenter);
        view.setChatInfo((ChatInfo) getArguments().getSerializable("chatInfo"));
        view.setOnAdminRevokeMessageListener(revokeListener);
        view.setOnSendSuccessMessageListener(sendSuccessListener);
        chatView = view;
        return view;
    }

    public ChatView getChatView() {
        return chatView;
    }

    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(ChatView.OnAdminRevokeMessageListener listener) {
        revokeListener = listener;
    }

    public void setOnSendSuccessMessageListener(ChatView.OnSendSuccessMessageListener listener) {
        sendSuccessListener = listener;
    }
}
