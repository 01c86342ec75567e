package com.syderio.teacher.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;

/**
 * Image URL building and Glide loading.
 * <p>
 * URLs: the server returns paths relative to the site ("UploadFiles/..." or "/UploadFiles/...");
 * those are joined to AppConfig.baseUrl. Absolute URLs are kept. A size above 0 asks the OSS
 * image service for a copy resized to that width.
 * <p>
 * Loading: shape 0 draws the image as it is, 1 crops it to a circle and 2 rounds its corners by
 * radius dp, filling the view or, where the view wraps its height, keeping the image's shape. A
 * placeholder of 0 or less means none. A size in dp above 0 loads the image at that square size
 * (avatars); 0 or less keeps the view's size.
 */
public class ImageLoader {
    private static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * A null size counts as 0 (original image). Null or empty paths give "".
     */
    public static String getImageUrl(String path, Integer size) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        String url;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            url = path;
        } else {
            String base = AppConfig.baseUrl;
            url = base + (path.startsWith("/") ? path.substring(1) : path);
        }
        if (size != null && size > 0 && !url.contains("?")) {
            url = url + "?x-oss-process=image/resize,w_" + size;
        }
        return url;
    }

    public static String getFullUrl(String path, int size) {
        return getImageUrl(path, size);
    }

    public static String buildUrl(String path, int size) {
        return getImageUrl(path, size);
    }

    public static String buildImageUrl(String path, Integer size) {
        return getImageUrl(path, size);
    }

    /**
     * Avatar placeholder of a chat group by its type: types 3 and 4 are chats with one person and
     * get the person placeholder, the other types the group placeholder.
     */
    public static int getPlaceholder(int groupType) {
        return groupType == 3 || groupType == 4 ? R.drawable.default_headimg_male : R.drawable.default_head;
    }

    /**
     * model is a URL string, a File or a Uri.
     */
    public void load(Context context, Object model, int shape, int radius, ImageView view, int placeholder) {
        load(context, model, shape, radius, placeholder, false, 0, view);
    }

    /**
     * centerCrop crops the image to fill the view; sizeDp as described on the class.
     */
    public void load(Context context, Object model, int shape, int radius, int placeholder, boolean centerCrop,
                     int sizeDp, ImageView view) {
        RequestOptions options = new RequestOptions();
        if (shape == 1) {
            options = options.transform(new CircleCrop());
        } else if (shape == 2 && radius > 0) {
            // a view that wraps its height takes the picture's own shape; one of set size is filled
            boolean wraps = view.getLayoutParams() != null && view.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
            options = options.transform(wraps ? new FitCenter() : new CenterCrop(), new RoundedCorners(ResourceUtils.dp2px(radius)));
        } else if (centerCrop) {
            options = options.centerCrop();
        }
        if (placeholder > 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        if (sizeDp > 0) {
            options = options.override(ResourceUtils.dp2px(sizeDp));
        }
        Glide.with(context).load(model).apply(options).into(view);
    }

    public void loadImage(Context context, Object model, int shape, int radius, ImageView view, int placeholder) {
        load(context, model, shape, radius, view, placeholder);
    }

    public void loadImage(Context context, Object model, int shape, int radius, int placeholder, boolean centerCrop,
                          int sizeDp, ImageView view) {
        load(context, model, shape, radius, placeholder, centerCrop, sizeDp, view);
    }

    /**
     * As it is, without placeholder.
     */
    public void loadImage(Context context, Object model, ImageView view) {
        load(context, model, 0, 0, view, 0);
    }

    public void display(Context context, Object model, int shape, int radius, int sizeDp, int placeholder,
                        ImageView view) {
        load(context, model, shape, radius, placeholder, false, sizeDp, view);
    }
}
