/*
 * Shows danmaku as text over a screen: send builds a single-line TextView in the FrameLayout bound
 * by init, puts it on the next row in turn and animates it, either sliding right to left or
 * holding it centred, then removes the view when the animator ends. Live animators are kept in
 * running so stop, which init also runs, can cancel them all; the container is held weakly, and
 * once it is gone send does nothing.
 */
package com.syderio.teacher.widget.danmakulib.danmaku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syderio.teacher.widget.display.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕管理：把弹幕作为 TextView 放进 init 给的 FrameLayout，按行轮流排开，从右向左滚过。
 * One manager for the app; init binds it to the current player screen.
 */
public class DanmakuManager {
    private static DanmakuManager instance;

    private final DanmakuConfig config = new DanmakuConfig();
    private final List<ObjectAnimator> running = new ArrayList<>();
    private WeakReference<FrameLayout> container = new WeakReference<>(null);
    private int nextLine;

    public static DanmakuManager getInstance() {
        if (instance == null) {
            instance = new DanmakuManager();
        }
        return instance;
    }

    /**
     * Sizes and timing of the danmaku lines.
     */
    public static class DanmakuConfig {
        private int scrollDuration = 6000;
        private int maxDuration = 10000;
        private int lineCount = 3;
        private int marginTop;

        /** Time (ms) a danmaku takes to cross the screen. */
        public void setScrollDuration(int scrollDuration) {
            this.scrollDuration = scrollDuration;
        }

        /** Upper bound (ms) for any danmaku on screen. */
        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        /**
         * Clamped to at least 1 because send takes the row counter modulo this value.
         */
        public void setLineCount(int lineCount) {
            this.lineCount = Math.max(1, lineCount);
        }

        /** Space (px) above the first line. */
        public void setMarginTop(int marginTop) {
            this.marginTop = marginTop;
        }
    }

    public void init(Activity activity, FrameLayout layout) {
        // Cancels the animations left on the previous container before switching, and the row
        // counter restarts at 0.
        stop();
        ScreenUtil.initScreenSize(activity);
        container = new WeakReference<>(layout);
        nextLine = 0;
    }

    public DanmakuConfig getConfig() {
        return config;
    }

    public void send(Danmaku danmaku) {
        FrameLayout layout = container.get();
        if (layout == null || danmaku == null) {
            return;
        }
        TextView view = new TextView(layout.getContext());
        view.setText(danmaku.text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, danmaku.size);
        view.setSingleLine(true);
        view.setShadowLayer(2, 1, 1, Color.BLACK);
        try {
            view.setTextColor(Color.parseColor(danmaku.color));
        } catch (Exception e) {
            view.setTextColor(Color.WHITE);
        }
        // Rows are used round robin: with lineCount 3 the danmaku go to rows 0, 1, 2, 0. Row
        // height follows this danmaku's own size, so with marginTop 10 and size 20 (row height 30)
        // row 2 sits 70 px from the top.
        int line = nextLine;
        nextLine = (nextLine + 1) % config.lineCount;
        int lineHeight = (int) (danmaku.size * 1.5f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.topMargin = config.marginTop + line * lineHeight;
        layout.addView(view, params);

        // Before the first layout pass the container width is 0, so the width recorded by
        // ScreenUtil is used instead.
        int width = layout.getWidth() > 0 ? layout.getWidth() : ScreenUtil.getScreenWidth();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ObjectAnimator animator;
        if (danmaku.type == Danmaku.DanmakuType.top) {
            // A top danmaku is centred once, e.g. width 1080 and a 300 px text give 390; its alpha
            // animation from 1 to 1 changes nothing and only times how long it stays.
            view.setTranslationX((width - view.getMeasuredWidth()) / 2f);
            animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 1f);
        } else {
            // Starts at the right edge, wholly off screen, and ends at minus its own width, wholly
            // past the left edge, at constant speed.
            animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, width, -view.getMeasuredWidth());
            animator.setInterpolator(new LinearInterpolator());
        }
        // maxDuration caps scrollDuration; with the defaults the time is min(6000, 10000) = 6000
        // ms.
        animator.setDuration(Math.min(config.scrollDuration, config.maxDuration));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animator);
                layout.removeView(view);
            }
        });
        running.add(animator);
        animator.start();
    }

    /**
     * Removes every danmaku on screen (a cancelled animation removes its view).
     */
    public void stop() {
        // Iterates a copy because cancelling runs onAnimationEnd, which removes the animator from
        // running during the loop.
        for (ObjectAnimator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
    }
}
