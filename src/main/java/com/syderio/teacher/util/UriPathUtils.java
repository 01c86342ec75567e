package com.syderio.teacher.util;

import android.app.Activity;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * File path of a file or content URI (content is copied to the cache by UriUtils when it has no
 * file of its own). Returns null when there is none.
 */
public class UriPathUtils {

    public static String getPath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = UriUtils.uri2File(uri);
        return file == null ? null : file.getAbsolutePath();
    }
}
