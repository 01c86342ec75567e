// Stand-in for vanwei avlibrary's VideoControlView (a private NVR live-video library, not served by
// any registry): only the members this app calls. The control bar over a VideoViewNvr, along the
// video's bottom edge as a player's control bar sits: last/next camera, when shown the danmaku
// switch and send buttons, and the full-screen switch at the end. The rest of the view is empty and
// lets taps through to the video.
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

    private final LinearLayout bar;
    private final TextView danmuSwitch;
    private final TextView danmuSend;
    private ControlClick controlClick;
    private boolean danmuOn = true;

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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
        bar.addView(space, new LayoutParams(0, 1, 1f));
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
        float density = context.getResources().getDisplayMetrics().density;
        int horizontal = (int) (10 * density);
        int vertical = (int) (8 * density);
        button.setPadding(horizontal, vertical, horizontal, vertical);
        button.setOnClickListener(listener);
        bar.addView(button);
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
