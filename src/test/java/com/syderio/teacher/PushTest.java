/*
 * Checks where push messages and WeChat login answers take the app. Pushes arrive either as direct
 * calls to receiver callbacks or as broadcasts that reach the receivers registered in the
 * manifest. After each one, shadowOf(app).getNextStartedActivity shows which screen was opened.
 * The "type" in the push's JSON extras picks the screen, ids and dates are passed on as intent
 * extras, and type 99 clears "hasLogined" and opens login. A local server from Screens.serve
 * records requests, so the tests can confirm that an opened screen loads with the pushed id.
 * WeChat answers are sent through the SDK's own channel and land on WXEntryActivity.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.receiver.MyMessageReceiver;
import com.syderio.teacher.receiver.PushMessageReceiver;
import com.syderio.teacher.ui.activity.ApproveMessageMainActivity;
import com.syderio.teacher.ui.activity.LeaveDetailMainActivity;
import com.syderio.teacher.ui.activity.LeaveRecordTeacherActivity;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.MyAttendanceActivity;
import com.syderio.teacher.ui.activity.OverTimeWorkDetailMainActivity;
import com.syderio.teacher.ui.activity.SchoolInspectionDetailActivity;
import com.syderio.teacher.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.teacher.ui.activity.VideoPlayMain2Activity;
import com.syderio.teacher.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import stub.server.SchoolServer;

/** Push messages, delivered as the push SDKs do: by broadcast to the registered receivers, or by calling them; WeChat answers. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Application app;
    private SchoolServer server;

    @Before
    public void start() throws Exception {
        server = Screens.serve(data.getRoot());
        app = RuntimeEnvironment.getApplication();
        // Tests start logged in, so the forced-logout cases can observe the flag being cleared.
        SPUtils.getInstance().put("hasLogined", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Calls the JPush opened callback with the given extras JSON. Every routed intent must carry
     * NOTICE=1 and FLAG_ACTIVITY_NEW_TASK, because it is started from the application context and
     * not from an activity.
     */
    private Intent opened(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        new PushMessageReceiver().onNotifyMessageOpened(app, message);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("NOTICE", 0));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    @Test
    public void anOpenedNotificationOpensTheScreenItsTypeNames() {
        assertEquals(SchoolNoticeListMainActivity.class.getName(), opened("{\"type\":1}").getComponent().getClassName());

        // Keys are renamed on the way: id becomes videoId and classid becomes classId, while
        // commentId passes through unchanged.
        Intent video = opened("{\"type\":16,\"id\":\"v5\",\"classid\":\"c7\",\"commentId\":\"m2\"}");
        assertEquals(VideoPlayMain2Activity.class.getName(), video.getComponent().getClassName());
        assertEquals("c7", video.getStringExtra("classId"));
        assertEquals("v5", video.getStringExtra("videoId"));
        assertEquals("m2", video.getStringExtra("commentId"));

        // Extras with no type, or with type 12, fall back to the main screen.
        assertEquals(MainActivity.class.getName(), opened("{\"id\":\"x\"}").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), opened("{\"type\":12}").getComponent().getClassName());

        // Type 99 logs out: the stored flag is cleared and login is opened.
        assertEquals(LoginActivityTeacher.class.getName(), opened("{\"type\":99}").getComponent().getClassName());
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
    }

    @Test
    public void aTappedAliyunNotificationOpensItsRecord() {
        // The anonymous subclass's instance initializer calls the callback as soon as the receiver
        // is constructed.
        new MyMessageReceiver() {
            {
                onNotificationClickedWithNoAction(app, "巡检", "新记录", "{\"type\":26,\"id\":\"r3\"}");
            }
        };
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SchoolInspectionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r3", next.getStringExtra("id"));
    }

    @Test
    public void anArrivingNotificationRefreshesTheOpenInbox() throws Exception {
        Robolectric.buildActivity(ApproveMessageMainActivity.class).setup();
        // The inbox must have made its loading requests before the push arrives. The count after
        // settling is the baseline.
        int before = settle();
        assertTrue(before > 0);
        new PushMessageReceiver().onNotifyMessageArrived(app, new NotificationMessage());
        // An arriving notification has to make the open inbox load again, so more requests are
        // recorded.
        assertTrue(settle() > before);
    }

    @Test
    public void aForcedLogoutMessageReturnsToLogin() {
        CustomMessage message = new CustomMessage();
        message.message = "账号已在别处登录";
        // A custom message logs out only through its JSON extra. The second call, with an empty
        // extra, must leave the flag set.
        message.extra = "{\"type\":99}";
        new PushMessageReceiver().onMessage(app, message);
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
        assertEquals(LoginActivityTeacher.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SPUtils.getInstance().put("hasLogined", true);
        message.extra = "";
        new PushMessageReceiver().onMessage(app, message);
        assertTrue(SPUtils.getInstance().getBoolean("hasLogined"));
    }

    /** Lets the screens and the stand-in answer, and returns how many requests it has had. */
    private int settle() throws InterruptedException {
        // Starting at -1 makes the loop run at least once. It stops once a round adds no new
        // request, or after 20 rounds of 500 ms of looper time plus a 200 ms sleep.
        int count = -1;
        for (int i = 0; i < 20 && count != server.requests().size(); i++) {
            count = server.requests().size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(200);
        }
        return server.requests().size();
    }

    /** Sends intent as the push SDK does, to the receivers the manifest registers, and returns what they opened. */
    private Intent broadcast(Intent intent) {
        // The package-name category addresses the broadcast to this app's receivers. Idling the
        // main looper lets them run before the started activity is read.
        app.sendBroadcast(intent.addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static Intent aliyunOpened(String extraMap) {
        // openType 4 is the case where the app routes the tap itself, according to the trailing
        // comment.
        return new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").putExtra("title", "通知")
                .putExtra("extraMap", extraMap).putExtra("openType", 4); // 4: no action, the app routes
    }

    @Test
    public void aPushBroadcastOpensItsScreen() throws Exception {
        Screens.answer(data.getRoot(), "api/Leave/GetPageTeachLeave", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"leaveId\":\"l1\",\"type\":1,\"status\":0,\"ApprovalUser\":\"李主任\",\"createtime\":\"2026-12-01 09:00:00\"},"
                + "{\"leaveId\":\"l2\",\"type\":3,\"status\":1,\"ApprovalUser\":\"王园长\",\"createtime\":\"2026-11-20 09:00:00\"}]}}");
        // Under the JPush extra key, type 10 with no id opens the leave record list. The Aliyun
        // push below, with type 10 and an id, opens the leave detail instead.
        Intent records = broadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":10}"));
        assertEquals(LeaveRecordTeacherActivity.class.getName(), records.getComponent().getClassName());
        LeaveRecordTeacherActivity list = Robolectric.buildActivity(LeaveRecordTeacherActivity.class, records).setup().get();
        Screens.waitFor(list, "李主任");
        Screens.waitFor(list, "王园长");

        Intent overtime = broadcast(aliyunOpened("{\"type\":36,\"id\":\"w9\"}"));
        assertEquals(OverTimeWorkDetailMainActivity.class.getName(), overtime.getComponent().getClassName());
        Robolectric.buildActivity(OverTimeWorkDetailMainActivity.class, overtime).setup();
        // The overtime detail must ask for the record with the pushed id.
        assertTrue(Screens.request(server, "/api/Leave/GetWorkExtraDetail").query.contains("id=w9"));
    }

    @Test
    public void pushedIdsAndDatesReachTheScreensTheyOpen() throws Exception {
        Screens.answer(data.getRoot(), "api/Leave/GetTchLeaveDetail", "{\"code\":200,\"data\":"
                + "{\"personName\":\"张老师\",\"type\":1,\"status\":0,\"createtime\":\"2026-12-01 09:00:00\"}}");
        Intent leave = broadcast(aliyunOpened("{\"type\":10,\"id\":\"l7\"}"));
        LeaveDetailMainActivity detail = Robolectric.buildActivity(LeaveDetailMainActivity.class, leave).setup().get();
        Screens.waitFor(detail, "张老师的请假");
        assertTrue(Screens.request(server, "/api/Leave/GetTchLeaveDetail").query.contains("leaveId=l7"));

        // A date two months back checks that the attendance screen opens on the pushed month, not
        // the current one. Both push forms must show the month as yyyy.MM and request from its
        // first day. For example, a pushed 15th yields star= the 1st of that month.
        LocalDate pushed = LocalDate.now().minusMonths(2);
        for (Intent push : new Intent[] {
                new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                        .putExtra("cn.jpush.android.EXTRA", "{\"type\":27,\"date\":\"" + pushed + "\"}"),
                aliyunOpened("{\"type\":27,\"date\":\"" + pushed + "\"}")}) {
            MyAttendanceActivity month = Robolectric.buildActivity(MyAttendanceActivity.class, broadcast(push)).setup().get();
            Screens.waitFor(month, pushed.getYear() + "." + String.format("%02d", pushed.getMonthValue()));
            assertTrue(Screens.lastRequest(server, "/api/Attention/GetMyAttenDailyAsync").query
                    .contains("star=" + pushed.withDayOfMonth(1)));
        }
    }

    @Test
    public void anAliyunForcedLogoutReturnsToLogin() {
        // A main screen is open first, so the test can check that a forced logout finishes it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An Aliyun "message" push carries its JSON in content. Type 99 there must open login and
        // clear the logged-in flag.
        Intent login = broadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").putExtra("type", "message")
                .putExtra("title", "下线").putExtra("content", "{\"type\":99}"));
        assertEquals(LoginActivityTeacher.class.getName(), login.getComponent().getClassName());
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void anUnroutedPushKeepsOneMainScreenWithItsPagesAndALogoutOpensOneLogin() throws Exception {
        // Type 12 has no route of its own, so it opens the main screen again.
        ActivityController<MainActivity> up = Robolectric.buildActivity(MainActivity.class).setup();
        Intent again = broadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":12}"));
        // Robolectric leaves launch modes to the test: as the system does, the main screen that is up
        // gets the intent where the manifest keeps it single in its task, else a new one is made.
        MainActivity main = up.get();
        if (app.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            up.newIntent(again);
        } else {
            main = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        }
        Screens.waitFor(main, "校园风采");

        // After the logout broadcast has started login, assertNull checks that nothing else was
        // started, so exactly one login screen opens.
        Intent login = broadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").putExtra("type", "message")
                .putExtra("title", "下线").putExtra("content", "{\"type\":99}"));
        assertEquals(LoginActivityTeacher.class.getName(), login.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aWeChatAnswerLogsInThroughTheEntryScreen() throws Exception {
        LoginActivityTeacher login = Robolectric.buildActivity(LoginActivityTeacher.class).setup().get();
        // errCode -2 is the cancelled answer. The entry screen finishes at once and a cancel
        // dialog appears.
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(-2, null)).setup().get();
        assertTrue(cancelled.isFinishing());
        Screens.waitForDialog("登录取消");

        // A successful answer must send its code to the WXLogin API as wxCode.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(0, "wx-code-5")).setup();
        assertTrue(Screens.request(server, "/api/AdmAccount/WXLogin").query.contains("wxCode=wx-code-5"));
    }

    /** The auth answer as WeChat sends it through the SDK's channel to this app's wxapi.WXEntryActivity. */
    private Intent weChatAnswer(int errCode, String code) {
        // state "WXLogin" and the token key are placed in the bundle next to the response fields
        // for the entry screen to read. MMessageActV2.send then starts the activity in this app's
        // package, and that started intent is returned.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "WXLogin";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }
}
