/*
 * Drives the notice screens under Robolectric against a local HTTP server that Screens.serve
 * starts on a temporary folder, with JSON answers registered per API path through Screens.answer
 * before a screen is built. The @Before step stores a logged-in user, class and cookie in SPUtils
 * for the screens to send with their requests, and @After stops the server. Each test builds an
 * activity, waits for text or dialogs through the Screens helpers, then checks the intents started
 * (read through shadowOf) and the requests the server recorded: path, query, method and body.
 * Network replies arrive on other threads, so tests poll the recorded requests or idle the main
 * looper before asserting.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.download.UploadToAliServiceAddNoticeNew;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.ui.activity.AddMessageActivity;
import com.syderio.teacher.ui.activity.AddMessageNewActivity;
import com.syderio.teacher.ui.activity.ChatForwardMemberActivity;
import com.syderio.teacher.ui.activity.ClassNoticeListMainActivity;
import com.syderio.teacher.ui.activity.NoticeDetailMainActivity;
import com.syderio.teacher.ui.activity.NoticeDetailNewMainActivity;
import com.syderio.teacher.ui.activity.NoticeReceiveMainActivity;
import com.syderio.teacher.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.teacher.ui.activity.WebViewActivity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.SchoolServer;

/** School and class notices with their read tracking and publishing a notice. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /**
     * JUnit gives each test a fresh root folder and deletes it afterwards; it holds the server's
     * answers and any photo files a test creates.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private File dir;
    private SchoolServer server;

    @Before
    public void loggedIn() throws Exception {
        // The root must be known before the server starts, because the later Screens.answer calls
        // are given the same folder.
        dir = data.getRoot();
        server = Screens.serve(dir);
        // The screens read these keys. "c01" is the class id that the publishing tests later
        // expect inside the AddNoticeNew body.
        SPUtils.getInstance().put("hasLogined", true);
        SPUtils.getInstance().put("userId", "u1");
        SPUtils.getInstance().put("classId", "c01");
        SPUtils.getInstance().put("Cookie", "t-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls the request log up to 60 times, 50 ms apart, so it waits about 3 seconds at most. It
     * matches on the log's toString, so any request whose text holds path ends the wait. On
     * timeout it returns quietly, and the assertion that follows is what fails.
     */
    private void waitForRequest(String path) throws InterruptedException {
        for (int i = 0; i < 60 && !server.requests().toString().contains(path); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void schoolNoticeOpensAndItsUnreadReceiversCanBeReminded() throws Exception {
        // Two school notices. n1 has a separate NoticeId, a JSON-array CONTENT and no ISREAD, so
        // it counts as unread. n2 is already read. Only n1 is expected to trigger ReadMessage when
        // tapped.
        Screens.answer(dir, "api/Message/GetPageMessageV2", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"MESSAGE_ID\":\"n1\",\"NoticeId\":\"N1\",\"TITLE\":\"元旦放假通知\","
                + "\"CONTENT\":\"[{\\\"Text\\\":\\\"1月1日放假一天\\\"}]\",\"CREATETIME\":\"2026-12-14 08:00:00\"},"
                + "{\"MESSAGE_ID\":\"n2\",\"TITLE\":\"体检安排\",\"CONTENT\":\"周三体检\",\"ISREAD\":true,"
                + "\"CREATETIME\":\"2026-12-13 08:00:00\"}]}}");
        Screens.answer(dir, "api/Message/ReadMessage", "{\"code\":200,\"data\":true}");
        Activity list = Robolectric.buildActivity(SchoolNoticeListMainActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        Screens.waitFor(root, "元旦放假通知");
        assertNotNull(Screens.find(root, "体检安排"));
        // The school list asks for type=1; the class list in a later test asks for type=2.
        assertTrue(Screens.request(server, "/api/Message/GetPageMessageV2").query.contains("type=1"));

        Screens.tap(root, "元旦放假通知");
        // Detail and read tracking use different ids: the started intent carries NoticeId "N1",
        // while ReadMessage is sent with MESSAGE_ID "n1".
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NoticeDetailNewMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("N1", open.getStringExtra("noticeId"));
        // Marking as read is asynchronous, so the test waits for that request before reading its
        // query.
        waitForRequest("ReadMessage");
        assertEquals("msgId=n1", Screens.request(server, "/api/Message/ReadMessage").query);

        // The sender's unread count opens the receivers of that notice.
        Screens.answer(dir, "api/Message/GetNoticeReceivers", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"Name\":\"王小明家长\",\"ClassName\":\"大一班\"},{\"Name\":\"李小红家长\",\"ClassName\":\"大一班\"}]}}");
        // The receivers screen is built directly from an intent with the notice's msgId instead of
        // being reached through the list.
        Intent receivers = new Intent(list, NoticeReceiveMainActivity.class).putExtra("msgId", "n1");
        Activity receive = Robolectric.buildActivity(NoticeReceiveMainActivity.class, receivers).setup().get();
        View page = receive.getWindow().getDecorView();
        Screens.waitFor(page, "李小红家长");
        assertNotNull(Screens.find(page, "王小明家长"));
        // No lastRemindTime extra is passed here, unlike the blocking test below, so the remind
        // button is expected to send its request.
        page.findViewById(R.id.tv_remind).performClick();
        waitForRequest("RemindUnreadPersons");
        assertEquals("msgId=n1", Screens.request(server, "/api/Message/RemindUnreadPersons").query);
    }

    @Test
    public void publishingNeedsATitleThenThePreviewSendsTheNotice() throws Exception {
        // Idling the looper for a second lets the editor's start-up work finish before submit is
        // pressed on an empty title.
        Activity editor = Robolectric.buildActivity(AddMessageNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.findViewById(R.id.btnSubmit).performClick();
        Screens.waitForDialog("请填写通知标题");
        // The title check must stop publishing before any notice request reaches the server.
        assertFalse(server.requests().toString().contains("AddNotice"));

        // The preview step as the editor opens it: two text blocks, a chosen poster, no approval.
        ArrayList<MessageItemBean> items = new ArrayList<>();
        // The preview takes its body as a Serializable list of MessageItemBean. Each item here
        // holds only Text.
        for (String text : new String[] {"明天上午开家长会", "请准时参加"}) {
            MessageItemBean item = new MessageItemBean();
            item.Text = text;
            items.add(item);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("items", items);
        extras.putString("title", "家长会通知");
        // A poster path as chosen on the server side; local_file false says it needs no upload.
        extras.putString("selectedPicture", "poster/p1.jpg");
        extras.putBoolean("local_file", false);
        extras.putInt("approveType", 0);
        extras.putInt("type2", 1);
        extras.putInt("conType", 1);
        extras.putBoolean("sendNotice", true);
        Activity preview = Robolectric.buildActivity(NoticeDetailNewMainActivity.class,
                new Intent(editor, NoticeDetailNewMainActivity.class).putExtras(extras)).setup().get();
        Screens.waitFor(preview.getWindow().getDecorView(), "请准时参加");
        // Submitting on the preview posts AddNoticeNew directly. The body must carry the title,
        // both text blocks, the poster and the class id stored in setup.
        preview.findViewById(R.id.btnSubmit).performClick();
        Screens.waitForDialog("发布成功");
        SchoolServer.Recorded sent = Screens.request(server, "/api/Message/AddNoticeNew");
        assertTrue(sent.body, sent.body.contains("家长会通知"));
        assertTrue(sent.body.contains("明天上午开家长会") && sent.body.contains("请准时参加"));
        assertTrue(sent.body.contains("poster/p1.jpg") && sent.body.contains("c01"));
    }

    @Test
    public void aLocalPhotoIsUploadedByTheServiceBeforeTheNoticeIsSent() throws Exception {
        // Four arbitrary bytes are enough here: the file is only PUT to the upload address, never
        // decoded as an image.
        File photo = data.newFile("class.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
        // The upload address points back at the local server, so the later PUT to oss/class1.jpg
        // is recorded there.
        Screens.answer(dir, "api/AlyAlbum/CreateUploadImagesResponse", "{\"code\":200,\"data\":[{\"AId\":\"img1\","
                + "\"UploadAuth\":\"auth1\",\"UploadAddress\":\"" + server.url() + "oss/class1.jpg\"}]}");
        ArrayList<MessageItemBean> items = new ArrayList<>();
        MessageItemBean text = new MessageItemBean();
        text.Text = "今天的手工课";
        items.add(text);
        MessageItemBean image = new MessageItemBean();
        image.localPath = photo.getAbsolutePath();
        items.add(image);
        Bundle extras = new Bundle();
        extras.putSerializable("items", items);
        extras.putString("title", "手工课");
        extras.putString("selectedPicture", "poster/p2.jpg");
        extras.putInt("type2", 0);
        extras.putInt("conType", 1);
        extras.putBoolean("sendNotice", true);
        Activity preview = Robolectric.buildActivity(NoticeDetailNewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeDetailNewMainActivity.class).putExtras(extras))
                .setup().get();
        preview.findViewById(R.id.btnSubmit).performClick();
        Screens.waitForDialog("开始上传，请稍后查看上传结果");
        // num=1 counts only the items with a localPath. The text item needs no upload slot.
        assertEquals("num=1", Screens.request(server, "/api/AlyAlbum/CreateUploadImagesResponse").query);
        // Once upload slots are granted, the notice is handed to a service and not yet sent.
        assertFalse(server.requests().toString().contains("AddNoticeNew"));

        // Robolectric records started services without running them. The test takes the intent,
        // builds the service from it and calls startCommand itself, with flags 0 and startId 1.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadToAliServiceAddNoticeNew.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadToAliServiceAddNoticeNew.class, upload).create().startCommand(0, 1);
        // Waits at most 100 rounds of 100 ms of main-looper time plus a 30 ms sleep. Idling lets
        // main-thread callbacks from the upload run until the service sends the notice.
        for (int i = 0; i < 100 && !server.requests().toString().contains("AddNoticeNew"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertEquals("PUT", Screens.request(server, "/oss/class1.jpg").method);
        SchoolServer.Recorded sent = Screens.request(server, "/api/Message/AddNoticeNew");
        // The sent notice must reference the uploaded address rather than the local file path.
        assertTrue(sent.body, sent.body.contains("oss/class1.jpg") && sent.body.contains("今天的手工课"));
    }

    @Test
    public void remindingIsBlockedForHalfAnHourAfterTheLastReminder() throws Exception {
        // A reminder ten minutes old, in the yyyy-MM-dd HH:mm:ss form, lies inside the half-hour
        // window. The button must therefore show the already-reminded label and ignore the click.
        String tenMinutesAgo = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() - 10 * 60 * 1000));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NoticeReceiveMainActivity.class)
                .putExtra("msgId", "n3").putExtra("lastRemindTime", tenMinutesAgo);
        Activity receive = Robolectric.buildActivity(NoticeReceiveMainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View remind = receive.findViewById(R.id.tv_remind);
        assertEquals("已提醒", ((android.widget.TextView) remind).getText().toString());
        remind.performClick();
        // Gives any request the click might have sent time to reach the server before checking
        // that none did.
        Thread.sleep(300);
        assertFalse(server.requests().toString().contains("RemindUnreadPersons"));
    }

    @Test
    public void plainClassNoticeOpensTheOlderDetailAndALinkNoticeTheWebPage() throws Exception {
        // c1 is plain, with its text in CONTENT. c2 has a Uri, which routes it to the web page
        // instead of a detail screen.
        Screens.answer(dir, "api/Message/GetPageMessageV2", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"MESSAGE_ID\":\"c1\",\"NoticeId\":\"C1\",\"TITLE\":\"明天带水杯\",\"CONTENT\":\"请家长准备水杯\","
                + "\"ISREAD\":true,\"CREATETIME\":\"2026-12-14 08:00:00\"},"
                + "{\"MESSAGE_ID\":\"c2\",\"NoticeId\":\"C2\",\"TITLE\":\"安全教育周\",\"Uri\":\"page/safety.html\","
                + "\"ISREAD\":true,\"CREATETIME\":\"2026-12-13 08:00:00\"}]}}");
        Activity list = Robolectric.buildActivity(ClassNoticeListMainActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        Screens.waitFor(root, "安全教育周");
        assertTrue(Screens.request(server, "/api/Message/GetPageMessageV2").query.contains("type=2"));

        Screens.tap(root, "明天带水杯");
        // A plain notice opens the older detail screen and passes its CONTENT text as the
        // "content" extra.
        Intent plain = shadowOf(list).getNextStartedActivity();
        assertEquals(NoticeDetailMainActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals("请家长准备水杯", plain.getStringExtra("content"));
        Screens.tap(root, "安全教育周");
        // The link notice opens WebViewActivity with its Uri unchanged as the url extra.
        Intent link = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("page/safety.html", link.getStringExtra("url"));
    }

    @Test
    public void aNoticeWithTitleTextAndApproverIsPublishedFromTheEditor() throws Exception {
        // The editor loads a default poster, the list of approvers and the approval type on start.
        // The body later has to carry the default poster and the chosen approver's Key.
        Screens.answer(dir, "api/Poster/GetDefaultNoticeImg", "{\"code\":200,\"data\":\"poster/default.jpg\"}");
        Screens.answer(dir, "api/AdmBase/GetPrinciples", "{\"code\":200,\"data\":["
                + "{\"Key\":\"p1\",\"Name\":\"张园长\"},{\"Key\":\"p2\",\"Name\":\"李园长\"}]}");
        Screens.answer(dir, "api/Message/GetNoticeApprovalType", "{\"code\":200,\"data\":1}");
        Activity editor = Robolectric.buildActivity(AddMessageNewActivity.class).setup().get();
        View page = editor.getWindow().getDecorView();
        // The result is discarded. The call puts the approval-type fetch on record before the form
        // is filled, so the approver row is in place.
        Screens.request(server, "/api/Message/GetNoticeApprovalType");
        ((android.widget.EditText) page.findViewById(R.id.txt_title)).setText("家长会通知");
        Screens.tap(page, "确认方式");
        Screens.tap(Screens.waitForDialog("手动确认").getWindow().getDecorView(), "手动确认");
        Screens.tap(page, "审批人");
        // Choosing the second approver means the body must hold its Key, "p2".
        Screens.tap(Screens.waitForDialog("李园长").getWindow().getDecorView(), "李园长");
        androidx.recyclerview.widget.RecyclerView list = editor.findViewById(R.id.recyclerView);
        // The add-content row is the last adapter item. Scrolling there makes it laid out, so the
        // text search can find it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.tap(Screens.waitFor(page, "＋ 添加内容").getRootView(), "＋ 添加内容");
        Screens.tap(page, "文字");
        // The text editor is not run. Its result is handed back with the pos and content extras
        // the editor reads.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("pos", -1).putExtra("content", "明天上午开家长会"));
        page.findViewById(R.id.btnSubmit).performClick();

        // waitForStart gives the intent the editor started for its preview, and the test builds
        // that preview from it.
        Activity preview = Robolectric.buildActivity(NoticeDetailNewMainActivity.class,
                Screens.waitForStart(editor)).setup().get();
        preview.findViewById(R.id.btnSubmit).performClick();
        Screens.waitForDialog("发布成功");
        SchoolServer.Recorded sent = Screens.request(server, "/api/Message/AddNoticeNew");
        assertTrue(sent.body, sent.body.contains("家长会通知") && sent.body.contains("明天上午开家长会"));
        assertTrue(sent.body.contains("poster/default.jpg") && sent.body.contains("p2"));
    }

    @Test
    public void editingALinkNoticeKeepsItsText() throws Exception {
        // As its web page passes it to the editor: a link notice carries its text in CONTENT.
        MessageRecord record = new MessageRecord();
        record.Title = "安全教育周";
        record.Uri = "page/safety.html";
        record.CONTENT = "本周开展安全教育";
        Bundle extras = new Bundle();
        extras.putSerializable("data", record);
        extras.putBoolean("edit", true);
        Activity editor = Robolectric.buildActivity(AddMessageNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMessageNewActivity.class).putExtras(extras))
                .setup().get();
        // waitFor returns a view on the editor's page; its root view is searched for the content
        // field.
        View content = Screens.waitFor(editor, "安全教育周").getRootView().findViewById(R.id.edit_content);
        assertEquals("本周开展安全教育", ((android.widget.TextView) content).getText().toString());
    }

    @Test
    public void editingANoticeKeepsItsPicturesWhenOneMoreIsPicked() throws Exception {
        // The editor as the notice detail's 编辑 opens it: a plain notice with two pictures.
        MessageRecord record = new MessageRecord();
        record.Title = "春游通知";
        record.Content = "周五去公园";
        record.Imgs = "img/a.jpg,img/b.jpg";
        Bundle extras = new Bundle();
        extras.putSerializable("data", record);
        extras.putBoolean("edit", true);
        Activity editor = Robolectric.buildActivity(AddMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMessageActivity.class).putExtras(extras)).setup().get();
        Screens.tap(Screens.waitForDialog("是否继续进行修改").getWindow().getDecorView(), "确定");
        androidx.recyclerview.widget.RecyclerView grid = editor.findViewById(R.id.recycler);
        assertEquals(3, grid.getAdapter().getItemCount());

        File photo = data.newFile("c.jpg");
        // An 8×8 bitmap compressed to JPEG makes a file that can really be decoded, as the picture
        // grid may need.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Built the way the picture selector returns a pick: path, real path and MIME type set.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setMimeType("image/jpeg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        editor.findViewById(R.id.tv_add_more).performClick();
        // The picker activity is not run. Its result is delivered with the selection list under
        // the selector's result key.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        // Polls for up to 100 rounds until the cell count moves off 3, idling the looper each
        // round so the pick can be processed.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() == 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // the two pictures of the notice and the new one, then the add cell
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void aNoticeForwardedToOneTeacherGoesToThatTeachersChat() throws Exception {
        Screens.answer(dir, "api/Message/GetNotice", "{\"code\":200,\"data\":{\"NoticeId\":\"N1\","
                + "\"Title\":\"元旦放假通知\",\"Content\":\"[{\\\"Text\\\":\\\"1月1日放假一天\\\"}]\"}}");
        Screens.answer(dir, "api/InstantMessage/GenerateUserSig", "{\"code\":200,\"data\":\"sig-u1\"}");
        // One teacher, t9, and no groups, so the forward screen lists a single teacher to pick.
        Screens.answer(dir, "api/InstantMessage/GetGroupAndUser", "{\"code\":200,\"data\":{\"Groups\":[],"
                + "\"Teachers\":[{\"UserId\":\"t9\",\"NickName\":\"张老师\"}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailNewMainActivity.class)
                .putExtra("noticeId", "N1").putExtra("type_notice", 1);
        Activity detail = Robolectric.buildActivity(NoticeDetailNewMainActivity.class, open).setup().get();
        Screens.waitFor(detail, "1月1日放假一天");
        // The share sheet's view sits in a private field. Reflection reaches its forward button
        // without opening the sheet through the UI.
        java.lang.reflect.Field sheet = NoticeDetailNewMainActivity.class.getDeclaredField("sharePopupView");
        sheet.setAccessible(true);
        ((View) sheet.get(detail)).findViewById(R.id.ll_forward).performClick();
        Intent pick = Screens.waitForStart(detail);
        Activity forward = Robolectric.buildActivity(ChatForwardMemberActivity.class, pick).setup().get();
        forward.findViewById(R.id.ll_teacher).performClick();
        Screens.waitFor(forward, "张老师 (教师)");
        forward.findViewById(R.id.cb_select_teacher).performClick();
        forward.findViewById(R.id.btn_send).performClick();
        Screens.tap(Screens.waitForDialog("转发信息至已选择聊天").getWindow().getDecorView(), "发送");
        // The forward screen and the detail are built separately, so its result is copied back to
        // the detail by hand.
        shadowOf(detail).receiveResult(pick, shadowOf(forward).getResultCode(), shadowOf(forward).getResultIntent());

        // one teacher picked: the notice goes to the one-to-one chat with that teacher
        Screens.tap(Screens.waitForDialog("分享成功").getWindow().getDecorView(), "前往");
        Intent chat = Screens.waitForStart(detail);
        assertEquals("t9", chat.getStringExtra("chatId"));
        // A single picked teacher leads to a one-to-one chat: chatId is that teacher's UserId and
        // chatType is 1.
        assertEquals(1, chat.getIntExtra("chatType", 0));
    }
}
