/*
 * Robolectric tests of a student's pick-up-person cards shown inside StudentDetailMainActivity.
 * Before each test, a fresh temporary data folder is served by a SchoolServer, a logged-in teacher
 * of school s1 is stored in SPUtils, and the profile screen is built without a studentId. The
 * first test hosts StudentFeederFragment with an empty list, feeds a RESULT_OK from the add screen
 * back to the host, and checks the reload request and the resulting cards. The second test wires
 * StudentDetailPresenter to a hand-built InfiniteViewPager, then opens a card and removes it.
 * Server replies arrive on other threads, so the helpers alternate looper idling with real sleeps.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.model.bean.StudentPickeds;
import com.syderio.teacher.mvp.presenter.StudentDetailPresenter;
import com.syderio.teacher.mvp.view.StudentFeederView;
import com.syderio.teacher.ui.activity.FeederAddNewActivity;
import com.syderio.teacher.ui.activity.StudentDetailMainActivity;
import com.syderio.teacher.ui.adapter.StudentDatailImagePagerAdapter;
import com.syderio.teacher.ui.fragment.StudentFeederFragment;
import com.syderio.teacher.widget.gallery_viewpager.InfiniteViewPager;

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

import stub.server.SchoolServer;

/**
 * A student's pick-up persons as cards: the feeder page and the profile's cards
 * (StudentDetailPresenter), both hosted in the student profile screen (a BaseActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class StudentPagesTest {

    /**
     * Each test gets its own folder, deleted afterwards, so canned answers written by one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private File dir;
    private SchoolServer server;
    private StudentDetailMainActivity host;

    @Before
    public void profileScreen() throws Exception {
        // The same folder is handed to the server and to every Screens.answer call, so answers
        // written there are the ones the screens receive.
        dir = data.newFolder("data");
        server = Screens.serve(dir);
        // Stored before the activity is built, so its setup already sees a logged-in user of
        // school s1.
        SPUtils.getInstance().put("hasLogined", true);
        SPUtils.getInstance().put("schoolId", "s1");
        // Without a studentId the profile loads nothing itself.
        host = Robolectric.buildActivity(StudentDetailMainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Runs after every test, including failing ones, so the server does not outlive its test.
        server.stop();
    }

    /** Runs the main looper (letting the io thread answer) until the screen shows text. */
    private static View waitForText(Activity screen, String text) throws InterruptedException {
        // The loop runs at most 100 rounds of 200 ms looper time plus 30 ms real sleep, which is
        // 20 s of looper time and about 3 s of wall clock, before it fails.
        for (int i = 0; i < 100; i++) {
            // idleFor advances the paused main looper's clock and runs whatever becomes due; the
            // sleep that follows gives the io thread real time to post its answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View found = Screens.find(screen.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("not shown: " + text);
    }

    private static boolean sent(SchoolServer server, String path, String part) {
        for (SchoolServer.Recorded r : server.requests()) {
            // Requests without a query never match. The match is a substring test, so
            // "relationId=r1" would also match "relationId=r10".
            if (r.path.equals(path) && r.query != null && r.query.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static void assertSent(SchoolServer server, String path, String part) {
        assertTrue("not sent: " + path + " " + part + " in " + server.requests(), sent(server, path, part));
    }

    private static void waitForRequest(SchoolServer server, String path, String part) throws InterruptedException {
        // The condition is checked before each round, so a request that was already recorded
        // returns at once; after a timeout, assertSent fails with the full request list.
        for (int i = 0; i < 100 && !sent(server, path, part); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertSent(server, path, part);
    }

    private static StudentPickeds person(String relationId, String name, String relation, String phone) {
        StudentPickeds p = new StudentPickeds();
        p.RelationId = relationId;
        // UserId is derived from the relation id, so "r1" becomes "u-r1".
        p.UserId = "u-" + relationId;
        p.Name = name;
        p.Relation = relation;
        p.CellPhone = phone;
        return p;
    }

    @Test
    public void addingAPickUpPersonReloadsTheStudentsPersonsAsCards() throws Exception {
        // The detail answer lists two pick-up persons; the assertions after the reload expect
        // exactly these two as cards.
        Screens.answer(dir, "api/Teacher/GetStudentDetail", "{\"code\":200,\"data\":{\"StudentId\":\"st1\",\"PickPerson\":["
                + "{\"RelationId\":\"r1\",\"Name\":\"赵奶奶\",\"Relation\":\"奶奶\",\"CellPhone\":\"13900000007\",\"Code\":\"K-1\"},"
                + "{\"RelationId\":\"r2\",\"Name\":\"赵爷爷\",\"Relation\":\"爷爷\",\"CellPhone\":\"13900000008\",\"Code\":\"K-2\"}]}}");
        StudentFeederFragment page = new StudentFeederFragment();
        Bundle args = new Bundle();
        args.putString("id", "st1");
        // An empty person list makes the page start with no cards, which is why tv_no is visible
        // before the add.
        args.putSerializable("data", new ArrayList<StudentPickeds>());
        page.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tv_no).getVisibility());

        page.getView().findViewById(R.id.iv_add).performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(FeederAddNewActivity.class.getName(), add.getComponent().getClassName());
        // The studentId extra carries the "id" argument set above.
        assertEquals("st1", add.getStringExtra("studentId"));
        // Only the RESULT_OK delivered back through the host makes the page fetch the student
        // again; the empty result Intent carries no data.
        shadowOf(host).receiveResult(add, Activity.RESULT_OK, new Intent());

        // The test waits only for the second name; the remaining checks run on the same
        // already-loaded screen.
        waitForText(host, "赵爷爷");
        assertNotNull(Screens.find(page.getView(), "赵奶奶"));
        assertNotNull(Screens.find(page.getView(), "13900000008"));
        assertSent(server, "/api/Teacher/GetStudentDetail", "studentId=st1");
        assertEquals(View.GONE, page.getView().findViewById(R.id.tv_no).getVisibility());
        // guide_ll_point is expected to hold two children, matching the two persons in the answer.
        assertEquals(2, ((ViewGroup) page.getView().findViewById(R.id.guide_ll_point)).getChildCount());
    }

    @Test
    public void profileCardsOpenThePersonAndRemoveItAfterAsking() throws Exception {
        ArrayList<StudentPickeds> persons = new ArrayList<>();
        persons.add(person("r1", "赵奶奶", "奶奶", "13900000007"));
        persons.add(person("r2", "赵爷爷", "爷爷", "13900000008"));
        InfiniteViewPager pager = new InfiniteViewPager(host);
        // The pager is given an 800 px height so its cards are laid out and can be found by their
        // text.
        host.addContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
        StudentDetailPresenter cards = new StudentDetailPresenter(host, "st1", persons);
        // Only getViewPager returns a real view; the other getters return null.
        cards.attachView(new StudentFeederView() {
            public AppCompatImageView getNoMsgImage() { return null; }
            public LinearLayout getPointLayout() { return null; }
            public TextView getNoDataText() { return null; }
            public InfiniteViewPager getViewPager() { return pager; }
        });
        pager.setAdapter(new StudentDatailImagePagerAdapter(host, persons, 0, cards, null));
        View card = waitForText(host, "赵奶奶");
        // The loop climbs from the found name to the pager's direct child, so the card root is the
        // view searched and tapped below.
        while (card.getParent() != pager) {
            card = (View) card.getParent();
        }
        assertEquals(View.GONE, card.findViewById(R.id.btn_edit_lay).getVisibility());

        Screens.tap(card, "查看");
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(FeederAddNewActivity.class.getName(), open.getComponent().getClassName());
        // The person is passed whole as the Serializable "feeder", and its RelationId identifies
        // the first card.
        assertEquals("r1", ((StudentPickeds) open.getSerializableExtra("feeder")).RelationId);

        Screens.tap(card, "移除");
        // The confirmation names the person being removed, so waiting for that exact text also
        // proves the right card was tapped.
        Screens.tap(Screens.waitForDialog("确定移除接送人赵奶奶吗？").getWindow().getDecorView(), "确定");
        waitForRequest(server, "/api/Teacher/DeletePersonStudent", "relationId=r1");
        // Passes once r1's card is gone and r2's card remains.
        TasksTest.until(() -> Screens.find(pager, "赵奶奶") == null && Screens.find(pager, "赵爷爷") != null);
    }
}
