/*
 * Robolectric tests that drive the teacher's self-service screens against a SchoolServer started
 * on a per-test copy of data/start. Each test first writes the JSON answers it needs with
 * Screens.answer, then builds screens one at a time with Robolectric.buildActivity. It feeds each
 * screen the Intent the previous one started and hands results back with receiveResult, copying
 * how the system would chain them. Assertions read the path, query and body the server recorded,
 * along with the text and dialogs the screens show. Preferences such as userId are set inside each
 * test, after the @Before step, because Screens.serve clears them.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.syderio.teacher.Screens.waitFor;
import static com.syderio.teacher.Screens.lastRequest;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.ui.activity.ContactUsActivity;
import com.syderio.teacher.ui.activity.FaceRecordActivity;
import com.syderio.teacher.ui.activity.HelpAndReplyActivity;
import com.syderio.teacher.ui.activity.HelpDetailMainActivity;
import com.syderio.teacher.ui.activity.InformationContentListActivity;
import com.syderio.teacher.ui.activity.InformationDetailActivity;
import com.syderio.teacher.ui.activity.LeaveApplyActivity;
import com.syderio.teacher.ui.activity.LeaveDetailMainActivity;
import com.syderio.teacher.ui.activity.LeaveRecordTeacherActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.syderio.teacher.ui.activity.CustomAddPhotoNewActivity;
import com.syderio.teacher.ui.activity.ModifyPersonalHeadImageMainActivity;
import com.syderio.teacher.ui.activity.ModifyPersonalInformationMainActivity;
import com.syderio.teacher.ui.activity.MyAttendanceActivity;
import com.syderio.teacher.ui.activity.OvertimeWorkApplyActivity;
import com.syderio.teacher.ui.activity.OvertimeWorkRecordTeacherActivity;
import com.syderio.teacher.ui.activity.PersonalInformationMainActivity;
import com.syderio.teacher.ui.activity.ReplyRecordActivity;
import com.syderio.teacher.ui.activity.ReplyRecordDetailMainActivity;
import com.syderio.teacher.ui.activity.SchoolSelectMainActivity;
import com.syderio.teacher.ui.fragment.HelpRecordMainFragment;
import com.syderio.teacher.ui.fragment.LeaveRecordTeacherUnSureFragment;
import com.syderio.teacher.ui.fragment.MainTabFragments;
import com.syderio.teacher.ui.fragment.MineFragment;
import com.syderio.teacher.ui.fragment.OvertimeWorkRecordTeacherUnSureFragment;
import com.syderio.teacher.ui.fragment.ReplyAddFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Random;
import java.util.stream.Stream;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.SchoolServer;

/** The teacher's own matters: school switch, attendance, leave and overtime, profile, help and feedback, articles. */
@RunWith(RobolectricTestRunner.class)
public class SelfServiceTest {

    /**
     * Each test gets a fresh root folder that JUnit deletes afterwards; it serves as the server's
     * data folder, and the head-photo test also writes the picked image into it.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Root of the data folder; Screens.answer writes under it, so a test's answers never touch the
     * checked-in data/start files.
     */
    private File dir;
    /**
     * Created anew for every test in start and stopped in stopServer; its requests() list is what
     * the recorded-request helpers and assertions scan.
     */
    private SchoolServer server;

