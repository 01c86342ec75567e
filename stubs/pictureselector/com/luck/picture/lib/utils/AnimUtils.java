// Stand-in for PictureSelector v3's AnimUtils (not usable from the registry here): only the
// members this app calls.
package com.luck.picture.lib.utils;

import android.view.View;

public class AnimUtils {

    /** The small bounce a grid cell's check mark gives when it is ticked. */
    public static void selectZoom(View view) {
        if (view == null) {
            return;
        }
        view.setScaleX(1.2f);
        view.setScaleY(1.2f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
    }
}
