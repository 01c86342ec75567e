package com.syderio.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.ui.activity.SplashActivity;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.SchoolServer;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * The start program, not a test: under Robolectric (the Android host here) it starts the school
 * server stand-in on the data folder named by -Dstart.data, points the app at it through
 * AppConfig.baseUrl (the setting the About screen's server switcher writes), launches SplashActivity
 * and lets the program run on by itself, following each activity it starts. Every screen is printed
 * (its texts, those of the dialogs and popups showing, the toasts and the requests the server got)
 * and each of its windows saved as target/screens/NN-Name[-k-Dialog].png; the transcript goes to
 * target/screens/run.txt. A fresh install stops at the agreement dialog unless
 * -Dstart.agree=true, which presses 同意 as a user would. -Dstart.steps bounds the run (default 30).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    private static final File SCREENS = new File("target/screens");

    private final StringBuilder transcript = new StringBuilder();
    private int screen;

    @Test
    public void start() throws Exception {
        String data = System.getProperty("start.data");
        Assume.assumeTrue("start.data is not set", data != null);
        boolean agree = Boolean.getBoolean("start.agree");
        int steps = Integer.getInteger("start.steps", 30);
        SchoolServer server = new SchoolServer();
        server.start(new File(data));
        try {
            // As the server switcher does: the next TeacherApi is built on the new address.
            AppConfig.baseUrl = server.url();
            TeacherApi.instance = null;
            say("学校服务器替身: " + server.url() + " <- " + new File(data).getAbsolutePath());
            Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
            String shown = "";
            int quiet = 0;
            int seen = 0;
            int toasts = 0;
            for (int step = 0; step < steps && quiet < 5; step++) {
                settle();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    current = Robolectric.buildActivity(type, next).setup().get();
                    settle();
                } else if (next != null) {
                    say("  (外部页面: " + next + ")");
                }
                String now = screenText(current);
                if (now.equals(shown)) {
                    quiet++;
                } else {
                    shown = now;
                    quiet = 0;
                    String tag = String.format("%02d-%s", ++screen, current.getClass().getSimpleName());
                    say("== " + tag + (current.isFinishing() ? " (finishing)" : "") + "\n" + now.stripTrailing());
                    save(current.getWindow().getDecorView(), tag);
                    int n = 0;
                    for (View overlay : overlays()) {
                        save(overlay, tag + "-" + (++n) + "-" + nameOf(overlay));
                    }
                }
                List<SchoolServer.Recorded> requests = server.requests();
                for (; seen < requests.size(); seen++) {
                    say("  >> " + requests.get(seen));
                }
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    say("  (提示) " + ShadowToast.getTextOfLatestToast());
                }
                View agreeButton = null;
                for (View overlay : overlays()) {
                    agreeButton = agreeButton != null ? agreeButton : find(overlay, "同意");
                }
                if (agreeButton != null && agree) {
                    say("  按下: 同意");
                    agreeButton.performClick();
                    agree = false;
                } else if (agreeButton != null) {
                    say("(停在协议对话框；加 -Dstart.agree=true 同意后继续)");
                    break;
                }
            }
        } finally {
            server.stop();
            SCREENS.mkdirs();
            Files.write(new File(SCREENS, "run.txt").toPath(), transcript.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper while the stand-in answers on its own threads; then lets 1 s pass. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowMainLooper().idle();
            Thread.sleep(25);
        }
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
    }

    /** The windows showing above the activities: dialogs and popups. */
    private static List<View> overlays() {
        List<View> showing = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getVisibility() == View.VISIBLE && root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                showing.add(root);
            }
        }
        return showing;
    }

    private static String nameOf(View overlay) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow().getDecorView() == overlay) {
                return d.getClass().getSimpleName();
            }
        }
        return "Popup";
    }

    /** The visible texts of the activity and of the windows above it. */
    private static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        texts(activity.getWindow().getDecorView(), text);
        for (View overlay : overlays()) {
            text.append("  -- ").append(nameOf(overlay)).append("\n");
            texts(overlay, text);
        }
        return text.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            out.append("  [输入] ").append(edit.length() > 0 ? edit.getText() : "(" + edit.getHint() + ")").append("\n");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(view instanceof Button ? "  [按钮] " : "  ").append(((TextView) view).getText()).append("\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown, clickable text view whose text starts with the given words. */
    private static View find(View view, String words) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && view.isClickable() && ((TextView) view).getText().toString().startsWith(words)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void save(View root, String name) throws IOException {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void say(String line) {
        System.out.println(line);
        transcript.append(line).append('\n');
    }
}
