// Stand-in for DKPlayer's StandardVideoController as locally modified for this app (not served by the
// registry): only the members this app calls. Adds to the base overlay a download button, a
// full-screen button, and an info panel (title, time, remark, like/reply/share counts and buttons).
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class StandardVideoController extends BaseVideoController {
    protected final TextView downloadButton;
    protected final ImageView fullScreenButton;
    protected final LinearLayout infoLayout;
    protected final TextView titleText;
    protected final TextView titleText2;
    protected final TextView createTimeText;
    protected final TextView remarkText;
    protected final ImageView pointButton;
    protected final TextView pointCountText;
    protected final TextView replyCountText;
    protected final TextView shareCountText;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        downloadButton = new TextView(context);
        downloadButton.setText("下载");
        downloadButton.setTextColor(0xFFFFFFFF);
        downloadButton.setVisibility(GONE);
        addView(downloadButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        titleText = addInfoText(context);
        titleText2 = addInfoText(context);
        createTimeText = addInfoText(context);
        remarkText = addInfoText(context);
        pointButton = new ImageView(context);
        infoLayout.addView(pointButton);
        pointCountText = addInfoText(context);
        replyCountText = addInfoText(context);
        shareCountText = addInfoText(context);
        addView(infoLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    private TextView addInfoText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        infoLayout.addView(text);
        return text;
    }

    /** Shows the download button; a tap on it calls listener. */
    public void setDownloadClickListener(View.OnClickListener listener) {
        downloadButton.setOnClickListener(listener);
        downloadButton.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setHideDownloadButton(boolean hide) {
        downloadButton.setVisibility(hide ? GONE : VISIBLE);
    }

    /** Shows (VISIBLE) or hides (GONE) the info panel, e.g. hidden in landscape. */
    public void setInfoLayoutVisibility(int visibility) {
        infoLayout.setVisibility(visibility);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleText2(String text) {
        titleText2.setText(text);
    }

    public void setCreateTimeText(String text) {
        createTimeText.setText(text);
    }

    public void setRemarkText(String text) {
        remarkText.setText(text);
    }

    public void setPointCountText(int count) {
        pointCountText.setText("赞 " + count);
    }

    public void setReplyCountText(int count) {
        replyCountText.setText("评论 " + count);
    }

    public void setShareCountText(int count) {
        shareCountText.setText("分享 " + count);
    }

    /** Image of the like button (liked / not liked). */
    public void setIvPointBg(int resId) {
        pointButton.setImageResource(resId);
    }

    public void setOnPointClickListener(View.OnClickListener listener) {
        pointButton.setOnClickListener(listener);
    }

    public void setOnReplyClickListener(View.OnClickListener listener) {
        replyCountText.setOnClickListener(listener);
    }

    public void setOnShareClickListener(View.OnClickListener listener) {
        shareCountText.setOnClickListener(listener);
    }

    /** For a page that is already full screen: the full-screen button is not shown. */
    public void hideFullScreenButton() {
        fullScreenButton.setVisibility(GONE);
    }
}
