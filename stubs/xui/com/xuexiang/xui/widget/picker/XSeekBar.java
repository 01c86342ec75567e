// Stand-in for XUI's XSeekBar (not served by the registry): only the members this app calls. A seek
// bar whose selected number is its progress.
package com.xuexiang.xui.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class XSeekBar extends SeekBar {
    public XSeekBar(Context context) {
        super(context);
    }

    public XSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getSelectedNumber() {
        return getProgress();
    }

    public void setDefaultValue(int value) {
        setProgress(value);
    }
}
