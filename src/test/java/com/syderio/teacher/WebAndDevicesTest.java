/*
 * Drives the teacher app's screens under Robolectric against a stub school server. Before each
 * test a logged-in session is stored in shared preferences; each test then writes canned JSON
 * answers for chosen API paths into a temporary folder, builds an activity, waits for text to
 * appear, and checks both the views and the query or body the server recorded. Web pages are
 * exercised by taking the JavaScript interface registered under "AlbumUtil" off the shadowed
 * WebView and calling its methods directly, at times on a separate thread as a page would. A
 * screen opened by another is built from the intent the shadow recorded as started, so each
 * navigation step is followed in order.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.syderio.teacher.Screens.waitFor;
import static com.syderio.teacher.Screens.request;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.model.bean.DeviceBean;
import com.syderio.teacher.ui.activity.CampusBroadcastMainActivity;
import com.syderio.teacher.ui.activity.CampusDeviceDetailMainActivity;
import com.syderio.teacher.ui.activity.CampusDeviceSelectMainActivity;
import com.syderio.teacher.ui.activity.CampusDeviceSetVolMainActivity;
import com.syderio.teacher.ui.activity.DeviceManagerMainActivity;
import com.syderio.teacher.ui.activity.SchoolBusNewMainActivity;
import com.syderio.teacher.ui.activity.SchoolBusTrajectoryActivity;
import com.syderio.teacher.ui.activity.VideoClassroomActivity;
import com.syderio.teacher.ui.activity.VideoClassroomParentCountActivity;
import com.syderio.teacher.ui.activity.WebViewActivity;
import com.syderio.teacher.ui.fragment.DanmuFragment;
import com.syderio.teacher.ui.fragment.MineFragment;
import com.syderio.teacher.util.JsBridge;
import com.syderio.teacher.util.WebJsBridge;
import com.syderio.teacher.view.MP3RecordHolder;
import com.view.MP3RecordView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import stub.server.SchoolServer;

/**
 * The in-app browser and its JS bridges, live classroom video, school bus,
 * campus broadcast and the campus speaker devices.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndDevicesTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so canned answers
     * written by one test never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Root of that folder, set in loggedIn and passed to every Screens.serve and Screens.answer
     * call in the test.
     */
    private File dir;
    /**
     * Stub server started in loggedIn; its recorded requests are what most assertions inspect, and
     * stopServer must stop it.
     */
    private SchoolServer server;

    @Before
    public void loggedIn() throws Exception {
        // The server is started on the folder before any preferences are written, and answers can
        // still be added to the folder afterwards, as each test does.
        dir = data.getRoot();
        server = Screens.serve(dir);
        // These values come back in the checks later on: schoolId s1 and classId c1 appear as
        // query parameters, Cookie t-1 is the third field of call_app_info, and className is its
        // eighth.
        SPUtils.getInstance().put("hasLogined", true);
        SPUtils.getInstance().put("hasClass", true);
        SPUtils.getInstance().put("userId", "u1");
        SPUtils.getInstance().put("schoolId", "s1");
        SPUtils.getInstance().put("classId", "c1");
        SPUtils.getInstance().put("className", "小一班");
        SPUtils.getInstance().put("Cookie", "t-1");
    }

    @After
    public void stopServer() {
        // Runs after every test, even one that failed, so each test's server is stopped.
        server.stop();
    }

    /** The bridge object the web screen hands its page under the name the page calls. */
    private static Object bridge(WebViewActivity web, String name) {
        // The layout's web_view is the SDK wrapper; its getView gives the platform WebView, and
        // the cast lets shadowOf reach the interfaces the activity registered on it.
        com.tencent.smtt.sdk.WebView view = web.findViewById(R.id.web_view);
        android.webkit.WebView inner = (android.webkit.WebView) view.getView();
        // Returns the object registered under name, or null if nothing was; callers cast it to the
        // bridge type they expect.
        return shadowOf(inner).getJavascriptInterface(name);
    }

    /** The home grid's 校园广播 page as MainFragmentOld opens it. */
    private WebViewActivity openBroadcastPage() {
        // Same extras as the home grid entry: the broadcast page address under AppConfig.baseUrl,
        // its title, and hideTopBar set to true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", AppConfig.baseUrl + "mobileWeb/broadcast/#/pages/index/index");
        intent.putExtra("title", "校园广播");
        intent.putExtra("hideTopBar", true);
        // setup runs create, start, post-create, resume and visible, so the bridge is already
        // registered when this returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void broadcastPageCallsTheAppThroughItsBridge() throws Exception {
        WebViewActivity web = openBroadcastPage();
        // The broadcast page reaches the app through the name "AlbumUtil", and the object there is
        // a WebJsBridge.
        WebJsBridge page = (WebJsBridge) bridge(web, "AlbumUtil");

        // call_app_info returns one comma-joined string read by position: field 0 is the role
        // text, 1 the classId c1, 2 the Cookie t-1, and 7 the className stored in loggedIn.
        String[] info = page.call_app_info().split(",");
        assertEquals("教师", info[0]);
        assertEquals("c1", info[1]);
        assertEquals("t-1", info[2]);
        assertEquals("小一班", info[7]);

        page.call_app_broadcast();
        // getNextStartedActivity removes the intent from the shadow's queue, so each later call
        // sees only starts made after it.
        assertEquals(CampusBroadcastMainActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // The argument is a device as JSON; the started detail screen receives it parsed into a
        // DeviceBean under the "data" extra, so SerialNumber SN-1 survives the round trip.
        page.openDeviceNetSetPage("{\"TerminalId\":\"T1\",\"TerminalName\":\"大厅音箱\",\"SerialNumber\":\"SN-1\"}");
        Intent net = shadowOf(web).getNextStartedActivity();
        assertEquals(CampusDeviceDetailMainActivity.class.getName(), net.getComponent().getClassName());
        assertEquals("SN-1", ((DeviceBean) net.getSerializableExtra("data")).SerialNumber);
    }

    @Test
    public void volumePageFromTheBridgeSavesTheSteppedValues() throws Exception {
        WebViewActivity web = openBroadcastPage();
        WebJsBridge page = (WebJsBridge) bridge(web, "AlbumUtil");
        // Config is a JSON string nested inside the device JSON, which is why it is escaped twice;
        // it holds the starting values Volume 7 and Speed 3.
        page.openDeviceVolSetPage("{\"TerminalId\":\"T1\",\"Config\":\"{\\\"Volume\\\":7,\\\"Speed\\\":3}\"}");
        Intent open = shadowOf(web).getNextStartedActivity();

        // Built from the intent the bridge started, so this screen reads the same device and
        // config.
        CampusDeviceSetVolMainActivity vol = Robolectric.buildActivity(CampusDeviceSetVolMainActivity.class, open)
                .setup().get();
        assertEquals(10, ((android.widget.SeekBar) vol.findViewById(R.id.xsb)).getMax());
        // One volume step up and one speed step down: volume 7 becomes 8 and speed 3 becomes 2,
        // which is exactly what the saved query must carry.
        vol.findViewById(R.id.btn_vol_increase).performClick();
        vol.findViewById(R.id.btn_speed_decrease).performClick();
        // The toolbar subtitle acts as the save button; it sends a PUT whose query holds
        // terminalId, volume and speed in that order.
        vol.mToolbarSubTitle.performClick();
        SchoolServer.Recorded save = request(server, "/api/AdmBase/UpdateVoiceTerminalConfig");
        assertEquals("PUT", save.method);
        assertEquals("terminalId=T1&volume=8&speed=2", save.query);
    }

    @Test
    public void liveClassroomListsCamerasAndSendsAPickedComment() throws Exception {
        // Two cameras for class c1; the first, CA1, is the one the auth request and the sent
        // comment must name.
        Screens.answer(dir, "api/Live/GetMyLive", "{\"code\":200,\"data\":{\"Status\":1,\"Screenshot\":1,\"LiveCameras\":["
                + "{\"CameraId\":\"CA1\",\"ClassId\":\"c1\",\"Name\":\"小一班教室\",\"ViewLevel\":1},"
                + "{\"CameraId\":\"CA2\",\"ClassId\":\"c1\",\"Name\":\"操场\",\"ViewLevel\":1}]}}");
        // Gives the stream address the screen asks for; the expiry lies far in the future.
        Screens.answer(dir, "api/Live/GetLiveAuth2", "{\"code\":200,\"data\":{\"AuthUrl\":\"rtmp://cam/1\","
                + "\"ExpireTime\":\"2099-01-01 00:00:00\"}}");
        // The canned comments the send dialog lists; the test picks the second one.
        Screens.answer(dir, "api/ScreenChat/GetScreenChatContentList", "{\"code\":200,\"data\":[\"老师辛苦了\",\"宝贝真棒\"]}");
        VideoClassroomActivity live = Robolectric.buildActivity(VideoClassroomActivity.class).setup().get();
        View root = live.getWindow().getDecorView();
        // Waits until the first camera's name is on screen, which needs the GetMyLive answer to
        // have been handled before the queries below are checked.
        waitFor(root, "小一班教室");
        assertNotNull(Screens.find(root, "操场"));
        assertEquals("classId=c1", request(server, "/api/Live/GetMyLive").query);
        // Auth is asked for the first camera, CA1, with the fixed vType and quality values the
        // screen sends.
        assertEquals("cameraId=CA1&vType=4&quality=0", request(server, "/api/Live/GetLiveAuth2").query);
        ImageView full = live.findViewById(R.id.fullscreen_over);
        // getCreatedFromResId tells which drawable resource the image came from, so this checks
        // the picture on the switch rather than a text.
        assertEquals("全屏 on the full-screen switch", R.drawable.word_fullscreen,
                shadowOf(full.getDrawable()).getCreatedFromResId());

        // The comment fragment is found by type among the activity's fragments; if several
        // matched, the last one would be used.
        DanmuFragment danmu = null;
        for (Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (f instanceof DanmuFragment) {
                danmu = (DanmuFragment) f;
            }
        }
        View send = danmu.getView().findViewById(R.id.tv_send);
        int[] at = new int[2];
        send.getLocationInWindow(at);
        // The send button's bottom edge, window y plus height, must not pass the decor view's
        // height, so the button is reachable on screen.
        assertTrue("发送弹幕 lies within the screen", at[1] + send.getHeight() <= root.getHeight());
        send.performClick();
        // Tapping send opens a dialog of the canned comments; picking "宝贝真棒" sends it for the
        // current camera, giving content first and cameraId second in the query.
        Screens.tap(Screens.waitForDialog("宝贝真棒").getWindow().getDecorView(), "宝贝真棒");
        SchoolServer.Recorded sent = request(server, "/api/ScreenChat/SendContent");
        assertEquals("content=宝贝真棒&cameraId=CA1", sent.query);
    }

    /**
     * A 1600dp-tall screen keeps every student row laid out, so findViewHolderForAdapterPosition
     * returns holders for positions 0 and 1 instead of null.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void busTripListsStudentsMarksOneOffAndOpensTheMap() throws Exception {
        // Two buses; the first, B1, is the one whose student records are requested.
        Screens.answer(dir, "api/BusTrack/GetBusTerminal", "{\"code\":200,\"data\":["
                + "{\"TerminalId\":\"B1\",\"CarNo\":\"粤A-001\",\"Driver\":\"王师傅\"},"
                + "{\"TerminalId\":\"B2\",\"CarNo\":\"粤A-002\",\"Driver\":\"李师傅\"}]}");
        // Two students, both with State 0 and a boarding time; the list shows them in this order.
        Screens.answer(dir, "api/BusTrack/GetPageBusRecord", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"StudentId\":\"st1\",\"StudentName\":\"张小明\",\"State\":0,\"OnTime\":\"07:30\"},"
                + "{\"StudentId\":\"st2\",\"StudentName\":\"李小红\",\"State\":0,\"OnTime\":\"07:35\"}]}}");
        // Answer for the final step, where a student is marked off the bus.
        Screens.answer(dir, "api/BusTrack/SetStudentOffBus", "{\"code\":200,\"data\":true}");
        SchoolBusTrajectoryActivity bus = Robolectric.buildActivity(SchoolBusTrajectoryActivity.class).setup().get();
        View root = bus.getWindow().getDecorView();
        waitFor(root, "张小明");
        assertNotNull(Screens.find(root, "李小红"));
        assertNotNull(Screens.find(root, "粤A-001"));
        assertEquals("schoolId=s1", request(server, "/api/BusTrack/GetBusTerminal").query);
        // Only checks that the first bus's terminalId is part of the query.
        assertTrue(request(server, "/api/BusTrack/GetPageBusRecord").query.contains("terminalId=B1"));

        // The list is found by climbing from a student's name text to the RecyclerView that holds
        // its row.
        RecyclerView list = (RecyclerView) parentList(Screens.find(root, "张小明"));
        // Only the first row of a part carries the part's header.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_section).isShown());
        assertTrue(!list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_section).isShown());
        // Tapping the second row opens the track screen for that row's student, st2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent map = shadowOf(bus).getNextStartedActivity();
        assertEquals(SchoolBusNewMainActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("st2", map.getStringExtra("studentId"));
        // Written before the track screen is built, so its image-record request finds this answer.
        Screens.answer(dir, "api/BusTrack/GetBusImageRecord", "{\"code\":200,\"data\":["
                + "{\"StudentName\":\"李小红\",\"TerminaName\":\"东门站\",\"RecordTime\":\"07:35\",\"Type\":1},"
                + "{\"StudentName\":\"李小红\",\"TerminaName\":\"幼儿园\",\"RecordTime\":\"08:05\",\"Type\":2}]}");
        SchoolBusNewMainActivity track = Robolectric.buildActivity(SchoolBusNewMainActivity.class, map).setup().get();
        waitFor(track.getWindow().getDecorView(), "东门站");
        assertNotNull(Screens.find(track.getWindow().getDecorView(), "幼儿园"));
        assertTrue(request(server, "/api/BusTrack/GetBusImageRecord").query.endsWith("&studentd=st2"));
        // The track screen holds a platform WebView directly, so no unwrapping is needed, and it
        // registers a JsBridge under the same "AlbumUtil" name.
        android.webkit.WebView page = track.findViewById(R.id.mWebView);
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("AlbumUtil");
        String[] info = bridge.call_app_info().split(",");
        assertEquals("c1", info[1]);
        // Called off the main thread as a page would call it; null means nothing was thrown, and
        // the colour is applied once the main looper has idled.
        assertEquals(null, onBridgeThread(() -> bridge.setStatusBarColor("#3A8EE6")));
        assertEquals(Color.parseColor("#3A8EE6"), track.getWindow().getStatusBarColor());
        // The loaded address carries the student, the date extra handed over by the list, and the
        // fixed type and exi values.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("studentId=st2&date=" + map.getStringExtra("date") + "&type=2&exi=true"));

        // The first row's switch, then the second row's tv_out, then the switch again; the main
        // looper runs after each click so its posted work finishes before the next one.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.scswitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.scswitch).performClick();
        SchoolServer.Recorded off = request(server, "/api/BusTrack/SetStudentOffBus");
        // The body doubles as the failure message, so a mismatch shows what was sent; only st2 may
        // be named in Ids.
        assertTrue(off.body, off.body.contains("\"Ids\":\"st2\""));
    }

    /** The list a row view sits in. */
    private static View parentList(View view) {
        // Climbs until the parent is a RecyclerView, at which point view is the row's item view;
        // the view must sit inside a list, or the climb runs off the top of the tree and fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (View) view.getParent();
    }

    /** Opens 校园广播 as its page's bridge does and waits for the class's speakers. */
    private CampusBroadcastMainActivity openBroadcast() throws Exception {
        // Two speakers, one online and one offline; the screen's header joins both names, which is
        // the text the wait below looks for.
        Screens.answer(dir, "api/AdmBase/GetClassTerminal", "{\"code\":200,\"data\":["
                + "{\"TerminalId\":\"T1\",\"TerminalName\":\"大厅音箱\",\"SerialNumber\":\"SN-1\",\"OnLine\":1},"
                + "{\"TerminalId\":\"T2\",\"TerminalName\":\"操场音箱\",\"SerialNumber\":\"SN-2\",\"OnLine\":0}]}");
        // Grants exact-alarm scheduling before the screen starts.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        WebViewActivity web = openBroadcastPage();
        ((WebJsBridge) bridge(web, "AlbumUtil")).call_app_broadcast();
        CampusBroadcastMainActivity screen = Robolectric.buildActivity(CampusBroadcastMainActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        // Both speakers start ticked, so both names appear together.
        waitFor(screen.getWindow().getDecorView(), "大厅音箱、操场音箱");
        return screen;
    }

    /** Holds the record button while the microphone fills the file, then lets go. */
    private static void record(CampusBroadcastMainActivity screen) throws Exception {
        // The record button works on touch events, not clicks: down starts recording and up ends
        // it.
        View speak = screen.findViewById(R.id.btn_speak);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The recorder's private filePath is read by reflection so three known bytes can be
        // written there between down and up.
        Field path = MP3RecordView.class.getDeclaredField("filePath");
        path.setAccessible(true);
        // The activity is cast to MP3RecordHolder to reach its record view.
        Files.write(new File((String) path.get(((MP3RecordHolder) screen).getMP3RecordView())).toPath(), new byte[]{1, 2, 3});
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void broadcastSendsTheRecordingToTheTickedSpeakers() throws Exception {
        CampusBroadcastMainActivity screen = openBroadcast();
        // The speaker list is requested for class c1 with isNet=1.
        assertEquals("classId=c1&isNet=1", request(server, "/api/AdmBase/GetClassTerminal").query);
        record(screen);
        SchoolServer.Recorded sent = request(server, "/api/AdmBase/AddVoiceRecord");
        // With nothing unticked, both serial numbers are sent, joined by a comma.
        assertTrue(sent.body, sent.body.contains("\"DeviceSn\":\"SN-1,SN-2\""));
        // Content is the recorded file in Base64: bytes 1, 2, 3 form the 24 bits 000000 010000
        // 001000 000011, which encode to AQID.
        assertTrue(sent.body.contains("\"Content\":\"AQID\""));
    }

    @Test
    public void broadcastWithEveryDeviceUntickedSaysSoAndSendsNothing() throws Exception {
        CampusBroadcastMainActivity screen = openBroadcast();
        // ll opens the floating device popup; the idle lets it show before its rows are tapped.
        screen.findViewById(R.id.ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View popup = ((MP3RecordHolder) screen).getFloatingWidget().getContentView();
        // Tapping each row unticks it; with both unticked the screen shows the choose-a-device
        // prompt.
        Screens.tap(popup, "大厅音箱（在线）");
        Screens.tap(popup, "操场音箱（离线）");
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "请选择设备"));
        // The close entry hides the popup, so the recording below starts from the main screen.
        Screens.tap(popup, "关闭");
        assertFalse(((MP3RecordHolder) screen).getFloatingWidget().isShowing());
        // Recording with no speaker ticked must show the tip dialog and send no voice record.
        record(screen);
        // read before the looper runs again: each device-list answer closes any tip dialog, and one
        // may still be on its way (the list loads in onCreate and again in onResume, then each minute)
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing() && Screens.find(tip.getWindow().getDecorView(), "请先选择要广播的设备") != null);
        // Every recorded request is checked, so an AddVoiceRecord at any time in the test fails
        // it.
        for (SchoolServer.Recorded r : server.requests()) {
            assertTrue(!r.path.equals("/api/AdmBase/AddVoiceRecord"));
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void busListKeepsAStudentOnceWhenAlreadyOffTheBus() throws Exception {
        // One bus; its records list st1 twice, off at 16:40 and on at 16:10, plus st2 on at 16:12.
        Screens.answer(dir, "api/BusTrack/GetBusTerminal", "{\"code\":200,\"data\":[{\"TerminalId\":\"B1\",\"CarNo\":\"粤A-001\"}]}");
        Screens.answer(dir, "api/BusTrack/GetPageBusRecord", "{\"code\":200,\"data\":{\"Total\":3,\"ListObj\":["
                + "{\"StudentId\":\"st1\",\"StudentName\":\"张小明\",\"State\":1,\"OffTime\":\"16:40\"},"
                + "{\"StudentId\":\"st1\",\"StudentName\":\"张小明\",\"State\":0,\"OnTime\":\"16:10\"},"
                + "{\"StudentId\":\"st2\",\"StudentName\":\"李小红\",\"State\":0,\"OnTime\":\"16:12\"}]}}");
        SchoolBusTrajectoryActivity bus = Robolectric.buildActivity(SchoolBusTrajectoryActivity.class).setup().get();
        View root = bus.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) parentList(waitFor(root, "李小红"));
        // Three records become two rows: st1 is kept once.
        assertEquals(2, list.getAdapter().getItemCount());
        // The student still riding, st2, comes first with the riding label; st1 follows with its
        // off time.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(Screens.find(first, "李小红"));
        assertNotNull(Screens.find(first, "乘车中"));
        assertNotNull(Screens.find(list.findViewHolderForAdapterPosition(1).itemView, "下车 16:40"));
        // The counts of the tab page that holds this list: each tab page has its own, loaded apart.
        View page = list;
        // Climbs from the list until a view holding tv_get_on_num appears, so the counts read are
        // this list's own and not another tab page's with the same ids.
        while (page.findViewById(R.id.tv_get_on_num) == null) {
            page = (View) page.getParent();
        }
        // For the three records above, the on count is 2 and the off count is 1.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_get_on_num)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_get_off_num)).getText().toString());
    }

    @Test
    public void devicePickerHandsBackOnlyOnlineSpeakersAndRefusesAnEmptyPick() throws Exception {
        Screens.answer(dir, "api/AdmBase/GetClassTerminal", "{\"code\":200,\"data\":["
                + "{\"TerminalId\":\"T1\",\"TerminalName\":\"大厅音箱\",\"SerialNumber\":\"SN-1\",\"OnLine\":1},"
                + "{\"TerminalId\":\"T2\",\"TerminalName\":\"操场音箱\",\"SerialNumber\":\"SN-2\",\"OnLine\":0}]}");
        // Built with no extras; it loads the class's speakers itself.
        CampusDeviceSelectMainActivity pick = Robolectric.buildActivity(CampusDeviceSelectMainActivity.class).setup().get();
        View root = pick.getWindow().getDecorView();
        waitFor(root, "操场音箱");
        CheckBox all = pick.findViewById(R.id.checkBoxAll);
        // Ticking and then unticking select-all leaves nothing chosen, so confirming must show the
        // prompt and keep the screen open.
        all.setChecked(true);
        all.setChecked(false);
        pick.mToolbarSubTitle.performClick();
        Screens.waitForDialog("请选择设备");
        assertTrue(!pick.isFinishing());

        // Both rows are tapped, yet only the online speaker, SN-1, comes back in the result.
        Screens.tap(root, "操场音箱");
        Screens.tap(root, "大厅音箱");
        pick.mToolbarSubTitle.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The result's "data" extra is a list of DeviceBean.
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(pick).getResultIntent().getSerializableExtra("data");
        assertEquals(1, chosen.size());
        assertEquals("SN-1", ((DeviceBean) chosen.get(0)).SerialNumber);
    }

    @Test
    public void deviceManagerFromTheMeTabListsTheClassSpeakers() throws Exception {
        Screens.answer(dir, "api/AdmBase/GetClassTerminal", "{\"code\":200,\"data\":["
                + "{\"TerminalId\":\"T1\",\"TerminalName\":\"大厅音箱\",\"ClassName\":\"小一班\",\"OnLine\":1},"
                + "{\"TerminalId\":\"T2\",\"TerminalName\":\"操场音箱\",\"OnLine\":0}]}");
        // Granted up front so the screen's permission checks pass without a request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.BLUETOOTH_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The phone's audio Bluetooth service, with no speaker connected yet.
        BluetoothProfile a2dp = (BluetoothProfile) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{BluetoothProfile.class},
                (proxy, method, args) -> method.getReturnType() == List.class ? new ArrayList<>() : 0);
        // The proxy answers every method returning a List with an empty list and any other method
        // with 0; the shadow adapter hands it out as the A2DP profile.
        shadowOf(BluetoothAdapter.getDefaultAdapter())
                .setProfileProxy(BluetoothProfile.A2DP, a2dp);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Me tab's fragment is found by type and its item_13 entry clicked, which starts the
        // device manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.item_13).performClick();
            }
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceManagerMainActivity.class.getName(), open.getComponent().getClassName());
        Activity devices = Robolectric.buildActivity(DeviceManagerMainActivity.class, open).setup().get();
        View root = devices.getWindow().getDecorView();
        // The header counts the two speakers answered.
        waitFor(root, "音响设备(2个)");
        assertNotNull(Screens.find(root, "大厅音箱"));
        assertNotNull(Screens.find(root, "操场音箱"));
        assertEquals("classId=c1&isNet=1", request(server, "/api/AdmBase/GetClassTerminal").query);
    }

    @Test
    public void linkNoticeLoadsItsRecordAndSendsTheReadConfirmation() throws Exception {
        // Notice N7 answered as not yet confirmed, with ConfirmType 1.
        Screens.answer(dir, "api/Message/GetNotice", "{\"code\":200,\"data\":{\"NoticeId\":\"N7\",\"TITLE\":\"秋游安排\","
                + "\"IsConfirm\":0,\"ConfirmType\":1}}");
        // Extras as a notice link opens the web screen; noticeId N7 is what the screen asks the
        // server for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", AppConfig.baseUrl + "mobileWeb/notice/N7");
        intent.putExtra("title", "班级通知");
        intent.putExtra("title2", "秋游安排");
        intent.putExtra("posterImg", "poster.jpg");
        intent.putExtra("msgId", "m7");
        intent.putExtra("noticeId", "N7");
        intent.putExtra("type_notice", 1);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        View root = web.getWindow().getDecorView();
        // The notice record is already requested, by id, by the time setup returns.
        assertEquals("id=N7", request(server, "/api/Message/GetNotice").query);

        waitFor(root, "我已阅读通知");
        Screens.tap(root, "我已阅读通知");
        SchoolServer.Recorded confirm = request(server, "/api/Message/ConfirmNotice");
        assertEquals("notieceId=N7", confirm.query);
        // The confirmation body is a multipart form that carries a signImg part.
        assertTrue(confirm.body.contains("name=\"signImg\""));
    }

    /** Runs the calls as a page runs its bridge, on a thread of its own, then idles; returns what they threw. */
    private static Throwable onBridgeThread(Runnable calls) throws InterruptedException {
        // A one-slot array lets the lambda hand back what was thrown, since a local captured by a
        // lambda must be effectively final.
        Throwable[] failed = new Throwable[1];
        Thread js = new Thread(() -> {
            try {
                calls.run();
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        js.start();
        // join waits for the thread, so failed[0] is set before it is read; the idle then runs
        // whatever the calls posted to the main looper.
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        // null when the calls returned normally.
        return failed[0];
    }

    @Test
    public void pageRecolorsTheStatusBarAndOpensItsShareMenuFromTheBridgeThread() throws Exception {
        WebViewActivity web = openBroadcastPage();
        WebJsBridge page = (WebJsBridge) bridge(web, "AlbumUtil");
        // Both calls run on one non-main thread; the test passes only if neither throws, the
        // colour is applied and the share popup is showing after the idle.
        assertEquals(null, onBridgeThread(() -> {
            page.setStatusBarColor("#3A8EE6");
            page.showSharePopupWindow("a1", "小明");
        }));
        assertEquals(Color.parseColor("#3A8EE6"), web.getWindow().getStatusBarColor());
        // The popup most recently shown in the application, expected to be the share menu.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertNotNull(Screens.find(share.getContentView(), "微信好友"));
    }

    @Test
    public void liveClassroomTabCountsTheOnlineViewers() throws Exception {
        Screens.answer(dir, "api/Live/GetMyLive", "{\"code\":200,\"data\":{\"Status\":1,\"Screenshot\":1,\"LiveCameras\":["
                + "{\"CameraId\":\"CA1\",\"ClassId\":\"c1\",\"Name\":\"小一班教室\",\"ViewLevel\":1},"
                + "{\"CameraId\":\"CA2\",\"ClassId\":\"c1\",\"Name\":\"操场\",\"ViewLevel\":1}]}}");
        // Two online users are answered; the tab title must count them.
        Screens.answer(dir, "api/LiveWatch/GetOnlineUsers", "{\"code\":200,\"data\":["
                + "{\"UserName\":\"王小明妈妈\"},{\"UserName\":\"李小红爸爸\"}]}");
        VideoClassroomActivity live = Robolectric.buildActivity(VideoClassroomActivity.class).setup().get();
        // waitFor also accepts an activity and searches its views.
        waitFor(live, "在线人数(2人)");
        // Viewers are asked for the first camera, CA1.
        assertEquals("cameraId=CA1", request(server, "/api/LiveWatch/GetOnlineUsers").query);
    }

    @Test
    public void liveClassroomWatchTimesShowTheServersError() throws Exception {
        // An error code with a message; the screen must show the message in a dialog.
        Screens.answer(dir, "api/LiveWatch/GetParentWatchTimes", "{\"code\":500,\"msg\":\"观看统计暂不可用\"}");
        // Only built; the wait below fails if no dialog with the message appears.
        Robolectric.buildActivity(VideoClassroomParentCountActivity.class).setup();
        Screens.waitForDialog("观看统计暂不可用");
    }

    // the page picks photos after a screen it opened is closed again: the picker opens over the page
    @Test
    public void pagePicksPhotosAfterAScreenItOpenedIsClosed() throws Exception {
        // The detail screen is opened and then fully torn down first, so the web screen is again
        // the one in front when the page asks for photos.
        WebViewActivity web = openBroadcastPage();
        WebJsBridge page = (WebJsBridge) bridge(web, "AlbumUtil");
        page.openDeviceNetSetPage("{\"TerminalId\":\"T1\",\"TerminalName\":\"大厅音箱\",\"SerialNumber\":\"SN-1\"}");
        org.robolectric.android.controller.ActivityController<CampusDeviceDetailMainActivity> detail =
                Robolectric.buildActivity(CampusDeviceDetailMainActivity.class, shadowOf(web).getNextStartedActivity()).setup();
        detail.get().finish();
        detail.pause().stop().destroy();

        // getPermission comes before selectPic(3); the idle then runs the work they posted that
        // starts the picker.
        page.getPermission();
        page.selectPic(3);
        shadowOf(Looper.getMainLooper()).idle();
        boolean picker = false;
        // Drains every activity started for a result; the picker must be among them, whatever else
        // was started.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next; (next = shadowOf(web).getNextStartedActivityForResult()) != null; ) {
            picker |= new android.content.ComponentName(web, PictureSelectorSupporterActivity.class).equals(next.intent.getComponent());
        }
        assertTrue(picker);
    }
}
