/*
 * Builds round white buttons for a floating menu. The constructor paints an oval white background
 * with a 4 dp elevation and applies the given layout params. If a content view is given, it
 * centres that view with a 10 dp margin on every side. The nested builder keeps a context, a
 * content view and layout params that default to 48 dp square at the top-start corner. Each
 * build() copies the width, height and gravity into new params, so buttons built from one builder
 * never share a params object.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 悬浮菜单的子按钮：白色圆底，中间放一个内容视图（通常是图标）。用 SubActionButtonBuilder 生成。
 */
public class SubActionButton extends FrameLayout {

    public SubActionButton(Context context, View contentView, FrameLayout.LayoutParams layoutParams) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.WHITE);
        setBackground(background);
        setElevation(dp(context, 4));
        setLayoutParams(layoutParams);
        if (contentView != null) {
            int padding = dp(context, 10);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            contentParams.setMargins(padding, padding, padding, padding);
            addView(contentView, contentParams);
        }
        setClickable(true);
    }

    /**
     * Converts dp to pixels for this context's display and truncates the result toward zero; for
     * example, 48 dp at density 2.0 gives 96 px.
     */
    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 一个 builder 可连续生成多个按钮：每次 setContentView 换图标后 build。
     */
    public static class SubActionButtonBuilder {

        private final Context context;
        private View contentView;
        private FrameLayout.LayoutParams layoutParams;

        public SubActionButtonBuilder(Context context) {
            this.context = context;
            int size = dp(context, 48);
            this.layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
        }

        public SubActionButtonBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SubActionButtonBuilder setLayoutParams(FrameLayout.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public SubActionButton build() {
            // Copies only the width, height and gravity from the stored params, so any margins set
            // on them are dropped and the stored params object is never handed to a view.
            return new SubActionButton(context, contentView,
                    new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height, layoutParams.gravity));
        }
    }
}
