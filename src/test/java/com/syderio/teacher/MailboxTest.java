/*
 * Drives the mailbox screen under Robolectric against a local SchoolServer that answers from a
 * temporary folder. The before step stores class c1, its name and the principal's name in SPUtils
 * and gives GetComments two letters, so every test opens on class c1 with those letters listed.
 * Each test opens the screen through open(), waits for text to appear, acts on views, then checks
 * the screen and the requests the server recorded, filtered with requests(path). The after step
 * stops the server.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.syderio.teacher.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.activity.LetterMainActivity;

import java.io.File;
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

/** The principal's home-school mailbox. */
@RunWith(RobolectricTestRunner.class)
public class MailboxTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so answers written in one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Answers can still be added here after the server has started, as the send test does for
     * AddComment just before tapping submit.
     */
    private File dir;
    private SchoolServer server;

    @Before
    public void start() throws Exception {
        dir = data.getRoot();
        server = Screens.serve(dir);
        // c1 must match the classId the tests expect in the GetComments and AddComment queries.
        SPUtils.getInstance().put("classId", "c1");
        SPUtils.getInstance().put("className", "大一班");
        // This name is what the send test waits for, as the mark that the new letter was added to
        // the list.
        SPUtils.getInstance().put("trueName", "王园长");
        Screens.answer(dir, "api/LetterBox/GetComments", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"ID\":\"l1\",\"UserName\":\"李妈妈\",\"CreateTime\":\"2026-12-15 08:00\",\"Content\":\"午睡时间能否调整\"},"
                + "{\"ID\":\"l2\",\"UserName\":\"赵爸爸\",\"CreateTime\":\"2026-12-15 09:00\",\"Content\":\"感谢老师照顾\"}]}}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The mailbox as its caller would open it: the teacher's classes under "classes". */
    private static LetterMainActivity open() {
        // Two classes are passed so the picker test has a second class, c2, to switch to.
        ArrayList<LoginResponse.TeachClass> classes = new ArrayList<>();
        for (String[] c : new String[][]{{"c1", "大一班"}, {"c2", "大二班"}}) {
            LoginResponse.TeachClass clz = new LoginResponse.TeachClass();
            clz.ClassId = c[0];
            clz.ClassName = c[1];
            classes.add(clz);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterMainActivity.class)
                .putExtra("classes", classes);
        // setup() runs the activity through create, start and resume, so the first GetComments
        // request is already under way when this returns.
        return Robolectric.buildActivity(LetterMainActivity.class, intent).setup().get();
    }

    /** The requests the stand-in recorded to path. */
    private ArrayList<SchoolServer.Recorded> requests(String path) {
        ArrayList<SchoolServer.Recorded> found = new ArrayList<>();
        for (SchoolServer.Recorded recorded : server.requests()) {
            // Recorded paths begin with a slash while answer names do not, so callers pass
            // "/api/..." here.
            if (recorded.path.equals(path)) {
                found.add(recorded);
            }
        }
        return found;
    }

    @Test
    public void theClassLettersLoadAndATypedLetterIsSent() throws Exception {
        LetterMainActivity screen = open();
        waitFor(screen, "午睡时间能否调整");
        waitFor(screen, "感谢老师照顾");
        // Index 0 is the load made on opening: first page (0), ten letters per page.
        String query = requests("/api/LetterBox/GetComments").get(0).query;
        assertTrue(query, query.contains("classId=c1") && query.contains("pageIndex=0") && query.contains("pageSize=10"));

        Screens.answer(dir, "api/LetterBox/AddComment", "{\"code\":200,\"data\":\"l3\"}");
        EditText box = screen.findViewById(R.id.edt_comment);
        box.setText("周五开放日欢迎家长参加");
        screen.findViewById(R.id.tv_submit).performClick();
        waitFor(screen, "王园长");
        SchoolServer.Recorded sent = requests("/api/LetterBox/AddComment").get(0);
        assertEquals("POST", sent.method);
        assertTrue(sent.query, sent.query.contains("classId=c1"));
        // The body is the text sent as a JSON string literal, quotes included, not a form field.
        assertEquals("\"周五开放日欢迎家长参加\"", sent.body);
        // After a successful send the input box is expected to be empty again.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void anEmptyLetterIsRefusedWithATipThatClosesByItself() throws Exception {
        LetterMainActivity screen = open();
        waitFor(screen, "感谢老师照顾");
        // The box was never filled, so this submits empty content.
        screen.findViewById(R.id.tv_submit).performClick();
        Dialog tip = Screens.waitForDialog("评论内容不能为空");
        // Moves the main looper's clock 3 seconds ahead so the tip's timed dismissal runs without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!tip.isShowing());
        // Refusing happens before any request, so AddComment must never have been recorded.
        assertTrue(requests("/api/LetterBox/AddComment").isEmpty());
    }

    @Test
    public void pickingAnotherClassLoadsItsLetters() throws Exception {
        LetterMainActivity screen = open();
        waitFor(screen, "感谢老师照顾");
        // This control opens the class picker dialog.
        screen.findViewById(R.id.ll_arrow).performClick();
        Dialog picker = Screens.waitForDialog("大二班");
        Screens.tap(picker.getWindow().getDecorView(), "大二班");
        // The reload is recorded asynchronously, so this polls up to 100 rounds of 100 ms looper
        // time plus 50 ms real sleep (about 5 s real) until a second GetComments shows up.
        for (int i = 0; i < 100 && requests("/api/LetterBox/GetComments").size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Index 1 is the reload after picking, which must ask for the new class.
        assertTrue(requests("/api/LetterBox/GetComments").get(1).query.contains("classId=c2"));
        // The header view tv_date is expected to show the picked class name.
        assertEquals("大二班", ((TextView) screen.findViewById(R.id.tv_date)).getText().toString());
    }
}
