/*
 * Reads screen metrics from the system Resources, so no Context is needed.
 */
package com.syderio.teacher.widget.common.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 屏幕尺寸工具（像素）。
 */
public class ScreenUtils2 {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the framework's status_bar_height dimension by name and returns 0 when the
        // lookup yields identifier 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28 px.
     */
    public static int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }
}
