// Stand-in for TUIKit's TUIConfig (TUIKit is not served by the registry): only the members this app
// calls. The chat cache folders, all under the app's files folder.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import java.io.File;

public class TUIConfig {
    private static String appDir;

    /** The running application. */
    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    /** The app files folder, found through the running application. */
    private static String getDefaultAppDir() {
        if (appDir == null) {
            appDir = getAppContext().getFilesDir().getAbsolutePath();
        }
        return appDir;
    }

    private static String dir(String sub) {
        return getDefaultAppDir() + File.separator + sub + File.separator;
    }

    public static String getRecordDir() {
        return dir("record");
    }

    public static String getRecordDownloadDir() {
        return dir("record/download");
    }

    public static String getVideoDownloadDir() {
        return dir("video/download");
    }

    public static String getImageBaseDir() {
        return dir("image");
    }

    public static String getImageDownloadDir() {
        return dir("image/download");
    }

    public static String getMediaDir() {
        return dir("media");
    }

    public static String getFileDownloadDir() {
        return dir("file/download");
    }

    public static String getCrashLogDir() {
        return dir("crash");
    }
}
