// Stand-in for PictureSelector's PictureFileUtils (the served v3.11.1 lacks clearAllCache): only the
// members this app calls. The picker keeps its camera/crop/compress files in the app's external
// Pictures, Movies and Music folders; these calls empty them.
package com.luck.picture.lib.utils;

import android.content.Context;
import android.os.Environment;

import com.luck.picture.lib.config.SelectMimeType;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** Empties the cache folder of one media type (a SelectMimeType value; ofAll empties all). */
    public static void deleteCacheDirFile(Context context, int type) {
        if (type == SelectMimeType.ofAll()) {
            deleteAllCacheDirFile(context);
            return;
        }
        String dir = type == SelectMimeType.ofVideo() ? Environment.DIRECTORY_MOVIES
                : type == SelectMimeType.ofAudio() ? Environment.DIRECTORY_MUSIC
                : Environment.DIRECTORY_PICTURES;
        deleteChildren(context.getExternalFilesDir(dir));
    }

    public static void deleteAllCacheDirFile(Context context) {
        deleteChildren(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        deleteChildren(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES));
        deleteChildren(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC));
    }

    /** The picker folders plus the app's internal and external cache folders. */
    public static void clearAllCache(Context context) {
        deleteAllCacheDirFile(context);
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
