/*
 * Wraps a Bitmap in a WeChat image message and sends it through an IWXAPI created per helper.
 * getInstance builds a new helper on each call, so no state carries over between shares.
 */
package com.syderio.teacher.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 把图片分享到微信（scene 0 好友，1 朋友圈）。
 */
public class ImagePreviewHelper {
    private final IWXAPI wxApi;

    private ImagePreviewHelper(Activity activity) {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
    }

    public static ImagePreviewHelper getInstance(Activity activity) {
        return new ImagePreviewHelper(activity);
    }

    /**
     * Sends the image with a 150 x 150 thumbnail; a null image sends nothing.
     */
    public void shareImage(Bitmap image, int scene) {
        if (image == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(image));
        // The thumbnail is forced square even for non-square images; the full-size image travels
        // in the WXImageObject.
        msg.thumbData = BitmapUtils.bmpToByteArray(Bitmap.createScaledBitmap(image, 150, 150, true), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction tag made unique per millisecond.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than the timeline value, unknown values included, goes to a friend chat.
        req.scene = scene == SendMessageToWX.Req.WXSceneTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }
}
