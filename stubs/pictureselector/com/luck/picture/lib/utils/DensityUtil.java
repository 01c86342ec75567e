// Stand-in for PictureSelector v3's DensityUtil (not usable from the registry here): only the
// members this app calls.
package com.luck.picture.lib.utils;

import android.content.Context;

public class DensityUtil {

    /** dp to whole pixels at the screen's density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
