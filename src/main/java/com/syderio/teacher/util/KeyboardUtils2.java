package com.syderio.teacher.util;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Hides the soft keyboard of a screen.
 */
public class KeyboardUtils2 {

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);
        }
    }
}
