package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.ui.activity.LoginActivity;
import com.syderio.teacher.ui.activity.ModifyPwdActivity;
import com.syderio.teacher.ui.fragment.LoginFirstFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.SchoolServer;

/** The rules password login rests on: a refused login and a password that no longer passes. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private SchoolServer server;

    private void serve(String loginJson) throws Exception {
        SPUtils.getInstance().clear(); // utilcode keeps its preferences object across tests
        File dir = data.newFolder("api", "AdmAccount");
        Files.write(new File(dir, "Login.json").toPath(), loginJson.getBytes(StandardCharsets.UTF_8));
        File base = data.newFolder("api", "AdmBase");
        Files.write(new File(base, "UpClientInfo.json").toPath(), "{\"code\":200,\"data\":true}".getBytes(StandardCharsets.UTF_8));
        server = new SchoolServer();
        server.start(data.getRoot());
        AppConfig.baseUrl = server.url();
        TeacherApi.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void refusedLoginShowsServerMessageAndStoresNothing() throws Exception {
        serve("{\"code\":10001,\"msg\":\"账号或密码错误\"}");
        LoginActivity login = login("13800000000", "abc12345");

        assertTrue(waitForDialogText("账号或密码错误"));
        assertEquals(1, server.requests().size());
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
        assertEquals("", SPUtils.getInstance().getString("Cookie"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordOutsideTheRulesMustBeChangedFirst() throws Exception {
        serve("{\"code\":200,\"data\":{\"UserId\":\"u1\",\"SchoolId\":\"s1\",\"Ticket\":\"t1\"}}");
        LoginActivity login = login("13800000000", "abcdefg");

        assertTrue(waitForDialogText("您的密码已过期，请重新设置密码"));
        assertEquals("/api/AdmBase/UpClientInfo", server.requests().get(1).path);
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去修改");
        assertEquals(ModifyPwdActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFirstFragment) {
                LoginFirstFragment page = (LoginFirstFragment) f;
                page.getFirstEditText().setText(account);
                page.getSecondEditText().setText(password);
                page.getView().findViewById(R.id.btnLogin).performClick();
                return login;
            }
        }
        throw new AssertionError("no password page");
    }

    /** Runs the main looper until a showing dialog holds the text (the HTTP call runs on io). */
    private static boolean waitForDialogText(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        findText(root, text).performClick();
    }
}
