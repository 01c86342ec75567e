package com.syderio.teacher.util;

import com.bumptech.glide.Glide;
import com.syderio.teacher.app.base.BaseApp;

import java.io.File;

/**
 * Deletes the app's cached and downloaded files (the "clear cache" item of the Me tab).
 */
public class CacheManager {
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Drops the images Glide keeps in memory, so a file rewritten under the same name (a camera
     * cover) is read again. Main thread only.
     */
    public void clear() {
        Glide.get(BaseApp.getAppContext()).clearMemory();
    }

    /**
     * The app's cache directory.
     */
    public void clearCacheFiles() {
        FileUtils2.deleteFiles(new File(FileUtils2.getCachePath()), Long.MAX_VALUE);
    }

    /**
     * Temporary files of the image compression and video cutting.
     */
    public void clearTempFiles() {
        FileUtils2.deleteFiles(new File(FileUtils2.getTempPath()), Long.MAX_VALUE);
    }

    /**
     * Images, media and videos stored by the app, including downloads.
     */
    public void clearLocalFiles() {
        FileUtils2.deleteFiles(new File(FileUtils2.getImageCachePath()), Long.MAX_VALUE);
        FileUtils2.deleteFiles(new File(FileUtils2.getMediaCachePath()), Long.MAX_VALUE);
        FileUtils2.deleteFiles(new File(FileUtils2.getVideoDir()), Long.MAX_VALUE);
        FileUtils2.deleteFiles(new File(FileUtils2.getDownloadDir()), Long.MAX_VALUE);
    }
}
