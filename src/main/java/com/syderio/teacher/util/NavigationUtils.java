package com.syderio.teacher.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.syderio.teacher.ui.activity.LoginActivityTeacher;

/**
 * System bar appearance and the way back to the login screen.
 */
public class NavigationUtils {

    /**
     * transparent: the status bar gets no colour of its own. lightMode: dark icons for a light
     * background.
     */
    public static void setStatusBarStyle(Activity activity, boolean transparent, boolean lightMode) {
        Window window = activity.getWindow();
        if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setFlag(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightMode);
    }

    public static void setNavigationBarStyle(Activity activity, boolean transparent, boolean lightMode) {
        Window window = activity.getWindow();
        if (transparent) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setFlag(window, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, lightMode);
    }

    /**
     * Applies the style to both bars.
     */
    public static void update(Activity activity, boolean transparent, boolean lightMode) {
        setStatusBarStyle(activity, transparent, lightMode);
        setNavigationBarStyle(activity, transparent, lightMode);
    }

    /**
     * Opens the login screen. finish closes the current screen; unless keepStack is set, every
     * other screen of the app is closed too, so back does not lead into the logged-out session.
     */
    public static void goToLogin(Activity activity, boolean finish, boolean keepStack) {
        Intent intent = new Intent(activity, LoginActivityTeacher.class);
        if (!keepStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    private static void setFlag(Window window, int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
