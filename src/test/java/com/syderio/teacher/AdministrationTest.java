/*
 * Robolectric tests for the administration screens, each run against a SchoolServer that answers
 * from JSON written into a per-test temporary folder. A test writes the answers it needs and
 * builds the screen, then waits for a row's text to appear. It then taps through rows, tabs and
 * dialogs and checks the requests the server recorded: path, method, query and body. The static
 * helpers turn a found view into its list row and count a list's entries, so the checks do not
 * depend on where text sits inside a row.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.syderio.teacher.ui.activity.AppointmentApproveMainActivity;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.IntentParentActivity;
import com.syderio.teacher.ui.activity.PaymentManageActivity;
import com.syderio.teacher.ui.activity.PaymentManageStudentActivity;
import com.syderio.teacher.ui.activity.RankHistoryDetailMainActivity;
import com.syderio.teacher.ui.activity.RankHistoryMainActivity;
import com.syderio.teacher.ui.activity.RankMainActivity;
import com.syderio.teacher.ui.activity.SchoolInspectionAddActivity;
import com.syderio.teacher.ui.activity.SchoolInspectionDetailActivity;
import com.syderio.teacher.ui.activity.SchoolInspectionListActivity;
import com.syderio.teacher.download.UploadToAliGetUrlService;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.ui.activity.IntentParentDetailActivity;
import com.syderio.teacher.ui.activity.VisitorInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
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

/** School administration: visit appointments, inspections, fees, prospective parents, rankings, mailbox, visitors. */
@RunWith(RobolectricTestRunner.class)
public class AdministrationTest {

    /**
     * A new folder per test, so answers written by one test never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * The folder the server answers from; each test writes its answers here after the server has
     * started and before it builds a screen.
     */
    private File dir;
    private SchoolServer server;

