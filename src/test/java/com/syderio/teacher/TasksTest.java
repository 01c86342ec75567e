/*
 * Robolectric tests for the teacher app's parent-child task screens: the task lists, a task's
 * detail and completion list, reviewing a student's answers, and the add and edit forms with tags,
 * questions and photos. Setup starts a local SchoolServer over a temporary folder and seeds the
 * login preferences the screens read. Each test then sets JSON answers per API path with
 * Screens.answer, builds an activity with Robolectric, and drives its views. It checks both the
 * text on screen and the requests the server recorded. Screens started for a result are built by
 * hand, and their results are passed back with receiveResult. An answer must be set before the
 * screen asks for that path.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.syderio.teacher.Screens.lastRequest;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.download.UploadToAliServiceAddSurveyTask;
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.model.bean.SurveyQuestion;
import com.syderio.teacher.model.request.AddSurveyTaskRequest;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.activity.AddChildTaskMainActivity;
import com.syderio.teacher.ui.activity.AddMarkMainActivity;
import com.syderio.teacher.ui.activity.AddQuestionManagerMainActivity;
import com.syderio.teacher.ui.activity.EditChildTaskMainActivity;
import com.syderio.teacher.ui.activity.SurveyTaskCompleteDetail1MainActivity;
import com.syderio.teacher.ui.activity.SurveyTaskCompleteDetailMainActivity;
import com.syderio.teacher.ui.activity.SurveyTaskDetailMainActivity;
import com.syderio.teacher.ui.activity.SurveyTaskMainActivity;
import com.syderio.teacher.ui.activity.SurveyTaskMainNewActivity;
import com.syderio.teacher.ui.activity.TaskMarkSelectMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.server.SchoolServer;

/** Parent-child tasks: the task list, a task's detail and review, and publishing or editing a task. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * A fresh folder for every test. It holds the server's data folder and, in the photo test, the
     * JPEG files handed to the picker.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * The folder given to Screens.serve and to every Screens.answer call, so answers set during a
     * test reach the server started in setup.
     */
    private File dir;
    private SchoolServer server;

    @Before
    public void teacherOfTwoClasses() throws Exception {
        // newFolder fails if the name already exists. Each test gets a new TemporaryFolder, so
        // "data" is created once per test.
        dir = data.newFolder("data");
        server = Screens.serve(dir);
        // Later assertions expect classId=c1 and schoolId=s1 in request queries, and those values
        // come only from these preferences. SurveyTaskMainActivity opened from a push carries no
        // classes extra and still sends classId=c1.
        SPUtils.getInstance().put("hasLogined", true);
        SPUtils.getInstance().put("hasClass", true);
        SPUtils.getInstance().put("schoolId", "s1");
        SPUtils.getInstance().put("classId", "c1");
        SPUtils.getInstance().put("userId", "u1");
    }

    /**
     * Runs after every test, including failed ones, so the server started in setup is always
     * stopped.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /** The classes the home grid hands on under "classes". */
    static ArrayList<LoginResponse.TeachClass> classes() {
        ArrayList<LoginResponse.TeachClass> list = new ArrayList<>();
        // The order matters: the publish and edit tests expect "ClassId":"c1,c2", in the same
        // order as this table.
        String[][] names = {{"c1", "大一班"}, {"c2", "大二班"}};
        for (String[] n : names) {
            LoginResponse.TeachClass c = new LoginResponse.TeachClass();
            c.ClassId = n[0];
            c.ClassName = n[1];
            list.add(c);
        }
        return list;
    }

    /** Runs the main looper (letting the io thread answer) until done holds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds. Each round moves the main looper 200 ms of simulated time and sleeps
        // 50 ms of real time. A condition that never holds gives up after 20 simulated seconds and
        // at least 5 real seconds.
        for (int i = 0; i < 100; i++) {
            // idleFor runs every main-thread task due within the window, including delayed posts.
            // The real sleep that follows gives background threads time to post their answers for
            // the next round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        // An error here makes a condition that never comes true fail the test, instead of leaving
        // it polling forever.
        throw new AssertionError("timed out");
    }

    static boolean shows(Activity screen, String text) {
        // Searches the activity's whole view tree. True as soon as a view with that text exists
        // anywhere under the decor view.
        return Screens.find(screen.getWindow().getDecorView(), text) != null;
    }

    /** The window added last (a popup or dialog), as the user sees it on top. */
    static View topWindow() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager keeps the views added to it in order, so the last entry is the
        // newest popup. With no windows added, size() - 1 is -1 and get throws
        // IndexOutOfBoundsException.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        return views.get(views.size() - 1);
    }

    /** Picks a date and then a time in the two platform dialogs the date row opens. */
    static void pickDateTime(int year, int month, int day) throws InterruptedException {
        // Idling first lets the click on the date row show its dialog before getLatestDialog is
        // read. Without it, an older dialog could be returned.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, as in Calendar. Passing 2 picks March, so pickDateTime(year, 2,
        // 8) yields the "-03-08" end date the publish test checks.
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date opens a second dialog, which must be on screen before it is fetched.
        // It is then confirmed with whatever time it already shows.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills title, description, all classes, the count and a start and end next year. */
    static int fillTaskForm(AddChildTaskMainActivity form, String count) throws InterruptedException {
        ((EditText) form.findViewById(R.id.edt_title)).setText("亲子阅读打卡");
        ((EditText) form.findViewById(R.id.editText)).setText("每天陪孩子读一本绘本");
        // The class row opens a popup window rather than a dialog, so its confirm button is found
        // through topWindow after idling. It is confirmed without ticking anything; the publish
        // test then sees both class names on the form.
        form.findViewById(R.id.ll_class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        topWindow().findViewById(R.id.tv_sure).performClick();
        form.findViewById(R.id.ll_day_check).performClick();
        // count is both the text the dialog is waited for by and the option tapped. With "1次" the
        // sent body later carries "Days":1.
        Screens.tap(Screens.waitForDialog(count).getWindow().getDecorView(), count);
        // Next year keeps both dates in the future. The year is returned so callers can check the
        // EndTime that reaches the server.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        form.findViewById(R.id.ll_start_time).performClick();
        pickDateTime(year, 2, 1);
        form.findViewById(R.id.ll_end_time).performClick();
        pickDateTime(year, 2, 8);
        return year;
    }

    /**
     * The newer list is opened with the two classes. Tasks are answered in two states, one still
     * running with RemainDays and one with an EndTime.
     */
    @Test
    public void taskListShowsTasksOpensOneAndRemindsParents() throws Exception {
        Screens.answer(dir, "api/Survey/GetPageSurveyTask", "{\"code\":200,\"data\":{\"ListObj\":["
                + "{\"SurveyTaskId\":\"t1\",\"Name\":\"亲子阅读打卡\",\"State\":1,\"ApprovalStatus\":0,"
                + "\"RemainDays\":3,\"CompleteNum\":5,\"InCompleteNum\":7},"
                + "{\"SurveyTaskId\":\"t2\",\"Name\":\"周末种植记录\",\"State\":2,\"ApprovalStatus\":0,"
                + "\"EndTime\":\"2026-12-01 18:00:00\",\"CompleteNum\":9,\"InCompleteNum\":1}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskMainNewActivity.class)
                .putExtra("classes", classes());
        SurveyTaskMainNewActivity list = Robolectric.buildActivity(SurveyTaskMainNewActivity.class, open).setup().get();
        until(() -> shows(list, "周末种植记录"));
        assertTrue(shows(list, "亲子阅读打卡"));
        // The class id comes from the preferences set in setup, not from the classes extra.
        assertTrue(lastRequest(server, "/api/Survey/GetPageSurveyTask").query.contains("classId=c1"));

        // t1 is the running task, and the remind request must name it. The check accepts the id in
        // either the query or the body, since the two are joined first.
        Screens.tap(list.getWindow().getDecorView(), "提醒");
        SchoolServer.Recorded remind = lastRequest(server, "/api/Survey/RemindTask");
        assertTrue(remind.toString(), (remind.query + remind.body).contains("t1"));
        // The label changes only after the remind answer has come back, so it is polled for.
        until(() -> shows(list, "已提醒"));

        Screens.tap(list.getWindow().getDecorView(), "周末种植记录");
        // getNextStartedActivity removes the intent it returns, so each later call sees only newer
        // starts.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SurveyTaskDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t2", detail.getStringExtra("taskId"));
    }

    /**
     * Two tabs hold different tasks: the first has t1 and t2, the second has t3. Actions on t3 and
     * t1 must leave the other tab's rows alone.
     */
    @Test
    public void aTaskRemindedOrDeletedInOneTabLeavesTheOtherTabsTasks() throws Exception {
        Screens.answer(dir, "api/Survey/GetPageSurveyTask", "{\"code\":200,\"data\":{\"ListObj\":["
                + "{\"SurveyTaskId\":\"t1\",\"Name\":\"亲子阅读打卡\",\"State\":1},{\"SurveyTaskId\":\"t2\",\"Name\":\"周末种植记录\",\"State\":1}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskMainNewActivity.class)
                .putExtra("classes", classes());
        SurveyTaskMainNewActivity list = Robolectric.buildActivity(SurveyTaskMainNewActivity.class, open).setup().get();
        until(() -> shows(list, "周末种植记录"));
        // The answer is replaced before switching tabs, so the second tab loads t3 while the first
        // tab's rows stay as loaded.
        Screens.answer(dir, "api/Survey/GetPageSurveyTask", "{\"code\":200,\"data\":{\"ListObj\":["
                + "{\"SurveyTaskId\":\"t3\",\"Name\":\"待审核的任务\",\"State\":1,\"ApprovalStatus\":1}]}}");
        Screens.tap(list.getWindow().getDecorView(), "待审核");
        until(() -> shows(list, "待审核的任务"));
        // The completion screen is built directly for t3 with position 0. Position 0 also names
        // t1's row in the first tab, and the check below requires that t1 is not shown as reminded
        // afterwards.
        Intent done = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskCompleteDetailMainActivity.class)
                .putExtra("taskId", "t3").putExtra("taskState", 1).putExtra("position", 0);
        View remind = Robolectric.buildActivity(SurveyTaskCompleteDetailMainActivity.class, done).setup().get().findViewById(R.id.tv_remind);
        remind.performClick();
        // The remind button turning disabled marks the reminder as done. The extra 100 ms lets
        // anything posted to the list run before it is checked.
        until(() -> !remind.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(shows(list, "已提醒"));

        Screens.answer(dir, "api/Survey/GetSurveyTask", "{\"code\":200,\"data\":{\"SurveyTaskId\":\"t1\",\"Name\":\"亲子阅读打卡\",\"State\":1}}");
        Screens.tap(list.getWindow().getDecorView(), "亲子阅读打卡");
        SurveyTaskDetailMainActivity detail = Robolectric.buildActivity(SurveyTaskDetailMainActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        until(() -> shows(detail, "进行中"));
        // The detail's more icon opens a popup with the delete item. Deleting asks for
        // confirmation and then shows a success dialog that is also acknowledged.
        detail.findViewById(R.id.image_more).performClick();
        topWindow().findViewById(R.id.ll_delete).performClick();
        Screens.tap(Screens.waitForDialog("确定删除此任务？").getWindow().getDecorView(), "确定");
        Screens.tap(Screens.waitForDialog("删除成功").getWindow().getDecorView(), "确定");
        // The delete request carries only the task id, in the query.
        assertEquals("taskId=t1", lastRequest(server, "/api/Survey/DeleteSurveyTask").query);
        // t1 leaves the first tab while t3, loaded by the other tab, is still found on the screen.
        until(() -> !shows(list, "亲子阅读打卡"));
        assertTrue(shows(list, "待审核的任务"));
    }

    @Test
    public void theOlderListOpenedFromATaskPushShowsTheTasks() throws Exception {
        Screens.answer(dir, "api/Survey/GetPageSurveyTask", "{\"code\":200,\"data\":{\"ListObj\":["
                + "{\"SurveyTaskId\":\"t1\",\"Name\":\"亲子阅读打卡\",\"State\":1,\"RemainDays\":3},"
                + "{\"SurveyTaskId\":\"t2\",\"Name\":\"周末种植记录\",\"State\":2,\"EndTime\":\"2026-12-01 18:00:00\"}]}}");
        // The older list is opened as from a task push: the NOTICE extra is set and no classes
        // extra is given.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskMainActivity.class).putExtra("NOTICE", 1);
        SurveyTaskMainActivity list = Robolectric.buildActivity(SurveyTaskMainActivity.class, push).setup().get();
        until(() -> shows(list, "周末种植记录"));
        assertTrue(shows(list, "亲子阅读打卡"));
        assertTrue(lastRequest(server, "/api/Survey/GetPageSurveyTask").query.contains("classId=c1"));
    }

    @Test
    public void theOlderListShowsItsEmptyStateForAPageWithoutDataAndForAnEmptyReload() throws Exception {
        // no answer file: the stand-in answers {"code":200,"msg":"成功"}
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskMainActivity.class).putExtra("classes", classes());
        SurveyTaskMainActivity list = Robolectric.buildActivity(SurveyTaskMainActivity.class, open).setup().get();
        // With no data in the answer, the empty-state image turns visible, and the test polls for
        // that.
        until(() -> list.getAppCompatImageView().getVisibility() == View.VISIBLE);
        Screens.answer(dir, "api/Survey/GetPageSurveyTask", "{\"code\":200,\"data\":{\"ListObj\":[{\"SurveyTaskId\":\"t1\",\"Name\":\"亲子阅读打卡\",\"State\":1}]}}");
        // Tapping the image starts another screen. Feeding RESULT_OK back is what makes the list
        // reload with the newly answered task.
        list.getAppCompatImageView().performClick(); // a task published: the list reloads
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, null);
        until(() -> shows(list, "亲子阅读打卡"));
        Screens.answer(dir, "api/Survey/GetPageSurveyTask", "{\"code\":200,\"data\":{\"ListObj\":[]}}");
        // A second reload, this time answered with an empty ListObj, must hide the floating button
        // and drop the task that was shown.
        list.getFloatActionButton().performClick();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, null);
        until(() -> list.getFloatActionButton().getVisibility() == View.GONE);
        assertFalse(shows(list, "亲子阅读打卡"));
    }

    @Test
    public void aNextPageOfTheOlderListThatFailedIsAskedForAgain() throws Exception {
        // Twenty rows make the first answer. The loop below expects scrolling to the end of this
        // list to ask for more.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"SurveyTaskId\":\"t").append(i).append("\",\"Name\":\"任务").append(i).append("\",\"State\":1}");
        }
        Screens.answer(dir, "api/Survey/GetPageSurveyTask", "{\"code\":200,\"data\":{\"ListObj\":[" + rows + "]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskMainActivity.class).putExtra("classes", classes());
        SurveyTaskMainActivity list = Robolectric.buildActivity(SurveyTaskMainActivity.class, open).setup().get();
        until(() -> shows(list, "任务1"));
        // a server error code, then an answer that is no page at all: the next scroll asks for the same page again
        String[][] failures = {{"{\"code\":500,\"msg\":\"服务器忙\"}", "服务器忙"}, {"busy", "malformed JSON"}, {"{}", null}};
        for (String[] failure : failures) {
            Screens.answer(dir, "api/Survey/GetPageSurveyTask", failure[0]);
            // The count is taken before scrolling, so until waits for exactly one newer request.
            int asked = server.requests().size();
            // Scrolling up a little and then far down reaches the end again, which triggers the
            // next-page load once more after a failure.
            list.getRefreshRecyclerView().scrollBy(0, -200);
            list.getRefreshRecyclerView().scrollBy(0, 100000);
            until(() -> server.requests().size() > asked);
            // The trailing ampersand keeps pageIndex=10 or 11 from matching. Each round still asks
            // for pageIndex=1, so a failed page never advances the index.
            assertTrue(lastRequest(server, "/api/Survey/GetPageSurveyTask").query.contains("pageIndex=1&"));
            if (failure[1] != null) {
                Screens.waitForDialog(failure[1]);
            }
        }
    }

    @Test
    public void publishingATaskChecksTheFormThenSendsIt() throws Exception {
        Screens.answer(dir, "api/AdmBase/GetPrinciples", "{\"code\":200,\"data\":["
                + "{\"Key\":\"p1\",\"Name\":\"张园长\"},{\"Key\":\"p2\",\"Name\":\"李园长\"}]}");
        // "Task":1 in the approval setting is the case where the form shows the principal picker
        // (ll_approve); the other tests answer 0.
        Screens.answer(dir, "api/Principal/GetApprovalSeting", "{\"code\":200,\"data\":{\"Task\":1}}");
        Screens.answer(dir, "api/Survey/GetPageSurveyTask", "{\"code\":200,\"data\":{\"ListObj\":[]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskMainNewActivity.class)
                .putExtra("classes", classes());
        SurveyTaskMainNewActivity list = Robolectric.buildActivity(SurveyTaskMainNewActivity.class, open).setup().get();
        // The floating button starts the add form for a result. The form is then built from that
        // intent, so it gets the list's extras.
        list.findViewById(R.id.floatingActionButton).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddChildTaskMainActivity.class.getName(), add.getComponent().getClassName());
        AddChildTaskMainActivity form = Robolectric.buildActivity(AddChildTaskMainActivity.class, add).setup().get();
        lastRequest(server, "/api/Principal/GetApprovalSeting");
        // ll_approve shows from the start; the answer to the approval setting has come once it
        // closes the 请稍候 tip of loadPrinciples, which would otherwise close a later tip too
        until(() -> !form.tipDialog.isShowing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_approve).getVisibility());

        // Submitting the empty form stops at the title check, before any request is sent.
        form.mToolbarSubTitle.performClick();
        Screens.waitForDialog("请填写标题");

        // The principal is picked by name. 李园长 is p2, which must come back as ApprovalUserId.
        form.findViewById(R.id.ll_approve).performClick();
        Screens.tap(Screens.waitForDialog("李园长").getWindow().getDecorView(), "李园长");
        int year = fillTaskForm(form, "1次");
        assertTrue(shows(form, "大一班") && shows(form, "大二班"));
        // The second submit, with a filled form, is the one that must reach AddSurveyTaskNew.
        form.mToolbarSubTitle.performClick();

        Screens.waitForDialog("发布成功");
        SchoolServer.Recorded sent = lastRequest(server, "/api/Survey/AddSurveyTaskNew");
        assertEquals("POST", sent.method);
        assertTrue(sent.body, sent.body.contains("\"Name\":\"亲子阅读打卡\""));
        assertTrue(sent.body, sent.body.contains("\"Content\":\"每天陪孩子读一本绘本\""));
        // Both classes are sent as one comma-joined string, in the order of classes().
        assertTrue(sent.body, sent.body.contains("\"ClassId\":\"c1,c2\""));
        assertTrue(sent.body, sent.body.contains("\"ApprovalUserId\":\"p2\""));
        assertTrue(sent.body, sent.body.contains("\"Days\":1"));
        assertTrue(sent.body, sent.body.contains("\"EndTime\":\"" + year + "-03-08"));
        // Exactly one AddSurveyTaskNew request: a single submit must not post twice.
        long sends = server.requests().stream().filter(r -> r.path.equals("/api/Survey/AddSurveyTaskNew")).count();
        assertEquals(1, sends);
    }

    /** Opens 李小明's answers for review; the server answers two questions and two comments. */
    private SurveyTaskCompleteDetail1MainActivity openReview() throws Exception {
        // Two questions of types 0 and 2. TaskStateId ts1 is what the comments request and the
        // added comment use afterwards.
        Screens.answer(dir, "api/Survey/GetMarkDetail", "{\"code\":200,\"data\":{\"MarkId\":\"mk1\",\"TaskStateId\":\"ts1\","
                + "\"Questions\":[{\"Question\":\"今天读了哪本书\",\"Type\":0,\"Answer\":\"小熊维尼\"},"
                + "{\"Question\":\"孩子喜欢吗\",\"Type\":2,\"Answer\":\"喜欢\"}]}}");
        Screens.answer(dir, "api/Survey/GetComments", "{\"code\":200,\"data\":{\"ListObj\":["
                + "{\"UserName\":\"王老师\",\"Content\":\"读得很认真\",\"CreateTime\":\"2026-12-15 09:00:00\"},"
                + "{\"UserName\":\"李小明妈妈\",\"Content\":\"谢谢老师\",\"CreateTime\":\"2026-12-15 10:00:00\"}]}}");
        // MarkDay is an inner class, so it needs an AddSurveyTaskRequest instance to be created
        // from.
        AddSurveyTaskRequest.MarkDay day = new AddSurveyTaskRequest().new MarkDay();
        day.MarkId = "mk1";
        day.MarkDate = "2026-12-15";
        ArrayList<AddSurveyTaskRequest.MarkDay> marks = new ArrayList<>();
        marks.add(day);
        // canReply true is set for this screen; the review test expects the comment field and 发送
        // on screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskCompleteDetail1MainActivity.class)
                .putExtra("Marks", marks).putExtra("StudentName", "李小明").putExtra("canReply", true);
        return Robolectric.buildActivity(SurveyTaskCompleteDetail1MainActivity.class, open).setup().get();
    }

    @Test
    public void reviewShowsAStudentsAnswersAndSendsAComment() throws Exception {
        SurveyTaskCompleteDetail1MainActivity review = openReview();
        until(() -> shows(review, "谢谢老师"));
        assertTrue(shows(review, "读得很认真"));
        review.getRecyclerView().scrollToPosition(2); // the answers follow the comments
        until(() -> shows(review, "小熊维尼"));
        // A type 2 question gets the "（单选）" suffix after its title.
        assertTrue(shows(review, "孩子喜欢吗（单选）"));
        // The mark id comes from the Marks extra, and the state id from the MarkDetail answer. So
        // comments are asked for only after the detail has come back.
        assertEquals("markId=mk1", lastRequest(server, "/api/Survey/GetMarkDetail").query);
        assertEquals("stateId=ts1", lastRequest(server, "/api/Survey/GetComments").query);

        // With the keyboard closed the comment field and 发送 stay on screen.
        assertTrue(review.findViewById(R.id.edt_add_comment).isShown());
        assertTrue(review.findViewById(R.id.tv_submit).isShown());
        ((EditText) review.findViewById(R.id.edt_add_comment)).setText("坚持得很好");
        review.findViewById(R.id.tv_submit).performClick();
        SchoolServer.Recorded sent = lastRequest(server, "/api/Survey/AddComment");
        // The body is compared whole, so field order and the empty FilePath for a comment without
        // a file both matter.
        assertEquals("{\"Content\":\"坚持得很好\",\"TaskStateId\":\"ts1\",\"FilePath\":\"\"}", sent.body);
    }

    @Test
    public void aFailedCommentUploadShowsATipThatClosesByItself() throws Exception {
        SurveyTaskCompleteDetail1MainActivity review = openReview();
        until(() -> shows(review, "读得很认真"));
        // what the comment upload service posts when the comment request fails
        EventBus.getDefault().post(new MessageEventUploadProgress(30003, null));
        // 30003 is the code this test posts for a failed comment request. The tip text must appear
        // on screen.
        android.app.Dialog tip = Screens.waitForDialog("添加评论失败，请重试");
        // Advancing three simulated seconds runs the tip's delayed close; the tip must be closed
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(tip.isShowing());
    }

    @Test
    public void tagsArePickedForATaskAndANewTagIsAdded() throws Exception {
        // An empty principal list and "Task":0 let the form open without the approval picker.
        Screens.answer(dir, "api/AdmBase/GetPrinciples", "{\"code\":200,\"data\":[]}");
        Screens.answer(dir, "api/Principal/GetApprovalSeting", "{\"code\":200,\"data\":{\"Task\":0}}");
        Screens.answer(dir, "api/Survey/GetTaskTags", "{\"code\":200,\"data\":["
                + "{\"Id\":\"m1\",\"Name\":\"阅读\",\"Type\":0},{\"Id\":\"m2\",\"Name\":\"户外\",\"Type\":1}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddChildTaskMainActivity.class)
                .putExtra("classes", classes());
        AddChildTaskMainActivity form = Robolectric.buildActivity(AddChildTaskMainActivity.class, open).setup().get();
        form.findViewById(R.id.ll_mark).performClick();
        Intent select = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(TaskMarkSelectMainActivity.class.getName(), select.getComponent().getClassName());
        TaskMarkSelectMainActivity tags = Robolectric.buildActivity(TaskMarkSelectMainActivity.class, select).setup().get();
        until(() -> shows(tags, "户外"));
        // The tag list is asked for by school, with schoolId taken from the preferences.
        assertEquals("schoolId=s1", lastRequest(server, "/api/Survey/GetTaskTags").query);

        // The add-tag screen is started for a result from the tag list and built from that intent.
        tags.findViewById(R.id.ll_add).performClick();
        Intent add = shadowOf(tags).getNextStartedActivityForResult().intent;
        AddMarkMainActivity newTag = Robolectric.buildActivity(AddMarkMainActivity.class, add).setup().get();
        ((EditText) newTag.findViewById(R.id.edt)).setText("种植");
        newTag.mToolbarSubTitle.performClick();
        // The new tag goes in the query next to the school id, and the screen finishes after the
        // answer.
        assertEquals("schoolId=s1&tag=种植", lastRequest(server, "/api/Survey/AddTaskTag").query);
        until(newTag::isFinishing);

        Screens.tap(tags.getWindow().getDecorView(), "阅读");
        tags.findViewById(R.id.btn_sure).performClick();
        // Robolectric does not pass results between activities built separately, so the tag
        // screen's result code and intent are handed to the form by hand.
        shadowOf(form).receiveResult(select, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals("阅读", ((TextView) form.findViewById(R.id.tv_mark)).getText().toString());
    }

    @Test
    public void aQuestionNeedsATitleBeforeItJoinsTheTask() throws Exception {
        Screens.answer(dir, "api/AdmBase/GetPrinciples", "{\"code\":200,\"data\":[]}");
        Screens.answer(dir, "api/Principal/GetApprovalSeting", "{\"code\":200,\"data\":{\"Task\":0}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddChildTaskMainActivity.class)
                .putExtra("classes", classes());
        AddChildTaskMainActivity form = Robolectric.buildActivity(AddChildTaskMainActivity.class, open).setup().get();
        // The question icon opens the question editor for a result. A fill-in question (填空题) is
        // then added with no title.
        form.findViewById(R.id.icon_question).performClick();
        Intent editor = shadowOf(form).getNextStartedActivityForResult().intent;
        AddQuestionManagerMainActivity questions = Robolectric.buildActivity(AddQuestionManagerMainActivity.class, editor).setup().get();
        questions.findViewById(R.id.ll_add_question).performClick();
        Screens.tap(Screens.waitForDialog("填空题").getWindow().getDecorView(), "填空题");
        questions.mToolbarSubTitle.performClick();
        // The tip names the question by its 1-based number.
        Screens.waitForDialog("问题1的标题不能为空");

        // The tip is closed and the looper idled before typing, so the editor's title field is
        // reachable again.
        questions.dismissTipDialog();
        shadowOf(Looper.getMainLooper()).idle();
        EditText title = questions.findViewById(R.id.questionEdit);
        title.requestFocus();
        title.setText("今天读了哪本书");
        questions.mToolbarSubTitle.performClick();
        // Only with a title does the editor set RESULT_OK. The form then shows its question area
        // and the question's title.
        assertEquals(Activity.RESULT_OK, shadowOf(questions).getResultCode());
        shadowOf(form).receiveResult(editor, Activity.RESULT_OK, shadowOf(questions).getResultIntent());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_edit_question).getVisibility());
        until(() -> shows(form, "今天读了哪本书"));
    }

    // A choice question that came without options (the server leaves QuestionItems out) takes the
    // option the teacher adds and fills in, and goes back with it.
    @Test
    public void aChoiceQuestionWithoutOptionsTakesAnAddedOption() throws Exception {
        // QuestionItems is left unset, as when the server omits it. Type 2 makes it a choice
        // question.
        SurveyQuestion question = new SurveyQuestion();
        question.QuestionId = "0";
        question.Question = "喜欢吗";
        question.Type = 2;
        ArrayList<SurveyQuestion> list = new ArrayList<>();
        list.add(question);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddQuestionManagerMainActivity.class)
                .putExtra("data", list);
        AddQuestionManagerMainActivity questions = Robolectric.buildActivity(AddQuestionManagerMainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The add-option button gives the question a new, empty option field, which is filled and
        // submitted.
        questions.findViewById(R.id.addOptionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText option = questions.findViewById(R.id.optionEdit);
        option.requestFocus();
        option.setText("喜欢");
        questions.mToolbarSubTitle.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(questions).getResultCode());
        ArrayList<SurveyQuestion> back = (ArrayList<SurveyQuestion>) shadowOf(questions).getResultIntent().getSerializableExtra("data");
        // One option comes back, so the list's toString is "[喜欢]".
        assertEquals("[喜欢]", String.valueOf(back.get(0).QuestionItems));
    }

    @Test
    public void aTaskOpenedFromTheListIsEditedAndSentBack() throws Exception {
        // Next year keeps the answered start and end in the future. The answer uses the field name
        // SartTime as it stands.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        Screens.answer(dir, "api/Survey/GetSurveyTask", "{\"code\":200,\"data\":{\"SurveyTaskId\":\"t1\","
                + "\"Name\":\"亲子阅读打卡\",\"Content\":\"每天读一本绘本\",\"ClassId\":\"c1,c2\",\"ClassName\":\"大一班,大二班\","
                + "\"SartTime\":\"" + year + "-03-01 08:00:00\",\"EndTime\":\"" + year + "-03-20 18:00:00\",\"Days\":3,"
                + "\"Tags\":\"阅读\",\"State\":0,\"ApprovalStatus\":0,\"Questions\":["
                + "{\"Question\":\"读了哪本书\",\"Type\":0},{\"Question\":\"喜欢吗\",\"Type\":1,\"QuestionItems\":[\"喜欢\",\"一般\"]}]}}");
        Screens.answer(dir, "api/AdmBase/GetPrinciples", "{\"code\":200,\"data\":[]}");
        Screens.answer(dir, "api/Principal/GetApprovalSeting", "{\"code\":200,\"data\":{\"Task\":0}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskDetailMainActivity.class)
                .putExtra("classes", classes()).putExtra("taskId", "t1").putExtra("RemainDays", 3).putExtra("position", 0);
        SurveyTaskDetailMainActivity detail = Robolectric.buildActivity(SurveyTaskDetailMainActivity.class, open).setup().get();
        until(() -> shows(detail, "每天读一本绘本"));
        assertTrue(shows(detail, "亲子阅读打卡"));
        assertEquals("taskId=t1", lastRequest(server, "/api/Survey/GetSurveyTask").query);

        // The modify button starts the edit form for a result. The form is built from that intent,
        // so it gets the task the detail loaded.
        detail.findViewById(R.id.tv_modify).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(EditChildTaskMainActivity.class.getName(), edit.getComponent().getClassName());
        EditChildTaskMainActivity form = Robolectric.buildActivity(EditChildTaskMainActivity.class, edit).setup().get();
        lastRequest(server, "/api/Principal/GetApprovalSeting");
        // The form is prefilled from the task, shown by the content that arrives without being
        // typed.
        assertEquals("每天读一本绘本", ((TextView) form.findViewById(R.id.editText)).getText().toString());
        ((EditText) form.findViewById(R.id.edt_title)).setText("亲子阅读打卡（第二期）");
        form.mToolbarSubTitle.performClick();

        // Only the title is changed, yet the update keeps the task id, both classes, Days 3 and
        // the questions.
        SchoolServer.Recorded sent = lastRequest(server, "/api/Survey/UpdateSurveyTaskNew");
        assertTrue(sent.body, sent.body.contains("\"SurveyTaskId\":\"t1\""));
        assertTrue(sent.body, sent.body.contains("\"Name\":\"亲子阅读打卡（第二期）\""));
        assertTrue(sent.body, sent.body.contains("\"ClassId\":\"c1,c2\""));
        assertTrue(sent.body, sent.body.contains("\"Days\":3"));
        assertTrue(sent.body, sent.body.contains("\"Question\":\"喜欢吗\""));
    }

    @Test
    public void aParentIsRemindedAgainOnlyThirtyMinutesAfterTheLastReminder() throws Exception {
        // Same pattern as LastRemindTime in the answer, so the times written here parse back on
        // the list.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar tenMinutesAgo = Calendar.getInstance();
        tenMinutesAgo.add(Calendar.MINUTE, -10);
        Calendar fortyMinutesAgo = Calendar.getInstance();
        fortyMinutesAgo.add(Calendar.MINUTE, -40);
        Screens.answer(dir, "api/Survey/GetPageSurveyTask", "{\"code\":200,\"data\":{\"ListObj\":["
                + "{\"SurveyTaskId\":\"t1\",\"Name\":\"亲子阅读打卡\",\"State\":1,\"RemainDays\":3,"
                + "\"LastRemindTime\":\"" + format.format(tenMinutesAgo.getTime()) + "\"},"
                + "{\"SurveyTaskId\":\"t2\",\"Name\":\"周末种植记录\",\"State\":1,\"RemainDays\":2,"
                + "\"LastRemindTime\":\"" + format.format(fortyMinutesAgo.getTime()) + "\"}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskMainNewActivity.class)
                .putExtra("classes", classes());
        SurveyTaskMainNewActivity list = Robolectric.buildActivity(SurveyTaskMainNewActivity.class, open).setup().get();
        until(() -> shows(list, "周末种植记录"));

        // The title's grandparent is taken as the row, which holds both the remind button and the
        // remind-time text.
        View first = (View) Screens.find(list.getWindow().getDecorView(), "亲子阅读打卡").getParent().getParent();
        TextView firstButton = first.findViewById(R.id.tv_gotoremind);
        assertEquals("已提醒", firstButton.getText().toString());
        assertFalse(firstButton.isEnabled());
        // A reminder ten minutes ago allows the next one thirty minutes after it, twenty minutes
        // from now. For example, a reminder at 9:50 shows 10:20, to the minute.
        tenMinutesAgo.add(Calendar.MINUTE, 30);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(tenMinutesAgo.getTime()),
                ((TextView) first.findViewById(R.id.tv_remindtime)).getText().toString());
        View second = (View) Screens.find(list.getWindow().getDecorView(), "周末种植记录").getParent().getParent();
        // The forty-minute-old reminder is past the thirty-minute wait, so its button is enabled
        // and still reads 提醒.
        assertEquals("提醒", ((TextView) second.findViewById(R.id.tv_gotoremind)).getText().toString());
        assertTrue(((TextView) second.findViewById(R.id.tv_gotoremind)).isEnabled());
    }

    @Test
    public void theEndTimeMustFollowTheStartAndLeaveRoomForEveryCheckIn() throws Exception {
        Screens.answer(dir, "api/AdmBase/GetPrinciples", "{\"code\":200,\"data\":[]}");
        Screens.answer(dir, "api/Principal/GetApprovalSeting", "{\"code\":200,\"data\":{\"Task\":0}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddChildTaskMainActivity.class)
                .putExtra("classes", classes());
        AddChildTaskMainActivity form = Robolectric.buildActivity(AddChildTaskMainActivity.class, open).setup().get();
        lastRequest(server, "/api/Principal/GetApprovalSeting");
        ((EditText) form.findViewById(R.id.edt_title)).setText("亲子阅读打卡");
        ((EditText) form.findViewById(R.id.editText)).setText("每天陪孩子读一本绘本");
        form.findViewById(R.id.ll_class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        topWindow().findViewById(R.id.tv_sure).performClick();
        form.findViewById(R.id.ll_day_check).performClick();
        // Three check-ins are chosen, so the end must lie at least three days after the start.
        Screens.tap(Screens.waitForDialog("3次").getWindow().getDecorView(), "3次");
        Calendar now = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);

        form.findViewById(R.id.ll_start_time).performClick();
        // Start tomorrow and end today puts the end before the start, which is rejected with the
        // first tip.
        pickDateTime(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        form.findViewById(R.id.ll_end_time).performClick();
        pickDateTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        form.mToolbarSubTitle.performClick();
        Screens.waitForDialog("结束时间必须晚于开始时间");

        form.dismissTipDialog();
        form.findViewById(R.id.ll_start_time).performClick();
        // Start today and end tomorrow is one day, fewer than the three check-ins need, so the
        // second tip appears.
        pickDateTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        form.findViewById(R.id.ll_end_time).performClick();
        pickDateTime(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        form.mToolbarSubTitle.performClick();
        Screens.waitForDialog("结束日期必须在3天后");
        // Neither submit may reach the server; the recorded requests are printed if one did.
        assertFalse(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/api/Survey/AddSurveyTaskNew")));
    }

    @Test
    public void aTaskWithPhotosIsSentOnceThePhotosAreUploaded() throws Exception {
        Screens.answer(dir, "api/AdmBase/GetPrinciples", "{\"code\":200,\"data\":[]}");
        Screens.answer(dir, "api/Principal/GetApprovalSeting", "{\"code\":200,\"data\":{\"Task\":0}}");
        // Two upload slots whose addresses point back at the test server, so the PUTs of the
        // photos are recorded too.
        Screens.answer(dir, "api/AlyAlbum/CreateUploadImagesResponse", "{\"code\":200,\"data\":["
                + "{\"AId\":\"i1\",\"UploadAuth\":\"a1\",\"UploadAddress\":\"" + server.url() + "oss/task1.jpg\"},"
                + "{\"AId\":\"i2\",\"UploadAuth\":\"a2\",\"UploadAddress\":\"" + server.url() + "oss/task2.jpg\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddChildTaskMainActivity.class)
                .putExtra("classes", classes());
        AddChildTaskMainActivity form = Robolectric.buildActivity(AddChildTaskMainActivity.class, open).setup().get();
        lastRequest(server, "/api/Principal/GetApprovalSeting");
        fillTaskForm(form, "1次");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Two real 8x8 JPEG files, so the form has files to read and upload.
        for (String name : new String[]{"book.jpg", "reading.jpg"}) {
            File photo = data.newFile(name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            media.setRealPath(photo.getPath());
            media.setMimeType("image/jpeg");
            picked.add(media);
        }
        form.findViewById(R.id.iv_picture).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // The picker's result is fed back with the selection under PictureSelector's result key,
        // the way the library returns it.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        RecyclerView grid = form.findViewById(R.id.recycler);
        until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3); // two photos and the add tile
        form.dismissTipDialog();
        form.mToolbarSubTitle.performClick();

        // Submitting asks for as many upload slots as photos, here num=2.
        assertEquals("num=2", lastRequest(server, "/api/AlyAlbum/CreateUploadImagesResponse").query);
        // The form starts the upload service instead of sending the task. It must be recorded as
        // started while no AddSurveyTaskNew has been sent.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadToAliServiceAddSurveyTask.class.getName(), upload.getComponent().getClassName());
        assertFalse(server.requests().toString().contains("AddSurveyTaskNew"));
        // Robolectric only records services started through startService, so the upload service is
        // created and run here by hand.
        Robolectric.buildService(UploadToAliServiceAddSurveyTask.class, upload).create().startCommand(0, 1);

        SchoolServer.Recorded sent = lastRequest(server, "/api/Survey/AddSurveyTaskNew");
        assertEquals("PUT", lastRequest(server, "/oss/task1.jpg").method);
        assertEquals("PUT", lastRequest(server, "/oss/task2.jpg").method);
        // The task goes out only after both PUTs, with the uploaded addresses joined by a comma in
        // the order the photos were picked.
        assertTrue(sent.body, sent.body.contains("\"FilePath\":\"https://cv2.video.example/oss/task1.jpg,https://cv2.video.example/oss/task2.jpg\""));
        assertTrue(sent.body, sent.body.contains("\"Name\":\"亲子阅读打卡\""));
        until(() -> TasksTest.shows(form, "发布成功") || form.isFinishing());
    }

    @Test
    public void aTaskDetailOpensItsQuestionsAndWhoCompletedIt() throws Exception {
        // State 1 is answered, and the detail is waited on until 进行中 is shown.
        Screens.answer(dir, "api/Survey/GetSurveyTask", "{\"code\":200,\"data\":{\"SurveyTaskId\":\"t1\","
                + "\"Name\":\"亲子阅读打卡\",\"Content\":\"每天读一本绘本\",\"State\":1,\"ApprovalStatus\":0,\"Questions\":["
                + "{\"Question\":\"读了哪本书\",\"Type\":0},{\"Question\":\"喜欢吗\",\"Type\":0}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskDetailMainActivity.class)
                .putExtra("classes", classes()).putExtra("taskId", "t1").putExtra("RemainDays", 3).putExtra("position", 0);
        SurveyTaskDetailMainActivity detail = Robolectric.buildActivity(SurveyTaskDetailMainActivity.class, open).setup().get();
        until(() -> shows(detail, "进行中"));
        // Each link starts its own screen. The completion list gets the task id so it can load
        // that task's students.
        Screens.tap(detail.getWindow().getDecorView(), "查看任务问题");
        Intent questions = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.syderio.teacher.ui.activity.SurveyTaskQuestionRecycleViewMainActivity.class.getName(), questions.getComponent().getClassName());
        Screens.tap(detail.getWindow().getDecorView(), "查看完成情况");
        Intent done = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.syderio.teacher.ui.activity.SurveyTaskCompleteDetailMainActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("t1", done.getStringExtra("taskId"));
    }

    // On a survey's completion list, tapping a student opens that student's answers
    @Test
    public void aStudentOnTheCompletionListOpensTheirAnswers() throws Exception {
        // Two students are answered, and each row is found by its name.
        Screens.answer(dir, "api/Survey/GetClassTaskState", "{\"code\":200,\"data\":["
                + "{\"StudentName\":\"王小明\",\"State\":1},{\"StudentName\":\"李小红\",\"State\":1}]}");
        // The survey detail's completion count opens the list with the task's id, state and question flag.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SurveyTaskCompleteDetailMainActivity.class)
                .putExtra("taskId", "t1").putExtra("taskState", 1).putExtra("questions", true);
        SurveyTaskCompleteDetailMainActivity list = Robolectric.buildActivity(SurveyTaskCompleteDetailMainActivity.class, open).setup().get();
        until(() -> shows(list, "李小红"));
        // The student list is asked for by task id alone.
        assertEquals("taskId=t1", lastRequest(server, "/api/Survey/GetClassTaskState").query);

        // Tapping a row opens that student's answers, with the name passed on as StudentName.
        Screens.tap(list.getWindow().getDecorView(), "李小红");
        Intent answers = shadowOf(list).getNextStartedActivity();
        assertEquals(SurveyTaskCompleteDetail1MainActivity.class.getName(), answers.getComponent().getClassName());
        assertEquals("李小红", answers.getStringExtra("StudentName"));
    }
}
