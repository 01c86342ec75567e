/*
 * Places a list of sub views on an arc centred on a main button and removes them again.
 * FloatMenuBuilder collects the activity, the main button, the sub views and the angles before
 * build. The constructor makes a click on the main button call toggle(true). open and close flip
 * the open flag and then notify the FloatMenuListener. open adds each parentless sub view to the
 * activity's content root, in that root's coordinates; close moves it back onto the button and
 * removes it, after the animation when animated.
 */
package com.syderio.teacher.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆弧展开的悬浮菜单：点主按钮时，子按钮从主按钮中心沿 startAngle 到 endAngle 的圆弧散开
 * （0 度朝右、90 度朝下，默认 180~270 即向左上方），再点或 close 收回。子按钮加在 Activity 的内容根布局上。
 */
public class FloatMenu {

    private static final long DURATION = 300;

    private final Activity activity;
    private final View mainButton;
    private final List<View> subViews;
    private final int radius;
    private int startAngle;
    private int endAngle;
    private boolean open;
    private FloatMenuListener stateChangeListener;

    public interface FloatMenuListener {
        void onMenuOpened(FloatMenu menu);

        void onMenuClosed(FloatMenu menu);
    }

    private FloatMenu(Activity activity, View mainButton, List<View> subViews, int startAngle, int endAngle, int radius) {
        this.activity = activity;
        this.mainButton = mainButton;
        this.subViews = subViews;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        // Replaces any click listener already set on the main button.
        mainButton.setOnClickListener(v -> toggle(true));
    }

    public void setStateChangeListener(FloatMenuListener listener) {
        this.stateChangeListener = listener;
    }

    /**
     * New angles apply from the next open; sub views already shown are not moved.
     */
    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setEndAngle(int endAngle) {
        this.endAngle = endAngle;
    }

    public boolean isOpen() {
        return open;
    }

    public void toggle(boolean animated) {
        if (open) {
            close(animated);
        } else {
            open(animated);
        }
    }

    public void open(boolean animated) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        // A second open is ignored, so sub views are never added twice.
        if (open || root == null) {
            return;
        }
        int[] rootLocation = new int[2];
        int[] buttonLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        mainButton.getLocationOnScreen(buttonLocation);
        // Button centre in the root's coordinates: the button's screen position minus the root's,
        // plus half the button size.
        float centerX = buttonLocation[0] - rootLocation[0] + mainButton.getWidth() / 2f;
        float centerY = buttonLocation[1] - rootLocation[1] + mainButton.getHeight() / 2f;
        int count = subViews.size();
        // A full circle would put the first and last button on the same spot.
        int steps = Math.abs(endAngle - startAngle) >= 360 ? count : Math.max(1, count - 1);
        for (int i = 0; i < count; i++) {
            View sub = subViews.get(i);
            ViewGroup.LayoutParams params = sub.getLayoutParams();
            // Uses a positive layout size, otherwise 48 dp, so wrap_content or match_parent values
            // fall back to 48 dp.
            int width = params != null && params.width > 0 ? params.width : SubActionButton.dp(activity, 48);
            int height = params != null && params.height > 0 ? params.height : SubActionButton.dp(activity, 48);
            if (sub.getParent() == null) {
                root.addView(sub, new FrameLayout.LayoutParams(width, height));
            }
            // Default 180 to 270 with three sub views: steps is 2, so the angles are 180, 225 and
            // 270 degrees, which are left, up-left and straight up. A 0 to 360 menu with four
            // views uses steps 4: 0, 90, 180 and 270.
            double angle = Math.toRadians(count == 1 ? startAngle : startAngle + (endAngle - startAngle) * i / (double) steps);
            // Subtracting half the size puts the view's centre, not its corner, on the arc point.
            float targetX = (float) (centerX + radius * Math.cos(angle)) - width / 2f;
            float targetY = (float) (centerY + radius * Math.sin(angle)) - height / 2f;
            if (animated) {
                // An animated open starts each view transparent on the button centre and moves it
                // out to its arc point.
                sub.setX(centerX - width / 2f);
                sub.setY(centerY - height / 2f);
                sub.setAlpha(0f);
                sub.animate().x(targetX).y(targetY).alpha(1f).setDuration(DURATION).start();
            } else {
                sub.setX(targetX);
                sub.setY(targetY);
                sub.setAlpha(1f);
            }
        }
        open = true;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    public void close(boolean animated) {
        if (!open) {
            return;
        }
        for (View sub : subViews) {
            ViewGroup parent = (ViewGroup) sub.getParent();
            if (parent == null) {
                continue;
            }
            if (animated) {
                int[] parentLocation = new int[2];
                int[] buttonLocation = new int[2];
                parent.getLocationOnScreen(parentLocation);
                mainButton.getLocationOnScreen(buttonLocation);
                // Uses the view's current parent and measured size, so it slides back onto the
                // button centre before being removed.
                float x = buttonLocation[0] - parentLocation[0] + (mainButton.getWidth() - sub.getWidth()) / 2f;
                float y = buttonLocation[1] - parentLocation[1] + (mainButton.getHeight() - sub.getHeight()) / 2f;
                sub.animate().x(x).y(y).alpha(0f).setDuration(DURATION)
                        .withEndAction(() -> parent.removeView(sub)).start();
            } else {
                parent.removeView(sub);
            }
        }
        // The flag and callback change at once, even while close animations are still running.
        open = false;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    public static class FloatMenuBuilder {

        private final Activity activity;
        private final List<View> subViews = new ArrayList<>();
        private View mainButton;
        private int startAngle = 180;
        private int endAngle = 270;
        private int radius;

        public FloatMenuBuilder(Activity activity) {
            this.activity = activity;
            // Default radius is 100 dp; the builder has no setter for it.
            this.radius = SubActionButton.dp(activity, 100);
        }

        public FloatMenuBuilder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public FloatMenuBuilder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        public FloatMenuBuilder addSubActionView(View subView) {
            subViews.add(subView);
            return this;
        }

        /**
         * Must be called before build, because the FloatMenu constructor sets a click listener on
         * this view.
         */
        public FloatMenuBuilder attachTo(View mainButton) {
            this.mainButton = mainButton;
            return this;
        }

        public FloatMenu build() {
            return new FloatMenu(activity, mainButton, subViews, startAngle, endAngle, radius);
        }
    }
}
