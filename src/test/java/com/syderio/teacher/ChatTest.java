/*
 * Drives the chat screens under Robolectric with a stub server and the IM SDK: the group list,
 * keyword search, forward-target picking, group info and unread badges. Setup starts the server on
 * a temporary folder and stores a school id and user id. Every activity built through open is
 * recorded, so teardown can pause, stop and destroy it after the server stops. Tests set canned
 * endpoint replies and open a screen. They then poll the main looper until a text appears, a
 * switch flips or a banner hides, and finally check recorded requests and started intents.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syderio.teacher.Screens.waitFor;
import static com.syderio.teacher.Screens.request;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.ui.activity.ChatForwardMemberActivity;
import com.syderio.teacher.ui.activity.ChatGroupListActivity;
import com.syderio.teacher.ui.activity.ChatGroupSearchActivity;
import com.syderio.teacher.ui.activity.GroupInfoCustomActivity;
import com.syderio.teacher.ui.activity.TUIGroupChatCustomActivity;
import com.syderio.teacher.util.ConversationUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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

/** Chat with parents and colleagues: group lists, a group chat, group info. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * JUnit gives each test a fresh folder and removes it afterwards.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Root folder handed to the server and to Screens.answer.
     */
    private File dir;
    private SchoolServer server;
    /**
     * Controllers of every activity built through open, in opening order, kept for teardown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        dir = data.getRoot();
        server = Screens.serve(dir);
        // The group list test expects schoolId=s1 in its query.
        SPUtils.getInstance().put("schoolId", "s1");
        SPUtils.getInstance().put("userId", "t1");
    }

    @After
    public void stopServer() {
        server.stop();
        // The app finds the top activity through utilcode, which outlives a test.
        for (ActivityController<?> controller : opened) {
            // Each screen is taken down in lifecycle order, so none is left as the top activity
            // for the next test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds and fully sets up an activity and records its controller; callers may pass a null
     * intent.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The first view of the type at or under view, or null. */
    private static <T extends View> T first(View view, Class<T> type) {
        // Searches depth-first in child order, checking the view itself first, so the result is
        // the earliest match in tree order.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when nothing at or under view has the type, including a leaf of another type.
        return null;
    }

    @Test
    public void groupsLoadAndATypedMessageIsSentAndShown() throws Exception {
        // Both groups are created; g1 is not joined and g2 is.
        Screens.answer(dir, "api/InstantMessage/GetGroupAndUser", "{\"code\":200,\"data\":{\"Groups\":["
                + "{\"ID\":\"g1\",\"Name\":\"大一班家长群\",\"Type\":2,\"IsCreated\":true,\"IsJoined\":false,\"LastMsgContent\":\"明天春游\"},"
                + "{\"ID\":\"g2\",\"Name\":\"教师工作群\",\"Type\":1,\"IsCreated\":true,\"IsJoined\":true}],\"Teachers\":[]}}");
        ChatGroupListActivity list = open(ChatGroupListActivity.class, null);
        waitFor(list, "大一班家长群");
        assertNotNull(Screens.find(list.getWindow().getDecorView(), "教师工作群"));
        // The list request carries the school id stored in setup.
        assertTrue(request(server, "/api/InstantMessage/GetGroupAndUser").query.contains("schoolId=s1"));

        // The group is not joined yet: the tap asks the server to join and opens the chat at once.
        Screens.tap(list.getWindow().getDecorView(), "大一班家长群");
        // The intent the list started for the chat is captured rather than launched, so the chat
        // is opened by hand below.
        Intent open = Screens.waitForStart(list);
        // The join request for g1 must already be recorded once the start is seen.
        assertTrue(request(server, "/api/InstantMessage/AddTencentImGroupAndMember").query.contains("g1"));
        // The chat is keyed by the group id in the chatId extra.
        assertEquals("g1", open.getStringExtra("chatId"));

        TUIGroupChatCustomActivity chat = open(TUIGroupChatCustomActivity.class, open);
        waitFor(chat, "大一班家长群");
        // The first EditText in the chat's tree serves as the message input.
        EditText input = first(chat.getWindow().getDecorView(), EditText.class);
        input.setText("明天带水杯");
        Screens.tap(chat.getWindow().getDecorView(), "发送");
        waitFor(chat, "明天带水杯");
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        // The send also records a POST to the score endpoint.
        assertEquals("POST", request(server, "/api/Score/AddTeacherScore").method);
    }

    @Test
    public void theNoNetworkBannerGoesOnceTheImLoginAnswers() throws Exception {
        // The signature reply that the IM login asks for.
        Screens.answer(dir, "api/InstantMessage/GenerateUserSig", "{\"code\":200,\"data\":\"sig-t1\"}");
        ConversationUtils.clear(); // as at a fresh start: not logged in to IM yet
        ChatGroupListActivity list = open(ChatGroupListActivity.class, null);
        request(server, "/api/InstantMessage/GenerateUserSig");
        View banner = list.findViewById(R.id.tv_net);
        // Up to 100 rounds of 100 ms looper time plus a 50 ms sleep, ending early once the banner
        // is gone.
        for (int i = 0; i < 100 && banner.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void anEmptySearchAsksNothingAndAKeywordFindsGroups() throws Exception {
        Screens.answer(dir, "api/InstantMessage/GetGroupAndUser", "{\"code\":200,\"data\":{\"Groups\":["
                + "{\"ID\":\"g1\",\"Name\":\"大一班家长群\",\"Type\":2,\"IsCreated\":true,\"IsJoined\":true},"
                + "{\"ID\":\"g6\",\"Name\":\"大一班宝宝群\",\"Type\":3,\"IsCreated\":true,\"IsJoined\":true}],\"Teachers\":[]}}");
        ChatGroupSearchActivity search = open(ChatGroupSearchActivity.class, null);
        EditText keyword = search.findViewById(R.id.edt_search);
        // A search with the box still empty.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 500 ms of looper time gives an asynchronous search the chance to record a request before
        // the check that none was made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Not even the group list request is recorded, so an empty keyword sends nothing.
        assertTrue(server.requests().isEmpty());

        keyword.setText("大一");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(search, "大一班宝宝群");
        assertNotNull(Screens.find(search.getWindow().getDecorView(), "大一班家长群"));
        // The keyword goes out as name; both groups in the reply are listed.
        assertTrue(request(server, "/api/InstantMessage/GetGroupAndUser").query.contains("name=大一"));
    }

    @Test
    public void aSearchAnsweredWithoutATeacherListShowsTheGroupsFound() throws Exception {
        // The reply has Groups but no Teachers key.
        Screens.answer(dir, "api/InstantMessage/GetGroupAndUser", "{\"code\":200,\"data\":{\"Groups\":["
                + "{\"ID\":\"g1\",\"Name\":\"大一班家长群\",\"Type\":2,\"IsCreated\":true,\"IsJoined\":true}]}}");
        ChatGroupSearchActivity search = open(ChatGroupSearchActivity.class, null);
        EditText keyword = search.findViewById(R.id.edt_search);
        keyword.setText("大一");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        request(server, "/api/InstantMessage/GetGroupAndUser");
        waitFor(search, "大一班家长群");
        // Every dialog shown so far must now be closed, so no error dialog is left from the
        // missing teacher list.
        for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void theWholeClassSectionIsPickedForForwarding() throws Exception {
        Screens.answer(dir, "api/InstantMessage/GetGroupAndUser", "{\"code\":200,\"data\":{\"Groups\":["
                + "{\"ID\":\"g1\",\"Name\":\"大一班家长群\",\"Type\":2,\"IsCreated\":true,\"IsJoined\":true},"
                + "{\"ID\":\"g5\",\"Name\":\"大二班家长群\",\"Type\":2,\"IsCreated\":true,\"IsJoined\":true}],"
                + "\"Teachers\":[{\"UserId\":\"t9\",\"NickName\":\"张老师\"}]}}");
        ChatForwardMemberActivity forward = open(ChatForwardMemberActivity.class, new Intent().putExtra("forward_mode", 0));
        // Tapping the work section triggers the group load, which goes out with type=1.
        forward.findViewById(R.id.ll_work).performClick();
        waitFor(forward, "大二班家长群");
        assertTrue(request(server, "/api/InstantMessage/GetGroupAndUser").query.contains("type=1"));

        // Selects the whole section through its check box.
        forward.findViewById(R.id.cb_select_work).performClick();
        forward.findViewById(R.id.btn_send).performClick();
        // Sending asks for confirmation first.
        Dialog confirm = Screens.waitForDialog("转发信息至已选择聊天");
        Screens.tap(confirm.getWindow().getDecorView(), "发送");
        // The result code the screen sets when it returns the selection.
        assertEquals(101, shadowOf(forward).getResultCode());
        // The selection comes back as a map from conversation id to a boolean flag.
        HashMap<?, ?> chosen = (HashMap<?, ?>) shadowOf(forward).getResultIntent().getSerializableExtra("forward_select_conversation_key");
        // Three entries, matching the two groups and one teacher in the reply.
        assertEquals(3, chosen.size());
        // g5 lies in the selected section and is flagged true; the teacher t9 is flagged false.
        assertEquals(true, chosen.get("g5"));
        assertEquals(false, chosen.get("t9"));
    }

    @Test
    public void mutingParentsMovesTheSwitchOnlyWhenTheServerAgrees() throws Exception {
        Intent intent = new Intent().putExtra("group_id", "g1");
        GroupInfoCustomActivity info = open(GroupInfoCustomActivity.class, intent);
        // No reply is set yet; the mute row shows without one.
        waitFor(info, "家长禁言");
        // The first Switch in the tree serves as the parents' mute switch.
        Switch mute = first(info.getWindow().getDecorView(), Switch.class);

        // The refusal is set before the tap, so the first toggle fails.
        Screens.answer(dir, "api/InstantMessage/ParentsForbidSendMsg", "{\"code\":500,\"msg\":\"无权设置禁言\"}");
        mute.performClick();
        Screens.waitForDialog("无权设置禁言");
        // A refused change leaves the switch off.
        assertFalse(mute.isChecked());

        // The reply is replaced with a success for the second tap.
        Screens.answer(dir, "api/InstantMessage/ParentsForbidSendMsg", "{\"code\":200,\"data\":1}");
        mute.performClick();
        // Polls until the switch shows on, for at most 100 rounds of 100 ms looper time and a 50
        // ms sleep.
        for (int i = 0; i < 100 && !mute.isChecked(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(mute.isChecked());
        // The newest recorded request must be the mute call itself.
        SchoolServer.Recorded last = server.requests().get(server.requests().size() - 1);
        assertEquals("/api/InstantMessage/ParentsForbidSendMsg", last.path);
        assertTrue(last.query.contains("groupId=g1"));
        // The mute length is sent as this fixed shutUpTime value.
        assertTrue(last.query.contains("shutUpTime=31536000"));
    }

    /** The shown text view reading exactly text at or under view, or null. */
    private static TextView shownExactly(View view, String text) {
        // Only a visible view with exactly this text matches, so a hidden badge or a longer text
        // containing the digits does not count.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownExactly(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Climbs from a view inside a list row up to the row itself, the ancestor whose parent is the
     * RecyclerView.
     */
    private static View row(View inRow) {
        // The view must sit inside a RecyclerView; otherwise the walk reaches the top of the tree
        // and fails on the cast or a null parent.
        while (!(inRow.getParent() instanceof RecyclerView)) {
            inRow = (View) inRow.getParent();
        }
        return inRow;
    }

    @Test
    public void aParentsMessageCountsAsUnreadOnItsGroupOnlyAndATeacherRowOpensAPrivateChat() throws Exception {
        // The badges need both the IM signature and the group list.
        Screens.answer(dir, "api/InstantMessage/GenerateUserSig", "{\"code\":200,\"data\":\"sig-t1\"}");
        Screens.answer(dir, "api/InstantMessage/GetGroupAndUser", "{\"code\":200,\"data\":{\"Groups\":["
                + "{\"ID\":\"g3\",\"Name\":\"中二班家长群\",\"Type\":2,\"IsCreated\":true,\"IsJoined\":true},"
                + "{\"ID\":\"g4\",\"Name\":\"中二班工作群\",\"Type\":1,\"IsCreated\":true,\"IsJoined\":true}],"
                + "\"Teachers\":[{\"UserId\":\"t9\",\"NickName\":\"张老师\"}]}}");
        // A parent wrote in g3 before the teacher opens the list.
        V2TIMManager.getInstance().login("p7", "sig-p7", null);
        // One text message into g3 should leave exactly one unread message there.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("老师好"), null, "g3", null);

        ChatGroupListActivity list = open(ChatGroupListActivity.class, null);
        // Badges are searched only within this row, so numbers in other rows cannot match.
        View parents = row(waitFor(list, "中二班家长群"));
        TextView badge = null;
        // Polls until a shown "1" appears in the parents' row.
        for (int i = 0; i < 100 && badge == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            badge = shownExactly(parents, "1");
        }
        assertNotNull(badge);
        View work = row(Screens.find(list.getWindow().getDecorView(), "中二班工作群"));
        // The work group's row shows no unread count, neither 0 nor 1.
        assertNull(shownExactly(work, "0"));
        assertNull(shownExactly(work, "1"));

        // A teacher row opens the one-to-one chat.
        ((RecyclerView) parents.getParent()).scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.tap(list.getWindow().getDecorView(), "张老师 (教师)");
        Intent open = Screens.waitForStart(list);
        // The started class is checked by its name suffix, and chatId carries the teacher's user
        // id.
        assertTrue(open.getComponent().getClassName().endsWith("TUIC2CChatActivity"));
        assertEquals("t9", open.getStringExtra("chatId"));
    }
}
