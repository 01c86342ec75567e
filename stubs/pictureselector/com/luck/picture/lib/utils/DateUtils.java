// Stand-in for PictureSelector v3's DateUtils (not usable from the registry here): only the
// members this app calls.
package com.luck.picture.lib.utils;

import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    /** Formats a duration in milliseconds as mm:ss, or hh:mm:ss from one hour on. */
    public static String formatDurationTime(long duration) {
        long seconds = Math.max(duration, 0) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return hours > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }
}
