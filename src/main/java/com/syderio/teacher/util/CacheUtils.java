package com.syderio.teacher.util;

/**
 * Clears the app's cache directory when the main page reloads everything.
 */
public class CacheUtils {

    public static void clearCache() {
        CacheManager.getInstance().clearCacheFiles();
    }
}
