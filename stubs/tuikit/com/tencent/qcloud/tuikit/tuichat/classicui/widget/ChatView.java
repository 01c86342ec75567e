// Stand-in for TUIChat's ChatView, in the form the app's calls use (TUIKit is not served by the
// registry): a title bar, the kept messages of the chat and the input. A sent text goes through
// the presenter; once it is kept it is shown and the send-success listener is called.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatView extends LinearLayout {

    public interface OnAdminRevokeMessageListener {
        void onAdminRevokeMessageListener(String msgId, long msgSeq, String elemBean);
    }

    public interface OnSendSuccessMessageListener {
        void onSendSuccess();
    }

    public interface OnVideoHandleListener {
        void onHandle(String videoPath, IUIKitCallback callback, ArrayList<LocalMedia> mediaList);
    }

    private final TextView title;
    private final LinearLayout messages;
    private final InputView inputLayout;
    private ChatPresenter presenter;
    private ChatInfo chatInfo;
    private OnSendSuccessMessageListener sendSuccessListener;
    private OnAdminRevokeMessageListener adminRevokeListener;

    public ChatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        title = new TextView(context);
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar);
        ScrollView scroll = new ScrollView(context);
        messages = new LinearLayout(context);
        messages.setOrientation(VERTICAL);
        scroll.addView(messages);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputView(context);
        inputLayout.getSendButton().setOnClickListener(v -> sendInput());
        addView(inputLayout);
    }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    /** Shows the chat's name and the messages kept for it, oldest first. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        presenter.setChatInfo(chatInfo);
        title.setText(chatInfo.getChatName());
        boolean group = TUIChatUtils.isGroupChat(chatInfo.getType());
        if (group) {
            // Only group chats load history here: up to 100 messages from the IM SDK, walked from
            // the end of the list because the SDK returns the newest first, each shown as a plain
            // text row, or an empty row where it has no text. The TUIKit ChatView loads history
            // for one-to-one chats as well, through its presenter, into a message list.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), 100, null,
                    new V2TIMValueCallback<List<V2TIMMessage>>() {
                        @Override
                        public void onSuccess(List<V2TIMMessage> list) {
                            for (int i = list.size() - 1; i >= 0; i--) {
                                addMessage(list.get(i).getTextElem() == null ? "" : list.get(i).getTextElem().getText());
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
        }
    }

    public InputView getInputLayout() {
        return inputLayout;
    }

    public void setOnSendSuccessMessageListener(OnSendSuccessMessageListener listener) {
        sendSuccessListener = listener;
    }

    public void setOnAdminRevokeMessageListener(OnAdminRevokeMessageListener listener) {
        adminRevokeListener = listener;
    }

    private void addMessage(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        messages.addView(row);
    }

    /** An empty input sends nothing. */
    private void sendInput() {
        String text = inputLayout.getInputText().getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        TUIMessageBean message = new TUIMessageBean();
        message.setExtra(text);
        presenter.sendMessage(message, false, new IUIKitCallback<TUIMessageBean>() {
            @Override
            public void onSuccess(TUIMessageBean sent) {
                inputLayout.getInputText().setText("");
                addMessage(sent.getExtra());
                if (sendSuccessListener != null) {
                    sendSuccessListener.onSendSuccess();
                }
            }
        });
    }

}
