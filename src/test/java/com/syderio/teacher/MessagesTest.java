/*
 * Covers the Message tab inside MainActivity, the notice list it opens, and the parent request
 * inboxes, under Robolectric against a local SchoolServer. The before step stores a logged-in user
 * u1 and a cookie in SPUtils; tests write JSON answers, build the screens, wait for text, tap rows
 * and then check the intents started and the requests recorded. Marking a message read is recorded
 * asynchronously, so tests poll the recorded requests with short sleeps before checking
 * ReadMessage.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.syderio.teacher.Screens.request;
import static com.syderio.teacher.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.activity.ApproveMessageMainActivity;
import com.syderio.teacher.ui.activity.LeaveStudentDetailMainActivity;
import com.syderio.teacher.ui.activity.NotificationListActivity;
import com.syderio.teacher.ui.activity.ParentApplyMessageMainActivity;
import com.syderio.teacher.ui.fragment.MessageFragment;

import java.io.File;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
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

import stub.server.SchoolServer;

/** The Message tab's inbox and the parent request inboxes. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private File dir;
    private SchoolServer server;

    @Before
    public void loggedIn() throws Exception {
        // The folder root is served, so answers written later in a test, such as the notice list
        // page, are still found.
        dir = data.getRoot();
        server = Screens.serve(dir);
        SPUtils.getInstance().put("hasLogined", true);
        // userId is expected in the unread-count query.
        SPUtils.getInstance().put("userId", "u1");
        SPUtils.getInstance().put("Cookie", "t-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void messageTabShowsCountsAndSystemNoticeOpensItsRecord() throws Exception {
        Screens.answer(dir, "api/Album/GetParentAppMessagePageData",
                "{\"code\":200,\"data\":{\"NewLikeCount\":2,\"NewCommentCount\":0}}");
        Screens.answer(dir, "api/Message/GetNRMsgCountV2", "{\"code\":200,\"data\":["
                + "{\"Type\":1,\"Title\":\"[{\\\"Text\\\":\\\"\\\"},{\\\"Text\\\":\\\"秋游安排\\\"}]\",\"NoReadCount\":150,"
                + "\"LastMsgTime\":\"2026-12-15 09:00:00\"},"
                + "{\"Type\":3,\"Title\":\"请假待审批\",\"NoReadCount\":4,\"LastMsgTime\":\"2026-12-15 10:00:00\"}]}");
        // The controller is kept so the host can be torn down before the notice list is built.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        // Stays null if no MessageFragment was added, and the test then fails when reading its
        // view.
        MessageFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                tab = (MessageFragment) f;
            }
        }
        // Reading a notice posts 20004, which makes the tab reload its counts.
        EventBus.getDefault().post(new MessageEvent(20004));
        // The page must be the fragment's own view, as the counts are searched in the tab only.
        View page = tab.getView();
        // The type 1 title is a JSON array string; the shown text is its second element's Text,
        // the first being empty.
        waitFor(page, "秋游安排");
        assertNotNull(Screens.find(page, "请假待审批"));
        // An unread count of 150 is expected to show as 99+.
        assertNotNull(Screens.find(page, "99+"));
        // A count of 4 is shown with a space on each side.
        assertNotNull(Screens.find(page, " 4 "));
        assertTrue(request(server, "/api/Message/GetNRMsgCountV2").query.contains("userId=u1"));

        page.findViewById(R.id.rl_system_notice).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationListActivity.class.getName(), open.getComponent().getClassName());
        host.pause().stop().destroy();

        Screens.answer(dir, "api/Message/GetPageMessageV2", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"MESSAGE_ID\":\"m1\",\"TYPE\":3,\"TITLE\":\"小明请假\",\"CONTENT\":\"发烧\",\"NoticeId\":\"L9\"},"
                + "{\"MESSAGE_ID\":\"m2\",\"TYPE\":6,\"TITLE\":\"家长绑定申请\",\"CONTENT\":\"待确认\",\"ISREAD\":true}]}}");
        Activity list = Robolectric.buildActivity(NotificationListActivity.class, open).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(root, "家长绑定申请");
        // The list asks for type 3 messages.
        assertTrue(request(server, "/api/Message/GetPageMessageV2").query.contains("type=3"));
        // The sender's unread count and 提醒 belong to the notice lists; these rows offer none.
        assertFalse(Screens.find(root, "提醒").isShown());
        // This row carries a NoticeId, which is passed on as leaveId to the leave detail screen.
        Screens.tap(root, "小明请假");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LeaveStudentDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L9", detail.getStringExtra("leaveId"));
        // Polls up to 50 times at 50 ms for the read mark to be recorded.
        for (int i = 0; i < 50 && !server.requests().toString().contains("ReadMessage"); i++) {
            Thread.sleep(50);
        }
        // Only the tapped row, m1, is marked read.
        assertEquals("msgId=m1", request(server, "/api/Message/ReadMessage").query);
    }

    @Test
    public void parentRequestInboxesListRequestsAndOpenTheTappedOne() throws Exception {
        Screens.answer(dir, "api/Message/GetPageMessage", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"MESSAGE_ID\":\"m7\",\"TYPE\":3,\"TITLE\":\"小红请假申请\",\"CONTENT\":\"病假两天\",\"NoticeId\":\"L7\"},"
                + "{\"MESSAGE_ID\":\"m8\",\"TYPE\":4,\"TITLE\":\"小刚喂药申请\",\"CONTENT\":\"午饭后\",\"NoticeId\":\"D8\",\"ISREAD\":true}]}}");
        // The unread count is per type; type 3 feeds the badge of the first tab.
        Screens.answer(dir, "api/Message/GetNoReadMsgCount", "{\"code\":200,\"data\":[{\"Type\":3,\"NoReadCount\":3}]}");
        ParentApplyMessageMainActivity apply = Robolectric.buildActivity(ParentApplyMessageMainActivity.class).setup().get();
        View root = apply.getWindow().getDecorView();
        waitFor(root, "小红请假申请");
        TextView badge = (TextView) ((SmartTabLayout) apply.findViewById(R.id.smartTabLayout)).getTabAt(0)
                .findViewById(R.id.view_badge);
        // Polls up to 50 rounds of 100 ms looper time plus 50 ms sleep until the badge gets text.
        for (int i = 0; i < 50 && badge.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("3", badge.getText().toString());
        // The request inbox lists type 3 messages.
        assertTrue(request(server, "/api/Message/GetPageMessage").query.contains("type=3"));

        Screens.tap(root, "小红请假申请");
        Intent detail = shadowOf(apply).getNextStartedActivity();
        assertEquals(LeaveStudentDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L7", detail.getStringExtra("leaveId"));
        for (int i = 0; i < 50 && !server.requests().toString().contains("ReadMessage"); i++) {
            Thread.sleep(50);
        }
        assertEquals("msgId=m7", request(server, "/api/Message/ReadMessage").query);

        ApproveMessageMainActivity approve = Robolectric.buildActivity(ApproveMessageMainActivity.class).setup().get();
        waitFor(approve.getWindow().getDecorView(), "小刚喂药申请");
        // The approval inbox asks with type=5 in its query.
        assertTrue(server.requests().toString().contains("type=5"));
    }

    @Test
    public void unreadOnlySwitchReloadsWithTheFilterAndAServerRefusalIsShown() throws Exception {
        // A code 500 answer whose msg is shown to the user as a dialog.
        Screens.answer(dir, "api/Message/GetPageMessageV2", "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        // The type extra, 4, is carried into every list request.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NotificationListActivity.class).putExtra("type", 4);
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class, open).setup().get();
        Screens.waitForDialog("服务器繁忙");
        // The first load asks for all messages, isRead=-1.
        assertTrue(request(server, "/api/Message/GetPageMessageV2").query.contains("isRead=-1"));

        Screens.tap(list.getWindow().getDecorView(), "只看未读");
        for (int i = 0; i < 60 && server.requests().size() < 2; i++) {
            Thread.sleep(50);
        }
        // After the switch the second request asks for unread only, isRead=0, and keeps type 4.
        assertTrue(server.requests().get(1).query.contains("isRead=0"));
        assertTrue(server.requests().get(1).query.contains("type=4"));
        // The switch's label changes to 查看全部 while the unread filter is on.
        assertNotNull(Screens.find(list.getWindow().getDecorView(), "查看全部"));
    }
}
