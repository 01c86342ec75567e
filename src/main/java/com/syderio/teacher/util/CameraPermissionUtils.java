package com.syderio.teacher.util;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Makes sure the camera permission is asked for before a screen that may scan a device code.
 */
public class CameraPermissionUtils {

    public static void prepare() {
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            PermissionUtils.permission(Manifest.permission.CAMERA).request();
        }
    }
}
