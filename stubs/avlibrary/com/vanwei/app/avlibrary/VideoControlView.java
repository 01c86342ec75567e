// Stand-in for vanwei avlibrary's VideoControlView (a private NVR live-video library, not served by
// any registry): only the members this app calls. The control bar over a VideoViewNvr: full-screen
// switch, last/next camera and, when shown, the danmaku switch and send buttons.
package com.vanwei.app.avlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VideoControlView extends LinearLayout {

    /** Taps on the bar's buttons. */
    public interface ControlClick {
        void screenOrientation();

        void sendDanmu();

        void showLast();

        void showNext();

        void switchDanmu(boolean status);
    }

    private final TextView danmuSwitch;
    private final TextView danmuSend;
    private ControlClick controlClick;
    private boolean danmuOn = true;

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        addButton(context, "上一个", v -> {
            if (controlClick != null) {
                controlClick.showLast();
            }
        });
        addButton(context, "下一个", v -> {
            if (controlClick != null) {
                controlClick.showNext();
            }
        });
        danmuSwitch = addButton(context, "弹幕：开", v -> {
            danmuOn = !danmuOn;
            ((TextView) v).setText(danmuOn ? "弹幕：开" : "弹幕：关");
            if (controlClick != null) {
                controlClick.switchDanmu(danmuOn);
            }
        });
        danmuSend = addButton(context, "发弹幕", v -> {
            if (controlClick != null) {
                controlClick.sendDanmu();
            }
        });
        View space = new View(context);
        addView(space, new LayoutParams(0, 1, 1f));
        addButton(context, "全屏", v -> {
            if (controlClick != null) {
                controlClick.screenOrientation();
            }
        });
    }

    private TextView addButton(Context context, String text, OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        addView(button);
        return button;
    }

    public void setControlClick(ControlClick controlClick) {
        this.controlClick = controlClick;
    }

    public void setShowDanmuLayout(boolean show) {
        danmuSwitch.setVisibility(show ? VISIBLE : GONE);
        danmuSend.setVisibility(show ? VISIBLE : GONE);
    }
}
