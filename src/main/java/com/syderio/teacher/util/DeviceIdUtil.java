package com.syderio.teacher.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;

import java.util.Locale;

/**
 * Device identity and app run state.
 */
public class DeviceIdUtil {

    /**
     * The phone brand sent as UpClientInfoRequest.BrandType, so the server can push through the
     * maker's channel: 1 Huawei/Honor, 2 Xiaomi/Redmi, 3 OPPO/realme/OnePlus, 4 vivo, 5 Meizu,
     * 0 any other maker.
     */
    public static int getBrandType() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (maker.contains("huawei") || maker.contains("honor")) {
            return 1;
        }
        if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return 2;
        }
        if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus")) {
            return 3;
        }
        if (maker.contains("vivo")) {
            return 4;
        }
        if (maker.contains("meizu")) {
            return 5;
        }
        return 0;
    }

    public static boolean isAppRunning(Context context, String packageName) {
        return AppUtils.isAppRunning(packageName);
    }

    /**
     * 1 when the app is in the foreground, 2 when it runs in the background, 3 when it does not
     * run.
     */
    public static int getAppStatus(Activity activity, String packageName) {
        if (AppUtils.isAppForeground(packageName)) {
            return 1;
        }
        return AppUtils.isAppRunning(packageName) ? 2 : 3;
    }
}
