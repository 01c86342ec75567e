// Stand-in for XUtil's ToastUtils (not served by the registry): only the members this app calls.
// Shows a short toast on the main thread.
package com.xuexiang.xutil.tip;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void toast(String message) {
        MAIN.post(() -> Toast.makeText(XUtil.getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
