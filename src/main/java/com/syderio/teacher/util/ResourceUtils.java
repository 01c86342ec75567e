package com.syderio.teacher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.app.base.BaseApp;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resource, size and bitmap helpers that work from the application context, so presenters and
 * adapters can use them without an Activity.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return BaseApp.getAppContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApp.getAppContext(), resId);
    }

    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                BaseApp.getAppContext().getResources().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        return BaseApp.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BaseApp.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static void showToast(String text) {
        ToastUtils.showShort(text);
    }

    /**
     * Downloads and decodes the image synchronously; call it off the main thread. Returns null
     * when the URL is empty or the download fails.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Same as getBitmapFromUrl; call it off the main thread.
     */
    public static Bitmap loadBitmap(String url) {
        return getBitmapFromUrl(url);
    }
}
