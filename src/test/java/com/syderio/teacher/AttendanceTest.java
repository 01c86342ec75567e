/*
 * Drives the teacher app's attendance screens under Robolectric against a stub server, checking
 * what each screen shows and which requests it sends. Before each test the setup starts the server
 * on a temporary folder and stores a logged-in state with class and school ids in shared
 * preferences. The server is stopped after each test. Each test first sets the JSON reply for an
 * endpoint and then builds the activity. It then polls with waitForText or waitForRequest, because
 * loading is asynchronous and only progresses as the main looper is advanced.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.presenter.PickRecordPresenter;
import com.syderio.teacher.ui.activity.AttendanceForStudentActivity;
import com.syderio.teacher.ui.activity.BabyAttendanceDailyMainActivity;
import com.syderio.teacher.ui.activity.StudentInOutStatusMainActivity;
import com.syderio.teacher.ui.activity.StudentPickRecordActivity;
import com.syderio.teacher.ui.base.BaseActivity;

import java.io.File;
import java.lang.reflect.Field;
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

import stub.server.SchoolServer;

/** Student attendance: roll call, today's arrival and in-school status, pick-up records. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so canned replies never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Root of the temporary folder; the server is started on it and the tests store replies in it.
     */
    private File dir;
    /**
     * Started per test; its recorded requests back every assertSent and waitForRequest check.
     */
    private SchoolServer server;

    @Before
    public void loggedIn() throws Exception {
        // JUnit applies rules before @Before methods run, so the folder already exists here.
        dir = data.getRoot();
        server = Screens.serve(dir);
        // The screens read these preferences; the class id c01 is the classId the request
        // assertions expect.
        SPUtils.getInstance().put("hasLogined", true);
        SPUtils.getInstance().put("classId", "c01");
        SPUtils.getInstance().put("schoolId", "s01");
    }

    @After
    public void stopServer() {
        // Pairs with the start in loggedIn, so each test runs against its own server.
        server.stop();
    }

    /** Runs the main looper until the screen shows text; returns that view. */
    static View waitForText(Activity screen, String text) throws InterruptedException {
        // At most 100 rounds, each advancing the looper 200 ms and sleeping 30 ms. A missing text
        // therefore fails after about 20 s of simulated time and roughly 3 s of wall time.
        for (int i = 0; i < 100; i++) {
            // Advancing the paused main looper runs posted callbacks, such as the UI update that
            // follows a network reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View found = Screens.find(screen.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            // The real sleep lets background threads, such as the HTTP call, make progress between
            // looper steps.
            Thread.sleep(30);
        }
        // The failure message lists every text on screen, showing what was there instead.
        throw new AssertionError("not shown: " + text + " in " + shown(screen.getWindow().getDecorView()));
    }

    /**
     * Flattens a view tree into one string for failure messages. Each text view becomes its text
     * in brackets, and each list adds its item count (-1 without an adapter), its size and whether
     * it is shown.
     */
    private static String shown(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            texts.append("{list " + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount())
                    + " h=" + list.getHeight() + " w=" + list.getWidth() + " shown=" + list.isShown() + "}");
        }
        // A RecyclerView is also a ViewGroup, so after its summary its bound children are dumped
        // too.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.append(shown(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Fails unless a recorded request went to path with every part in its query. */
    static void assertSent(SchoolServer server, String path, String... parts) {
        // Any single matching request is enough; order and extra requests do not matter.
        for (SchoolServer.Recorded r : server.requests()) {
            // Starts from the path match and ANDs in each part. With no parts the path alone
            // decides, and a request with no query fails as soon as any part is given.
            boolean all = r.path.equals(path);
            for (String part : parts) {
                // This is a substring test, so "classId=c01" is also satisfied by a longer value
                // that starts with c01.
                all &= r.query != null && r.query.contains(part);
            }
            if (all) {
                return;
            }
        }
        // Lists every recorded request, so the failure shows what was sent instead.
        throw new AssertionError("not sent: " + path + " " + String.join("&", parts) + " in " + server.requests());
    }

    @Test
    public void arrivalStatusSplitsTheClassIntoNotArrivedAndArrived() throws Exception {
        // Two students with State 0 and one with State 1 and a time, so the two tabs should split
        // two and one.
        Screens.answer(dir, "api/Teacher/GetTodayStudentArrive", "{\"code\":200,\"data\":["
                + "{\"Id\":\"st1\",\"Name\":\"王小明\",\"State\":0},"
                + "{\"Id\":\"st2\",\"Name\":\"李小红\",\"State\":0},"
                + "{\"Id\":\"st3\",\"Name\":\"张小刚\",\"State\":1,\"StateTime\":\"08:05\"}]}");
        // A push of type 7/8 opens the screen with no extras.
        StudentInOutStatusMainActivity screen =
                Robolectric.buildActivity(StudentInOutStatusMainActivity.class).setup().get();
        waitForText(screen, "王小明");
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "李小红"));
        // The first tab holds the not-arrived students here: the two State 0 students give the
        // count 2.
        assertEquals("2人", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
        assertSent(server, "/api/Teacher/GetTodayStudentArrive", "classId=c01");

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The arrived student's StateTime shows once the second page is selected.
        waitForText(screen, "08:05");
        // The count label follows the selected page and now reflects the single State 1 student.
        assertEquals("1人", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void arrivalStatusRefusedByTheServerShowsItsMessageAndNoCount() throws Exception {
        // A code other than 200, with a msg, is the refusal case.
        Screens.answer(dir, "api/Teacher/GetTodayStudentArrive", "{\"code\":500,\"msg\":\"班级不存在\"}");
        StudentInOutStatusMainActivity screen =
                Robolectric.buildActivity(StudentInOutStatusMainActivity.class).setup().get();
        // The server's msg is shown in a dialog.
        Screens.waitForDialog("班级不存在");
        // No count is written when the load is refused, so the label keeps its empty text.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void rollCallListsTheClassAndMarksAStudentArrived() throws Exception {
        Screens.answer(dir, "api/Attention/GetPageAttendStudent", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"StudentId\":\"st1\",\"Name\":\"王小明\"},{\"StudentId\":\"st2\",\"Name\":\"李小红\"}]}}");
        // The home page's attendance card launches the screen with no extras.
        AttendanceForStudentActivity screen = Robolectric.buildActivity(AttendanceForStudentActivity.class).setup().get();
        // The rows must be bound before the click below can act on one.
        waitForText(screen, "王小明");
        assertSent(server, "/api/Attention/GetPageAttendStudent", "classId=c01");

        // findViewById returns the first tv_arrived in the tree, which is the first row's, so the
        // confirmation names the first student.
        screen.findViewById(R.id.tv_arrived).performClick();
        // Tapping the confirm button of that dialog is what sends the in/out request.
        Screens.tap(Screens.waitForDialog("确认王小明已到园？").getWindow().getDecorView(), "确认");
        // The request is made asynchronously, so it is polled for before its query is asserted.
        waitForRequest(server, "/api/Attention/SetStudentInOut");
        assertSent(server, "/api/Attention/SetStudentInOut", "studentId=st1");
        // The list has the height left under the status tabs; the second row may lie below it.
        ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.listView)).scrollToPosition(1);
        waitForText(screen, "李小红");
    }

    @Test
    public void pickUpRecordsListThenSearchByStudentName() throws Exception {
        // Two pick-up records, each with one picker and one student, answered for the first page.
        Screens.answer(dir, "api/Teacher/GetPageClassPickRecord", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"PersonId\":\"p1\",\"PersonName\":\"赵奶奶\",\"Catchtime\":\"2026-12-16 17:05:00\","
                + "\"PickStudents\":[{\"StudentId\":\"st1\",\"StudentName\":\"王小明\"}]},"
                + "{\"PersonId\":\"p2\",\"PersonName\":\"钱爸爸\",\"Catchtime\":\"2026-12-16 17:20:00\","
                + "\"PickStudents\":[{\"StudentId\":\"st2\",\"StudentName\":\"李小红\"}]}]}}");
        // Home grid "接送记录" launches the screen with no extras.
        StudentPickRecordActivity screen = Robolectric.buildActivity(StudentPickRecordActivity.class).setup().get();
        waitForText(screen, "赵奶奶");
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "钱爸爸"));
        // The first page goes out as pageIndex=0.
        assertSent(server, "/api/Teacher/GetPageClassPickRecord", "classId=c01", "pageIndex=0");

        // Opens the filter popup, which the presenter holds.
        screen.mIbToolbarMore.performClick();
        // The presenter field is declared on BaseActivity, so it must be looked up there rather
        // than on the subclass; the popup is a private field of the presenter.
        Field presenterField = BaseActivity.class.getDeclaredField("presenter");
        presenterField.setAccessible(true);
        Field popupField = PickRecordPresenter.class.getDeclaredField("popupWindow");
        popupField.setAccessible(true);
        // A popup's content lives in its own window, so its widgets are reached through
        // getContentView rather than screen.findViewById.
        View filter = ((android.widget.PopupWindow) popupField.get(presenterField.get(screen))).getContentView();
        // Request count taken before the empty search, to prove that search sends nothing.
        int sent = server.requests().size();
        filter.findViewById(R.id.tv_create).performClick();
        // With no keyword, the search button only shows a prompt dialog.
        Screens.waitForDialog("请输入搜索条件");
        // The count is unchanged, so the empty search made no request.
        assertEquals(sent, server.requests().size());
        ((TextView) filter.findViewById(R.id.ed_key_word)).setText("xm");
        filter.findViewById(R.id.tv_create).performClick();
        // The keyword is sent as studentName.
        waitForRequest(server, "/api/Teacher/GetPageClassPickRecord", "studentName=xm");
    }

    /** Waits until a request to path with every part in its query is recorded. */
    static void waitForRequest(SchoolServer server, String path, String... parts) throws InterruptedException {
        // Same shape as waitForText, but with 100 ms looper steps and 30 ms sleeps.
        for (int i = 0; i < 100; i++) {
            try {
                // A thrown AssertionError here only means the request is not recorded yet.
                assertSent(server, path, parts);
                return;
            } catch (AssertionError notYet) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
        }
        // One last check after the rounds run out, so a timeout fails with assertSent's full
        // request list.
        assertSent(server, path, parts);
    }

    @Test
    public void rollCallStatusTabsLoadTheirStudents() throws Exception {
        Screens.answer(dir, "api/Attention/GetPageAttendStudent", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"StudentId\":\"st1\",\"Name\":\"王小明\"},{\"StudentId\":\"st2\",\"Name\":\"李小红\"}]}}");
        AttendanceForStudentActivity screen = Robolectric.buildActivity(AttendanceForStudentActivity.class).setup().get();
        waitForText(screen, "王小明");
        // Tapping the status tab reloads the list for that status.
        Screens.tap(screen.getWindow().getDecorView(), "已到园");
        // The arrived tab goes out as type=1.
        waitForRequest(server, "/api/Attention/GetPageAttendStudent", "type=1");
    }

    @Test
    public void dailyCalendarOpenedOnThisMonthLoadsItsDays() throws Exception {
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1, and %02d pads the result, so month index 2
        // becomes "03". The same string builds both the reply dates and the expected query.
        String month = String.format("%d-%02d", today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1);
        // Records on the 1st and 2nd of the current month, so both fall inside the month the
        // calendar opens on.
        Screens.answer(dir, "api/Attention/GetStudentAttenDailyAsync", "{\"code\":200,\"data\":["
                + "{\"Date\":\"" + month + "-01 00:00:00\",\"Status\":0,\"RecordData\":[{\"Status\":0,\"CatchTime\":\"" + month + "-01 08:05:00\"}]},"
                + "{\"Date\":\"" + month + "-02 00:00:00\",\"Status\":0,\"RecordData\":[{\"Status\":0,\"CatchTime\":\"" + month + "-02 08:10:00\"}]}]}");
        // The attendance list opens a student's calendar on the day it shows, here today.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BabyAttendanceDailyMainActivity.class)
                .putExtra("studentId", "st1").putExtra("studentName", "王小明")
                .putExtra("year", today.get(java.util.Calendar.YEAR))
                .putExtra("month", today.get(java.util.Calendar.MONTH) + 1)
                .putExtra("day", today.get(java.util.Calendar.DAY_OF_MONTH));
        BabyAttendanceDailyMainActivity screen = Robolectric.buildActivity(BabyAttendanceDailyMainActivity.class, open).setup().get();
        // The first day's check-in time must appear once the month loads.
        waitForText(screen, "08:05");
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "08:10"));
        // The first day of the shown month is sent as star.
        assertSent(server, "/api/Attention/GetStudentAttenDailyAsync", "studentId=st1", "star=" + month + "-01");
    }
}
