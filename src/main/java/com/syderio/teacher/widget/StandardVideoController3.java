/*
 * Extends StandardVideoController2 with controls built in code. The fullscreen button toggles the
 * host activity between portrait and landscape. A danmaku bar in the top-end corner holds an
 * on/off switch and a send button, and previous and next image buttons sit at the vertical middle
 * of the start and end edges. Clicks go to two optional listeners set by the screen. With no
 * listener, the switch still flips its own state and label, and the other buttons do nothing. The
 * danmaku bar starts hidden and appears only through setShowDanmuLayout.
 */
package com.syderio.teacher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videocontroller.StandardVideoController2;

/**
 * 直播课堂的播放控制层：全屏按钮（横竖屏切换），上一个/下一个视频按钮，
 * 以及横屏时显示的弹幕栏（弹幕开关、发弹幕）。
 */
public class StandardVideoController3 extends StandardVideoController2 {

    /**
     * onDanmuSwitch receives the new state after each toggle; onSendDanmu only reports the tap.
     */
    public interface DanmuListener {
        void onDanmuSwitch(boolean enable);

        void onSendDanmu();
    }

    public interface LastNextVideoListener {
        void onPlayLast();

        void onPlayNext();
    }

    private final LinearLayout danmuLayout;
    private final TextView switchButton;
    /**
     * Starts on, matching the initial "开" label. Each tap flips it before the listener is
     * notified.
     */
    private boolean danmuOn = true;
    private DanmuListener danmuListener;
    private LastNextVideoListener lastNextListener;

    public StandardVideoController3(Context context) {
        this(context, null);
    }

    public StandardVideoController3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the base fullscreen action with an orientation change of the host activity.
        setFullScreenButtonClickListener(v -> toggleOrientation());

        danmuLayout = new LinearLayout(context);
        switchButton = button(context, "弹幕：开");
        switchButton.setOnClickListener(v -> {
            danmuOn = !danmuOn;
            // The label is updated from the flipped flag, so the label and the state never drift
            // apart.
            switchButton.setText(danmuOn ? "弹幕：开" : "弹幕：关");
            if (danmuListener != null) {
                danmuListener.onDanmuSwitch(danmuOn);
            }
        });
        TextView sendButton = button(context, "发弹幕");
        sendButton.setOnClickListener(v -> {
            if (danmuListener != null) {
                danmuListener.onSendDanmu();
            }
        });
        danmuLayout.addView(switchButton);
        danmuLayout.addView(sendButton);
        danmuLayout.setVisibility(GONE);
        // The three-argument LayoutParams carries a gravity that places the bar in the top-end
        // corner.
        addView(danmuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        ImageView lastButton = new ImageView(context);
        lastButton.setImageResource(android.R.drawable.ic_media_previous);
        lastButton.setOnClickListener(v -> {
            if (lastNextListener != null) {
                lastNextListener.onPlayLast();
            }
        });
        // Vertically centred against the start edge, with the next button mirrored at the end
        // edge.
        addView(lastButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        ImageView nextButton = new ImageView(context);
        nextButton.setImageResource(android.R.drawable.ic_media_next);
        nextButton.setOnClickListener(v -> {
            if (lastNextListener != null) {
                lastNextListener.onPlayNext();
            }
        });
        addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 10dp of padding on every side. At density 3 this is 30px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** The player screen turns to landscape, or back to portrait. */
    private void toggleOrientation() {
        // Only an Activity can request an orientation, so with any other context the tap does
        // nothing.
        if (getContext() instanceof Activity) {
            // Reads the current orientation from resources, so each tap flips it. Landscape goes
            // to portrait, and any other orientation goes to landscape.
            boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            ((Activity) getContext()).setRequestedOrientation(landscape
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Shows the danmaku bar (switch and send); shown in landscape. */
    public void setShowDanmuLayout(boolean show) {
        danmuLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnDanmuListener(DanmuListener listener) {
        this.danmuListener = listener;
    }

    public void setOnLastNextVideoPlayListener(LastNextVideoListener listener) {
        this.lastNextListener = listener;
    }

    /** The player these controls act on. */
    public void setmVideoView(CacheVideoView videoView) {
        setMediaPlayer(videoView);
    }
}
