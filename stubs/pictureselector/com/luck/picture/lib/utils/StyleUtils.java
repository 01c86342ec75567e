// Stand-in for PictureSelector v3's StyleUtils (not usable from the registry here): only the
// members this app calls.
package com.luck.picture.lib.utils;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.core.content.ContextCompat;

public class StyleUtils {

    /** A filter that lays the given colour resource over an image (used to dim picked cells). */
    public static ColorFilter getColorFilter(Context context, int colorRes) {
        return new PorterDuffColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP);
    }
}
