// Stand-in for PictureSelector v3's PictureMimeType (not usable from the registry here): only the
// members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** True for video MIME types ("video/mp4", ...). */
    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    /** True for content:// uris (media from the content resolver). */
    public static boolean isContent(String url) {
        return url != null && url.startsWith("content://");
    }
}
