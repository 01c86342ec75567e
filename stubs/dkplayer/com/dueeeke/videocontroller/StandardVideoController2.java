// Stand-in for this app's DKPlayer controller variant StandardVideoController2 (a local addition to
// DKPlayer, not served by the registry): only the members this app calls. The base overlay plus a
// full-screen button whose tap is handed to the app.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class StandardVideoController2 extends BaseVideoController {
    protected final ImageView fullScreenButton;

    public StandardVideoController2(Context context) {
        this(context, null);
    }

    public StandardVideoController2(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setFullScreenButtonClickListener(View.OnClickListener listener) {
        fullScreenButton.setOnClickListener(listener);
    }
}
