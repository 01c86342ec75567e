// Stand-in for PictureSelector v3's PermissionResultCallback (not usable from the registry here).
package com.luck.picture.lib.permissions;

public interface PermissionResultCallback {
    void onGranted();

    void onDenied();
}
