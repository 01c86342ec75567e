/*
 * Holds the window size in pixels captured by initScreenSize for the danmaku layout, falling back
 * to ScreenUtils2's values while nothing has been recorded.
 */
package com.syderio.teacher.widget.display;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.syderio.teacher.widget.common.util.ScreenUtils2;

/**
 * 弹幕用的屏幕尺寸：initScreenSize 记下当前窗口的宽高（横竖屏切换后再调一次）。
 */
public class ScreenUtil {
    private static int screenWidth;
    private static int screenHeight;

    public static void initScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** The width recorded by initScreenSize, or the system width before the first call. */
    public static int getScreenWidth() {
        // A recorded 0, as before the first initScreenSize, counts as unset and defers to
        // ScreenUtils2.
        return screenWidth > 0 ? screenWidth : ScreenUtils2.getScreenWidth();
    }

    public static int getScreenHeight() {
        return screenHeight > 0 ? screenHeight : ScreenUtils2.getScreenHeight();
    }

    public static int dp2px(int dp) {
        return ScreenUtils2.dp2px(dp);
    }
}
