/*
 * Exercises the teacher's daily-care screens (leave requests, pick-up persons, medicine feeding,
 * health checks and class surveys) in Robolectric against a local stub server. Each test writes
 * the replies for its endpoints into the temporary folder, builds one activity with the extras its
 * real caller would pass, and waits for text or requests through shared helpers. The tall screen
 * qualifier gives list screens room to lay out their rows. The class and user ids stored before
 * each test are the values the tests expect inside the requests; settle and firstInput are local
 * helpers for advancing the looper and finding a dialog's input field.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.ui.activity.ClassConditionDetailActivity;
import com.syderio.teacher.ui.activity.FeederAddNewActivity;
import com.syderio.teacher.ui.activity.HealthCheckForClasssActivity;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.ui.activity.LeaveEditStudentActivity;
import com.syderio.teacher.ui.activity.LeaveRecordActivity;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.MedicineFeedDetailMainActivity;
import com.syderio.teacher.ui.activity.MedicineFeedRecordActivity;

import java.io.File;

import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.SchoolServer;

/** Daily care: pick-up persons, parents' leave requests, medicine feeding, health checks, surveys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DailyCareTest {

    /**
     * Each test gets a new folder, so answer files written by one test are gone in the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private File dir;
    private SchoolServer server;

    /**
     * The root of the temporary folder itself serves as the answer folder. classId c01 and userId
     * u01 stored here are the values checked later in requests such as classId=c01 and userId=u01.
     */
    @Before
    public void loggedIn() throws Exception {
        dir = data.getRoot();
        server = Screens.serve(dir);
        SPUtils.getInstance().put("hasLogined", true);
        SPUtils.getInstance().put("classId", "c01");
        SPUtils.getInstance().put("schoolId", "s01");
        SPUtils.getInstance().put("userId", "u01");
    }

    @After
    public void stopServer() {
        // Each test starts its own server in loggedIn, so the one started here is stopped after
        // every test.
        server.stop();
    }

    /**
     * Searches depth-first, in child order, for the first EditText inside a view and returns the
     * view itself when it is one. Returns null when no EditText exists. The licence-code dialog's
     * input is reached this way because the tests have no id for it.
     */
    private static EditText firstInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Ten rounds of 200 ms looper time plus a 30 ms real sleep: 2 s of posted work and about 300
     * ms for replies from the server to arrive.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
    }

    @Test
    public void leaveRequestsListAndApproveOne() throws Exception {
        // Both leaves are pending (status 0). The rows read "<name>的请假", which the waits below
        // look for.
        Screens.answer(dir, "api/Leave/GetPageLeave", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"leaveId\":\"lv1\",\"studentName\":\"王小明\",\"status\":0,\"type\":1,"
                + "\"startime\":\"2026-12-16 08:00\",\"endtime\":\"2026-12-16 17:00\",\"createtime\":\"2026-12-15 20:00\"},"
                + "{\"leaveId\":\"lv2\",\"studentName\":\"李小红\",\"status\":0,\"type\":0,"
                + "\"startime\":\"2026-12-17 08:00\",\"endtime\":\"2026-12-17 17:00\",\"createtime\":\"2026-12-15 21:00\"}]}}");
        Screens.answer(dir, "api/Teacher/CheckLeave", "{\"code\":200,\"data\":true}");
        // Home grid "学生请假" launches the screen with no extras.
        LeaveRecordActivity screen = Robolectric.buildActivity(LeaveRecordActivity.class).setup().get();
        AttendanceTest.waitForText(screen, "王小明的请假");
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "李小红的请假"));
        AttendanceTest.assertSent(server, "/api/Leave/GetPageLeave", "classId=c01");

        // findViewById returns the first tv_sure in the hierarchy, which belongs to the first row,
        // so the approval goes to lv1.
        screen.findViewById(R.id.tv_sure).performClick();
        Screens.tap(Screens.waitForDialog("您确认通过审核吗？").getWindow().getDecorView(), "确认");
        settle();
        // status=1 is the value sent for approving, and userId comes from the stored preference.
        AttendanceTest.assertSent(server, "/api/Teacher/CheckLeave", "leaveId=lv1", "userId=u01", "status=1");
    }

    @Test
    public void aLeaveTimedToTheMinuteShowsItsPeriod() throws Exception {
        Screens.answer(dir, "api/Leave/GetPageLeave", "{\"code\":200,\"data\":{\"Total\":1,\"ListObj\":["
                + "{\"leaveId\":\"lv1\",\"studentName\":\"王小明\",\"status\":0,\"type\":1,"
                + "\"startime\":\"2026-12-16 08:00\",\"endtime\":\"2026-12-16 17:00\",\"createtime\":\"2026-12-15 20:00\"}]}}");
        LeaveRecordActivity screen = Robolectric.buildActivity(LeaveRecordActivity.class).setup().get();
        // The stored "2026-12-16 08:00" is shown with dots as date separators and start and end
        // joined by a hyphen: "2026.12.16 08:00-2026.12.16 17:00".
        AttendanceTest.waitForText(screen, "2026.12.16 08:00-2026.12.16 17:00");
    }

    @Test
    public void pickUpPersonFoundByPhoneIsBoundWithItsLicenceCode() throws Exception {
        // Two persons share one phone number. The confirmation names 赵奶奶 and the later requests
        // use p7, so the first match in the list is the one offered.
        Screens.answer(dir, "api/Parent/GetExitPersons", "{\"code\":200,\"data\":["
                + "{\"PersonId\":\"p7\",\"PersonName\":\"赵奶奶\",\"Celphone\":\"13900000007\"},"
                + "{\"PersonId\":\"p8\",\"PersonName\":\"赵爷爷\",\"Celphone\":\"13900000007\"}]}");
        // A NeedLiceseCount of 1 makes the screen ask for a licence code before binding. The next
        // test answers 0 and gets no code dialog.
        Screens.answer(dir, "api/SchoolLicense/NeedLiceseCount", "{\"code\":200,\"data\":1}");
        // StudentFeederFragment's add contract passes the student id only.
        FeederAddNewActivity screen = Robolectric.buildActivity(FeederAddNewActivity.class,
                new android.content.Intent().putExtra("studentId", "st1")).setup().get();
        ((EditText) screen.findViewById(R.id.edt_name)).setText("赵奶奶");
        ((TextView) screen.findViewById(R.id.edt_relation)).setText("奶奶");
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("13900000007");
        // The toolbar subtitle acts as the submit action and starts the phone lookup.
        screen.mToolbarSubTitle.performClick();

        Screens.tap(Screens.waitForDialog("赵奶奶").getWindow().getDecorView(), "确定");
        Dialog code = Screens.waitForDialog("授权码绑定");
        // The request count is taken before the empty confirmation so that the check below proves
        // the empty code sent nothing.
        int sent = server.requests().size();
        Screens.tap(code.getWindow().getDecorView(), "确定");
        // An empty code sets an error on the input field itself rather than showing a separate
        // dialog.
        assertEquals("请输入授权码", firstInput(code.getWindow().getDecorView()).getError().toString());
        assertEquals(sent, server.requests().size());
        // The licence count was asked for the chosen person and student before the code dialog
        // appeared.
        AttendanceTest.assertSent(server, "/api/SchoolLicense/NeedLiceseCount", "personId=p7", "studentId=st1");

        firstInput(code.getWindow().getDecorView()).setText("K-9");
        Screens.tap(code.getWindow().getDecorView(), "确定");
        Screens.waitForDialog("绑定成功");
        // The typed code travels as licenseKey together with the two ids.
        AttendanceTest.assertSent(server, "/api/AdmSchool/BindingPersonStudent", "studentId=st1", "personId=p7",
                "licenseKey=K-9");
    }

    @Test
    public void aSecondPhoneLookupShowsAndBindsThePersonItFinds() throws Exception {
        Screens.answer(dir, "api/Parent/GetExitPersons", "{\"code\":200,\"data\":["
                + "{\"PersonId\":\"p7\",\"PersonName\":\"赵奶奶\",\"Celphone\":\"13900000007\"}]}");
        // A count of 0 means no licence code is asked for, so confirming binds straight away.
        Screens.answer(dir, "api/SchoolLicense/NeedLiceseCount", "{\"code\":200,\"data\":0}");
        FeederAddNewActivity screen = Robolectric.buildActivity(FeederAddNewActivity.class,
                new android.content.Intent().putExtra("studentId", "st1")).setup().get();
        ((EditText) screen.findViewById(R.id.edt_name)).setText("钱外婆");
        ((TextView) screen.findViewById(R.id.edt_relation)).setText("外婆");
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("13900000007");
        screen.mToolbarSubTitle.performClick();
        // Cancelling the first match leaves the form open for a second lookup.
        Screens.tap(Screens.waitForDialog("赵奶奶").getWindow().getDecorView(), "取消");

        // The phone is corrected; the server now finds another person.
        Screens.answer(dir, "api/Parent/GetExitPersons", "{\"code\":200,\"data\":["
                + "{\"PersonId\":\"p9\",\"PersonName\":\"钱外婆\",\"Celphone\":\"13900000009\"}]}");
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("13900000009");
        screen.mToolbarSubTitle.performClick();
        // This time the dialog is matched by the new phone number, and its 确定 leads directly to
        // the binding request for p9.
        Screens.tap(Screens.waitForDialog("13900000009").getWindow().getDecorView(), "确定");
        AttendanceTest.waitForRequest(server, "/api/AdmSchool/BindingPersonStudent", "studentId=st1", "personId=p9");
    }

    @Test
    public void medicineRequestsListAndConfirmOneGiven() throws Exception {
        Screens.answer(dir, "api/Teacher/GetPageFeedMedicine", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"FeedMedicineId\":\"f1\",\"StudentName\":\"王小明\",\"DrugName\":\"止咳糖浆\",\"State\":0},"
                + "{\"FeedMedicineId\":\"f2\",\"StudentName\":\"李小红\",\"DrugName\":\"退烧药\",\"State\":0}]}}");
        // Home grid "喂药管理" launches the screen with no extras.
        MedicineFeedRecordActivity screen = Robolectric.buildActivity(MedicineFeedRecordActivity.class).setup().get();
        AttendanceTest.waitForText(screen, "王小明的申请");
        ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.recycleView)).scrollToPosition(1);
        AttendanceTest.waitForText(screen, "李小红的申请");
        // The list is requested with state=0, the same pending state the two answered rows carry.
        AttendanceTest.assertSent(server, "/api/Teacher/GetPageFeedMedicine", "classId=c01", "state=0");

        ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.recycleView)).scrollToPosition(0);
        settle();
        screen.findViewById(R.id.action).performClick();
        Screens.tap(Screens.waitForDialog("您确定已完成喂药？").getWindow().getDecorView(), "确定");
        AttendanceTest.waitForRequest(server, "/api/Teacher/ConfirmFeedMedicine", "feedMedicineId=f1");
    }

    @Test
    public void healthChecksOfTheClassFollowTheChosenCheckType() throws Exception {
        Screens.answer(dir, "api/Health/GetPageHealthRecordApp", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"StudentName\":\"王小明\",\"TemperatureState\":1,\"Temperature\":\"36.6\"},"
                + "{\"StudentName\":\"李小红\",\"TemperatureState\":2,\"Temperature\":\"37.9\"}]}}");
        Screens.answer(dir, "api/Health/IsHealthEnable", "{\"code\":200,\"data\":true}");
        // The home page's first health card opens the screen with type 0.
        HealthCheckForClasssActivity screen = Robolectric.buildActivity(HealthCheckForClasssActivity.class,
                new android.content.Intent().putExtra("type", 0)).setup().get();
        AttendanceTest.waitForText(screen, "王小明");
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "37.9°C"));
        // The type extra of 0 is sent unchanged as type=0.
        AttendanceTest.assertSent(server, "/api/Health/GetPageHealthRecordApp", "classId=c01", "type=0");

        // Choosing the third check option reloads the list with type=2.
        screen.findViewById(R.id.sl_check3).performClick();
        AttendanceTest.waitForRequest(server, "/api/Health/GetPageHealthRecordApp", "type=2");
    }

    @Test
    public void classSurveySplitsSubmittedFromNotSubmitted() throws Exception {
        // The counts come from different fields: "已提交(2)" matches the two SubmitStudents entries,
        // "未提交(1)" the one NotSubmitStudents entry, and num_abnormal shows AbnormalCount 1.
        Screens.answer(dir, "api/Survey/GetSurveyClassDetail", "{\"code\":200,\"data\":{\"AbnormalCount\":1,"
                + "\"NormalCount\":1,\"SubmitStudents\":[{\"StudentId\":\"st1\",\"StudentName\":\"王小明\",\"State\":1},"
                + "{\"StudentId\":\"st2\",\"StudentName\":\"李小红\",\"State\":0}],"
                + "\"NotSubmitStudents\":[{\"StudentId\":\"st3\",\"StudentName\":\"张小刚\"}]}}");
        // A class-condition push (type 9) opens the screen with no extras.
        ClassConditionDetailActivity screen = Robolectric.buildActivity(ClassConditionDetailActivity.class).setup().get();
        AttendanceTest.waitForText(screen, "王小明");
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "李小红"));
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "已提交(2)"));
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "未提交(1)"));
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "异常"));
        assertEquals("1", ((TextView) screen.findViewById(R.id.num_abnormal)).getText().toString());
        AttendanceTest.assertSent(server, "/api/Survey/GetSurveyClassDetail", "classId=c01");
    }

    @Test
    public void leaveEditRefusesAStartAfterTheEndAndSendsTheStartPickedForTheStartField() throws Exception {
        // The start, 18 December 08:00, lies after the end, 17 December 17:00, so submitting must
        // be refused.
        LeaveManage leave = new LeaveManage();
        leave.leaveId = "lv1";
        leave.type = 1;
        leave.startime = "2026-12-18 08:00";
        leave.endtime = "2026-12-17 17:00";
        leave.content = "发烧";
        LeaveEditStudentActivity screen = Robolectric.buildActivity(LeaveEditStudentActivity.class,
                new android.content.Intent().putExtra("data", leave)).setup().get();
        screen.findViewById(R.id.btnSubmit).performClick();
        Screens.waitForDialog("开始时间不能晚于结束时间");
        // The refusal happens on the device: no request at all reaches the server.
        assertTrue(server.requests().isEmpty());

        screen.findViewById(R.id.linearLayoutStart).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 11 means December and the date is 2026-12-17.
        day.updateDate(2026, 11, 17);
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker is shown only after the date is confirmed, so the looper runs once
        // before the latest dialog is read as the TimePickerDialog.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen date and time, 8:30, make "2026-12-17 08:30" in the start field, while the
        // end field keeps its value.
        assertEquals("2026-12-17 08:30", ((TextView) screen.findViewById(R.id.textViewStart)).getText().toString());
        assertEquals("2026-12-17 17:00", ((TextView) screen.findViewById(R.id.textViewEnd)).getText().toString());

        screen.findViewById(R.id.btnSubmit).performClick();
        // With the start now before the end, the update is sent for the same leave and type.
        AttendanceTest.waitForRequest(server, "/api/Leave/UpdateStudentleave", "leaveId=lv1", "type=1");
    }

    @Test
    public void anExpiredLoginOnTheClassSurveyLeadsBackToTheLoginScreen() throws Exception {
        // Code 10010 is answered instead of data and triggers the expired-login prompt.
        Screens.answer(dir, "api/Survey/GetSurveyClassDetail", "{\"code\":10010,\"msg\":\"登录已过期\"}");
        ClassConditionDetailActivity screen = Robolectric.buildActivity(ClassConditionDetailActivity.class).setup().get();
        Dialog expired = null;
        // Up to 30 settle rounds, each 2 s of looper time, until the latest dialog is showing and
        // contains a 确定 button.
        for (int i = 0; i < 30 && expired == null; i++) {
            settle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && Screens.find(latest.getWindow().getDecorView(), "确定") != null) {
                expired = latest;
            }
        }
        Screens.tap(expired.getWindow().getDecorView(), "确定");
        assertEquals(LoginActivityTeacher.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Confirming returns to the teacher login screen, finishes this screen and clears the
        // stored login flag.
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
    }

    @Test
    public void anAbnormalMouthCheckOpensItsPhoto() throws Exception {
        Screens.answer(dir, "api/Health/GetPageHealthRecordApp", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"StudentName\":\"王小明\",\"TemperatureState\":1,\"Temperature\":\"36.6\",\"MouthState\":1},"
                + "{\"StudentName\":\"李小红\",\"TemperatureState\":1,\"Temperature\":\"36.8\",\"MouthState\":2,\"MouthImg\":\"h/m.jpg\"}]}}");
        Screens.answer(dir, "api/Health/IsHealthEnable", "{\"code\":200,\"data\":true}");
        HealthCheckForClasssActivity screen = Robolectric.buildActivity(HealthCheckForClasssActivity.class,
                new android.content.Intent().putExtra("type", 0)).setup().get();
        // The tap is scoped to the parent of 李小红's name, so "异常" is looked for only in that row.
        View row = (View) AttendanceTest.waitForText(screen, "李小红").getParent();
        Screens.tap(row, "异常");
        // The photo dialog's title carries the student's name, and its body labels the mouth photo
        // "口腔".
        assertNotNull(Screens.find(Screens.waitForDialog("晨检照片（李小红）").getWindow().getDecorView(), "口腔"));
    }

    // Tapping a medicine request's card opens its detail
    @Test
    public void aMedicineRequestCardOpensItsDetail() throws Exception {
        Screens.answer(dir, "api/Teacher/GetPageFeedMedicine", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"FeedMedicineId\":\"f1\",\"StudentName\":\"王小明\",\"DrugName\":\"止咳糖浆\",\"State\":0},"
                + "{\"FeedMedicineId\":\"f2\",\"StudentName\":\"李小红\",\"DrugName\":\"退烧药\",\"State\":0}]}}");
        MedicineFeedRecordActivity screen = Robolectric.buildActivity(MedicineFeedRecordActivity.class).setup().get();
        AttendanceTest.waitForText(screen, "李小红的申请");
        Screens.tap(screen.getWindow().getDecorView(), "李小红的申请");
        android.content.Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedicineFeedDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is opened with the request's FeedMedicineId, f2 for the second card, passed
        // as the id extra.
        assertEquals("f2", detail.getStringExtra("id"));
    }
}
