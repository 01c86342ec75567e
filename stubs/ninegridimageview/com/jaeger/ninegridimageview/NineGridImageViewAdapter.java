// Stand-in for NineGridImageView's NineGridImageViewAdapter (com.jaeger.ninegridimageview, not served
// by the registry), in the form the app's calls use: onDisplayImage has a
// fourth argument, true when the grid shows one large image.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

public abstract class NineGridImageViewAdapter<T> {
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t, boolean bigImage);
}
