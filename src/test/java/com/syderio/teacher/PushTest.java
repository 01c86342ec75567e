package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.receiver.MyMessageReceiver;
import com.syderio.teacher.receiver.PushMessageReceiver;
import com.syderio.teacher.ui.activity.ApproveMessageMainActivity;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.SchoolInspectionDetailActivity;
import com.syderio.teacher.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.teacher.ui.activity.VideoPlayMain2Activity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import stub.server.SchoolServer;

/** Push messages, delivered by calling the receivers as the push SDKs do. */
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
        SPUtils.getInstance().put("hasLogined", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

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

        Intent video = opened("{\"type\":16,\"id\":\"v5\",\"classid\":\"c7\",\"commentId\":\"m2\"}");
        assertEquals(VideoPlayMain2Activity.class.getName(), video.getComponent().getClassName());
        assertEquals("c7", video.getStringExtra("classId"));
        assertEquals("v5", video.getStringExtra("videoId"));
        assertEquals("m2", video.getStringExtra("commentId"));

        assertEquals(MainActivity.class.getName(), opened("{\"id\":\"x\"}").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), opened("{\"type\":12}").getComponent().getClassName());

        assertEquals(LoginActivityTeacher.class.getName(), opened("{\"type\":99}").getComponent().getClassName());
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
    }

    @Test
    public void aTappedAliyunNotificationOpensItsRecord() {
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
        int before = settle();
        assertTrue(before > 0);
        new PushMessageReceiver().onNotifyMessageArrived(app, new NotificationMessage());
        assertTrue(settle() > before);
    }

    @Test
    public void aForcedLogoutMessageReturnsToLogin() {
        CustomMessage message = new CustomMessage();
        message.message = "账号已在别处登录";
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
        int count = -1;
        for (int i = 0; i < 20 && count != server.requests().size(); i++) {
            count = server.requests().size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(200);
        }
        return server.requests().size();
    }
}
