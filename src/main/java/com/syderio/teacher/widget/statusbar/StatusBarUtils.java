package com.syderio.teacher.widget.statusbar;

import android.app.Activity;

/**
 * The status bar helper under the name a few screens import; same behaviour as StatusBarUtil.
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        StatusBarUtil.setColor(activity, color, statusBarAlpha);
    }
}
