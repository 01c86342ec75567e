package com.syderio.teacher.widget.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.syderio.teacher.util.ImageLoader;

/**
 * Shows a grid thumbnail: the URL as given, no shape and no placeholder.
 */
public class ImageDisplayUtils {

    public static void displayImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().loadImage(context, url, 0, 0, imageView, 0);
    }
}
