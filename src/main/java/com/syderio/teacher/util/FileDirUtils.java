package com.syderio.teacher.util;

/**
 * Directory names used by the web bridge; the same directories as FileUtils2.
 */
public class FileDirUtils {

    /**
     * Directory for cut and compressed videos, with a trailing "/".
     */
    public static String getVideoDir() {
        return FileUtils2.getVideoDir();
    }
}
