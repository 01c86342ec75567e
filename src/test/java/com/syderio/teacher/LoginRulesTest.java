/*
 * Checks the login screen's rules against a local stub server, covering password login, SMS-code
 * login and the forgotten-password screen. Each test calls serve with its own login reply before
 * building LoginActivity, then fills a fragment's fields and taps its button. Outcomes are read
 * from the requests recorded in order, from the SPUtils preferences and from the next activity the
 * shadow says was started. The login helper fills the password fragment for the three
 * password-login tests.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.ui.activity.LoginActivity;
import com.syderio.teacher.ui.activity.LoginForgetPWD01Activity;
import com.syderio.teacher.ui.activity.ModifyPwdActivity;
import com.syderio.teacher.ui.fragment.LoginFirstFragment;
import com.syderio.teacher.ui.fragment.LoginSecondFragment;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.SchoolServer;

/**
 * Login by SMS code, and the rules password login rests on: a refused login, a password that
 * no longer passes, and the forgotten-password screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * A fresh folder for each test, so the login reply written by one test never answers another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private SchoolServer server;

    /**
     * Writes the login reply and a success reply for UpClientInfo, then starts the server on that
     * folder. Every test calls it first, and stopServer relies on the server it sets.
     */
    private void serve(String loginJson) throws Exception {
        File dir = data.getRoot();
        Screens.answer(dir, "api/AdmAccount/Login", loginJson);
        Screens.answer(dir, "api/AdmBase/UpClientInfo", "{\"code\":200,\"data\":true}");
        server = Screens.serve(dir);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void refusedLoginShowsServerMessageAndStoresNothing() throws Exception {
        serve("{\"code\":10001,\"msg\":\"账号或密码错误\"}");
        LoginActivity login = login("13800000000", "abc12345");

        Screens.waitForDialog("账号或密码错误");
        // A refused login sends only the login request; UpClientInfo never follows.
        assertEquals(1, server.requests().size());
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
        // Nothing is stored: SPUtils returns an empty string for a Cookie that was never put.
        assertEquals("", SPUtils.getInstance().getString("Cookie"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordOutsideTheRulesMustBeChangedFirst() throws Exception {
        serve("{\"code\":200,\"data\":{\"UserId\":\"u1\",\"SchoolId\":\"s1\",\"Ticket\":\"t1\"}}");
        // The server accepts "abcdefg", yet the screen still demands a new password; "abc12345" in
        // the next test passes.
        LoginActivity login = login("13800000000", "abcdefg");

        Screens.tap(Screens.waitForDialog("您的密码已过期，请重新设置密码").getWindow().getDecorView(), "去修改");
        // UpClientInfo is still sent as the second request, but hasLogined stays false until the
        // password is changed.
        assertEquals("/api/AdmBase/UpClientInfo", server.requests().get(1).path);
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
        assertEquals(ModifyPwdActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGoodPasswordTypedWithATrailingSpaceNeedsNoChange() throws Exception {
        serve("{\"code\":200,\"data\":{\"UserId\":\"u1\",\"SchoolId\":\"s1\",\"Ticket\":\"t1\"}}");
        // "abc12345" with a trailing space reaches MainActivity without a change prompt.
        LoginActivity login = login("13800000000", "abc12345 ");

        assertEquals(MainActivity.class.getName(), Screens.waitForStart(login).getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getBoolean("hasLogined"));
    }

    @Test
    public void smsCodeLoginSendsTheCodeWithItsTokenAndReachesMain() throws Exception {
        serve("{\"code\":200,\"data\":{\"UserId\":\"u1\",\"SchoolId\":\"s1\",\"Ticket\":\"t1\"}}");
        // The SMS code reply's data, m-9, comes back later as msgId in the code login.
        Screens.answer(data.getRoot(), "api/AdmAccount/GetSmsCode", "{\"code\":200,\"data\":\"m-9\"}");
        Screens.answer(data.getRoot(), "api/AdmAccount/LoginByCode",
                "{\"code\":200,\"data\":{\"UserId\":\"u1\",\"SchoolId\":\"s1\",\"Ticket\":\"t9\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The code-login page is the LoginSecondFragment among the activity's fragments, taken
        // after idling so that the fragments are attached.
        LoginSecondFragment page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginSecondFragment) {
                page = (LoginSecondFragment) f;
            }
        }
        page.getSecondEditText().setText("13800000000");
        page.getCountDownView().performClick();
        // Waits in real time, up to 100 times 50 ms, for the code request to be recorded, then
        // idles so that its reply is applied before the login.
        for (int i = 0; i < 100 && server.requests().isEmpty(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        page.getFirstEditText().setText("2468");
        page.getView().findViewById(R.id.btnLogin).performClick();

        assertEquals(MainActivity.class.getName(), Screens.waitForStart(login).getComponent().getClassName());
        assertEquals("/api/AdmAccount/LoginByCode", server.requests().get(1).path);
        // Index 1 follows the SMS code request at index 0. The query has a fixed field order and
        // clientType 2.
        assertEquals("strUser=13800000000&msgId=m-9&code=2468&clientType=2", server.requests().get(1).query);
        // The Ticket from the code login, t9, becomes the stored Cookie.
        assertEquals("t9", SPUtils.getInstance().getString("Cookie"));
    }

    @Test
    public void forgotPasswordClosesByItsBackBarNotByATapOnTheForm() throws Exception {
        serve("{\"code\":200}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(login.getWindow().getDecorView(), "忘记密码？");
        LoginForgetPWD01Activity forget = Robolectric.buildActivity(LoginForgetPWD01Activity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        EditText phone = forget.findViewById(R.id.mEtPhone);
        phone.setText("13800000000");
        ((View) phone.getParent().getParent()).performClick();
        assertFalse(forget.isFinishing());
        Screens.tap(forget.getWindow().getDecorView(), "‹ 返回");
        assertTrue(forget.isFinishing());
    }

    @Test
    public void aTooShortNewPasswordSubmittedFromItsFieldIsRefused() throws Exception {
        serve("{\"code\":200}");
        Screens.answer(data.getRoot(), "api/AdmAccount/GetSmsCode", "{\"code\":200,\"data\":\"m-9\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(login.getWindow().getDecorView(), "忘记密码？");
        LoginForgetPWD01Activity forget = Robolectric.buildActivity(LoginForgetPWD01Activity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        forget.getEditText2().setText("13800000000");
        // Asking for a code disables the countdown view while the code is on its way. The wait
        // below relies on that.
        forget.getCountDownTextView().performClick();
        Screens.request(server, "/api/AdmAccount/GetSmsCode");
        TasksTest.until(() -> !forget.getCountDownTextView().isEnabled()); // the code is on its way
        forget.getEditText4().setText("2468");
        forget.getEditText3().setText("abc12");
        // typed last into the new password field, which still has the focus when 确定 is tapped
        forget.getEditText().requestFocus();
        forget.getEditText().setText("abc12");
        forget.findViewById(R.id.mBtnLogin).performClick();

        // "abc12" is refused on the device, and no UpdatePasswordByCode request is sent.
        Screens.waitForDialog("密码不符合要求");
        assertFalse(server.requests().stream().anyMatch(r -> r.path.equals("/api/AdmAccount/UpdatePasswordByCode")));
    }

    /**
     * Builds LoginActivity, idles so that its fragments attach, then fills account and password on
     * the LoginFirstFragment and taps its login button. Returns as soon as the tap is made; fails
     * when no password page exists.
     */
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
}
