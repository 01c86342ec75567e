/*
 * Robolectric tests of the student screens run against a SchoolServer: each test writes canned
 * JSON answers into its data folder, builds a screen, acts as a user would, and checks both what
 * is shown and the recorded requests (method, query and body). Setup stores a logged-in teacher of
 * class c1 who may edit, and several queries assert on that classId. until and untilShows poll the
 * looper with real sleeps, because answers arrive on another thread. fillForm, openProfile and
 * changeFacePhoto are shared steps; changeFacePhoto needs the profile that openProfile returns,
 * with its face-type and parents answers.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.syderio.teacher.Screens.request;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.ui.activity.AddCodeMain2Activity;
import com.syderio.teacher.ui.activity.AddEditStudentMainActivity;
import com.syderio.teacher.ui.activity.AddOrEditStudentMainActivity;
import com.syderio.teacher.ui.activity.CustomAddPhotoNewActivity;
import com.syderio.teacher.ui.activity.MyClassMainActivity;
import com.syderio.teacher.ui.activity.StudentBindConfirmActivity;
import com.syderio.teacher.ui.activity.StudentDetailMainActivity;
import com.syderio.teacher.ui.activity.StudentGraduationMainActivity;
import com.syderio.teacher.ui.activity.StudentPromotionAcceptMainActivity;
import com.syderio.teacher.ui.activity.StudentPromotionMainActivity;
import com.syderio.teacher.ui.activity.StudentRemoveMainActivity;
import com.syderio.teacher.ui.fragment.StudentGraduationTwoFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.SchoolServer;

/**
 * Students: the class roster and adding a student, a student's profile with its family members
 * (face photo through OSS), promotion, and parents' binding requests.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentsTest {

    /**
     * A per-test folder, so answers written by one test never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private File dir;
    private SchoolServer server;

    @Before
    public void teacherOfAClass() throws Exception {
        dir = data.newFolder("data");
        server = Screens.serve(dir);
        SPUtils.getInstance().put("hasLogined", true);
        SPUtils.getInstance().put("schoolId", "s1");
        // Several tests assert that requests carry classId=c1, including one opened from a push
        // that names no class.
        SPUtils.getInstance().put("classId", "c1");
        SPUtils.getInstance().put("className", "大一班");
        SPUtils.getInstance().put("CANEDIT", true);
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so each test's server stops with it.
        server.stop();
    }

    /** Runs the main looper (letting the io thread answer) until done holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // The loop allows up to 100 rounds of 200 ms looper time plus 50 ms real sleep, about 20 s
        // of looper time and 5 s of wall clock; done is checked after each idle, so even an
        // already-true condition costs one idle.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** How many shown text views under view read exactly text. */
    private static int count(View view, String text) {
        // A view that is not VISIBLE ends the walk, so nothing under a hidden parent is counted.
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // The match is exact equality, so a view reading "已通过" counts while a longer text
        // containing it does not.
        int n = view instanceof TextView && ((TextView) view).getText().toString().equals(text) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return n;
    }

    private void untilShows(Activity screen, String text) throws InterruptedException {
        try {
            until(() -> shows(screen, text));
        } catch (AssertionError e) {
            // The timeout is rethrown with the recorded requests, which shows whether the screen's
            // request was ever sent.
            throw new AssertionError("not shown: " + text + "; requests " + server.requests());
        }
    }

    private static boolean shows(Activity screen, String text) {
        return Screens.find(screen.getWindow().getDecorView(), text) != null;
    }

    /** Fills the add-student form as a user would: name, sex, birthday and the first parent row. */
    private static void fillForm(AddEditStudentMainActivity add) throws InterruptedException {
        ((EditText) add.findViewById(R.id.edit_name)).setText("赵小虎");
        add.findViewById(R.id.txt_sex).performClick();
        // The sex picker opens a dialog, and 男 is tapped in it; the add test expects this choice
        // in the body as "Sex":1.
        Screens.tap(Screens.waitForDialog("男").getWindow().getDecorView(), "男");
        add.findViewById(R.id.txt_birthday).performClick();
        // This takes the most recently shown dialog, so it depends on the birthday tap having just
        // opened a DatePickerDialog; any other dialog would fail the cast.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2021, 2, 7) is 7 March 2021 and is sent as
        // "2021-03-07".
        date.updateDate(2021, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) add.findViewById(R.id.edt_parent_name)).setText("赵大虎");
        ((EditText) add.findViewById(R.id.edt_parent_phone)).setText("13900000002");
        add.findViewById(R.id.tv_relation).performClick();
        // The relation is chosen from a dialog; 爸爸 later appears in the body as "Relation".
        Screens.tap(Screens.waitForDialog("爸爸").getWindow().getDecorView(), "爸爸");
    }

    @Test
    public void rosterShowsTheClassAndAddingAStudentSendsTheForm() throws Exception {
        // The class answer has one teacher and two students; the row tapped below is the second
        // student, st2.
        Screens.answer(dir, "api/Teacher/GetClassDetail", "{\"code\":200,\"data\":{\"ClassName\":\"大一班\","
                + "\"TransferInCount\":0,\"Teachers\":[{\"Type\":1,\"Name\":\"王老师\",\"Cellphone\":\"13800000001\"}],"
                + "\"Students\":[{\"StudentId\":\"st1\",\"StudentName\":\"李小明\",\"BindCount\":2},"
                + "{\"StudentId\":\"st2\",\"StudentName\":\"张小红\",\"BindCount\":1}]}}");
        MyClassMainActivity roster = Robolectric.buildActivity(MyClassMainActivity.class).setup().get();
        untilShows(roster, "张小红");
        assertTrue(shows(roster, "李小明"));
        assertTrue(shows(roster, "王老师"));
        // The query is exactly the stored classId, so any extra parameter would fail this check.
        assertEquals("classId=c1", request(server, "/api/Teacher/GetClassDetail").query);
        Screens.tap(roster.getWindow().getDecorView(), "张小红");
        Intent profile = shadowOf(roster).getNextStartedActivity();
        assertEquals(StudentDetailMainActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("st2", profile.getStringExtra("studentId"));

        roster.findViewById(R.id.fab).performClick();
        ViewGroup content = roster.findViewById(android.R.id.content);
        // After the fab tap, the test clicks the content frame's next-to-last child, so this
        // depends on the order in which views were added to the frame.
        content.getChildAt(content.getChildCount() - 2).performClick();
        Intent open = shadowOf(roster).getNextStartedActivity();
        assertEquals(AddEditStudentMainActivity.class.getName(), open.getComponent().getClassName());
        // The form is built from the captured Intent, so it gets the same extras the roster put
        // in.
        AddEditStudentMainActivity add = Robolectric.buildActivity(AddEditStudentMainActivity.class, open).setup().get();
        fillForm(add);
        add.mToolbarSubTitle.performClick();

        // Waiting for the success dialog first means the AddStudentParent request has already been
        // recorded when it is read.
        Dialog done = Screens.waitForDialog("添加成功！");
        SchoolServer.Recorded sent = request(server, "/api/AdmSchool/AddStudentParent");
        assertEquals("POST", sent.method);
        assertTrue(sent.body, sent.body.contains("\"StudentName\":\"赵小虎\""));
        assertTrue(sent.body, sent.body.contains("\"Sex\":1"));
        assertTrue(sent.body, sent.body.contains("\"Birthday\":\"2021-03-07\""));
        assertTrue(sent.body, sent.body.contains("\"ClassId\":\"c1\""));
        assertTrue(sent.body, sent.body.contains("\"CellPhone\":\"13900000002\""));
        assertTrue(sent.body, sent.body.contains("\"Relation\":\"爸爸\""));
        Screens.tap(done.getWindow().getDecorView(), "确定");
        // Confirming the success dialog is what sets RESULT_OK on the form.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** Opens a profile as the roster row does; its family has two members, the first with a face photo. */
    private StudentDetailMainActivity openProfile() throws Exception {
        // The detail, parents and face-type answers must all be written before the profile is
        // built, because it requests them while loading.
        Screens.answer(dir, "api/Teacher/GetStudentDetail", "{\"code\":200,\"data\":{\"StudentId\":\"st1\","
                + "\"StudentName\":\"李小明\",\"Birthday\":\"2020-05-01T00:00:00\",\"Address\":\"花园路1号\",\"Sex\":0}}");
        Screens.answer(dir, "api/Parent/GetStudentParents", "{\"code\":200,\"data\":["
                + "{\"UserId\":\"u1\",\"Name\":\"李大明\",\"ImgUrl\":\"face/old.jpg\",\"Relation\":\"爸爸\",\"CellPhone\":\"13900000001\"},"
                + "{\"UserId\":\"u2\",\"Name\":\"陈小丽\",\"Relation\":\"妈妈\",\"CellPhone\":\"13900000002\"}]}");
        Screens.answer(dir, "api/Parent/GetParentFaceType", "{\"code\":200,\"data\":1}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudentDetailMainActivity.class)
                .putExtra("studentId", "st1").putExtra("studentName", "李小明")
                .putExtra("classId", "c1").putExtra("className", "大一班").putExtra("position", 0);
        StudentDetailMainActivity profile = Robolectric.buildActivity(StudentDetailMainActivity.class, open).setup().get();
        // The test waits for the second parent, so both family members are shown before the
        // profile is returned.
        untilShows(profile, "陈小丽");
        return profile;
    }

    /** Taps the first member's 更换人脸 and returns a photo from the camera screen it opens. */
    private void changeFacePhoto(StudentDetailMainActivity profile) throws Exception {
        File photo = data.newFile("face.jpg");
        // Four bytes are written; the upload's body length is checked against this count.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        Screens.tap(profile.getWindow().getDecorView(), "更换人脸");
        // The camera screen may start only after a server round trip, so its start is polled for
        // rather than read at once.
        until(() -> shadowOf(profile).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(CustomAddPhotoNewActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("u1", camera.getStringExtra("parentId"));
        // The result gives back the photo path with the first member's id u1 and position 0, as
        // the camera screen would.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent()
                .putExtra("path", photo.getPath()).putExtra("parentId", "u1").putExtra("pos", 0));
    }

    @Test
    public void profileShowsFamilyAndAFacePhotoGoesThroughOss() throws Exception {
        // The endpoint is the server's own url and the bucket is faces, so the storage upload
        // lands on the same server under the /faces/ prefix.
        Screens.answer(dir, "api/BaseData/GetOssInfoV2", "{\"code\":200,\"data\":{\"endpoint\":\"" + server.url()
                + "\",\"bucketName\":\"faces\",\"accessKeyId\":\"YWsx\",\"accessKeySecret\":\"c2sx\"}}");
        StudentDetailMainActivity profile = openProfile();
        assertTrue(shows(profile, "李大明"));
        assertTrue(shows(profile, "花园路1号"));
        assertTrue(shows(profile, "2020-05-01"));
        assertEquals("studentId=st1", request(server, "/api/Parent/GetStudentParents").query);

        changeFacePhoto(profile);
        SchoolServer.Recorded saved = request(server, "/api/Parent/UpdateHeadImg");
        SchoolServer.Recorded upload = null;
        // The loop keeps the last PUT under /faces/face/u1_, which is the uploaded photo.
        for (SchoolServer.Recorded r : server.requests()) {
            if ("PUT".equals(r.method) && r.path.startsWith("/faces/face/u1_")) {
                upload = r;
            }
        }
        assertNotNull(server.requests().toString(), upload);
        assertEquals(4, upload.body.length());
        assertTrue(saved.body, saved.body.contains("\"userId\":\"u1\""));
        // The stored key is the upload path without the bucket prefix: "/faces/face/u1_a.jpg"
        // gives "face/u1_a.jpg", which must appear in the UpdateHeadImg body.
        assertTrue(saved.body, saved.body.contains(upload.path.substring("/faces/".length())));
    }

    @Test
    public void refusedStorageSettingsStopTheFacePhoto() throws Exception {
        // A non-200 code for the storage settings means no upload may start.
        Screens.answer(dir, "api/BaseData/GetOssInfoV2", "{\"code\":10010,\"msg\":\"无权限\"}");
        changeFacePhoto(openProfile());
        Screens.waitForDialog("上传失败-1");
        // Every recorded request is a GET, so neither an upload PUT nor any POST was sent.
        for (SchoolServer.Recorded r : server.requests()) {
            assertTrue(r.toString(), r.method.equals("GET"));
        }
    }

    @Test
    public void savingAnEditedStudentKeepsTheFamilyListed() throws Exception {
        StudentDetailMainActivity profile = openProfile();
        // Tapping the icon opens the edit form for a result.
        profile.findViewById(R.id.iconImage).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        AddOrEditStudentMainActivity form = Robolectric.buildActivity(AddOrEditStudentMainActivity.class, edit).setup().get();
        // The birthday appearing shows the form has loaded the student's data before it is saved.
        untilShows(form, "2020-05-01");
        form.mToolbarSubTitle.performClick();
        until(form::isFinishing);
        // The form's own result code and Intent are passed back, as the system would on return.
        shadowOf(profile).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // A sum of exactly 2 expects each member listed once; a list duplicated after the reload
        // would count 4.
        until(() -> count(profile.getWindow().getDecorView(), "李大明") + count(profile.getWindow().getDecorView(), "陈小丽") == 2);
    }

    @Test
    public void parentsWhoSignInByFaceNeedServiceCodesFirst() throws Exception {
        // The license answer of 2 becomes the "count" extra of the code-entry screen.
        Screens.answer(dir, "api/SchoolLicense/NeedLicenseCount1_1", "{\"code\":200,\"data\":2}");
        AddEditStudentMainActivity add = Robolectric.buildActivity(AddEditStudentMainActivity.class).setup().get();
        fillForm(add);
        // Choosing face sign-in makes saving ask for service codes before it sends the form.
        add.findViewById(R.id.rb_face_yes).performClick();
        add.mToolbarSubTitle.performClick();
        until(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        Intent codes = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(2, codes.getIntExtra("count", 0));
        assertTrue(request(server, "/api/SchoolLicense/NeedLicenseCount1_1").body.contains("13900000002"));

        AddCodeMain2Activity enter = Robolectric.buildActivity(AddCodeMain2Activity.class, codes).setup().get();
        RecyclerView rows = enter.findViewById(R.id.recycleView);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edt_value)).setText("K-001");
        enter.findViewById(R.id.btn_submit).performClick();
        Screens.waitForDialog("请输入第2个服务码");
        ((EditText) rows.getChildAt(1).findViewById(R.id.edt_value)).setText("K-002");
        enter.findViewById(R.id.btn_submit).performClick();
        // With both codes entered the screen finishes, and its result is handed back to the form
        // below.
        assertTrue(enter.isFinishing());
        shadowOf(add).receiveResult(codes, shadowOf(enter).getResultCode(), shadowOf(enter).getResultIntent());

        Screens.waitForDialog("添加成功！");
        String body = request(server, "/api/AdmSchool/AddStudentParent").body;
        // The keys are sent in row order.
        assertTrue(body, body.contains("\"LicenseKeys\":[\"K-001\",\"K-002\"]"));
        assertTrue(body, body.contains("\"Sate\":0"));
    }

    @Test
    public void studentsTransferredInAreListedAndTheCheckedOnesAccepted() throws Exception {
        Screens.answer(dir, "api/Teacher/GetPageTransferStudent", "{\"code\":200,\"data\":{\"ListObj\":["
                + "{\"StudentId\":\"st7\",\"StudentName\":\"周小雨\",\"ClassName\":\"中二班\"},"
                + "{\"StudentId\":\"st8\",\"StudentName\":\"吴小天\",\"ClassName\":\"中三班\"}]}}");
        StudentPromotionAcceptMainActivity accept =
                Robolectric.buildActivity(StudentPromotionAcceptMainActivity.class).setup().get();
        untilShows(accept, "吴小天");
        assertTrue(shows(accept, "周小雨"));
        assertTrue(shows(accept, "中三班"));
        assertTrue(request(server, "/api/Teacher/GetPageTransferStudent").query.contains("classId=c1"));

        accept.findViewById(R.id.btn_promotion).performClick();
        // Submitting with nothing checked must only warn.
        Screens.waitForDialog("请选取学生");
        ((CheckBox) accept.findViewById(R.id.ib_all)).setChecked(true);
        accept.findViewById(R.id.btn_promotion).performClick();
        Screens.tap(Screens.waitForDialog("确定接收选中学生吗？").getWindow().getDecorView(), "确定");
        Screens.waitForDialog("接收成功");
        SchoolServer.Recorded sent = request(server, "/api/Teacher/TransferInt");
        assertEquals("POST", sent.method);
        // The ids are joined with commas in list order: st7,st8 with state=1.
        assertEquals("ids=st7,st8&state=1", sent.query);
    }

    @Test
    public void bindingRequestsAreListedAndOneIsApproved() throws Exception {
        // The stored userId is sent as userId in the approval query.
        SPUtils.getInstance().put("userId", "t9");
        Screens.answer(dir, "api/Teacher/GetUserStudentCheckList", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"Id\":\"b1\",\"StudentName\":\"李小明\",\"UserName\":\"李大明\",\"Relation\":\"爸爸\",\"Status\":0},"
                + "{\"Id\":\"b2\",\"StudentName\":\"张小红\",\"UserName\":\"张大红\",\"Relation\":\"妈妈\",\"Status\":1}]}}");
        StudentBindConfirmActivity bind = Robolectric.buildActivity(StudentBindConfirmActivity.class).setup().get();
        // A row reads UserName followed by the relation in full-width parentheses.
        untilShows(bind, "张大红（妈妈）");
        assertTrue(shows(bind, "李大明（爸爸）"));
        // The row with Status 1 already shows 已通过; only b1, with Status 0, can be approved.
        assertTrue(shows(bind, "已通过"));
        assertTrue(request(server, "/api/Teacher/GetUserStudentCheckList").query.contains("classId=c1"));

        Screens.tap(bind.getWindow().getDecorView(), "通过");
        Screens.tap(Screens.waitForDialog("您确认通过审核吗？").getWindow().getDecorView(), "确认");
        SchoolServer.Recorded sent = request(server, "/api/Teacher/CheckUserStudent");
        assertEquals("PUT", sent.method);
        // The approval is a PUT whose query carries the teacher, the request id b1 and status=1.
        assertEquals("userId=t9&reId=b1&status=1", sent.query);
        // After approval both rows read 已通过, so the count rises from 1 to 2.
        until(() -> count(bind.getWindow().getDecorView(), "已通过") == 2);
    }

    @Test
    public void bindingRequestsOpenedFromAPushWithoutAClassListTheStoredClass() throws Exception {
        Screens.answer(dir, "api/Teacher/GetUserStudentCheckList", "{\"code\":200,\"data\":{\"Total\":1,\"ListObj\":["
                + "{\"Id\":\"b1\",\"StudentName\":\"李小明\",\"UserName\":\"李大明\",\"Relation\":\"爸爸\",\"Status\":0}]}}");
        // An opened JPush notification whose extras name no class.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudentBindConfirmActivity.class)
                .putExtra("JMessageExtra", "{\"msg_id\":\"m1\",\"n_extras\":{\"type\":6}}");
        // The Intent has no classId extra, so the query's classId must come from the stored c1.
        StudentBindConfirmActivity bind = Robolectric.buildActivity(StudentBindConfirmActivity.class, open).setup().get();
        untilShows(bind, "李大明（爸爸）");
        assertTrue(request(server, "/api/Teacher/GetUserStudentCheckList").query.contains("classId=c1"));
    }

    @Test
    public void addingAStudentWithoutANameSaysSoAndSendsNothing() throws Exception {
        AddEditStudentMainActivity add = Robolectric.buildActivity(AddEditStudentMainActivity.class).setup().get();
        add.mToolbarSubTitle.performClick();
        Screens.waitForDialog("请填写学生姓名");
        // An empty form must be stopped locally, so not a single request is recorded.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aCheckedStudentIsTransferredOutFromTheRosterMenu() throws Exception {
        Screens.answer(dir, "api/Teacher/GetClassDetail", "{\"code\":200,\"data\":{\"ClassName\":\"大一班\","
                + "\"Students\":[{\"StudentId\":\"st1\",\"StudentName\":\"李小明\",\"ClassName\":\"大一班\"},"
                + "{\"StudentId\":\"st2\",\"StudentName\":\"张小红\",\"ClassName\":\"大一班\"}]}}");
        // the menu starts the page through utilcode's ActivityUtils, which keeps the first test's app
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        MyClassMainActivity roster = Robolectric.buildActivity(MyClassMainActivity.class).setup().get();
        untilShows(roster, "张小红");
        roster.findViewById(R.id.moreBtn).performClick();
        // The more button shows a popup, and 学生转出 is tapped in its content.
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "学生转出");
        Intent open = Screens.waitForStart(roster);
        assertEquals(StudentRemoveMainActivity.class.getName(), open.getComponent().getClassName());

        Activity remove = Robolectric.buildActivity(StudentRemoveMainActivity.class, open).setup().get();
        untilShows(remove, "李小明");
        // Tapping a name checks that student; only st2 is chosen.
        Screens.tap(remove.getWindow().getDecorView(), "张小红");
        Screens.tap(remove.getWindow().getDecorView(), "转学");
        Screens.tap(Screens.waitForDialog("是否确定转学？").getWindow().getDecorView(), "确定");
        String body = request(server, "/api/AdmSchool/Transfer").body;
        // Only the checked student may be sent, so st2 appears and st1 does not.
        assertTrue(body, body.contains("st2") && !body.contains("st1"));
    }

    @Test
    public void selectAllTickedBeforeTheListHasComeLeavesTheScreensUp() throws Exception {
        // Both list requests fail with code 500, so each screen shows an error and its list stays
        // empty.
        Screens.answer(dir, "api/AdmSchool/GetPageHistoryStudent", "{\"code\":500,\"msg\":\"毕业名单暂不可用\"}");
        Screens.answer(dir, "api/Teacher/GetPageStudent", "{\"code\":500,\"msg\":\"学生名单暂不可用\"}");
        StudentDetailInfo one = new StudentDetailInfo();
        one.StudentId = "st1";
        one.StudentName = "李小明";
        ArrayList<StudentDetailInfo> students = new ArrayList<>();
        students.add(one);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudentGraduationMainActivity.class)
                .putExtra("students", students);
        StudentGraduationMainActivity graduation =
                Robolectric.buildActivity(StudentGraduationMainActivity.class, open).setup().get();
        // Once the error dialog shows, the graduation list has failed to load.
        Screens.waitForDialog("毕业名单暂不可用");
        // The select-all box is ticked and unticked on an empty list; the screen must stay up,
        // which the test shows by running on.
        for (Fragment page : graduation.getSupportFragmentManager().getFragments()) {
            if (page instanceof StudentGraduationTwoFragment) {
                CheckBox all = page.getView().findViewById(R.id.iv_check);
                all.setChecked(true);
                all.setChecked(false);
            }
        }

        StudentPromotionMainActivity promotion = Robolectric.buildActivity(StudentPromotionMainActivity.class).setup().get();
        Screens.waitForDialog("学生名单暂不可用");
        CheckBox all = promotion.findViewById(R.id.iv_check);
        all.setChecked(true);
        all.setChecked(false);
        Screens.tap(promotion.getWindow().getDecorView(), "升班");
        // With nothing selected, 升班 must only warn.
        Screens.waitForDialog("请选取学生");
    }
}
