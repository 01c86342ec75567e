package com.syderio.teacher.util;

/**
 * Directory of the per-user notice drafts; the same directory AddMessagePresenter writes them to.
 */
public class StoragePathUtils {

    public static String getStorageDir() {
        return FileUtils2.getAppDir();
    }
}
