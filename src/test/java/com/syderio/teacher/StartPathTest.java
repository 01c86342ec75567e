package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.ui.activity.AboutUsActivityDetail;
import com.syderio.teacher.ui.activity.GuideActivity;
import com.syderio.teacher.ui.activity.LoginActivity;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.SplashActivity;
import com.syderio.teacher.ui.fragment.LoginFirstFragment;
import com.syderio.teacher.ui.fragment.MainFragment;
import com.syderio.teacher.ui.fragment.MessageFragment;
import com.syderio.teacher.ui.fragment.MineFragment;
import com.syderio.teacher.widget.AgreementDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;
import stub.server.SchoolServer;

/**
 * The start path as the program joins it: splash and agreement, guide, login against the
 * school-server stand-in, the tab host, and the About screen's server switcher.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private SchoolServer server;

    @Before
    public void startServer() throws Exception {
        SPUtils.getInstance().clear(); // utilcode keeps its preferences object across tests
        server = new SchoolServer();
        server.start(new File("data/start"));
        AppConfig.baseUrl = server.url();
        TeacherApi.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void freshInstallShowsAgreementThenGuideThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("show_dialog_agreement"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.ll_jump).performClick();
        assertEquals(LoginActivityTeacher.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginReachesMainWithThreeTabsAndStoresLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFirstFragment page = passwordPage(login);
        page.getFirstEditText().setText("13800000000");
        page.getSecondEditText().setText("abc12345");
        page.getView().findViewById(R.id.btnLogin).performClick();

        Intent next = waitForStart(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/api/AdmAccount/Login", server.requests().get(0).path);
        assertTrue(server.requests().get(0).query.contains("strUser=13800000000"));
        assertTrue(SPUtils.getInstance().getBoolean("hasLogined"));
        assertTrue(SPUtils.getInstance().getString("Cookie").length() > 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.vpContent);
        assertEquals(3, pager.getAdapter().getCount());
        List<Class<?>> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tabs.add(f.getClass());
        }
        assertTrue(tabs.contains(MessageFragment.class));
        assertTrue(tabs.contains(MainFragment.class));
        assertTrue(tabs.contains(MineFragment.class));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void emptyPhoneShowsOwnMessageAndSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFirstFragment page = passwordPage(login);
        page.getSecondEditText().setText("abc12345");
        page.getView().findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(texts(tip.getWindow().getDecorView())
                .contains(login.getString(R.string.login_account_error)));
        assertTrue(server.requests().isEmpty());
        assertTrue(!SPUtils.getInstance().getBoolean("hasLogined"));
    }

    @Test
    public void serverSwitchChangesWhereTheNextRequestGoes() throws Exception {
        AboutUsActivityDetail about = Robolectric.buildActivity(AboutUsActivityDetail.class).setup().get();
        about.findViewById(R.id.iv_icon).performLongClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        clickText(picker.getWindow().getDecorView(), "外网测试：https://terminal.school.example/");

        assertEquals("https://terminal.school.example/", AppConfig.baseUrl);
        assertEquals("https://terminal.school.example/", baseUrlOf(TeacherApi.getInstance()));
        TextView label = about.findViewById(R.id.tv_1);
        assertEquals("https://terminal.school.example/", label.getText().toString());
    }

    private static LoginFirstFragment passwordPage(LoginActivity login) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFirstFragment) {
                return (LoginFirstFragment) f;
            }
        }
        throw new AssertionError("no password page");
    }

    /** Runs the main looper until the activity starts another one (the HTTP call runs on io). */
    private static Intent waitForStart(Activity activity) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("nothing started");
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && !(view instanceof EditText)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            if (clickable.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) clickable.getParent();
                int pos = list.getPositionForView(clickable);
                return list.performItemClick(clickable, pos, list.getItemIdAtPosition(pos));
            }
            return clickable.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The base URL of the Retrofit behind TeacherApi's MyApi proxy. */
    private static String baseUrlOf(TeacherApi api) throws Exception {
        Object handler = Proxy.getInvocationHandler(api.api);
        for (Field f : handler.getClass().getDeclaredFields()) {
            if (f.getType() == Retrofit.class) {
                f.setAccessible(true);
                return ((Retrofit) f.get(handler)).baseUrl().toString();
            }
        }
        throw new AssertionError("no Retrofit behind MyApi");
    }
}
