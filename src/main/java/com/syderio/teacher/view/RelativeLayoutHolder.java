package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A simple ViewHolder interface for two layouts: RelativeLayout and LinearLayout.
 */
public interface RelativeLayoutHolder {
    /**
     * RelativeLayout and LinearLayout are sibling ViewGroup subclasses, so neither getter can
     * return the other's container.
     */
    RelativeLayout getRelativeContainer();
    LinearLayout getLinearContainer();
}
