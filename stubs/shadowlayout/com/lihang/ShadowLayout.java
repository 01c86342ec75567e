// Stand-in for ShadowLayout (com.lihang, JitPack-only, not served by the registry): only the members
// this app calls. A FrameLayout that casts an elevation shadow in the chosen colour.
package com.lihang;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private int shadowColor = 0x2a000000;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getElevation() == 0) {
            setElevation(4 * getResources().getDisplayMetrics().density);
        }
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineSpotShadowColor(color);
            setOutlineAmbientShadowColor(color);
        }
        invalidate();
    }

    public int getShadowColor() {
        return shadowColor;
    }
}
