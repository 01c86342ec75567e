/*
 * Drives the teacher app's start-up screens under Robolectric, with a SchoolServer started before
 * and stopped after each test so every test reads its own request log. Tests seed SPUtils
 * preference flags, build activities, click views and advance the main looper's clock. They then
 * check which activity was started next, which flags were stored, what dialogs show and what the
 * server received. Two private helpers find the password login fragment and read, by reflection,
 * the Retrofit base URL that TeacherApi uses.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.MyApp;
import com.syderio.teacher.ui.activity.AboutUsActivityDetail;
import com.syderio.teacher.ui.activity.GuideActivity;
import com.syderio.teacher.ui.activity.LoginActivity;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.MyClassMainActivity;
import com.syderio.teacher.ui.activity.SplashActivity;
import com.syderio.teacher.ui.fragment.LoginFirstFragment;
import com.syderio.teacher.ui.fragment.MainFragment;
import com.syderio.teacher.ui.fragment.MainTabFragments;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;
import stub.server.SchoolServer;

/**
 * The start path as the program joins it: splash and agreement, guide, login against the
 * school-server stand-in, the tab host, and the About screen's server switcher.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Recreated for each test in startServer; login tests read its requests() to see what the app
     * sent.
     */
    private SchoolServer server;

    @Before
    public void startServer() throws Exception {
        // Serves from the data/start directory; a fresh instance per test keeps request indexes
        // such as get(0) pointing at this test's first call.
        server = Screens.serve(new File("data/start"));
    }

    @After
    public void stopServer() {
        // Stops the server even when a test fails, so the next test can start its own.
        server.stop();
    }

    @Test
    public void freshInstallShowsAgreementThenGuideThenLogin() {
        // With no agreement flag stored, the splash screen is expected to open the agreement
        // dialog at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());

        // Agreeing must both store the flag and set MyApp.sdkInitialized before any navigation,
        // which is why both are checked ahead of the idle.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("show_dialog_agreement"));
        assertTrue(MyApp.sdkInitialized);
        // The main looper is paused under Robolectric, so the splash screen's delayed navigation
        // runs only once its clock is advanced; three seconds covers the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // Passing the splash screen's intent keeps any extras it set for the guide.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.ll_jump).performClick();
        assertEquals(LoginActivityTeacher.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchesSkipTheDialogAndRouteByLogin() {
        // Agreement already given and not a first open, so only hasLogined should pick the target:
        // true leads to MainActivity, false to the teacher login.
        SPUtils.getInstance().put("show_dialog_agreement", true);
        SPUtils.getInstance().put("firstOpen", false);
        SPUtils.getInstance().put("hasLogined", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A null latest dialog shows the agreement dialog was never created on this launch.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SPUtils.getInstance().put("hasLogined", false);
        // A second splash instance rereads the changed flag; the first one has already navigated.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivityTeacher.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesTheAppAndRecordsNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // getBoolean returns false for a missing key, so this passes whether the flag was never
        // written or was written false.
        assertTrue(!SPUtils.getInstance().getBoolean("show_dialog_agreement"));
    }

    @Test
    public void passwordLoginReachesMainWithThreeTabsAndStoresLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFirstFragment page = passwordPage(login);
        page.getFirstEditText().setText("13800000000");
        page.getSecondEditText().setText("abc12345");
        // The click runs the login request; Screens.waitForStart then waits until an activity
        // start is recorded.
        page.getView().findViewById(R.id.btnLogin).performClick();

        Intent next = Screens.waitForStart(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Login must be the first request the server saw, with the phone number sent as the
        // strUser query parameter.
        assertEquals("/api/AdmAccount/Login", server.requests().get(0).path);
        assertTrue(server.requests().get(0).query.contains("strUser=13800000000"));
        assertTrue(SPUtils.getInstance().getBoolean("hasLogined"));
        // A non-empty stored Cookie shows the login response's session was saved for later
        // requests.
        assertTrue(SPUtils.getInstance().getString("Cookie").length() > 0);

        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = host.get();
        ViewPager pager = main.findViewById(R.id.vpContent);
        // The pager's adapter must hold three pages, and each of the three fragment classes must
        // be present in the fragment manager.
        assertEquals(3, pager.getAdapter().getCount());
        List<Class<?>> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tabs.add(f.getClass());
        }
        assertTrue(tabs.contains(MessageFragment.class));
        assertTrue(tabs.contains(MainFragment.class));
        assertTrue(tabs.contains(MineFragment.class));
        // Index 1 is the second of three pages, so the host opens on the middle tab rather than
        // the first.
        assertEquals(1, pager.getCurrentItem());
        // Runs the host through its full teardown before the test ends.
        host.pause().stop().destroy();
    }

    @Test
    public void homeGridOfTheMainTabOpensItsScreens() throws Exception {
        SPUtils.getInstance().put("hasLogined", true);
        SPUtils.getInstance().put("classId", "c01");
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        View entry = null;
        // Polls for the grid entry's label: each pass advances looper time by 200 ms, up to 100
        // passes, and the real 20 ms sleep gives work off the main thread time to post back.
        for (int i = 0; i < 100 && entry == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            entry = Screens.find(main.getWindow().getDecorView(), "我的班级");
            Thread.sleep(20);
        }
        assertTrue(MainTabFragments.getInstance().getHomeFragment().isAdded());
        // Taps the view that carries the same label text that was just searched for.
        Screens.tap(main.getWindow().getDecorView(), "我的班级");
        assertEquals(MyClassMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        host.pause().stop().destroy();
    }

    @Test
    public void emptyPhoneShowsOwnMessageAndSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFirstFragment page = passwordPage(login);
        page.getSecondEditText().setText("abc12345");
        page.getView().findViewById(R.id.btnLogin).performClick();
        // A second of looper time lets the validation tip dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertNotNull(Screens.find(tip.getWindow().getDecorView(), login.getString(R.string.login_account_error)));
        // An empty server log shows the empty phone number was rejected before any request was
        // sent.
        assertTrue(server.requests().isEmpty());
        assertTrue(!SPUtils.getInstance().getBoolean("hasLogined"));
    }

    @Test
    public void serverSwitchChangesWhereTheNextRequestGoes() throws Exception {
        AboutUsActivityDetail about = Robolectric.buildActivity(AboutUsActivityDetail.class).setup().get();
        // A long press on the icon opens the server picker.
        about.findViewById(R.id.iv_icon).performLongClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        Screens.tap(picker.getWindow().getDecorView(), "外网测试：https://terminal.school.example/");

        // Choosing an entry must update AppConfig.baseUrl, the Retrofit behind TeacherApi and the
        // label, so the next request goes to the new server.
        assertEquals("https://terminal.school.example/", AppConfig.baseUrl);
        assertEquals("https://terminal.school.example/", baseUrlOf(TeacherApi.getInstance()));
        TextView label = about.findViewById(R.id.tv_1);
        assertEquals("https://terminal.school.example/", label.getText().toString());
    }

    private static LoginFirstFragment passwordPage(LoginActivity login) {
        // Flushes pending fragment transactions so the login pages are attached before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFirstFragment) {
                return (LoginFirstFragment) f;
            }
        }
        // Fails the calling test when no attached fragment is a LoginFirstFragment.
        throw new AssertionError("no password page");
    }




    /** The base URL of the Retrofit behind TeacherApi's MyApi proxy. */
    private static String baseUrlOf(TeacherApi api) throws Exception {
        // api.api is a dynamic proxy, so its invocation handler holds the Retrofit that built it.
        Object handler = Proxy.getInvocationHandler(api.api);
        // Only the handler's own declared fields are scanned, not superclass fields; the first
        // field whose type is exactly Retrofit wins.
        for (Field f : handler.getClass().getDeclaredFields()) {
            if (f.getType() == Retrofit.class) {
                // The field may be private, so access is forced before it is read.
                f.setAccessible(true);
                return ((Retrofit) f.get(handler)).baseUrl().toString();
            }
        }
        throw new AssertionError("no Retrofit behind MyApi");
    }
}
