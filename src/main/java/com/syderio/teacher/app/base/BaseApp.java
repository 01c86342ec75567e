/*
 * Application subclass that captures the application context and a main-thread Handler in
 * onCreate. It exposes them through static members, together with process-wide flags, a list of
 * tracked activities and per-operation permission maps. getAppContext, runOnMainThread,
 * clearUserData and restartApp each use the stored context or handler, so they depend on onCreate
 * having run first. clearUserData resets the saved login fields in SPUtils storage and removes the
 * push alias and tags. finishAllActivities and restartApp let callers tear down and relaunch the
 * UI.
 */
package com.syderio.teacher.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseApp extends MultiDexApplication {
    public static boolean loginRequired = false;
    public static boolean isAppActive = false;
    public static boolean isUploading=false;
    public static boolean inSelectMode = false;
    /**
     * finishAllActivities finishes each entry but leaves the list itself unchanged.
     */
    public static List<Activity> activities = new LinkedList<>();
    private static Context appContext;
    private static Thread mainThread;
    private static long mainThreadId;
    private static Handler mainHandler;
    /**
     * Keyed by operation type; a stored false is the only way isOperationEnabled reports an
     * operation as disabled.
     */
    public static final Map<Integer, Boolean> operationEnabledMap = new HashMap<>();
    public static final Map<Integer, Boolean> operationCacheMap = new HashMap<>();
    
    // Operations without an entry are enabled by default
    public static boolean isOperationEnabled(int operationType) {
        if (!operationEnabledMap.containsKey(operationType)) {
            return true;
        }
        return operationEnabledMap.get(operationType);
    }

    public static void finishAllActivities() {
        // The flag is cleared before any activity is asked to finish, so code that checks
        // isAppActive during their teardown already sees the app as inactive.
        isAppActive=false;
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void clearUserData() {
        // Each field is overwritten with an empty string, false or 0 rather than removed, so later
        // reads get these values instead of a caller-supplied default.
        SPUtils.getInstance().put("userHeadImageUrl", "");
        SPUtils.getInstance().put("trueName", "");
        SPUtils.getInstance().put("userPhoneNum", "");
        SPUtils.getInstance().put("userId", "");
        SPUtils.getInstance().put("personId", "");
        SPUtils.getInstance().put("modelId", "");
        SPUtils.getInstance().put("schoolId", "");
        SPUtils.getInstance().put("Cookie", "");
        SPUtils.getInstance().put("hasLogined", false);
        SPUtils.getInstance().put("OperationType", 0);
        SPUtils.getInstance().put("CANEDIT", false);
        SPUtils.getInstance().put("schoolName", "");
        SPUtils.getInstance().put("OnLiveEnable", 0);
        // Uses the context captured in onCreate; 1000 is passed as the sequence argument of both
        // push calls.
        JPushInterface.deleteAlias(appContext, 1000);
        JPushInterface.cleanTags(appContext, 1000);
    }

    public static void restartApp() {
        // This is null when the package has no launcher activity, and then nothing is started.
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (intent != null) {
            // FLAG_ACTIVITY_CLEAR_TOP brings the launcher activity to the top, clearing activities
            // above it if it is already in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appContext.startActivity(intent);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        // The runnable is posted rather than run, so it executes later on the main looper even
        // when called from the main thread.
        getMainHandler().post(runnable);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        mainThread = Thread.currentThread();
        mainThreadId = android.os.Process.myTid();
        // Created on the thread running onCreate, which is the main thread, so the no-argument
        // Handler binds to the main looper.
        mainHandler = new Handler();
    }
}
