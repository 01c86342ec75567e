package com.syderio.teacher.util;

import java.util.Locale;

/**
 * File kind by name extension (a query string after the name is ignored).
 */
public class FileTypeUtils {
    private static final String[] VIDEO = {"mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv", "m4v", "mpeg", "mpg", "ts", "webm"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"};

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        String name = query < 0 ? path : path.substring(0, query);
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf('/');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean in(String ext, String[] list) {
        for (String item : list) {
            if (item.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideo(String path) {
        return in(extension(path), VIDEO);
    }

    public static boolean isImage(String path) {
        return in(extension(path), IMAGE);
    }

    /**
     * A photo or a video.
     */
    public static boolean isMediaFile(String path) {
        return isImage(path) || isVideo(path);
    }
}
