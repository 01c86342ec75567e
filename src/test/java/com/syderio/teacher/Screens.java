package com.syderio.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.ui.fragment.FragmentFactory;
import com.syderio.teacher.ui.fragment.MainTabFragments;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

import stub.server.SchoolServer;

/** Test helpers: the server stand-in on a data folder, and reading and tapping what a screen shows. */
final class Screens {

    private Screens() {
    }

    /** Starts the stand-in on dir and points the app at it as the server switcher does. */
    static SchoolServer serve(File dir) throws Exception {
        SPUtils.getInstance().clear(); // utilcode keeps its preferences object across tests
        // The app's static state also outlives a test in Robolectric's class loader: the last test's
        // screens would still get this test's events and show their dialogs.
        BaseApp.activities.clear();
        Class<?> tracker = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field tracked = tracker.getDeclaredField("mActivityList");
        Field trackerInstance = tracker.getDeclaredField("INSTANCE");
        tracked.setAccessible(true);
        trackerInstance.setAccessible(true);
        ((java.util.List<?>) tracked.get(trackerInstance.get(null))).clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (Class<?> pages : new Class<?>[] {MainTabFragments.class, FragmentFactory.class}) {
            Field instance = pages.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        SchoolServer server = new SchoolServer();
        server.start(dir);
        AppConfig.baseUrl = server.url();
        TeacherApi.instance = null;
        return server;
    }

    /** Writes one answer of the data folder, e.g. answer(dir, "api/AdmAccount/Login", "{...}"). */
    static void answer(File dir, String path, String json) throws Exception {
        File file = new File(dir, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper (and lets the io thread answer) until the activity starts another one. */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started");
    }

    /** Runs the main looper (and lets the io thread answer) until a view at or under root shows text. */
    static View waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + text);
    }

    static View waitFor(Activity screen, String text) throws InterruptedException {
        return waitFor(screen.getWindow().getDecorView(), text);
    }

    /** Waits until the stand-in has recorded a request to path; returns the first one. */
    static SchoolServer.Recorded request(SchoolServer server, String path) throws InterruptedException {
        return recorded(server, path, false);
    }

    /** Waits until the stand-in has recorded a request to path; returns the latest one. */
    static SchoolServer.Recorded lastRequest(SchoolServer server, String path) throws InterruptedException {
        return recorded(server, path, true);
    }

    private static SchoolServer.Recorded recorded(SchoolServer server, String path, boolean latest)
            throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            SchoolServer.Recorded found = null;
            for (SchoolServer.Recorded recorded : server.requests()) {
                if (recorded.path.equals(path) && (found == null || latest)) {
                    found = recorded;
                }
            }
            if (found != null) {
                return found;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        throw new AssertionError("not requested: " + path + " in " + server.requests());
    }

    /** Runs the main looper until a showing dialog holds the text; returns that dialog. */
    static Dialog waitForDialog(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // the newest first: a late answer to an earlier screen may have put its own dialog on top
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int d = shown.size() - 1; d >= 0; d--) {
                Dialog dialog = shown.get(d);
                if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                    return dialog;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** The first text view at or under view whose text contains text, or null. */
    static View find(View view, String text) {
        return find(view, text, false);
    }

    private static View find(View view, String text, boolean whole) {
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (whole ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing exactly text as a user would: it, its clickable ancestor, or its row in a list. */
    static void tap(View root, String text) {
        View view = find(root, text, true);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View
                && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int pos = list.getPositionForView(view);
            list.performItemClick(view, pos, list.getItemIdAtPosition(pos));
        } else {
            view.performClick();
        }
    }
}
