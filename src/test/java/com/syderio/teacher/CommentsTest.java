/*
 * Drives the album detail screen in Robolectric against a local stub server and checks both the
 * requests the screen sends and the text it then shows. Each test first writes the album
 * endpoints' replies into a per-test folder, then opens the activity with an album id. It then
 * alternates between waiting for a recorded request and idling the paused main looper, so that
 * replies reach the views. The comments popup is read through the activity's status helper, and
 * the replies popup through that helper's own status helper.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumDetailActivity;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.SchoolServer;

/** Comments on a campus album: the list, a reply and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * A fresh folder for each test holds the stub server's answer files, so one test's replies
     * never reach another test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private SchoolServer server;
    private File dir;

    /**
     * Runs before each test: it starts a server on the answer folder and stores the preferences
     * that make the app count as logged in. trueName is the author name the screen later prints on
     * the teacher's own reply, as in "王老师 回复 李妈妈：谢谢夸奖".
     */
    @Before
    public void loggedIn() throws Exception {
        dir = data.newFolder("data");
        server = Screens.serve(dir);
        SPUtils.getInstance().put("hasLogined", true);
        SPUtils.getInstance().put("Cookie", "t-1");
        SPUtils.getInstance().put("trueName", "王老师");
    }

    @After
    public void stopServer() {
        // Each test starts its own server in loggedIn, so the one started here is stopped after
        // every test.
        server.stop();
    }

    // The album page's comments are listed, a tapped comment is answered, a long-pressed one deleted
    @Test
    public void albumCommentsAreListedAnsweredAndDeleted() throws Exception {
        // CommentCount 2 is where the button label "评论 2", tapped below, comes from.
        Screens.answer(dir, "api/Album/GetAlbumDetail", "{\"code\":200,\"data\":{\"AlbumId\":\"al-1\",\"Title\":\"六一儿童节\","
                + "\"Type\":1,\"LikeCount\":3,\"CommentCount\":2,\"ImgCount\":0}}");
        // Total 2 gives the header "全部2条评论". The inline SubComments entry of c1 is shown as "张爸爸
        // 回复 李妈妈：同感", that is, the author, "回复", the target, a full-width colon and the content.
        Screens.answer(dir, "api/Album/GetComments", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"ID\":\"c1\",\"UserName\":\"李妈妈\",\"Content\":\"照片真好看\",\"SubCommentCount\":1,"
                + "\"SubComments\":[{\"ID\":\"s1\",\"UserName\":\"张爸爸\",\"TargetUserName\":\"李妈妈\",\"Content\":\"同感\"}]},"
                + "{\"ID\":\"c2\",\"UserName\":\"赵奶奶\",\"Content\":\"辛苦老师了\"}]}}");
        Screens.answer(dir, "api/Album/AddComment", "{\"code\":200,\"data\":\"c9\"}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchoolActivityAlbumDetailActivity.class);
        intent.putExtra("albumId", "al-1");
        SchoolActivityAlbumDetailActivity detail = Robolectric.buildActivity(SchoolActivityAlbumDetailActivity.class, intent).setup().get();
        // The request is awaited first and the looper idled afterwards, so the reply's callback
        // has run before the tap looks for the comment button.
        waitFor("/api/Album/GetAlbumDetail");
        idle();

        Screens.tap(detail.getWindow().getDecorView(), "评论 2");
        assertTrue(query(waitFor("/api/Album/GetComments")).contains("albumOrVideoId=al-1"));
        idle();
        // The comments popup is not part of the activity's window, so its views are searched
        // through the status helper's content view.
        View popup = detail.getStatusHelper().getContentView();
        assertNotNull(Screens.find(popup, "全部2条评论"));
        assertNotNull(Screens.find(popup, "辛苦老师了"));
        assertNotNull(Screens.find(popup, "张爸爸 回复 李妈妈：同感"));

        // Tapping a top-level comment opens a reply dialog aimed at that comment. ShadowDialog
        // hands back the most recently shown dialog.
        Screens.find(popup, "照片真好看").performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_content)).setText("谢谢夸奖");
        reply.findViewById(R.id.btn_send).performClick();
        String sent = query(waitFor("/api/Album/AddComment"));
        // The reply must carry c1 as parentCommentId. The message argument prints the whole
        // decoded query when the check fails.
        assertTrue(sent, sent.contains("content=谢谢夸奖") && sent.contains("albumOrVideoId=al-1") && sent.contains("parentCommentId=c1"));
        idle();
        // The stubbed GetComments list does not contain this reply, so the line must be added by
        // the screen itself, using trueName as author and the parent's author as target.
        assertNotNull(Screens.find(popup, "王老师 回复 李妈妈：谢谢夸奖"));

        Screens.find(popup, "辛苦老师了").performLongClick();
        Dialog ask = Screens.waitForDialog("确定删除这条评论吗？");
        // A long press only asks for confirmation: no DeleteComment request may exist until "删除"
        // is tapped.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/api/Album/DeleteComment")));
        Screens.tap(ask.getWindow().getDecorView(), "删除");
        assertEquals("commentId=c2", query(waitFor("/api/Album/DeleteComment")));
        idle();
        // The deleted comment is not removed from the list; its text is replaced by the
        // placeholder "该评论已删除".
        assertNotNull(Screens.find(popup, "该评论已删除"));
    }

    // the replies of one comment open in a second popup
    @Test
    public void allRepliesOfACommentAreListedInTheRepliesPopup() throws Exception {
        Screens.answer(dir, "api/Album/GetAlbumDetail", "{\"code\":200,\"data\":{\"AlbumId\":\"al-1\",\"CommentCount\":1}}");
        // SubCommentCount 3 with no inline SubComments makes the popup offer the link "查看全部3条回复"
        // instead of showing reply rows.
        Screens.answer(dir, "api/Album/GetComments", "{\"code\":200,\"data\":{\"Total\":1,\"ListObj\":["
                + "{\"ID\":\"c1\",\"UserName\":\"李妈妈\",\"Content\":\"照片真好看\",\"SubCommentCount\":3}]}}");
        Screens.answer(dir, "api/Album/GetSubComments", "{\"code\":200,\"data\":{\"Total\":3,\"ListObj\":["
                + "{\"ID\":\"s1\",\"UserName\":\"张爸爸\",\"TargetUserName\":\"李妈妈\",\"Content\":\"同感\"},"
                + "{\"ID\":\"s2\",\"UserName\":\"王老师\",\"TargetUserName\":\"李妈妈\",\"Content\":\"谢谢\"},"
                + "{\"ID\":\"s3\",\"UserName\":\"赵奶奶\",\"TargetUserName\":\"张爸爸\",\"Content\":\"是的\"}]}}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchoolActivityAlbumDetailActivity.class);
        intent.putExtra("albumId", "al-1");
        SchoolActivityAlbumDetailActivity detail = Robolectric.buildActivity(SchoolActivityAlbumDetailActivity.class, intent).setup().get();
        waitFor("/api/Album/GetAlbumDetail");
        idle();
        Screens.tap(detail.getWindow().getDecorView(), "评论 1");
        waitFor("/api/Album/GetComments");
        idle();

        Screens.tap(detail.getStatusHelper().getContentView(), "查看全部3条回复");
        assertTrue(query(waitFor("/api/Album/GetSubComments")).contains("commentId=c1"));
        idle();
        // The replies popup hangs off the comments popup's own status helper, one level deeper
        // than the comments list.
        View replies = detail.getStatusHelper().getStatusHelper().getContentView();
        assertNotNull(Screens.find(replies, "同感"));
        assertNotNull(Screens.find(replies, "王老师 回复 李妈妈"));
    }

    // push type 15 (a comment on an album): the page holding the comment is shown, not the first one
    @Test
    public void aCommentPushOpensTheAlbumCommentsAtThePageHoldingIt() throws Exception {
        // CommentCount 12 is never tapped here; the extras below open the popup on their own.
        Screens.answer(dir, "api/Album/GetAlbumDetail", "{\"code\":200,\"data\":{\"AlbumId\":\"al-1\",\"Title\":\"六一儿童节\",\"CommentCount\":12}}");
        Screens.answer(dir, "api/Album/GetPageAlbumPhoto", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"FileId\":\"f1\",\"ImgPath\":\"p/1.jpg\"},{\"FileId\":\"f2\",\"ImgPath\":\"p/2.jpg\"}]}}");
        // EnterCommentDetail tells the screen where comment c12 lives. Its
        // CommentPageData.PageIndex of 1 is the value the following GetComments request must ask
        // for.
        Screens.answer(dir, "api/Album/EnterCommentDetail", "{\"code\":200,\"data\":{\"TargetType\":1,"
                + "\"CommentPageData\":{\"Total\":12,\"PageIndex\":1}}}");
        Screens.answer(dir, "api/Album/GetComments", "{\"code\":200,\"data\":{\"Total\":12,\"ListObj\":["
                + "{\"ID\":\"c11\",\"UserName\":\"李妈妈\",\"Content\":\"第十一条\"},"
                + "{\"ID\":\"c12\",\"UserName\":\"赵奶奶\",\"Content\":\"第十二条\"}]}}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchoolActivityAlbumDetailActivity.class);
        // The toReplyLocation and commentId extras make the screen locate the comment as soon as
        // it is created, with no tap on the comment button.
        intent.putExtra("toReplyLocation", true);
        intent.putExtra("commentId", "c12");
        intent.putExtra("albumId", "al-1");
        SchoolActivityAlbumDetailActivity detail = Robolectric.buildActivity(SchoolActivityAlbumDetailActivity.class, intent).setup().get();

        assertTrue(query(waitFor("/api/Album/EnterCommentDetail")).contains("commentId=c12"));
        String asked = query(waitFor("/api/Album/GetComments"));
        // pageIndex=1 matches the PageIndex answered by EnterCommentDetail above.
        assertTrue(asked, asked.contains("pageIndex=1") && asked.contains("albumOrVideoId=al-1"));
        idle();
        View popup = detail.getStatusHelper().getContentView();
        assertTrue(detail.getStatusHelper().isShowing());
        assertNotNull(Screens.find(popup, "全部12条评论"));
        assertNotNull(Screens.find(popup, "第十一条"));
        assertNotNull(Screens.find(popup, "第十二条"));
    }

    /**
     * The recorded query is URL-decoded as UTF-8 so that assertions can compare Chinese content,
     * such as content=谢谢夸奖, exactly as typed.
     */
    private static String query(SchoolServer.Recorded r) throws Exception {
        return URLDecoder.decode(r.query, StandardCharsets.UTF_8.name());
    }

    /**
     * Five rounds of 300 ms looper time plus a 50 ms real sleep give about 1.5 s of posted work
     * and 250 ms of real time for replies from the server to arrive.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
    }

    /**
     * Polls at most 100 times, each round scanning every recorded request for an exact path match,
     * and returns the first one recorded. When a path was requested twice, the earlier request
     * wins. Between rounds the looper advances by 200 ms and the thread sleeps 50 ms, so a missing
     * request fails after roughly 5 s of real time.
     */
    private SchoolServer.Recorded waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (SchoolServer.Recorded r : server.requests()) {
                if (r.path.equals(path)) {
                    return r;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // The failure lists every request that did arrive, to show what the screen sent instead.
        throw new AssertionError("not sent: " + path + " in " + server.requests());
    }
}
