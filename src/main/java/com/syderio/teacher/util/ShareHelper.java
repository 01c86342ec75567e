/*
 * Builds one share popup lazily on the first share call and reuses it afterwards. Its two buttons
 * call send with the friend-chat or timeline scene, and the close button only dismisses. send
 * closes the popup, builds a WeChat webpage message from the fields fixed at construction and
 * hands it to the caller's IWXAPI. Because those fields never change, every share sends the same
 * page.
 */
package com.syderio.teacher.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 分享网页到微信：share 弹出底部分享栏（微信好友、朋友圈、取消），选一项即发出链接。
 * The page behind the bar is masked below maskAnchor (e.g. the app bar stays clear).
 */
public class ShareHelper {
    private final Activity activity;
    private final IWXAPI wxApi;
    private final View parent;
    private final View maskAnchor;
    private final String title;
    private final String description;
    private final int thumbRes;
    private final Bitmap thumb;
    private final String url;
    /**
     * Null until the first share; it is never rebuilt after that.
     */
    private CustomPopupWindow popup;

    /**
     * @param parent      the popup shows at the bottom of this view's window
     * @param thumbRes    thumbnail used when thumb is null
     * @param thumb       thumbnail of the page, or null
     */
    public ShareHelper(Activity activity, IWXAPI wxApi, View parent, View maskAnchor, String title,
                       String description, int thumbRes, Bitmap thumb, String url) {
        this.activity = activity;
        this.wxApi = wxApi;
        this.parent = parent;
        this.maskAnchor = maskAnchor;
        this.title = title;
        this.description = description;
        this.thumbRes = thumbRes;
        this.thumb = thumb;
        this.url = url;
    }

    public void share() {
        // Reusing the popup keeps the listeners and mask settings from the first build.
        if (popup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_share, null);
            view.findViewById(R.id.btnShareSession).setOnClickListener(v -> send(SendMessageToWX.Req.WXSceneSession));
            view.findViewById(R.id.btnShareTimeline).setOnClickListener(v -> send(SendMessageToWX.Req.WXSceneTimeline));
            // The lambda reads the popup field only at click time, and by then the field is set.
            view.findViewById(R.id.btnClosePopupShare).setOnClickListener(v -> popup.dismiss());
            popup = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable so the popup takes touches and back presses while it is shown.
            popup.setFocusable(true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Alpha a0 is 160 of 255, a mask of about 63% black.
            popup.setMaskColor(Color.parseColor("#a0000000"));
            popup.enableMask();
            popup.setAnchorView(maskAnchor);
        }
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The description is cut to 60 characters and the thumbnail scaled to 150 x 150.
     */
    private void send(int scene) {
        // Closed first so the bar is gone before WeChat takes over the screen.
        popup.dismiss();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if (description != null) {
            // The cut counts UTF-16 chars, so an 80-char text keeps its first 60.
            msg.description = description.length() > 60 ? description.substring(0, 60) : description;
        }
        // Without a bitmap, the resource is decoded again on every send; if decoding yields null,
        // the message goes out without a thumbnail.
        Bitmap source = thumb != null ? thumb : BitmapFactory.decodeResource(activity.getResources(), thumbRes);
        if (source != null) {
            msg.thumbData = BitmapUtils.bmpToByteArray(Bitmap.createScaledBitmap(source, 150, 150, true), true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // The scene value is passed through unchanged.
        req.scene = scene;
        wxApi.sendReq(req);
    }
}
