package com.syderio.teacher.util;

import android.app.Activity;

/**
 * What the article search tells the server about the user: the app type it searches for (the
 * teacher client).
 */
public class UserUtils {

    public static int getUserId(Activity activity) {
        return LeaveTypeUtils.TEACHER_CLIENT;
    }
}