    @Before
    public void start() throws Exception {
        dir = data.getRoot();
        server = Screens.serve(dir);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The list row that holds view. */
    private static View row(View view) {
        // Climbs from view to the direct child of a RecyclerView, which is the row. view must lie
        // inside a RecyclerView, or the climb runs past the root.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first appointment row under view whose approve and refuse actions show (the pending tab's). */
    private static View pendingRow(View view) {
        // findViewById searches view and all its descendants but returns only the first match.
        // That match may be hidden, so in that case the search goes on into each child.
        View refuse = view.findViewById(R.id.tv_refuse);
        // isShown also needs every ancestor to be visible, so a refuse action hidden by its row or
        // a parent does not count.
        if (refuse != null && refuse.isShown()) {
            return row(refuse);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = pendingRow(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many entries the list holding row shows (a quick adapter's load-more footer left out). */
    private static int items(View row) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) row.getParent()).getAdapter();
        // A quick adapter's item count can include a load-more footer, so its data list size gives
        // the entry count; other adapters fall back to getItemCount.
        return adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size()
                : adapter.getItemCount();
    }

    /**
     * Two pending appointments in the answer must give two rows, a tab count of two, and an
     * approval sent for the first entry.
     */
    @Test
    public void appointmentsLoadAndOneIsApproved() throws Exception {
        Screens.answer(dir, "api/Appointment/GetPageTeachAppointment", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"AppointmentId\":\"a1\",\"Name\":\"王芳\",\"Cellphone\":\"13900000001\",\"Reason\":\"参观园所\",\"VisitTime\":\"2026-12-18 09:00\"},"
                + "{\"AppointmentId\":\"a2\",\"Name\":\"李强\",\"Cellphone\":\"13900000002\",\"Reason\":\"咨询入园\",\"VisitTime\":\"2026-12-19 10:00\"}]}}");
        AppointmentApproveMainActivity screen = Robolectric.buildActivity(AppointmentApproveMainActivity.class).setup().get();
        waitFor(screen, "王芳");
        View item = pendingRow(screen.getWindow().getDecorView());
        // Matches the two entries in the answer's ListObj.
        assertEquals(2, items(item));
        // The count reads as plain text beside 待审批, not dark text on a red badge.
        TextView count = ((SmartTabLayout) screen.findViewById(R.id.smart_tab_layout)).getTabAt(0).findViewById(R.id.text_msg);
        assertEquals(" (2)", count.getText().toString());
        assertNull(count.getBackground());
        item.findViewById(R.id.tv_agree).performClick();
        // Approval is a PUT whose query names the appointment id and status 1; the refusal test
        // below expects status 2.
        SchoolServer.Recorded check = request(server, "/api/Appointment/CheckAppointment");
        assertEquals("PUT", check.method);
        assertTrue(check.query.contains("id=a1"));
        assertTrue(check.query.contains("status=1"));
    }

    @Test
    public void refusingAnAppointmentAsksFirst() throws Exception {
        Screens.answer(dir, "api/Appointment/GetPageTeachAppointment", "{\"code\":200,\"data\":{\"Total\":1,\"ListObj\":["
                + "{\"AppointmentId\":\"a9\",\"Name\":\"许静\",\"VisitTime\":\"2026-12-20 09:00\"}]}}");
        AppointmentApproveMainActivity screen = Robolectric.buildActivity(AppointmentApproveMainActivity.class).setup().get();
        waitFor(screen, "许静");
        // Refusing goes through a confirm dialog first; the request is checked only after 确认 is
        // tapped.
        pendingRow(screen.getWindow().getDecorView()).findViewById(R.id.tv_refuse).performClick();
        Screens.tap(Screens.waitForDialog("确认拒绝吗？").getWindow().getDecorView(), "确认");
        SchoolServer.Recorded check = request(server, "/api/Appointment/CheckAppointment");
        assertTrue(check.query.contains("id=a9"));
        assertTrue(check.query.contains("status=2"));
    }

    @Test
    public void aRefusedListShowsTheServersWordsAndAnExpiredLoginGoesBackToLogin() throws Exception {
        // A non-200 code with a message shows that message in a dialog.
        Screens.answer(dir, "api/Appointment/GetPageTeachAppointment", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        Robolectric.buildActivity(AppointmentApproveMainActivity.class).setup();
        Screens.waitForDialog("服务繁忙");

        // The flag is set first, so that the expired-login path can be seen to clear it.
        SPUtils.getInstance().put("hasLogined", true);
        // Code 10020 with an empty message gets the app's own re-login prompt instead of the
        // server's text.
        Screens.answer(dir, "api/Appointment/GetPageTeachAppointment", "{\"code\":10020,\"msg\":\"\"}");
        Robolectric.buildActivity(AppointmentApproveMainActivity.class).setup();
        Screens.tap(Screens.waitForDialog("登录信息有误，请重新登录").getWindow().getDecorView(), "确定");
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
        // The login screen is looked up on the application rather than on either screen's shadow.
        assertEquals(LoginActivityTeacher.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gateVisitorsLoadAndANameIsSearched() throws Exception {
        // The terminal check answers true, so the visitor list is asked for; the next test answers
        // false and expects no list request.
        Screens.answer(dir, "api/AppFrame/TerminalExisted", "{\"code\":200,\"data\":true}");
        Screens.answer(dir, "api/AdmSchool/GetPageVisitor", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"Id\":\"v1\",\"Name\":\"赵敏\",\"Sex\":2,\"CreateTime\":\"2026-12-16 08:10:00\"},"
                + "{\"Id\":\"v2\",\"Name\":\"钱伟\",\"Sex\":1,\"CreateTime\":\"2026-12-16 09:30:00\"}]}}");
        VisitorInfoActivity screen = Robolectric.buildActivity(VisitorInfoActivity.class).setup().get();
        // waitFor gives back the view showing the first visitor's name, and row turns it into that
        // visitor's list row.
        View item = row(waitFor(screen, "赵敏"));
        assertEquals(2, items(item));
        assertTrue(request(server, "/api/AppFrame/TerminalExisted").query.contains("type=3"));

        screen.findViewById(R.id.tv_search).performClick();
        // An empty search is refused with a prompt; the request count below shows it sends
        // nothing.
        Screens.waitForDialog("请输入姓名");
        ((EditText) screen.findViewById(R.id.edt_search)).setText("钱");
        screen.findViewById(R.id.tv_search).performClick();
        // Polls for up to 5 seconds of real time (100 × 50 ms) until the third request arrives.
        for (int i = 0; i < 100 && server.requests().size() < 3; i++) {
            Thread.sleep(50);
        }
        // Exactly three requests: the terminal check, the first page and the name search. The
        // search is the third and carries the typed name.
        assertEquals(3, server.requests().size());
        assertTrue(server.requests().get(2).query.contains("name=钱"));
    }

    @Test
    public void gateVisitorsAreNotAskedForWithoutATerminal() throws Exception {
        Screens.answer(dir, "api/AppFrame/TerminalExisted", "{\"code\":200,\"data\":false}");
        VisitorInfoActivity screen = Robolectric.buildActivity(VisitorInfoActivity.class).setup().get();
        request(server, "/api/AppFrame/TerminalExisted");
        // Lets pending main-thread work run before the request count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With no terminal, the scroll view stays visible and only the terminal check was
        // requested.
        assertEquals(View.VISIBLE, screen.getScrollView().getVisibility());
        assertEquals(1, server.requests().size());
    }

    @Test
    public void prospectiveParentsLoadAndANewOneIsAdded() throws Exception {
        Screens.answer(dir, "api/Intended/GetIntendCounts", "{\"code\":200,\"data\":{\"IntendCount\":2}}");
        Screens.answer(dir, "api/Intended/GetPageIntend", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"Id\":\"i1\",\"StudentName\":\"孙小明\",\"Sex\":1,\"Cellphone\":\"13900000011\",\"State\":0,\"Type\":1},"
                + "{\"Id\":\"i2\",\"StudentName\":\"吴小丽\",\"Sex\":2,\"Cellphone\":\"13900000012\",\"State\":1,\"Type\":2}]}}");
        Screens.answer(dir, "api/Intended/AddIntended", "{\"code\":200,\"data\":true}");
        IntentParentActivity list = Robolectric.buildActivity(IntentParentActivity.class).setup().get();
        View item = row(waitFor(list, "孙小明"));
        assertEquals(2, items(item));

        // The toolbar subtitle starts the add screen. Its intent is captured and used to build
        // that screen here.
        list.mToolbarSubTitle.performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        IntentParentDetailActivity detail = Robolectric.buildActivity(IntentParentDetailActivity.class, add).setup().get();
        // Saving with an empty student name is refused with a prompt first.
        detail.findViewById(R.id.btn_save).performClick();
        Screens.waitForDialog("请输入学生姓名");
        detail.getEditText().setText("周小宝");
        detail.getEditText2().setText("13900000013");
        detail.findViewById(R.id.btn_save).performClick();
        SchoolServer.Recorded added = request(server, "/api/Intended/AddIntended");
        // The new parent goes as a JSON body, not as query parameters.
        assertTrue(added.body.contains("\"StudentName\":\"周小宝\""));
        assertTrue(added.body.contains("\"Cellphone\":\"13900000013\""));
        // Up to 50 rounds of 100 ms looper time plus 50 ms real sleep, so main-thread callbacks
        // and the server's answer both get to run before the screen finishes.
        for (int i = 0; i < 50 && !detail.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // A finished add screen reports RESULT_OK to the list that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void feeOrdersLoadAndUnpaidParentsAreReminded() throws Exception {
        // classId is read from this stored preference and sent with the order list and reminder
        // requests.
        SPUtils.getInstance().put("classId", "c1");
        Screens.answer(dir, "api/Order_Teacher/GetOrderGroupDatas", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"Name\":\"保育费\",\"PaidCount\":20,\"UnpaidCount\":3,\"CreatedTime\":\"2026-12-01 08:00:00\",\"BeginDate\":\"2026-12-01 00:00:00\",\"EndDate\":\"2026-12-31 00:00:00\"},"
                + "{\"Name\":\"餐费\",\"PaidCount\":22,\"UnpaidCount\":1,\"CreatedTime\":\"2026-12-02 08:00:00\",\"BeginDate\":\"2026-12-01 00:00:00\",\"EndDate\":\"2026-12-31 00:00:00\"}]}}");
        Screens.answer(dir, "api/Order_Teacher/GetOrderClassDetail", "{\"code\":200,\"data\":{\"UnpaidStudents\":["
                + "{\"ID\":\"s1\",\"Name\":\"郑小宇\"},{\"ID\":\"s2\",\"Name\":\"冯小雨\"}],\"PaidStudents\":[]}}");
        PaymentManageActivity list = Robolectric.buildActivity(PaymentManageActivity.class).setup().get();
        View item = row(waitFor(list, "保育费"));
        assertEquals(2, items(item));
        assertTrue(request(server, "/api/Order_Teacher/GetOrderGroupDatas").query.contains("classId=c1"));

        // A row tap starts the student screen. Its intent carries the order, so the detail request
        // asks for that order by name.
        item.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PaymentManageStudentActivity.class.getName(), open.getComponent().getClassName());
        PaymentManageStudentActivity students = Robolectric.buildActivity(PaymentManageStudentActivity.class, open).setup().get();
        assertTrue(request(server, "/api/Order_Teacher/GetOrderClassDetail").query.contains("orderName=保育费"));
        // The reminder request names both the class and the order.
        students.findViewById(R.id.tv_remind).performClick();
        SchoolServer.Recorded remind = request(server, "/api/Order_Teacher/Remind");
        assertTrue(remind.query.contains("classId=c1"));
        assertTrue(remind.query.contains("orderName=保育费"));
    }

    @Test
    public void teacherRankingLoadsThisWeeksScores() throws Exception {
        Screens.answer(dir, "api/Score/GetTeachCurenWeekScore", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"OrderIndex\":1,\"Id\":\"t1\",\"Name\":\"陈老师\",\"Score\":96},"
                + "{\"OrderIndex\":2,\"Id\":\"t2\",\"Name\":\"林老师\",\"Score\":88}]}}");
        // Opens the ranking screen with index 1, as the other ranking tests here do.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RankMainActivity.class).putExtra("index", 1);
        RankMainActivity screen = Robolectric.buildActivity(RankMainActivity.class, open).setup().get();
        waitFor(screen, "陈老师");
        waitFor(screen, "林老师");
        // Each row's score reads as a weekly label joined to the score, checked here for the
        // second entry.
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "本周88分"));
    }

    @Test
    public void inspectionsLoadOneOpensAndANewOneWithAPhotoIsUploaded() throws Exception {
        Screens.answer(dir, "api/Patrol/GetPagePatrolRecord", "{\"code\":200,\"data\":{\"ListObj\":["
                + "{\"Id\":\"r1\",\"Title\":\"消防通道检查\",\"Content\":\"通道畅通\",\"CreateTime\":\"2026-12-15 09:00:00\",\"CreateUser\":\"何园长\"},"
                + "{\"Id\":\"r2\",\"Title\":\"厨房卫生检查\",\"Content\":\"地面干净\",\"CreateTime\":\"2026-12-14 09:00:00\",\"CreateUser\":\"何园长\"}]}}");
        Screens.answer(dir, "api/AlyAlbum/CreateUploadImagesResponse", "{\"code\":200,\"data\":["
                + "{\"AId\":\"p1\",\"UploadAddress\":\"addr\",\"UploadAuth\":\"auth\"}]}");
        SchoolInspectionListActivity list = Robolectric.buildActivity(SchoolInspectionListActivity.class).setup().get();
        View item = row(waitFor(list, "消防通道检查"));
        assertEquals(2, items(item));
        item.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        SchoolInspectionDetailActivity detail = Robolectric.buildActivity(SchoolInspectionDetailActivity.class, open).setup().get();
        waitFor(detail, "通道畅通");

        SchoolInspectionAddActivity add = Robolectric.buildActivity(SchoolInspectionAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edt_title_name)).setText("午睡室巡查");
        ((EditText) add.findViewById(R.id.edt_describe)).setText("门窗关好");
        // A real 8×8 JPEG is written, so the picked image has a readable file behind it.
        File photo = data.newFile("p.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked image is described by its path, real path and MIME type.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setMimeType("image/jpeg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // pickImages starts the picker for a result. That request is captured and answered with
        // RESULT_OK and the selection under PictureSelector's result extra.
        add.pickImages();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        // Idles for up to 100 rounds while the screen reports finishing or the image-processing
        // tip is still on screen.
        for (int i = 0; i < 100 && (add.isFinishing() || Screens.find(add.getWindow().getDecorView(), "图片处理中") != null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        add.findViewById(R.id.tv_submit_upload).performClick();
        // The confirm dialog counts the picked photos. Accepting it asks
        // CreateUploadImagesResponse with num=1, one per photo.
        Screens.tap(Screens.waitForDialog("确定上传1张照片？").getWindow().getDecorView(), "确定");
        assertTrue(request(server, "/api/AlyAlbum/CreateUploadImagesResponse").query.contains("num=1"));
        Screens.waitForDialog("开始上传");
        // The upload itself runs in UploadToAliGetUrlService; the data extra of the started intent
        // carries the task.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadToAliGetUrlService.class.getName(), upload.getComponent().getClassName());
        UploadToAliGetUrlService.UploadTask2 task = (UploadToAliGetUrlService.UploadTask2) upload.getSerializableExtra("data");
        // lastAId comes from the AId in the upload answer, and requestJson carries the typed
        // title.
        assertEquals("p1", task.lastAId);
        assertTrue(task.requestJson.contains("午睡室巡查"));
    }

    // error path: an inspection opened from a notification whose detail request fails does not keep
    // its loading dialog up over an empty page
    @Test
    public void anInspectionWhoseDetailFailsToLoadIsClosed() throws Exception {
        // An HTML body in place of JSON makes the detail request fail.
        Screens.answer(dir, "api/Patrol/GetPatrolRecord", "<html>502 Bad Gateway</html>");
        // The id comes from the n_extras object of the notification extra and is sent as rId.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SchoolInspectionDetailActivity.class)
                .putExtra("JMessageExtra", "{\"msg_id\":\"m1\",\"n_extras\":{\"id\":\"r3\"}}");
        SchoolInspectionDetailActivity detail = Robolectric.buildActivity(SchoolInspectionDetailActivity.class, open).setup().get();
        assertTrue(Screens.request(server, "/api/Patrol/GetPatrolRecord").query.contains("rId=r3"));
        // Same polling as above: the screen must close itself rather than stay open on the failed
        // load.
        for (int i = 0; i < 50 && !detail.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aProspectiveParentIsCalledAndOpenedFromItsRow() throws Exception {
        Screens.answer(dir, "api/Intended/GetIntendCounts", "{\"code\":200,\"data\":{\"IntendCount\":2}}");
        Screens.answer(dir, "api/Intended/GetPageIntend", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"Id\":\"i1\",\"StudentName\":\"孙小明\",\"Sex\":1,\"Cellphone\":\"13900000011\",\"State\":0,\"Type\":1},"
                + "{\"Id\":\"i2\",\"StudentName\":\"吴小丽\",\"Sex\":2,\"Cellphone\":\"13900000012\",\"State\":1,\"Type\":2}]}}");
        IntentParentActivity list = Robolectric.buildActivity(IntentParentActivity.class).setup().get();
        View item = row(waitFor(list, "吴小丽"));

        // The call action opens a tel: URI with the phone of the row it sits in.
        Screens.tap(item, "拨打电话");
        assertEquals("tel:13900000012", shadowOf(list).getNextStartedActivity().getData().toString());
        // Tapping the name opens the detail screen with that entry's Id as the id extra.
        Screens.tap(item, "吴小丽");
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(IntentParentDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("i2", open.getStringExtra("id"));
    }

    @Test
    public void rankHistoryListsEachWeeksTopThree() throws Exception {
        Screens.answer(dir, "api/Score/GetTeachWeekHistory", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"Date\":\"2026-12-07\",\"Tops\":[{\"Name\":\"陈老师\"},{\"Name\":\"林老师\"},{\"Name\":\"赵老师\"}]},"
                + "{\"Date\":\"2026-11-30\",\"Tops\":[{\"Name\":\"钱老师\"}]}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RankMainActivity.class).putExtra("index", 1);
        RankMainActivity rank = Robolectric.buildActivity(RankMainActivity.class, open).setup().get();
        // tv_history opens the history screen, and the captured intent builds it.
        rank.findViewById(R.id.tv_history).performClick();
        Intent history = shadowOf(rank).getNextStartedActivity();
        assertEquals(RankHistoryMainActivity.class.getName(), history.getComponent().getClassName());
        RankHistoryMainActivity screen = Robolectric.buildActivity(RankHistoryMainActivity.class, history).setup().get();
        // Each week's header joins its date with the weekly board title. Every name in Tops is
        // listed, even for a week with a single entry.
        waitFor(screen, "2026-12-07 周排行榜");
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "赵老师"));
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "钱老师"));
    }

    @Test
    public void pastClassBoardShowsOwnClassRowUnderTwoEntries() throws Exception {
        // classId is sent with the own-class score request.
        SPUtils.getInstance().put("classId", "c1");
        Screens.answer(dir, "api/Score/GetPageClassWeekScore", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"Name\":\"大一班\",\"Score\":90},{\"Name\":\"大二班\",\"Score\":80}]}}");
        Screens.answer(dir, "api/Score/GetClassScore", "{\"code\":200,\"data\":{\"Name\":\"小一班\",\"Score\":60,\"OrderIndex\":5}}");
        // The own class from GetClassScore is shown, although the class list answer holds two
        // other classes.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RankHistoryDetailMainActivity.class)
                .putExtra("date", "2026-12-07 00:00:00").putExtra("tabIndex", 2);
        RankHistoryDetailMainActivity screen = Robolectric.buildActivity(RankHistoryDetailMainActivity.class, open).setup().get();
        waitFor(screen, "小一班");
        assertTrue(request(server, "/api/Score/GetClassScore").query.contains("classId=c1"));
    }

    @Test
    public void teacherMonthBoardRowsReadThisMonth() throws Exception {
        Screens.answer(dir, "api/Score/GetTeachCurenMonthScore", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"OrderIndex\":1,\"Id\":\"t1\",\"Name\":\"陈老师\",\"Score\":310},"
                + "{\"OrderIndex\":2,\"Id\":\"t2\",\"Name\":\"林老师\",\"Score\":275}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RankMainActivity.class).putExtra("index", 1);
        RankMainActivity screen = Robolectric.buildActivity(RankMainActivity.class, open).setup().get();
        // Switching to the month tab must bring in the month answer, and no row may keep the
        // weekly label.
        Screens.tap(screen.getWindow().getDecorView(), "月排行");
        waitFor(screen, "本月310分");
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "本月275分"));
        // find gives null when no view shows the text, so no weekly label is left anywhere on the
        // screen.
        assertTrue(Screens.find(screen.getWindow().getDecorView(), "本周") == null);
    }

    @Test
    public void feeOrderListsItsPaidAndUnpaidStudents() throws Exception {
        SPUtils.getInstance().put("classId", "c1");
        Screens.answer(dir, "api/Order_Teacher/GetOrderGroupDatas", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"Name\":\"保育费\",\"PaidCount\":2,\"UnpaidCount\":2,\"CreatedTime\":\"2026-12-01 08:00:00\",\"BeginDate\":\"2026-12-01 00:00:00\",\"EndDate\":\"2026-12-31 00:00:00\"},"
                + "{\"Name\":\"餐费\",\"PaidCount\":4,\"UnpaidCount\":0,\"CreatedTime\":\"2026-12-02 08:00:00\",\"BeginDate\":\"2026-12-01 00:00:00\",\"EndDate\":\"2026-12-31 00:00:00\"}]}}");
        Screens.answer(dir, "api/Order_Teacher/GetOrderClassDetail", "{\"code\":200,\"data\":{"
                + "\"PaidStudents\":[{\"ID\":\"s3\",\"Name\":\"王小明\"},{\"ID\":\"s4\",\"Name\":\"李小红\"}],"
                + "\"UnpaidStudents\":[{\"ID\":\"s1\",\"Name\":\"郑小宇\"},{\"ID\":\"s2\",\"Name\":\"冯小雨\"}]}}");
        PaymentManageActivity list = Robolectric.buildActivity(PaymentManageActivity.class).setup().get();
        row(waitFor(list, "保育费")).performClick();
        PaymentManageStudentActivity students = Robolectric.buildActivity(PaymentManageStudentActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The paid students show first, before any tab is tapped.
        waitFor(students, "王小明");
        assertNotNull(Screens.find(students.getWindow().getDecorView(), "李小红"));
        // The unpaid tab's title carries a count of 2, which the answer gives both as UnpaidCount
        // and as two unpaid students.
        Screens.tap(students.getWindow().getDecorView(), "未缴费（2）");
        waitFor(students, "郑小宇");
        assertNotNull(Screens.find(students.getWindow().getDecorView(), "冯小雨"));
    }
}
