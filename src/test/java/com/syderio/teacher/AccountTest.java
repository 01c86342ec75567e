/*
 * Robolectric tests that drive the account screens against a SchoolServer whose answers sit in a
 * per-test temporary folder. Each test starts from a stored login (flag, phone and cookie in
 * SPUtils). It then checks what the screens send to the server and what they clear and open
 * afterwards.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.ModifyPwdActivity;
import com.syderio.teacher.ui.fragment.MineFragment;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.SchoolServer;

/** The logged-in account: changing the password with an SMS code, and logging out from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private SchoolServer server;

    @Before
    public void loggedIn() throws Exception {
        File dir = data.getRoot();
        // The msgId in this answer must come back in the password change request.
        Screens.answer(dir, "api/AdmAccount/GetSmsCode", "{\"code\":200,\"data\":\"m-77\"}");
        server = Screens.serve(dir);
        SPUtils.getInstance().put("hasLogined", true);
        // This stored phone, not a typed one, is the userPhone the change request is checked for.
        SPUtils.getInstance().put("userPhoneNum", "13800000001");
        SPUtils.getInstance().put("Cookie", "t-1");
    }

    @After
    public void stopServer() {
        // Each test starts its own server in loggedIn, so each one is stopped here.
        server.stop();
    }

    @Test
    public void passwordChangeSendsCodeAndTokenThenLogsOut() throws Exception {
        // Built first, so the test can check that the logout finishes it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        screen.findViewById(R.id.tv_code).performClick();
        // Lets the code request reach the server before the form is filled.
        Screens.request(server, "/api/AdmAccount/GetSmsCode");
        // as a user, fill the form once the code's answer shows (the countdown keeps its token)
        TasksTest.until(() -> !screen.findViewById(R.id.tv_code).isEnabled());
        ((EditText) screen.findViewById(R.id.edt_verification_code)).setText("4321");
        ((EditText) screen.findViewById(R.id.edt_secret1)).setText("abc12345");
        ((EditText) screen.findViewById(R.id.edt_secret2)).setText("abc12345");
        screen.mToolbarSubTitle.performClick();

        // Confirming the success dialog is what logs out and opens the login screen.
        Screens.tap(Screens.waitForDialog("修改成功，请重新登录").getWindow().getDecorView(), "确定");
        SchoolServer.Recorded change = Screens.lastRequest(server, "/api/AdmAccount/UpdatePasswordByCode");
        // The stored phone, the msgId from the code answer and the typed code all travel in the
        // query string.
        assertTrue(change.query.contains("userPhone=13800000001"));
        assertTrue(change.query.contains("msgId=m-77"));
        assertTrue(change.query.contains("code=4321"));
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
        assertEquals(LoginActivityTeacher.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the main screen does not stay behind the login screen
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTooShortPasswordSubmittedFromItsFieldIsRefused() throws Exception {
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        screen.findViewById(R.id.tv_code).performClick();
        Screens.request(server, "/api/AdmAccount/GetSmsCode");
        TasksTest.until(() -> !screen.findViewById(R.id.tv_code).isEnabled());
        ((EditText) screen.findViewById(R.id.edt_verification_code)).setText("4321");
        ((EditText) screen.findViewById(R.id.edt_secret2)).setText("abc");
        // typed last into the new password field, which still has the focus when 确定 is tapped
        EditText secret1 = screen.findViewById(R.id.edt_secret1);
        // Focus goes to the field before its text is set, so the short value is still in the
        // focused field when the form is submitted.
        secret1.requestFocus();
        secret1.setText("abc");
        screen.mToolbarSubTitle.performClick();

        Dialog tip = Screens.waitForDialog("密码不符合要求");
        // Advances the main looper three seconds so the tip's own dismissal can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the tip closes by itself, so the form is usable again without the back key
        assertFalse(tip.isShowing());
        // The short password never reaches the server as a change request.
        assertFalse(server.requests().stream().anyMatch(r -> r.path.equals("/api/AdmAccount/UpdatePasswordByCode")));
    }

    @Test
    public void logoutFromTheMeTabClearsTheLogin() throws Exception {
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        // The Me tab's fragment is found by type among MainActivity's fragments.
        MineFragment me = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                me = (MineFragment) f;
            }
        }
        // item_09 is the logout row. Its confirm dialog must be accepted before anything is
        // cleared.
        me.getView().findViewById(R.id.item_09).performClick();
        Screens.tap(Screens.waitForDialog("确定退出登录吗？").getWindow().getDecorView(), "确定");

        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
        // Logout empties the stored cookie as well as the flag.
        assertEquals("", SPUtils.getInstance().getString("Cookie"));
        assertEquals(LoginActivityTeacher.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        host.destroy();
    }
}
