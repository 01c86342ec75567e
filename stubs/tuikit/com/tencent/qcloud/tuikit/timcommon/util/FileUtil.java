// Stand-in for TUIKit's FileUtil (TUIKit is not served by the registry): only the members this app
// calls.
package com.tencent.qcloud.tuikit.timcommon.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /** A byte count as text: "0B", "512B", "1.50KB", "2.00MB", "1.25GB". */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** The size in bytes of the file at path, 0 when there is none. */
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
