// Stand-in for TUIKit's InputView (TUIKit is not served by the registry): a text field and a send
// button, and the video handler for picked videos that the app's calls set.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.input;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;

public class InputView extends LinearLayout {
    final EditText input;
    final TextView send;
    private ChatView.OnVideoHandleListener videoHandleListener;

    public InputView(Context context) {
        super(context);
        input = new EditText(context);
        input.setHint("请输入消息");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        send = new TextView(context);
        send.setText("发送");
        addView(send);
    }

    public EditText getInputText() {
        return input;
    }

    public TextView getSendButton() {
        return send;
    }

    public void setOnVideoHandleListener(ChatView.OnVideoHandleListener listener) {
        videoHandleListener = listener;
    }

    /** Closes the soft keyboard and the more-panel. */
    public void onEmptyClick() {
        input.clearFocus();
    }
}