    /**
     * Copies the base answers first and starts the server after, so the server starts on a
     * complete folder and each test changes only the answers it overwrites.
     */
    @Before
    public void start() throws Exception {
        dir = data.getRoot();
        // A relative path, so it is resolved against the working directory the tests run in.
        Path from = Paths.get("data/start");
        // Files.walk keeps directory handles open until the stream is closed, hence the
        // try-with-resources; it visits a directory before its contents, so each directory exists
        // before files are copied into it.
        try (Stream<Path> files = Files.walk(from)) {
            // Casting the method reference to Iterable lets a plain for-each loop, which may throw
            // checked IOExceptions, run over the stream.
            for (Path file : (Iterable<Path>) files::iterator) {
                // The first path walked is data/start itself; it relativizes to an empty path and
                // resolves to dir, which already exists, so createDirectories leaves it as it is.
                Path to = dir.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    // Copy without REPLACE_EXISTING fails on an existing target; the folder is new
                    // for each test, so no target exists yet.
                    Files.copy(file, to);
                }
            }
        }
        // serve clears the utilcode preferences, so any SPUtils.put a test needs has to come after
        // this step, as each test does.
        server = Screens.serve(dir);
    }

    @After
    public void stopServer() {
        // Stopping after each test lets the next test's serve start a fresh server and repoint
        // AppConfig.baseUrl at it.
        server.stop();
    }

    /**
     * The user taps the school name on the home page, picks s02 in the school list and confirms.
     * The test checks that the switch request carries s02, that the returned ticket is stored as
     * the Cookie, that a success tip appears and that the home page then shows the new school's
     * name.
     */
    @Test
    public void anotherSchoolIsPickedFromTheHomePage() throws Exception {
        // Two schools for the same user; s01 is the one in use (set below) and s02 is the one
        // picked.
        Screens.answer(dir, "api/AdmAccount/GetUserSchools", "{\"code\":200,\"data\":["
                + "{\"UserId\":\"u1001\",\"SchoolId\":\"s01\",\"SchoolName\":\"阳光幼儿园\"},"
                + "{\"UserId\":\"u1001\",\"SchoolId\":\"s02\",\"SchoolName\":\"月亮幼儿园\"}]}");
        // The switch answers with Ticket t-s02, which the assertion on the Cookie preference
        // expects the app to store.
        Screens.answer(dir, "api/AdmAccount/SwitchSchool", "{\"code\":200,\"data\":{\"Ticket\":\"t-s02\"}}");
        // hasLogined and schoolId are written after the @Before step, since Screens.serve clears
        // preferences.
        SPUtils.getInstance().put("hasLogined", true);
        SPUtils.getInstance().put("schoolId", "s01");
        // setup() runs the activity through create, start and resume, so the home page begins
        // loading right away.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        // Waits until the home page has content before tapping, so the school name view is bound.
        waitFor(main, "我的班级");
        main.findViewById(R.id.tv_school_name).performClick();
        // The for-result form keeps the request code, which receiveResult needs so that main's
        // result handler recognises the answer.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SchoolSelectMainActivity.class.getName(), pick.intent.getComponent().getClassName());

        // Built from the exact intent main sent, so any extras the list reads, such as the current
        // school, match.
        SchoolSelectMainActivity select = Robolectric.buildActivity(SchoolSelectMainActivity.class, pick.intent).setup().get();
        // waitFor returns the matching text view; tapping from its root finds the exact-text view
        // and climbs to its list row to click it.
        Screens.tap(waitFor(select, "月亮幼儿园").getRootView(), "月亮幼儿园");
        // The subtitle acts as the confirm action; the assertion below expects it to finish the
        // list with a result.
        select.getSubTitleView().performClick();
        assertTrue(select.isFinishing());
        // After the switch the server answers the teacher's info for the new school.
        Screens.answer(dir, "api/AdmAccount/GetAdmUserInfo", new String(Files.readAllBytes(
                Paths.get("data/start/api/AdmAccount/GetAdmUserInfo.json")), "UTF-8").replace("阳光幼儿园", "月亮幼儿园"));
        // Passes the list's result code and intent to main as the system would, which starts the
        // switch request.
        shadowOf(main).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        // The reload after the switch closes the tip as soon as the class state answers, often within
        // the same idle of the looper, so the tip is looked for after each main-thread task.
        Dialog tip = null;
        // One main-looper task per round, up to 2000 rounds: the tip can be shown and dismissed
        // within a single idle, which a waitForDialog poll of 200 ms would miss.
        for (int i = 0; i < 2000 && tip == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Only the newest dialog is checked, since the tip is the last one shown after the
            // switch.
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && Screens.find(latest.getWindow().getDecorView(), "切换成功") != null) {
                tip = latest;
            }
            // Sleeps 10 ms only when the looper has no pending tasks, giving the io thread time to
            // post its answer; otherwise it goes straight on to the next task.
            Thread.sleep(shadowOf(Looper.getMainLooper()).isIdle() ? 10 : 0);
        }
        assertTrue("no dialog shows 切换成功", tip != null);
        // lastRequest takes the most recent switch request, so an earlier one could not satisfy
        // the check.
        assertTrue(lastRequest(server, "/api/AdmAccount/SwitchSchool").query.contains("schoolId=s02"));
        assertEquals("t-s02", SPUtils.getInstance().getString("Cookie"));
        TextView school = main.findViewById(R.id.tv_school_name);
        // waitFor accepts the TextView itself as root, because find checks the root before its
        // children.
        waitFor(school, "月亮幼儿园");
        assertEquals("月亮幼儿园", school.getText().toString());
        // Tears the host down so its screens stop receiving events in later tests.
        host.pause().stop().destroy();
    }

    /**
     * Opened with SchoolId s01, the list marks that row as checked; tapping s02 must clear the
     * mark on the s01 row.
     */
    @Test
    public void pickingAnotherSchoolUnchecksTheCurrentOne() throws Exception {
        Screens.answer(dir, "api/AdmAccount/GetUserSchools", "{\"code\":200,\"data\":["
                + "{\"UserId\":\"u1001\",\"SchoolId\":\"s01\",\"SchoolName\":\"阳光幼儿园\"},"
                + "{\"UserId\":\"u1001\",\"SchoolId\":\"s02\",\"SchoolName\":\"月亮幼儿园\"}]}");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchoolSelectMainActivity.class)
                .putExtra("SchoolId", "s01");
        SchoolSelectMainActivity select = Robolectric.buildActivity(SchoolSelectMainActivity.class, open).setup().get();
        View current = waitFor(select, "阳光幼儿园");
        // Climbs from the name text to the nearest ancestor whose subtree holds iv_Check, which is
        // the row of that school.
        while (current.findViewById(R.id.iv_Check) == null) {
            current = (View) current.getParent();
        }
        // The row of the current school starts with its check mark shown.
        assertTrue(current.findViewById(R.id.iv_Check).getVisibility() == View.VISIBLE);
        Screens.tap(select.getWindow().getDecorView(), "月亮幼儿园");
        // Read right after the tap with no looper idle in between, so the mark has to be cleared
        // during the click handling itself, on that same row view.
        assertEquals(View.GONE, current.findViewById(R.id.iv_Check).getVisibility());
    }

    /**
     * A home page whose answer has an ad without a title must still go on loading; reaching the
     * health count request is the only condition checked.
     */
    @Test
    public void homePageGoesOnPastAnAdWithoutATitle() throws Exception {
        // The text replace only works if the base file contains "AdImgInfos": [] with exactly this
        // spacing; otherwise the answer is written back unchanged and no ad is served.
        String state = new String(Files.readAllBytes(Paths.get("data/start/api/Teacher/ClassStudentStateVM.json")), "UTF-8");
        Screens.answer(dir, "api/Teacher/ClassStudentStateVM",
                state.replace("\"AdImgInfos\": []", "\"AdImgInfos\": [{\"ImgUri\":\"ad/a1.jpg\",\"Type\":2}]"));
        SPUtils.getInstance().put("hasLogined", true);
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        // the class state's answer goes on to the health counts once the banner is built
        lastRequest(server, "/api/Health/GetHealthCount");
        host.pause().stop().destroy();
    }

    /** Opens a Me tab row as the user does and returns the started screen's intent. */
    private static Intent openFromMeTab(int row) {
        // A fresh home screen is built for each call; the row is clicked inside MineFragment's
        // view and the screen it starts is read from the host's shadow.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        // Looks through every attached fragment, so the row is clicked in whichever one is the Me
        // tab.
        for (androidx.fragment.app.Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(row).performClick();
            }
        }
        // The result is null if the click started nothing, and callers would then fail on
        // getComponent.
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        // The host is destroyed before the caller builds the opened screen, so only one home
        // screen is alive at a time.
        host.pause().stop().destroy();
        return next;
    }

    /**
     * The month view with one day's clock-ins: the test expects both times, an early-leave label
     * and the off-duty label, and a request starting at the first of the month.
     */
    @Test
    @Config(qualifiers = "h1200dp") // the calendar stand-in's month grid fills a phone-sized screen
    public void myAttendanceShowsTheMonthAndTodaysClockIns() throws Exception {
        // Dates come from today so the answer falls in the month the screen shows on opening; if
        // today is the 15th, the first entry is dated the 1st and the second one today.
        LocalDate today = LocalDate.now();
        // The first day has status 1 and no records; today has two records, an on-duty one with
        // status 0 and an off-duty one with status 2. The assertions below expect the latter to be
        // labelled 早退 and (下班).
        Screens.answer(dir, "api/Attention/GetMyAttenDailyAsync", "{\"code\":200,\"data\":["
                + "{\"Date\":\"" + today.withDayOfMonth(1) + "\",\"Status\":1,\"RecordData\":[]},"
                + "{\"Date\":\"" + today + " 00:00:00\",\"Status\":0,\"RecordData\":["
                + "{\"Type\":0,\"Status\":0,\"CatchTime\":\"" + today + " 08:05:00\"},"
                + "{\"Type\":1,\"Status\":2,\"CatchTime\":\"" + today + " 16:40:00\"}]}]}");
        // item_10 is the Me-tab row the test expects to open MyAttendanceActivity.
        Intent open = openFromMeTab(R.id.item_10);
        assertEquals(MyAttendanceActivity.class.getName(), open.getComponent().getClassName());
        MyAttendanceActivity screen = Robolectric.buildActivity(MyAttendanceActivity.class, open).setup().get();

        // Waits for the later time; the other texts come from the same answer, so they are checked
        // straight away without waiting.
        waitFor(screen, "16:40");
        assertTrue(Screens.find(screen.getWindow().getDecorView(), "08:05") != null);
        assertTrue(Screens.find(screen.getWindow().getDecorView(), "早退") != null);
        assertTrue(Screens.find(screen.getWindow().getDecorView(), "(下班)") != null);
        // The query parameter is named star; LocalDate prints as year-month-day, the form the test
        // expects in the query.
        assertTrue(lastRequest(server, "/api/Attention/GetMyAttenDailyAsync").query.contains("star=" + today.withDayOfMonth(1)));
        // The student search belongs to 学生考勤, which shares this layout; 我的考勤 does not show it.
        assertFalse(screen.findViewById(R.id.edt_search).isShown());
    }

    /**
     * The face records list must ask again on a pull-to-refresh and show the new answer.
     */
    @Test
    public void myFaceRecordsLoadAgainWhenPulled() throws Exception {
        // Today's date so the single record falls on the day being listed.
        String today = LocalDate.now().toString();
        Screens.answer(dir, "api/Teacher/GetPageMyGateRecord", "{\"code\":200,\"data\":{\"Total\":1,\"ListObj\":["
                + "{\"CameraName\":\"校门口\",\"PersonName\":\"李老师\",\"CatchTime\":\"" + today + " 08:05:00\"}]}}");
        // 我的考勤's add button opens the records with id " " and type 2.
        FaceRecordActivity screen = Robolectric.buildActivity(FaceRecordActivity.class,
                new Intent().putExtra("id", " ").putExtra("type", 2)).setup().get();
        // The first answer is on screen before it is replaced.
        waitFor(screen, "校门口");

        // The answer file is rewritten after the first load, so seeing the new camera name proves
        // that a new request was made.
        Screens.answer(dir, "api/Teacher/GetPageMyGateRecord", "{\"code\":200,\"data\":{\"Total\":1,\"ListObj\":["
                + "{\"CameraName\":\"教学楼\",\"PersonName\":\"李老师\",\"CatchTime\":\"" + today + " 12:00:00\"}]}}");
        // The refresh listener lives in the private field mListener; calling it directly runs what
        // a finished pull would run, without a touch gesture.
        SwipeRefreshLayout pull = screen.findViewById(R.id.srl_refresh);
        // A private androidx field name: if the library renames it, getDeclaredField throws
        // NoSuchFieldException and the test fails here.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The second answer's camera name must appear after the refresh.
        waitFor(screen, "教学楼");
    }

    /**
     * Waits for the form's approvers request and its answer, which closes the loading dialog: a user
     * goes on once it has gone (the list is kept then, and a check's dialog shown before it would go too).
     */
    private void approversAnswered() throws InterruptedException {
        // Waits until the approver list has been requested; the newest dialog at that moment is
        // taken to be the loading dialog.
        lastRequest(server, "/api/AdmBase/GetPrinciples");
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog is copied to a local so the lambda can use it; null counts as done, for the
        // case where no dialog was shown.
        TasksTest.until(() -> loading == null || !loading.isShowing());
    }

    /** Whether the stand-in has recorded a request to path. */
    private boolean requested(String path) {
        // Scans once without waiting, so it only fits negative checks made after the step that
        // would have sent the request.
        for (SchoolServer.Recorded recorded : server.requests()) {
            if (recorded.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Full leave flow: pick a type and an approver, fill in times and a reason, submit, check the
     * body, then open the records and a record's detail.
     */
    @Test
    public void leaveIsAppliedForToAnApproverAndFollowedInTheRecords() throws Exception {
        // Two approvers with Keys p01 and p02; picking the second one must send ApprovalUserId
        // p02.
        Screens.answer(dir, "api/AdmBase/GetPrinciples", "{\"code\":200,\"data\":["
                + "{\"Key\":\"p01\",\"Name\":\"王园长\"},{\"Key\":\"p02\",\"Name\":\"李主任\"}]}");
        Screens.answer(dir, "api/Teacher/AddLeave", "{\"code\":200,\"data\":true}");
        // Two pending records for the list opened afterwards; l2 is the second row, the one tapped
        // later.
        Screens.answer(dir, "api/Leave/GetPageTeachLeave", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"leaveId\":\"l1\",\"type\":1,\"status\":0,\"ApprovalUser\":\"李主任\",\"createtime\":\"2026-12-01 09:00:00\"},"
                + "{\"leaveId\":\"l2\",\"type\":3,\"status\":0,\"ApprovalUser\":\"王园长\",\"createtime\":\"2026-11-20 09:00:00\"}]}}");
        // The form reads userId from preferences, which serve has just cleared.
        SPUtils.getInstance().put("userId", "u1001");
        // item_11 is the Me-tab row expected to open the leave form.
        Intent open = openFromMeTab(R.id.item_11);
        assertEquals(LeaveApplyActivity.class.getName(), open.getComponent().getClassName());
        LeaveApplyActivity form = Robolectric.buildActivity(LeaveApplyActivity.class, open).setup().get();
        // The selectors are only used once the approver list has loaded and its loading dialog has
        // gone.
        approversAnswered();
        // The type dialog is recognised by its 调休 option, and 病假 is chosen from it.
        form.findViewById(R.id.ll_type).performClick();
        // 病假 is expected to be sent as Type 1.
        Screens.tap(Screens.waitForDialog("调休").getWindow().getDecorView(), "病假");
        // ll_target_01 opens the approver dialog, recognised by the first approver's name; the
        // second approver is tapped.
        form.findViewById(R.id.ll_target_01).performClick();
        Screens.tap(Screens.waitForDialog("王园长").getWindow().getDecorView(), "李主任");
        // The times are typed straight into the form's text views instead of going through
        // pickers; the body check below expects the start time to be read from getTextView2.
        form.getTextView2().setText("2026-12-21 08:00");
        form.getTextView().setText("2026-12-21 17:00");
        form.getEditText().setText("发烧");
        form.findViewById(R.id.btnSubmit).performClick();

        // The body is checked with contains rather than parsed, so key order does not matter but
        // compact formatting without spaces does.
        String body = lastRequest(server, "/api/Teacher/AddLeave").body;
        assertTrue(body, body.contains("\"Type\":1") && body.contains("\"ApprovalUserId\":\"p02\"")
                && body.contains("\"Content\":\"发烧\"") && body.contains("\"StarTime\":\"2026-12-21 08:00\""));
        // The 查看 button of the success dialog is expected to open the leave records.
        Screens.tap(Screens.waitForDialog("申请已提交成功").getWindow().getDecorView(), "查看");
        Intent records = shadowOf(form).getNextStartedActivity();
        assertEquals(LeaveRecordTeacherActivity.class.getName(), records.getComponent().getClassName());

        LeaveRecordTeacherActivity list = Robolectric.buildActivity(LeaveRecordTeacherActivity.class, records).setup().get();
        // Waits for the first row, then taps the second row by its approver name; tap climbs to
        // the list row and performs an item click, which must carry leaveId l2.
        waitFor(list, "李主任");
        Screens.tap(list.getWindow().getDecorView(), "王园长");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LeaveDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("l2", detail.getStringExtra("leaveId"));
    }

    /**
     * A leave with type, approver and times but no reason must show the reason tip and send
     * nothing.
     */
    @Test
    public void leaveWithoutAReasonIsNotSent() throws Exception {
        Screens.answer(dir, "api/AdmBase/GetPrinciples", "{\"code\":200,\"data\":["
                + "{\"Key\":\"p01\",\"Name\":\"王园长\"},{\"Key\":\"p02\",\"Name\":\"李主任\"}]}");
        // Built without an intent, unlike the flow that opens it from the Me tab.
        LeaveApplyActivity form = Robolectric.buildActivity(LeaveApplyActivity.class).setup().get();
        approversAnswered();
        form.findViewById(R.id.ll_type).performClick();
        Screens.tap(Screens.waitForDialog("调休").getWindow().getDecorView(), "事假");
        form.findViewById(R.id.ll_target_01).performClick();
        // The same text appears in the approver dialog and is used to find it; tap matches the
        // whole text, so that option is clicked.
        Screens.tap(Screens.waitForDialog("王园长").getWindow().getDecorView(), "王园长");
        form.getTextView2().setText("2026-12-21 08:00");
        form.getTextView().setText("2026-12-21 17:00");
        form.findViewById(R.id.btnSubmit).performClick();
        // Throws if the tip never appears, which also proves the check ran.
        Screens.waitForDialog("请填写请假原因");
        // Checked after the tip has shown, so the form has already handled the submit and decided
        // not to send.
        assertFalse(requested("/api/Teacher/AddLeave"));
    }

    /**
     * The form's tips close on their own: first the missing-type tip on an empty form, then the
     * missing-reason tip on an otherwise filled form.
     */
    @Test
    public void leaveFormTipsCloseByThemselves() throws Exception {
        Screens.answer(dir, "api/AdmBase/GetPrinciples", "{\"code\":200,\"data\":["
                + "{\"Key\":\"p01\",\"Name\":\"王园长\"},{\"Key\":\"p02\",\"Name\":\"李主任\"}]}");
        LeaveApplyActivity form = Robolectric.buildActivity(LeaveApplyActivity.class).setup().get();
        approversAnswered();
        form.findViewById(R.id.btnSubmit).performClick();
        android.app.Dialog tip = Screens.waitForDialog("请选择请假类型");
        // idleFor moves the looper clock forward two seconds and runs the delayed tasks due in
        // that time, so any auto-dismiss must be set to two seconds or less.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(tip.isShowing());

        form.findViewById(R.id.ll_type).performClick();
        Screens.tap(Screens.waitForDialog("调休").getWindow().getDecorView(), "事假");
        form.findViewById(R.id.ll_target_01).performClick();
        Screens.tap(Screens.waitForDialog("王园长").getWindow().getDecorView(), "王园长");
        form.getTextView2().setText("2026-12-21 08:00");
        form.getTextView().setText("2026-12-21 17:00");
        form.findViewById(R.id.btnSubmit).performClick();
        // With everything but the reason filled in, the second tip is the reason one.
        tip = Screens.waitForDialog("请填写请假原因");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(tip.isShowing());
        assertFalse(requested("/api/Teacher/AddLeave"));
    }

    /**
     * Re-applying from a pending overtime record opens the form filled with that record; changing
     * the hours sends an update for that record id.
     */
    @Test
    public void overtimeRecordIsOpenedFromTheListAndChanged() throws Exception {
        // Two pending records; w2 has 3 hours, approver p02 and its own content, and the update
        // body is expected to keep the approver and content.
        Screens.answer(dir, "api/Leave/GetPageWorkExtra", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"Id\":\"w1\",\"Status\":0,\"Hours\":2,\"ApprovalUser\":\"王园长\",\"ApprovalUserId\":\"p01\",\"Content\":\"布置教室\","
                + "\"StarTime\":\"2026-12-12 17:00:00\",\"EndTime\":\"2026-12-12 19:00:00\",\"CreateTime\":\"2026-12-12 20:00:00\"},"
                + "{\"Id\":\"w2\",\"Status\":0,\"Hours\":3,\"ApprovalUser\":\"李主任\",\"ApprovalUserId\":\"p02\",\"Content\":\"家长会\","
                + "\"StarTime\":\"2026-12-14 17:00:00\",\"EndTime\":\"2026-12-14 20:00:00\",\"CreateTime\":\"2026-12-14 21:00:00\"}]}}");
        Screens.answer(dir, "api/AdmBase/GetPrinciples", "{\"code\":200,\"data\":["
                + "{\"Key\":\"p01\",\"Name\":\"王园长\"},{\"Key\":\"p02\",\"Name\":\"李主任\"}]}");
        Screens.answer(dir, "api/Leave/UpdateWorkExtra", "{\"code\":200,\"data\":true}");
        OvertimeWorkRecordTeacherActivity list = Robolectric.buildActivity(OvertimeWorkRecordTeacherActivity.class).setup().get();
        // Waits for the second record's approver name, then climbs to the row that holds the
        // reapply button.
        View row = waitFor(list, "李主任");
        assertTrue(Screens.find(list.getWindow().getDecorView(), "王园长") != null);
        while (row.findViewById(R.id.tv_reapply) == null) {
            row = (View) row.getParent();
        }
        // Reapply on the w2 row is expected to start the overtime form.
        row.findViewById(R.id.tv_reapply).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(OvertimeWorkApplyActivity.class.getName(), edit.getComponent().getClassName());

        OvertimeWorkApplyActivity form = Robolectric.buildActivity(OvertimeWorkApplyActivity.class, edit).setup().get();
        // The answer's start time has seconds and the form shows it without them, for example
        // 17:00:00 shown as 17:00.
        assertEquals("2026-12-14 17:00", form.getSubtitleView().getText().toString());
        approversAnswered();
        // 3.5 replaces the record's 3 hours; the body must carry Hours 3.5 as a number.
        form.getFirstEditText().setText("3.5");
        form.findViewById(R.id.btnSubmit).performClick();
        // The record id travels in the query (id=w2); the body carries the changed hours alongside
        // the unchanged approver and content.
        SchoolServer.Recorded put = lastRequest(server, "/api/Leave/UpdateWorkExtra");
        assertTrue(put.query.contains("id=w2"));
        assertTrue(put.body, put.body.contains("\"Hours\":3.5") && put.body.contains("\"ApprovalUserId\":\"p02\"")
                && put.body.contains("\"Content\":\"家长会\""));
        Screens.waitForDialog("修改成功");
        // After the success tip the form is expected to finish.
        assertTrue(form.isFinishing());
    }

    /**
     * The profile loads from GetTeachMyInfo, the name editor changes TrueName, and the profile
     * shows the new name from the result without a reload.
     */
    @Test
    public void myNameIsChangedFromTheProfile() throws Exception {
        // Birthday comes with a time and is expected to be shown as the date alone.
        Screens.answer(dir, "api/AdmAccount/GetTeachMyInfo", "{\"code\":200,\"data\":{\"UserId\":\"u1001\","
                + "\"TrueName\":\"张丽\",\"Account\":\"13800000000\",\"Sign\":\"快乐每一天\",\"Sex\":0,"
                + "\"Birthday\":\"1990-05-01 00:00:00\",\"IsBandWX\":0}}");
        Screens.answer(dir, "api/AdmAccount/UpdateTeachMyInfo", "{\"code\":200,\"data\":true}");
        SPUtils.getInstance().put("userId", "u1001");
        // item_01 is the Me-tab row expected to open the profile.
        Intent open = openFromMeTab(R.id.item_01);
        assertEquals(PersonalInformationMainActivity.class.getName(), open.getComponent().getClassName());
        PersonalInformationMainActivity profile = Robolectric.buildActivity(PersonalInformationMainActivity.class, open).setup().get();
        // Waits on the Sign text, then reads the other fields from the same answer.
        waitFor(profile, "快乐每一天");
        assertEquals("张丽", profile.getTextView5().getText().toString());
        assertEquals("1990-05-01", profile.getTextView4().getText().toString());
        // The profile is requested with the userId stored in preferences.
        assertTrue(lastRequest(server, "/api/AdmAccount/GetTeachMyInfo").query.contains("userId=u1001"));

        // ll_02 opens the name editor for a result.
        profile.findViewById(R.id.ll_02).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        ModifyPersonalInformationMainActivity editor = Robolectric.buildActivity(ModifyPersonalInformationMainActivity.class, edit.intent).setup().get();
        // The edit box is found by its prefilled current name, so the first text view holding that
        // name must be the box.
        EditText box = (EditText) Screens.find(editor.getWindow().getDecorView(), "张丽");
        box.setText("张丽华");
        // Tapping by exact text reaches the 完成 action, wherever it sits in the window.
        Screens.tap(editor.getWindow().getDecorView(), "完成");
        String body = lastRequest(server, "/api/AdmAccount/UpdateTeachMyInfo").body;
        // The body keeps the unchanged Sign, so the update sends the whole profile, not just the
        // name.
        assertTrue(body, body.contains("\"TrueName\":\"张丽华\"") && body.contains("\"Sign\":\"快乐每一天\""));
        Screens.waitForDialog("修改成功");
        assertTrue(editor.isFinishing());
        // Hands the editor's result back; the profile is expected to show the new name at once.
        shadowOf(profile).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("张丽华", profile.getTextView5().getText().toString());
    }

    /**
     * If the profile request fails, an editor opened before any profile data exists must show a
     * notice and finish.
     */
    @Test
    public void theNameEditorOpenedBeforeTheProfileHasComeClosesWithANotice() throws Exception {
        // A failure answer with code 500 and a message, in place of profile data.
        Screens.answer(dir, "api/AdmAccount/GetTeachMyInfo", "{\"code\":500,\"msg\":\"服务器忙\"}");
        SPUtils.getInstance().put("userId", "u1001");
        PersonalInformationMainActivity profile = Robolectric.buildActivity(PersonalInformationMainActivity.class).setup().get();
        // Waits only until the request is recorded, then opens the editor while the profile still
        // holds no data.
        lastRequest(server, "/api/AdmAccount/GetTeachMyInfo");
        profile.findViewById(R.id.ll_02).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        ModifyPersonalInformationMainActivity editor = Robolectric.buildActivity(ModifyPersonalInformationMainActivity.class, edit.intent).setup().get();
        Screens.waitForDialog("数据错误，请重试");
        assertTrue(editor.isFinishing());
    }

    /**
     * The help screen lists topics and sends feedback; its success dialog opens the feedback
     * records, where a reply is shown in the detail.
     */
    @Test
    public void feedbackIsSentAndItsRepliesAreListed() throws Exception {
        // Two topics; tapping the first must pass its CONTENT to the topic screen.
        Screens.answer(dir, "api/Teacher/GetHelper", "{\"code\":200,\"data\":["
                + "{\"HELPER_ID\":\"h1\",\"TITLE\":\"如何发布通知\",\"CONTENT\":\"在首页点通知公告\"},"
                + "{\"HELPER_ID\":\"h2\",\"TITLE\":\"如何修改密码\",\"CONTENT\":\"在我的页面点修改密码\"}]}");
        Screens.answer(dir, "api/FeedBack/AddFeedBack", "{\"code\":200,\"data\":true}");
        // f1 has a reply and f2 has none; the list is expected to mark f2 with 待回复.
        Screens.answer(dir, "api/FeedBack/GetPageFeedBack", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"ID\":\"f1\",\"FeedBackContent\":\"相册上传太慢\",\"CreateTime\":\"2026-12-10 10:00:00\","
                + "\"Replies\":[{\"ReplyContent\":\"已优化，请更新\"}]},"
                + "{\"ID\":\"f2\",\"FeedBackContent\":\"希望增加夜间模式\",\"CreateTime\":\"2026-12-12 10:00:00\"}]}}");
        Intent open = openFromMeTab(R.id.item_03);
        assertEquals(HelpAndReplyActivity.class.getName(), open.getComponent().getClassName());
        HelpAndReplyActivity help = Robolectric.buildActivity(HelpAndReplyActivity.class, open).setup().get();
        ReplyAddFragment form = null;
        HelpRecordMainFragment topics = null;
        // The help screen hosts the feedback form and the topic list as fragments; both are taken
        // from its fragment manager.
        for (androidx.fragment.app.Fragment f : help.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReplyAddFragment) {
                form = (ReplyAddFragment) f;
            } else if (f instanceof HelpRecordMainFragment) {
                topics = (HelpRecordMainFragment) f;
            }
        }
        // Waits for the topic request, then idles once for 500 ms so the list can be drawn; there
        // is no retry after that.
        lastRequest(server, "/api/Teacher/GetHelper");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Screens.find(topics.getView(), "如何修改密码") != null);
        // Tapping within the topic fragment keeps the search to that list.
        Screens.tap(topics.getView(), "如何发布通知");
        Intent topic = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpDetailMainActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("在首页点通知公告", topic.getStringExtra("content"));

        form.getEditText().setText("班级相册希望能批量下载");
        form.getView().findViewById(R.id.btnSubmit).performClick();
        // The feedback text travels in the query and is compared as plain text, not
        // percent-encoded.
        assertTrue(lastRequest(server, "/api/FeedBack/AddFeedBack").query.contains("content=班级相册希望能批量下载"));
        // 确定 in the success dialog is expected to open the feedback records.
        Screens.tap(Screens.waitForDialog("反馈已提交成功").getWindow().getDecorView(), "确定");
        Intent records = shadowOf(help).getNextStartedActivity();
        assertEquals(ReplyRecordActivity.class.getName(), records.getComponent().getClassName());

        ReplyRecordActivity list = Robolectric.buildActivity(ReplyRecordActivity.class, records).setup().get();
        waitFor(list, "希望增加夜间模式");
        assertTrue(Screens.find(list.getWindow().getDecorView(), "待回复") != null);
        // Tapping the feedback that has a reply opens its detail, which must show the reply text.
        Screens.tap(list.getWindow().getDecorView(), "相册上传太慢");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ReplyRecordDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        ReplyRecordDetailMainActivity shown = Robolectric.buildActivity(ReplyRecordDetailMainActivity.class, detail).setup().get();
        waitFor(shown, "已优化，请更新");
    }

    // error path: a feedback opened from a notification whose detail request fails shows a tip that
    // closes by itself, not a loading dialog that stays
    @Test
    public void aFeedbackWhoseDetailFailsToLoadShowsATip() throws Exception {
        // The detail request answers with HTML instead of JSON, so parsing the response fails.
        Screens.answer(dir, "api/HelpFeedback/GetFeedBackDetail", "<html>502 Bad Gateway</html>");
        // Opened as from a push: JMessageExtra carries JSON whose n_extras id names the feedback.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReplyRecordDetailMainActivity.class)
                .putExtra("JMessageExtra", "{\"msg_id\":\"m1\",\"n_extras\":{\"id\":\"f1\"}}");
        Robolectric.buildActivity(ReplyRecordDetailMainActivity.class, open).setup();
        android.app.Dialog tip = Screens.waitForDialog("加载失败");
        // Three seconds of looper time, after which the tip must have closed on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(tip.isShowing());
    }

    @Test
    public void articlesAreListedOpenedAndLiked() throws Exception {
        Screens.answer(dir, "api/AppContent/Search", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"ID\":\"a1\",\"Title\":\"入园焦虑怎么办\",\"Description\":\"三个小方法\",\"ReadCount\":12,\"LikedCount\":3},"
                + "{\"ID\":\"a2\",\"Title\":\"冬季护理要点\",\"Description\":\"保暖与通风\",\"ReadCount\":5,\"LikedCount\":1}]}}");
        // ContentUrl points at the server's own url, so the loaded URL can be compared exactly.
        Screens.answer(dir, "api/AppContent/GetContentDetail", "{\"code\":200,\"data\":{\"ID\":\"a2\","
                + "\"Title\":\"冬季护理要点\",\"ContentUrl\":\"" + server.url() + "a2.html\"}}");
        Screens.answer(dir, "api/AppContent/Like", "{\"code\":200,\"data\":1}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InformationContentListActivity.class);
        // The id jingxuan is expected to send isDelicate=1 in the search query.
        open.putExtra("id", "jingxuan");
        open.putExtra("name", "精选文章");
        InformationContentListActivity list = Robolectric.buildActivity(InformationContentListActivity.class, open).setup().get();
        waitFor(list, "入园焦虑怎么办");
        assertTrue(lastRequest(server, "/api/AppContent/Search").query.contains("isDelicate=1"));
        Screens.tap(list.getWindow().getDecorView(), "冬季护理要点");
        // waitForStart idles the looper between checks, since the tap does not start the detail
        // screen synchronously.
        Intent detail = Screens.waitForStart(list);
        assertEquals(InformationDetailActivity.class.getName(), detail.getComponent().getClassName());

        InformationDetailActivity article = Robolectric.buildActivity(InformationDetailActivity.class, detail).setup().get();
        // The detail page is expected to hide the shared app bar and show only its own.
        assertFalse(article.mAppBar.isShown()); // the page's own bar is the only one: no empty shared strip above it
        assertTrue(lastRequest(server, "/api/AppContent/GetContentDetail").query.contains("appContentId=a2"));
        // Up to 20 rounds of 200 ms for the detail answer to arrive and its URL to be loaded.
        for (int i = 0; i < 20 && shadowOf(article.getWebView()).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertEquals(server.url() + "a2.html", shadowOf(article.getWebView()).getLastLoadedUrl());
        shadowOf(article.getWebView()).getWebViewClient().shouldOverrideUrlLoading(article.getWebView(), "js://mutual?send=111");
        assertTrue(lastRequest(server, "/api/AppContent/Like").query.contains("appContentId=a2"));
        Screens.waitForDialog("点赞成功");
    }

    /**
     * Picking the school already in use must not send a switch request.
     */
    @Test
    public void pickingTheSchoolAlreadyInUseSwitchesNothing() throws Exception {
        SPUtils.getInstance().put("hasLogined", true);
        SPUtils.getInstance().put("schoolId", "s01");
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(host.get(), "我的班级");
        Intent same = new Intent().putExtra("SchoolId", "s01").putExtra("SchoolName", "阳光幼儿园");
        // The home fragment's result handler is called directly with request code 1000 and the
        // current school; serve resets MainTabFragments, so getInstance belongs to this test's
        // host.
        MainTabFragments.getInstance().getHomeFragment().onActivityResult(1000, Activity.RESULT_OK, same);
        // Half a second of looper time lets any request start before the negative check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(requested("/api/AdmAccount/SwitchSchool"));
        host.pause().stop().destroy();
    }

    /**
     * A record whose times are given to the minute must show its period with dots in the dates and
     * a dash between start and end, as in yyyy.MM.dd HH:mm-yyyy.MM.dd HH:mm.
     */
    @Test
    public void aTeachersLeaveTimedToTheMinuteShowsItsPeriod() throws Exception {
        Screens.answer(dir, "api/Leave/GetPageTeachLeave", "{\"code\":200,\"data\":{\"Total\":1,\"ListObj\":["
                + "{\"leaveId\":\"l1\",\"type\":1,\"status\":0,\"ApprovalUser\":\"李主任\",\"createtime\":\"2026-12-01 09:00:00\","
                + "\"startime\":\"2026-12-21 08:00\",\"endtime\":\"2026-12-21 17:00\"}]}}");
        LeaveRecordTeacherActivity list = Robolectric.buildActivity(LeaveRecordTeacherActivity.class).setup().get();
        waitFor(list, "2026.12.21 08:00-2026.12.21 17:00");
    }

    /**
     * 删除请假 asks for confirmation: 取消 sends nothing, while 确定 deletes l1 and removes its row,
     * leaving the other one.
     */
    @Test
    public void aPendingLeaveIsDeletedOnlyAfterConfirming() throws Exception {
        Screens.answer(dir, "api/Leave/GetPageTeachLeave", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"leaveId\":\"l1\",\"type\":1,\"status\":0,\"ApprovalUser\":\"李主任\",\"createtime\":\"2026-12-01 09:00:00\"},"
                + "{\"leaveId\":\"l2\",\"type\":3,\"status\":0,\"ApprovalUser\":\"王园长\",\"createtime\":\"2026-11-20 09:00:00\"}]}}");
        // The delete answer is written up front, yet the cancel branch must not use it.
        Screens.answer(dir, "api/Leave/DeleteTeachLeave", "{\"code\":200,\"data\":true}");
        LeaveRecordTeacherActivity list = Robolectric.buildActivity(LeaveRecordTeacherActivity.class).setup().get();
        waitFor(list, "李主任");
        View pending = null;
        // The pending tab's view confines the search to that tab's rows.
        for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeaveRecordTeacherUnSureFragment) {
                pending = f.getView();
            }
        }
        // Both rows show 删除请假; find takes the first in tree order, which the query check expects
        // to be l1.
        Screens.tap(pending, "删除请假");
        Screens.tap(Screens.waitForDialog("是否确认删除？").getWindow().getDecorView(), "取消");
        // Checked right after tapping cancel; requested does not wait, so it only sees what has
        // already been sent.
        assertFalse(requested("/api/Leave/DeleteTeachLeave"));

        Screens.tap(pending, "删除请假");
        Screens.tap(Screens.waitForDialog("是否确认删除？").getWindow().getDecorView(), "确定");
        assertTrue(lastRequest(server, "/api/Leave/DeleteTeachLeave").query.contains("leaveId=l1"));
        // Up to 40 rounds of 100 ms for the deleted row to leave the list.
        for (int i = 0; i < 40 && Screens.find(pending, "李主任") != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(Screens.find(pending, "李主任") == null);
        assertTrue(Screens.find(pending, "王园长") != null);
    }

    /**
     * Contact us lists each agent's name and number, and tapping a row starts a dial intent with
     * that number.
     */
    @Test
    public void contactUsListsTheAgentsPhonesAndDialsOne() throws Exception {
        Screens.answer(dir, "api/Parent/GetAgentPhoneNumber", "{\"code\":200,\"data\":["
                + "{\"ServiceProvider\":\"客服\",\"PhoneNumber\":\"4001234567\"},"
                + "{\"ServiceProvider\":\"售后\",\"PhoneNumber\":\"4007654321\"}]}");
        Intent open = openFromMeTab(R.id.item_12);
        assertEquals(ContactUsActivity.class.getName(), open.getComponent().getClassName());
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class, open).setup().get();

        // Each row joins the provider and the number with a single space.
        View row = waitFor(screen, "售后 4007654321");
        assertTrue(Screens.find(screen.getWindow().getDecorView(), "客服 4001234567") != null);
        row.performClick();
        // The started intent's data is expected to be tel: followed by the tapped row's number.
        assertEquals("tel:4007654321", shadowOf(screen).getNextStartedActivity().getData().toString());
    }

    /**
     * A head photo taken from the album passes through the picker, the crop screen and the photo
     * screen, is uploaded by PUT under the bucket the OSS info names, and is saved to the profile
     * under that object key.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels for the crop and the photo screen's size checks
    public void aHeadPhotoPickedFromTheAlbumIsCroppedAndUploaded() throws Exception {
        Screens.answer(dir, "api/AdmAccount/GetTeachMyInfo", "{\"code\":200,\"data\":{\"UserId\":\"u1001\","
                + "\"TrueName\":\"张丽\",\"Account\":\"13800000000\",\"Sign\":\"快乐每一天\",\"Sex\":0}}");
        // The storage endpoint is this server with bucket faces, so the upload is recorded as a
        // PUT to /faces/face/u1001_ followed by a suffix.
        Screens.answer(dir, "api/BaseData/GetOssInfoV2", "{\"code\":200,\"data\":{\"endpoint\":\"" + server.url()
                + "\",\"bucketName\":\"faces\",\"accessKeyId\":\"YWsx\",\"accessKeySecret\":\"c2sx\"}}");
        Screens.answer(dir, "api/AdmAccount/UpdateTeachMyInfo", "{\"code\":200,\"data\":true}");
        // the user has allowed the camera and photos that the manifest declares
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        // The photo key starts with this userId, as the upload path check below expects.
        SPUtils.getInstance().put("userId", "u1001");
        PersonalInformationMainActivity profile = Robolectric.buildActivity(PersonalInformationMainActivity.class).setup().get();
        waitFor(profile, "快乐每一天");
        // ll_01 opens the head image screen for a result.
        profile.findViewById(R.id.ll_01).performClick();
        ModifyPersonalHeadImageMainActivity head = Robolectric.buildActivity(ModifyPersonalHeadImageMainActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        head.findViewById(R.id.image_more).performClick();
        // The dialog and its option share the text; tap matches the whole text, so the option is
        // clicked.
        Screens.tap(Screens.waitForDialog("修改照片").getWindow().getDecorView(), "修改照片");
        // The photo screen is built from the head screen's request, and its result is later fed
        // back with camera.intent.
        ShadowActivity.IntentForResult camera = shadowOf(head).getNextStartedActivityForResult();
        CustomAddPhotoNewActivity photo = Robolectric.buildActivity(CustomAddPhotoNewActivity.class, camera.intent).setup().get();
        photo.findViewById(R.id.iv_head).performClick();
        Screens.tap(Screens.waitForDialog("从相册选择").getWindow().getDecorView(), "从相册选择");

        // The picker screen opens the system picker, which answers with a content URI of a 600x600 photo.
        ShadowActivity.IntentForResult picker = shadowOf(photo).getNextStartedActivityForResult();
        // The picker library's screen is built from the photo screen's request and in turn asks
        // the system for content.
        PictureSelectorSupporterActivity selector = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, picker.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(selector).getNextStartedActivityForResult();
        // The picker is expected to ask for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // A 600x600 bitmap filled with seeded random colours: noise compresses poorly, so the
        // uploaded JPEG stays large enough for the size check, and seed 7 keeps it the same on
        // every run.
        Bitmap pixels = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 600; x++) {
                // The alpha byte is forced to fully opaque; only the RGB bits are random.
                pixels.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        File picked = data.newFile("picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // JPEG at quality 95 gives the picker a real image file to read.
            pixels.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Uri uri = Uri.parse("content://media/external/images/media/42");
        // The shadow content resolver serves this one stream for the URI; a single FileInputStream
        // can be read only once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new FileInputStream(picked));
        // Delivers the URI to the picker as the system picker's OK result would.
        shadowOf(selector).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // uCrop's screen crops the copy; its crop button saves the cut file.
        TasksTest.until(() -> shadowOf(selector).peekNextStartedActivityForResult() != null);
        // The crop request that the picker started after it received the picked URI.
        ShadowActivity.IntentForResult cropping = shadowOf(selector).getNextStartedActivityForResult();
        com.yalantis.ucrop.UCropActivity crop = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, cropping.intent).setup().get();
        // Idle, a real sleep, then idle again, so image work finishing on other threads is posted
        // and run before the crop action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Triggers the crop through the crop menu item, as the toolbar button would.
        crop.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        TasksTest.until(crop::isFinishing);
        // Results travel back one hop at a time: crop to picker, then picker to the photo screen.
        shadowOf(selector).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(selector.isFinishing());
        shadowOf(photo).receiveResult(picker.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // The photo screen checks and compresses the cut file, then shows it in place of its placeholder.
        for (int i = 0; i < 100 && photo.findViewById(R.id.iv).getVisibility() != View.GONE; i++) {
            // Polls until the placeholder iv is gone, which the test treats as the cut photo being
            // shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // Submitting is expected to finish the photo screen with a result for the head screen.
        photo.findViewById(R.id.btn_submit).performClick();
        assertTrue(photo.isFinishing());
        // The head screen starts the upload and the profile update once it receives the photo.
        shadowOf(head).receiveResult(camera.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        // Waits for the profile update; the upload is expected to have been recorded before it.
        String body = lastRequest(server, "/api/AdmAccount/UpdateTeachMyInfo").body;
        SchoolServer.Recorded upload = null;
        for (SchoolServer.Recorded r : server.requests()) {
            // Keeps the last PUT whose path starts with the bucket and this user's key prefix.
            if ("PUT".equals(r.method) && r.path.startsWith("/faces/face/u1001_")) {
                upload = r;
            }
        }
        assertTrue(server.requests().toString(), upload != null && upload.body.length() > 1000);
        // Img must equal the uploaded object key, which is the path without the /faces/ bucket
        // prefix.
        assertTrue(body, body.contains("\"Img\":\"" + upload.path.substring("/faces/".length()) + "\""));
        Screens.waitForDialog("修改成功");
    }

    /**
     * Clearing the hours on a reapply form must show the hours tip and send no update.
     */
    @Test
    public void anOvertimeRecordWithItsHoursClearedAsksForThem() throws Exception {
        OvertimeWorkApplyActivity form = reapplyForTheFirstOvertimeRecord();
        form.getFirstEditText().setText("");
        form.findViewById(R.id.btnSubmit).performClick();
        Screens.waitForDialog("请填写加班时长");
        assertFalse(requested("/api/Leave/UpdateWorkExtra"));
    }

    /**
     * Hours of a lone dot must be refused both on a new form and on a reapply form.
     */
    @Test
    public void overtimeHoursThatAreNotANumberAreAskedForAgain() throws Exception {
        Screens.answer(dir, "api/AdmBase/GetPrinciples", "{\"code\":200,\"data\":["
                + "{\"Key\":\"p01\",\"Name\":\"王园长\"},{\"Key\":\"p02\",\"Name\":\"李主任\"}]}");
        // A new form without an intent, so it holds no record to update.
        OvertimeWorkApplyActivity form = Robolectric.buildActivity(OvertimeWorkApplyActivity.class).setup().get();
        approversAnswered();
        form.findViewById(R.id.ll_target_01).performClick();
        Screens.tap(Screens.waitForDialog("王园长").getWindow().getDecorView(), "李主任");
        // The subtitle holds the start time and the title holds the end time.
        form.getSubtitleView().setText("2026-12-21 17:00");
        form.getTitleView().setText("2026-12-21 19:00");
        // A lone dot is neither empty nor a number, so it tests the number check rather than the
        // empty-field check.
        form.getFirstEditText().setText(".");
        form.getSecondEditText().setText("布置教室");
        form.findViewById(R.id.btnSubmit).performClick();
        Screens.waitForDialog("请填写正确的加班时长");
        assertFalse(requested("/api/Leave/AddWorkExtra"));

        // The reapply helper writes its own answers and opens another list and form in the same
        // test.
        OvertimeWorkApplyActivity edit = reapplyForTheFirstOvertimeRecord();
        edit.getFirstEditText().setText(".");
        edit.findViewById(R.id.btnSubmit).performClick();
        Screens.waitForDialog("请填写正确的加班时长");
        assertFalse(requested("/api/Leave/UpdateWorkExtra"));
    }

    /**
     * An empty Birthday must not keep the other fields from being shown.
     */
    @Test
    public void aProfileWithoutABirthdayShowsTheRest() throws Exception {
        // Birthday is an empty string and IsBandWX is 0.
        Screens.answer(dir, "api/AdmAccount/GetTeachMyInfo", "{\"code\":200,\"data\":{\"UserId\":\"u1001\","
                + "\"TrueName\":\"张丽\",\"Sign\":\"快乐每一天\",\"Sex\":0,\"Birthday\":\"\",\"IsBandWX\":0}}");
        SPUtils.getInstance().put("userId", "u1001");
        PersonalInformationMainActivity profile = Robolectric.buildActivity(PersonalInformationMainActivity.class,
                openFromMeTab(R.id.item_01)).setup().get();
        waitFor(profile, "快乐每一天");
        // Sex 0 is expected to show as 女.
        TasksTest.until(() -> "女".equals(profile.getTextView3().getText().toString()));
        // An empty Birthday is shown as empty text.
        assertEquals("", profile.getTextView4().getText().toString());
        // IsBandWX 0 is expected to show 未绑定.
        assertEquals("未绑定", profile.getTextView().getText().toString());
    }

    /**
     * After the next-page request of the pending overtime tab fails, scrolling to the end again
     * must ask for the same page instead of moving past it.
     */
    @Test
    public void aNextPageOfOvertimeThatFailedIsAskedForAgain() throws Exception {
        StringBuilder rows = new StringBuilder();
        // 20 rows with Total 21 leave one row for a second page, so scrolling to the end asks for
        // more.
        for (int i = 1; i <= 20; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"Id\":\"w").append(i).append("\",\"Status\":0,\"Hours\":1,\"ApprovalUser\":\"王园长\",")
                    .append("\"Content\":\"加班第").append(i).append("次\",\"StarTime\":\"2026-12-01 17:00:00\",\"EndTime\":\"2026-12-01 18:00:00\"}");
        }
        Screens.answer(dir, "api/Leave/GetPageWorkExtra", "{\"code\":200,\"data\":{\"Total\":21,\"ListObj\":[" + rows + "]}}");
        OvertimeWorkRecordTeacherActivity list = Robolectric.buildActivity(OvertimeWorkRecordTeacherActivity.class).setup().get();
        waitFor(list, "加班第1次");
        OvertimeWorkRecordTeacherUnSureFragment pending = null;
        for (androidx.fragment.app.Fragment page : list.getSupportFragmentManager().getFragments()) {
            if (page instanceof OvertimeWorkRecordTeacherUnSureFragment) {
                pending = (OvertimeWorkRecordTeacherUnSureFragment) page;
            }
        }
        androidx.recyclerview.widget.RecyclerView records = pending.getRefreshRecyclerView();
        // Written before the scroll, so the next-page request gets the failure answer.
        Screens.answer(dir, "api/Leave/GetPageWorkExtra", "{\"code\":500,\"msg\":\"服务器忙\"}");
        // A scroll far beyond the content reaches the end of the list and triggers loading the
        // next page.
        records.scrollBy(0, 100000);
        // Two pending-tab requests: the first page and the failed next page.
        TasksTest.until(() -> pendingPages().size() == 2);
        Screens.waitForDialog("服务器忙");
        // The retry answers with the 21st row.
        Screens.answer(dir, "api/Leave/GetPageWorkExtra", "{\"code\":200,\"data\":{\"Total\":21,\"ListObj\":["
                + "{\"Id\":\"w21\",\"Status\":0,\"Hours\":1,\"ApprovalUser\":\"王园长\",\"Content\":\"加班第21次\"}]}}");
        // A small scroll up followed by a long scroll down reaches the end again, triggering
        // another load.
        records.scrollBy(0, -200);
        records.scrollBy(0, 100000);
        TasksTest.until(() -> pendingPages().size() == 3);
        // The retry must ask for pageIndex 1 again; the trailing & keeps pageIndex=10 or higher
        // from matching.
        assertTrue(pendingPages().toString(), pendingPages().get(2).contains("pageIndex=1&"));
    }

    /** Lists two pending overtime records and opens the first one's 重新申请 form, approvers loaded. */
    private OvertimeWorkApplyActivity reapplyForTheFirstOvertimeRecord() throws Exception {
        // w1 is the first listed record and the one whose form this returns.
        Screens.answer(dir, "api/Leave/GetPageWorkExtra", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"Id\":\"w1\",\"Status\":0,\"Hours\":2,\"ApprovalUser\":\"王园长\",\"ApprovalUserId\":\"p01\",\"Content\":\"布置教室\","
                + "\"StarTime\":\"2026-12-12 17:00:00\",\"EndTime\":\"2026-12-12 19:00:00\",\"CreateTime\":\"2026-12-12 20:00:00\"},"
                + "{\"Id\":\"w2\",\"Status\":0,\"Hours\":3,\"ApprovalUser\":\"李主任\",\"ApprovalUserId\":\"p02\",\"Content\":\"家长会\","
                + "\"StarTime\":\"2026-12-14 17:00:00\",\"EndTime\":\"2026-12-14 20:00:00\",\"CreateTime\":\"2026-12-14 21:00:00\"}]}}");
        OvertimeWorkRecordTeacherActivity list = Robolectric.buildActivity(OvertimeWorkRecordTeacherActivity.class).setup().get();
        // Waits on the first record's approver name and climbs to the row that holds its reapply
        // button.
        View row = waitFor(list, "王园长");
        while (row.findViewById(R.id.tv_reapply) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_reapply).performClick();
        OvertimeWorkApplyActivity form = Robolectric.buildActivity(OvertimeWorkApplyActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Returns only after the form's approvers have loaded, so callers can submit straight
        // away.
        approversAnswered();
        return form;
    }

    /** The queries of the pending-overtime tab's page requests, in order. */
    private java.util.List<String> pendingPages() {
        // Keeps request order and only status=0 queries, leaving out requests with other status
        // values.
        java.util.List<String> queries = new java.util.ArrayList<>();
        for (SchoolServer.Recorded recorded : server.requests()) {
            if (recorded.path.equals("/api/Leave/GetPageWorkExtra") && recorded.query.contains("status=0")) {
                queries.add(recorded.query);
            }
        }
        return queries;
    }
}
