// Stand-in for XUtil's XUtil (com.github.xuexiangjys:XUtil is not served by the registry): the
// application context the other XUtil stand-ins need, taken from the running application.
package com.xuexiang.xutil;

import android.content.Context;

public final class XUtil {
    private static Context context;

    private XUtil() {
    }

    public static synchronized Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no running application", e);
            }
        }
        return context;
    }
}
