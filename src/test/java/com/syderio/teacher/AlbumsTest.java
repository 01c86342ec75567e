/*
 * Drives the app's campus album and video screens under Robolectric against a SchoolServer started
 * over a temporary data folder, and checks both the requests the screens send and what they show.
 * loggedIn serves the visibility levels and two upload credentials and writes the login
 * preferences before each test, and stopServer ends the server after it. Helpers open screens the
 * way a user reaches them, publish a two-photo album and collect the service starts it made, or
 * make the first photo's upload fail; tests then run UploadToAliService by hand with those
 * intents. Network work runs off the main thread, so every wait goes through idle or waitFor,
 * which advance the main looper and also sleep in real time. Upload state is read back through
 * DBManager by the retry and task-manager tests.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.download.UploadToAliService;
import com.syderio.teacher.ui.activity.BabyPersonalMainActivity;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumAddFailItemMainActivity;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumAddMainActivity;
import com.syderio.teacher.download.greendao.DBManager;
import com.syderio.teacher.download.greendao.FileUploadModel;
import com.syderio.teacher.download.greendao.SchoolActivityModel;
import com.syderio.teacher.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.teacher.ui.activity.VideoPlayMain2Activity;
import com.syderio.teacher.ui.fragment.MainFragment;
import com.syderio.teacher.ui.fragment.PhotosFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.android.controller.ServiceController;

import stub.server.SchoolServer;

/** Campus albums and videos: browsing, publishing, the upload service and the task manager. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    /**
     * JUnit creates this folder before each test and deletes it after, so served files, picked
     * photos and saved downloads never leak between tests.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Created in loggedIn and stopped in stopServer; every assertion about what was sent reads its
     * recorded requests.
     */
    private SchoolServer server;
    /**
     * The server's data folder; each Screens.answer call registers a response body under it by
     * request path, and a later call for the same path is relied on to replace the earlier answer.
     */
    private File dir;

    /**
     * Runs before every test, so each test starts with levels, two credentials and a logged-in
     * user already set; tests add or override answers after this.
     */
    @Before
    public void loggedIn() throws Exception {
        dir = data.newFolder("data");
        server = Screens.serve(dir);
        // The level list "2,4" is what makes the publish test expect Level 2 in the service
        // extras.
        Screens.answer(dir, "api/Album/GetAlbumLevel", "{\"code\":200,\"data\":{\"Level\":\"2,4\"}}");
        // One answer carries both credentials, a1 then a2, matching the two photos openAlbumAdd
        // picks; the first photo is expected to go to sv/a1.jpg and the second to sv/a2.jpg.
        Screens.answer(dir, "api/AlyAlbum/CreateUploadImagesResponse", "{\"code\":200,\"data\":["
                + token("a1") + "," + token("a2") + "]}");
        // These preferences are written before any activity is built, because the screens read
        // them on start; classId c-7 later shows up in the CreateAlyAlbum body and the
        // GetStudentAlbum query.
        SPUtils().put("hasLogined", true);
        SPUtils().put("Cookie", "t-1");
        SPUtils().put("classId", "c-7");
    }

    @After
    public void stopServer() {
        // Stops the server so the next test's serve call gets a fresh one with an empty request
        // log.
        server.stop();
    }

    /**
     * Short accessor for the default SPUtils instance, which keeps its values in the app's shared
     * preferences.
     */
    private static com.blankj.utilcode.util.SPUtils SPUtils() {
        return com.blankj.utilcode.util.SPUtils.getInstance();
    }

    /** One upload credential as the server hands it out: the address names the stand-in. */
    private String token(String id) {
        // The upload address points back at the local server, so a photo sent with this credential
        // arrives as a request for /vod/sv/<id>.jpg; for token("a1") that is /vod/sv/a1.jpg.
        String address = "{\"Endpoint\":\"" + server.url() + "\",\"Bucket\":\"vod\",\"FileName\":\"sv/" + id + ".jpg\"}";
        // NO_WRAP keeps the Base64 text on one line, so it can sit inside a JSON string without an
        // embedded line break.
        return "{\"AId\":\"" + id + "\",\"UploadAuth\":\"auth-" + id + "\",\"UploadAddress\":\""
                + Base64.encodeToString(address.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\"}";
    }

    /**
     * Settles the app after an action: ten rounds that each advance the main looper by 300 ms of
     * simulated time (3 s in all) and sleep 30 ms of real time, so background threads can finish
     * and post their results.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // The real sleep matters because looper time alone does not let OkHttp or service
            // threads run.
            Thread.sleep(30);
        }
    }

    /**
     * Polls up to 100 times for the first recorded request whose path equals the given one
     * exactly; the query string is a separate field, so callers pass the path without it.
     */
    private SchoolServer.Recorded waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (SchoolServer.Recorded r : server.requests()) {
                if (r.path.equals(path)) {
                    return r;
                }
            }
            // Each round moves the main looper 200 ms and sleeps 50 ms, giving a request up to
            // about 20 s of simulated time before the wait gives up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // The message lists every recorded request, so a wrong path or missing call is visible in
        // the failure itself.
        throw new AssertionError("not sent: " + path + " in " + server.requests());
    }

    /**
     * Builds one album entry of the list answers; only the id, title and like count vary. For
     * example, album("al-2", "秋季运动会", 1200) gives a like count the list must show as 999+.
     */
    private static String album(String id, String title, int likes) {
        return "{\"AlbumId\":\"" + id + "\",\"Title\":\"" + title + "\",\"Type\":1,\"CreateUser\":\"王老师\","
                + "\"LikeCount\":" + likes + ",\"ImgCount\":2,\"ShowImgs\":\"p/1.jpg,p/2.jpg\",\"HideEnable\":1}";
    }

    /** Turns the Main tab to its 校园风采 page, as a user does; returns the Main tab. */
    private static Fragment showCampusStyle(MainActivity main) {
        // Keeps the last MainFragment found among the activity's fragments.
        Fragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                home = f;
            }
        }
        ((ViewPager) home.getView().findViewById(R.id.tab_viewPager)).setCurrentItem(1, false);
        // setCurrentItem(1, false) jumps straight to page 1 without the smooth-scroll animation,
        // so no looper time is needed for the page to land.
        return home;
    }

    /** Opens the main screen and turns its 校园风采 page to the 智能相册 tab, as a user does. */
    private MainActivity showSmartAlbumTab() throws InterruptedException {
        // setup() runs the activity through create, start and resume, so its fragments exist
        // before they are searched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = showCampusStyle(main);
        // The child fragments of the 校园风采 page are only attached after the looper runs, so
        // PhotosFragment can be found only after this idle.
        idle();
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof PhotosFragment) {
                ((ViewPager) f.getView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
            }
        }
        // Item 1 of PhotosFragment's pager is the 智能相册 tab this helper turns to.
        return main;
    }

    // The Main tab's 校园风采 page lists the campus albums; a like is sent, a tap opens the album
    @Test
    public void campusStylePageListsAlbumsLikesAndOpensOne() throws Exception {
        // With userId u-1 set and CreatorId u-1 on the first album, that album counts as the
        // user's own and gets its 我的 and 公开 tags.
        SPUtils().put("userId", "u-1");
        // The replace targets the single closing brace of album(), so CreatorId is added only to
        // al-1.
        Screens.answer(dir, "api/Album/GetPageAlbum", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + album("al-1", "六一儿童节", 3).replace("}", ",\"CreatorId\":\"u-1\"}") + ","
                + album("al-2", "秋季运动会", 1200) + "]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = showCampusStyle(main);
        // Waiting on the list request before idling ensures the answer has been asked for; idle
        // then lets the list draw.
        SchoolServer.Recorded list = waitFor("/api/Album/GetPageAlbum");
        idle();

        // type=-1 is the query this page sends for its album list.
        assertTrue(list.query, list.query.contains("type=-1"));
        android.view.View root = main.getWindow().getDecorView();
        assertNotNull(Screens.find(root, "六一儿童节"));
        // The 1200 likes of al-2 are shown capped as 999+.
        assertNotNull(Screens.find(root, "999+"));
        // one's own album is tagged 我的 and 公开: each word must read on its shape
        android.view.View mine = Screens.find(root, "六一儿童节");
        // Climbs from the title view up the parents until it reaches the item view that holds the
        // tag, which is the album's row.
        while (mine.findViewById(R.id.item_album_btn) == null) {
            mine = (android.view.View) mine.getParent();
        }
        for (int id : new int[] {R.id.item_album_btn, R.id.item_album_init}) {
            TextView tag = mine.findViewById(id);
            int fill = ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor();
            // 4.5 is the WCAG minimum contrast ratio for normal text; each tag's text color is
            // checked against its GradientDrawable fill.
            assertTrue(tag.getText() + " on its tag", ColorUtils.calculateContrast(tag.getCurrentTextColor(), fill) >= 4.5);
        }
        android.view.View second = Screens.find(root, "秋季运动会");
        android.view.View row = second;
        // The like button is found the same way, from the second album's title up to the row that
        // holds item_album_click_item_point.
        while (row.findViewById(R.id.item_album_click_item_point) == null) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.item_album_click_item_point).performClick();
        SchoolServer.Recorded like = waitFor("/api/Album/LikeAlbum");
        // The like request must name the album tapped, al-2, with type=1.
        assertTrue(like.query, like.query.contains("type=1") && like.query.contains("id=al-2"));

        Screens.tap(root, "六一儿童节");
        // waitForStart returns the next activity start the main screen made, so the test checks
        // where a tap leads without building the next screen.
        Intent open = Screens.waitForStart(main);
        assertEquals(SchoolActivityAlbumDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("al-1", open.getStringExtra("albumId"));
    }

    @Test
    public void uploadProgressShowsOnAPhoneThatWritesDecimalCommas() throws Exception {
        // The default locale is saved so the finally block can restore it; without this every
        // later test would run under the German locale.
        java.util.Locale before = java.util.Locale.getDefault();
        // Germany writes 0,5 for one half, so a percent built with default-locale formatting would
        // not read 50%.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            showCampusStyle(main);
            idle();
            // Posts an upload progress event of 50 out of 100 on the default EventBus, as the
            // upload service would, for the page's progress view to show.
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.syderio.teacher.model.bean.MessageEventUploadProgress(20051,
                    new com.alibaba.sdk.android.vod.upload.model.UploadFileInfo("p1.jpg", null), 50, 100));
            idle();
            // 50 of 100 must read as 进度值 50%, with no decimal comma.
            assertNotNull(Screens.find(main.getWindow().getDecorView(), "进度值 50%"));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** The album-add screen as the campus page's picker result opens it, with two photos. */
    private SchoolActivityAlbumAddMainActivity openAlbumAdd() throws Exception {
        // Two real files are written because their bytes are what the upload service later sends;
        // p1.jpg holds "photo p1.jpg", which the PUT body assertions compare against.
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"p1.jpg", "p2.jpg"}) {
            File photo = data.newFile(name);
            Files.write(photo.toPath(), ("photo " + name).getBytes(StandardCharsets.UTF_8));
            LocalMedia media = new LocalMedia();
            // Both path and real path point at the temp file, so the screen finds it whichever one
            // it reads.
            media.setPath(photo.getPath());
            media.setRealPath(photo.getPath());
            picked.add(media);
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchoolActivityAlbumAddMainActivity.class);
        Bundle bundle = new Bundle();
        // The picked list goes in under "datas", the key the album-add screen reads its photos
        // from.
        bundle.putParcelableArrayList("datas", picked);
        intent.putExtras(bundle);
        SchoolActivityAlbumAddMainActivity screen = Robolectric.buildActivity(SchoolActivityAlbumAddMainActivity.class, intent).setup().get();
        // The screen asks for the visibility levels on start; waiting here makes sure levels "2,4"
        // have arrived before a test submits.
        waitFor("/api/Album/GetAlbumLevel");
        idle();
        return screen;
    }

    /** Publishes the album and returns the upload-service starts it made. */
    private List<Intent> publish(SchoolActivityAlbumAddMainActivity screen) throws Exception {
        ((EditText) screen.findViewById(R.id.edt_title_name)).setText("春游");
        ((EditText) screen.findViewById(R.id.edt_describe)).setText("公园");
        // Submitting opens a confirmation naming the photo count, 2 here, then a started message;
        // both dialogs are waited for in order.
        screen.findViewById(R.id.tv_submit_upload).performClick();
        Screens.tap(Screens.waitForDialog("确定上传2张照片？").getWindow().getDecorView(), "确定");
        Screens.waitForDialog("开始上传，请稍后查看上传结果");
        List<Intent> started = new ArrayList<>();
        // Drains every service start the screen queued, oldest first, until getNextStartedService
        // returns null, so the list keeps the photo order.
        for (Intent next; (next = shadowOf(screen).getNextStartedService()) != null; ) {
            started.add(next);
        }
        return started;
    }

    // Publishing an album asks one upload credential a photo and hands each photo to the service
    @Test
    public void publishingAnAlbumStartsOneUploadAPhoto() throws Exception {
        // Publishing is expected to request two credentials in one call and start the service once
        // per photo.
        List<Intent> started = publish(openAlbumAdd());

        assertEquals("num=2", waitFor("/api/AlyAlbum/CreateUploadImagesResponse").query);
        assertEquals(2, started.size());
        Bundle first = started.get(0).getExtras();
        assertEquals(UploadToAliService.class.getName(), started.get(0).getComponent().getClassName());
        assertTrue(first.getString("filePath").endsWith("p1.jpg"));
        // The first start is tagged START and the last END, marking the ends of the batch for the
        // service.
        assertEquals("START", first.getString("CREATE_TAG"));
        assertEquals("END", started.get(1).getExtras().getString("CREATE_TAG"));
        assertEquals("春游", first.getString("Title"));
        // Level 2 is the first entry of the "2,4" levels served in loggedIn.
        assertEquals(2, first.getInt("Level"));
        assertEquals(2, first.getInt("Type"));
    }

    // A mistake the screen checks: no title -> its message, nothing asked of the server
    @Test
    public void anAlbumWithoutTitleIsNotSent() throws Exception {
        // No title is typed before submitting, so the screen's own check must stop the upload.
        SchoolActivityAlbumAddMainActivity screen = openAlbumAdd();
        screen.findViewById(R.id.tv_submit_upload).performClick();

        assertNotNull(Screens.waitForDialog("请填写标题"));
        idle();
        // Every recorded request must be the level request made when the screen opened; any
        // credential request would fail here.
        for (SchoolServer.Recorded r : server.requests()) {
            assertTrue(r.toString(), r.path.equals("/api/Album/GetAlbumLevel"));
        }
    }

    // The service sends each photo to its upload address, then creates the album with the ids
    @Test
    public void uploadServiceSendsThePhotosThenCreatesTheAlbum() throws Exception {
        List<Intent> started = publish(openAlbumAdd());
        // A single service instance is created and given each intent in turn, as Android would
        // deliver repeated starts of one service.
        ServiceController<UploadToAliService> service = Robolectric.buildService(UploadToAliService.class).create();
        for (Intent intent : started) {
            // startCommand(0, 1) passes no flags and start id 1 for each intent.
            service.withIntent(intent).startCommand(0, 1);
        }

        // The album is created only after the photos are sent; the PUT requests are still checked
        // through their own waits.
        SchoolServer.Recorded album = waitFor("/api/Album/CreateAlyAlbum");
        SchoolServer.Recorded put = waitFor("/vod/sv/a1.jpg");
        assertEquals("PUT", put.method);
        assertEquals("photo p1.jpg", put.body);
        assertEquals("photo p2.jpg", waitFor("/vod/sv/a2.jpg").body);
        // The ids come from the AId of each credential, in photo order: a1 then a2.
        assertTrue(album.body, album.body.contains("\"ImageIds\":[\"a1\",\"a2\"]"));
        assertTrue(album.body, album.body.contains("\"Title\":\"春游\""));
        // ClassId c-7 is the preference written in loggedIn.
        assertTrue(album.body, album.body.contains("\"ClassId\":\"c-7\""));
    }

    // Photos picked on an album's detail page are downloaded from the server and listed, done, in the task manager
    @Test
    public void photosDownloadedFromAnAlbumAreListedInTheTaskManager() throws Exception {
        // The answers for the detail, its photo page and the two image files are registered before
        // the screen opens, because it loads them on create.
        Screens.answer(dir, "api/Album/GetAlbumDetail", "{\"code\":200,\"data\":" + album("al-1", "六一儿童节", 3) + "}");
        Screens.answer(dir, "api/Album/GetPageAlbumPhoto", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"FileId\":\"f1\",\"ImgPath\":\"photos/p1.jpg\",\"ThumbnailPath\":\"photos/p1.jpg\"},"
                + "{\"FileId\":\"f2\",\"ImgPath\":\"photos/p2.jpg\",\"ThumbnailPath\":\"photos/p2.jpg\"}]}}");
        // Each image path serves fixed bytes, so the saved file can be compared byte for byte.
        Screens.answer(dir, "photos/p1.jpg", "jpeg-one");
        Screens.answer(dir, "photos/p2.jpg", "jpeg-two");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchoolActivityAlbumDetailActivity.class);
        intent.putExtra("albumId", "al-1");
        // toReplyLocation is set to false explicitly.
        intent.putExtra("toReplyLocation", false);
        SchoolActivityAlbumDetailActivity detail = Robolectric.buildActivity(SchoolActivityAlbumDetailActivity.class, intent).setup().get();
        assertTrue(waitFor("/api/Album/GetPageAlbumPhoto").query.contains("albumId=al-1"));
        idle();

        android.view.View root = detail.getWindow().getDecorView();
        // 选择 switches the grid to selection mode, so a tap on a photo selects it instead of
        // opening it.
        Screens.tap(root, "选择");
        idle();
        androidx.recyclerview.widget.RecyclerView grid = detail.findViewById(R.id.recycler_view);
        android.view.View cell = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        // Asks that a cell be more than half as tall as it is wide; a cell of 300 px width passes
        // only if its height is over 150 px.
        assertTrue("a photo of set size, not a speck: " + cell.getHeight(), cell.getHeight() * 2 > cell.getWidth());
        for (int i = 0; i < 2; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.image).performClick();
        }
        // With two photos selected the button reads 下载(2); tapping it starts the downloads and
        // opens the task manager.
        Screens.tap(root, "下载(2)");
        Intent manager = Screens.waitForStart(detail);
        waitFor("/photos/p1.jpg");
        waitFor("/photos/p2.jpg");
        idle();

        // The manager is opened on its tab 1.
        assertEquals(1, manager.getIntExtra("tab", 0));
        // The manager is built from the very intent the detail screen started, so it opens on that
        // tab.
        DownloadAndUploadMainActivity tasks = Robolectric.buildActivity(DownloadAndUploadMainActivity.class, manager).setup().get();
        idle();
        android.view.View list = tasks.getWindow().getDecorView();
        assertNotNull(Screens.find(list, "p1.jpg"));
        assertNotNull(Screens.find(list, "p2.jpg"));
        // 已完成 is how the manager shows a finished download.
        assertNotNull(Screens.find(list, "已完成"));
        // OkGo's DownloadManager keys each task by its URL, so server.url() + "photos/p2.jpg"
        // looks up the second photo's saved file.
        File saved = new File(com.lzy.okgo.db.DownloadManager.getInstance().get(server.url() + "photos/p2.jpg").filePath);
        assertEquals("jpeg-two", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    /** Publishes two photos and lets the service try the first with an address it cannot use. */
    private String failFirstUpload() throws Exception {
        // Publishes normally and then runs only the first photo's start, with its credential
        // broken, so p1 can fail before anything is sent.
        List<Intent> started = publish(openAlbumAdd());
        ServiceController<UploadToAliService> service = Robolectric.buildService(UploadToAliService.class).create();
        Intent first = started.get(0);
        // An address that is not Base64 JSON cannot be used by the service, which makes this
        // file's upload fail.
        first.putExtra("uploadAddress", "not-an-address");
        // END marks this as the batch's last file, so the service reaches its finishing step with
        // this file alone.
        first.putExtra("CREATE_TAG", "END");
        service.withIntent(first).startCommand(0, 1);
        String path = first.getStringExtra("filePath");
        // Idles up to 20 rounds until the record for p1 reaches status 2, the status these tests
        // treat as failed; it returns after 20 rounds even if the status never changes, leaving
        // the check to the caller.
        for (int i = 0; i < 20 && DBManager.getInstance().getFileUploadModelByLocalPath(path).getStatus() != 2; i++) {
            idle();
        }
        return path;
    }

    // Error path: an upload address the client cannot use fails the file; it is marked failed
    // in the local records, shown as failed in the task manager, and no album is created
    @Test
    public void aFailedUploadIsMarkedAndNoAlbumIsCreated() throws Exception {
        // After the failure the record keeps status 2 and nothing else may have been sent.
        String path = failFirstUpload();

        assertEquals(2, DBManager.getInstance().getFileUploadModelByLocalPath(path).getStatus());
        // The manager is built without extras and must still list the failed upload as 上传失败.
        DownloadAndUploadMainActivity manager = Robolectric.buildActivity(DownloadAndUploadMainActivity.class).setup().get();
        idle();
        assertNotNull(Screens.find(manager.getWindow().getDecorView(), "上传失败"));
        for (SchoolServer.Recorded r : server.requests()) {
            // Neither album creation nor any PUT under /vod/ may appear, because the only started
            // file failed.
            assertTrue(r.toString(), !r.path.equals("/api/Album/CreateAlyAlbum") && !r.path.startsWith("/vod/"));
        }
    }

    // The retry screen lists the unfinished batch; tapping the failed photo asks a new credential and sends it
    @Test
    public void aFailedPhotoIsSentAgainFromTheRetryScreen() throws Exception {
        String path = failFirstUpload();
        // The single-photo credential request is answered with a9, so the retried photo goes to
        // /vod/sv/a9.jpg.
        Screens.answer(dir, "api/AlyAlbum/CreateUploadImageResponse", "{\"code\":200,\"data\":" + token("a9") + "}");

        // The retry screen is built with no intent; it must rebuild the unfinished batch from the
        // local records, title included.
        SchoolActivityAlbumAddFailItemMainActivity retry = Robolectric.buildActivity(SchoolActivityAlbumAddFailItemMainActivity.class).setup().get();
        idle();
        android.view.View root = retry.getWindow().getDecorView();
        assertEquals("春游", ((EditText) retry.findViewById(R.id.edt_title_name)).getText().toString());
        // 待上传 marks p2, which was never started.
        assertNotNull(Screens.find(root, "待上传"));
        Screens.tap(root, "上传失败，点击重试");
        SchoolServer.Recorded put = waitFor("/vod/sv/a9.jpg");
        idle();

        // The credential request's query must mention the file's jpg type.
        assertTrue(waitFor("/api/AlyAlbum/CreateUploadImageResponse").query.contains("jpg"));
        assertEquals("photo p1.jpg", put.body);
        // After the retry the record is back to status 0 and the row reads 已上传.
        assertEquals(0, DBManager.getInstance().getFileUploadModelByLocalPath(path).getStatus());
        assertNotNull(Screens.find(root, "已上传"));
    }

    // Error path: the retry screen shows the server's message when it refuses the level request
    @Test
    public void theRetryScreenShowsARefusedLevelRequest() throws Exception {
        failFirstUpload();
        // Registered only after failFirstUpload, so the album-add screen there still gets the
        // levels "2,4"; from here on the level request answers code 500.
        Screens.answer(dir, "api/Album/GetAlbumLevel", "{\"code\":500,\"msg\":\"可见范围读取失败\"}");

        Robolectric.buildActivity(SchoolActivityAlbumAddFailItemMainActivity.class).setup();
        // The dialog must show the server's msg text as given.
        Screens.waitForDialog("可见范围读取失败");
    }

    // Error path: the video publishing screen shows the server's message when it refuses the level request
    @Test
    public void theVideoScreenShowsARefusedLevelRequest() throws Exception {
        // The refusal is registered before the video screen is built, since that screen asks for
        // the levels on create.
        Screens.answer(dir, "api/Album/GetAlbumLevel", "{\"code\":500,\"msg\":\"可见范围读取失败\"}");

        Robolectric.buildActivity(com.syderio.teacher.ui.activity.SchoolVideoAddMainActivity.class).setup();
        Screens.waitForDialog("可见范围读取失败");
    }

    // The 智能相册 tab of 校园风采 lists the class's students with their photo counts; a row opens the student
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp") // the unsorted-photos header fills a phone-sized screen
    public void campusSmartAlbumTabListsStudentsAndOpensOne() throws Exception {
        // Three students with photo totals 5, 12 and 7; the row for 李小红 must read 12张.
        Screens.answer(dir, "api/Album/GetStudentAlbum", "{\"code\":200,\"data\":{\"Total\":3,\"ListObj\":["
                + "{\"StudentId\":\"s1\",\"StudentName\":\"张小明\",\"Total\":5},"
                + "{\"StudentId\":\"s2\",\"StudentName\":\"李小红\",\"Total\":12},"
                + "{\"StudentId\":\"s3\",\"StudentName\":\"王小刚\",\"Total\":7}]}}");
        MainActivity main = showSmartAlbumTab();
        // The student list request carries the class id c-7 from the preferences.
        assertTrue(waitFor("/api/Album/GetStudentAlbum").query.contains("c-7"));
        idle();

        android.view.View root = main.getWindow().getDecorView();
        assertNotNull(Screens.find(root, "12张"));
        Screens.tap(root, "李小红");
        Intent open = Screens.waitForStart(main);
        assertEquals(BabyPersonalMainActivity.class.getName(), open.getComponent().getClassName());
        // The student id s2 goes with the tap on 李小红 as the studentId extra.
        assertEquals("s2", open.getStringExtra("studentId"));
    }

    // A class without student albums still gets the 智能相册 header, on the default pictures
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp")
    public void campusSmartAlbumTabWithoutStudentAlbumsShowsItsHeader() throws Exception {
        // An empty list, Total 0, must still leave the 未分发照片 header on screen.
        Screens.answer(dir, "api/Album/GetStudentAlbum", "{\"code\":200,\"data\":{\"Total\":0,\"ListObj\":[]}}");
        MainActivity main = showSmartAlbumTab();
        waitFor("/api/Album/GetStudentAlbum");
        idle();
        assertNotNull(Screens.find(main.getWindow().getDecorView(), "未分发照片"));
    }

    // A video card of the 校园风采 page opens the player, which plays in the page's container
    @Test
    public void campusVideoCardOpensThePlayerOnItsPage() throws Exception {
        // Type 0 and a VideoPath make this entry a video card; its CreatorId matches the userId
        // set below, so the player's menu offers 删除.
        String video = "{\"AlbumId\":\"v-1\",\"Title\":\"毕业典礼\",\"Type\":0,\"CreateUser\":\"王老师\","
                + "\"CreateTime\":\"2026-06-01 10:00:00\",\"VideoPath\":\"v/1.mp4\",\"CoverPath\":\"v/1.jpg\",\"HideEnable\":1,\"CreatorId\":\"u-1\"}";
        Screens.answer(dir, "api/Album/GetPageAlbum", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + video + "," + album("al-2", "秋季运动会", 1) + "]}}");
        Screens.answer(dir, "api/Album/GetAlbumDetail", "{\"code\":200,\"data\":" + video + "}");
        // The next-video answer is the same video with id v-2 and another title, the neighbour the
        // player loads.
        Screens.answer(dir, "api/Album/GetNextVideoDetailTeach", "{\"code\":200,\"data\":"
                + video.replace("v-1", "v-2").replace("毕业典礼", "六一汇演") + "}");
        SPUtils().put("userId", "u-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showCampusStyle(main);
        // Waits for the video's title to appear, which needs the list answer to have been drawn.
        Screens.waitFor(main, "毕业典礼");
        Screens.tap(main.getWindow().getDecorView(), "毕业典礼");
        Intent open = Screens.waitForStart(main);
        assertEquals(VideoPlayMain2Activity.class.getName(), open.getComponent().getClassName());

        // The player is built from the intent the card started, so it receives exactly what the
        // list passed.
        VideoPlayMain2Activity player = Robolectric.buildActivity(VideoPlayMain2Activity.class, open).setup().get();
        assertTrue(waitFor("/api/Album/GetAlbumDetail").query.contains("id=v-1"));
        waitFor("/api/Album/GetNextVideoDetailTeach");
        idle();
        // The tapped video sits between its two neighbours; the player is added to its page's container.
        android.view.View page = ((androidx.recyclerview.widget.RecyclerView) player.findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(1).itemView;
        // Position 1 is the tapped video; its container holding two children shows the player view
        // was added next to the page's own view.
        assertEquals(2, ((android.view.ViewGroup) page.findViewById(R.id.container)).getChildCount());
        assertNotNull(Screens.find(player.getWindow().getDecorView(), "评论 0")); // the counts carry their words
        // Its creator deletes it: the page before it is shown and plays
        Screens.tap(player.getWindow().getDecorView(), "分享 0");
        Screens.tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        Screens.tap(Screens.waitForDialog("确定删除吗").getWindow().getDecorView(), "确定");
        waitFor("/api/Album/DeleteAlbumFile");
        idle();
        // After deletion the page at position 0, the one before the deleted video, is read again.
        page = ((androidx.recyclerview.widget.RecyclerView) player.findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(0).itemView;
        android.view.ViewGroup container = page.findViewById(R.id.container);
        // Its container's second child must hold a VideoView as first child, showing the player
        // moved to this page.
        assertTrue(((android.view.ViewGroup) container.getChildAt(1)).getChildAt(0) instanceof android.widget.VideoView);
    }

    // A video's comments open on half of a dense screen
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xhdpi")
    public void aVideosCommentsOpenOnHalfTheScreen() throws Exception {
        // Only the detail answer is needed here; the player opens directly with the videoId extra.
        Screens.answer(dir, "api/Album/GetAlbumDetail", "{\"code\":200,\"data\":{\"AlbumId\":\"v-1\",\"Type\":0,\"VideoPath\":\"v/1.mp4\"}}");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoPlayMain2Activity.class).putExtra("videoId", "v-1");
        VideoPlayMain2Activity player = Robolectric.buildActivity(VideoPlayMain2Activity.class, open).setup().get();
        waitFor("/api/Album/GetAlbumDetail");
        idle();
        Screens.tap(player.getWindow().getDecorView(), "评论 0");
        int screen = player.getResources().getDisplayMetrics().heightPixels;
        // The popup height is half of the screen height minus 50 px, using integer division: a
        // 1000 px screen gives (1000 - 50) / 2 = 475.
        assertEquals((screen - 50) / 2, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getHeight());
    }

    // A photo sent again from the retry screen is registered by its file id, and the photo
    // already sent is not sent twice
    @Test
    public void aRetriedPhotoIsRegisteredByItsFileId() throws Exception {
        // Same failure and retry as the retry-screen test; the retried photo's record must then
        // hold the new file id a9.
        String path = failFirstUpload();
        Screens.answer(dir, "api/AlyAlbum/CreateUploadImageResponse", "{\"code\":200,\"data\":" + token("a9") + "}");
        SchoolActivityAlbumAddFailItemMainActivity retry = Robolectric.buildActivity(SchoolActivityAlbumAddFailItemMainActivity.class).setup().get();
        idle();
        Screens.tap(retry.getWindow().getDecorView(), "上传失败，点击重试");
        waitFor("/vod/sv/a9.jpg");
        idle();
        assertEquals("a9", DBManager.getInstance().getFileUploadModelByLocalPath(path).getFileId());

        // Submitting from the retry screen asks again to confirm 2 photos and queues service
        // starts for the batch.
        retry.findViewById(R.id.tv_submit_upload).performClick();
        Screens.tap(Screens.waitForDialog("确定上传2张照片？").getWindow().getDecorView(), "确定");
        Screens.waitForDialog("开始上传，请稍后查看上传结果");
        ServiceController<UploadToAliService> service = Robolectric.buildService(UploadToAliService.class).create();
        // Every queued start is delivered to one service instance in order, as in the publish
        // test.
        for (Intent next; (next = shadowOf(retry).getNextStartedService()) != null; ) {
            service.withIntent(next).startCommand(0, 1);
        }
        SchoolServer.Recorded album = waitFor("/api/Album/CreateAlyAlbum");
        idle(); // the answer clears the finished batch from the local records
        // The album lists a9 in p1's place and a2 for p2, in photo order.
        assertTrue(album.body, album.body.contains("\"ImageIds\":[\"a9\",\"a2\"]"));
        for (SchoolServer.Recorded r : server.requests()) {
            // The a1 address was never given to the service in a usable form, so no request may
            // reach it.
            assertTrue(r.toString(), !r.path.equals("/vod/sv/a1.jpg"));
        }
    }

    // A video whose bytes went up but whose registration the server refused is registered
    // by its file id when it is sent again, and its local records are cleared
    @Test
    public void aSentVideoIsRegisteredWhenItIsSentAgain() throws Exception {
        // The video's bytes, "video v1", are what the single PUT must carry.
        File video = data.newFile("v1.mp4");
        Files.write(video.toPath(), "video v1".getBytes(StandardCharsets.UTF_8));
        // the records SchoolVideoAddMainActivity writes, then the extras it starts the service with
        SchoolActivityModel batch = new SchoolActivityModel();
        batch.setAlbumId("1");
        batch.setType(0);
        DBManager.getInstance().insertSchoolActivity(batch);
        FileUploadModel file = new FileUploadModel();
        file.setAlbumId("1");
        file.setLocalPath(video.getPath());
        // The file starts at status 3; after the refused registration it must be at 0.
        file.setStatus(3);
        file.setType(0);
        DBManager.getInstance().insertFileUpload(file);
        String address = "{\"Endpoint\":\"" + server.url() + "\",\"Bucket\":\"vod\",\"FileName\":\"sv/v1.mp4\"}";
        // Built by hand with the extras the video screen gives the service; fileType "0" and
        // CREATE_TAG END make this one video a complete batch.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UploadToAliService.class)
                .putExtra("uploadAuth", "auth-v1")
                .putExtra("uploadAddress", Base64.encodeToString(address.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                .putExtra("filePath", video.getPath()).putExtra("AId", "v1").putExtra("Title", "毕业典礼")
                .putExtra("Remark", "").putExtra("fileType", "0").putExtra("CREATE_TAG", "END").putExtra("Level", 2);
        // The first registration is refused with code 500 after the bytes are sent.
        Screens.answer(dir, "api/Album/CreateAlyVideo2", "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        ServiceController<UploadToAliService> service = Robolectric.buildService(UploadToAliService.class).create();
        service.withIntent(intent).startCommand(0, 1);
        assertEquals("video v1", waitFor("/vod/sv/v1.mp4").body);
        waitFor("/api/Album/CreateAlyVideo2");
        idle();
        // Status 0 shows the bytes were recorded as sent even though registration failed.
        assertEquals(0, DBManager.getInstance().getFileUploadModelByLocalPath(video.getPath()).getStatus());

        Screens.answer(dir, "api/Album/CreateAlyVideo2", "{\"code\":200,\"data\":true}");
        // A new service instance gets the same intent with start id 2, now that registration
        // answers code 200.
        Robolectric.buildService(UploadToAliService.class).create().withIntent(intent).startCommand(0, 2);
        // Idles up to 50 rounds until two registration requests are recorded, the refused one and
        // the retry.
        for (int i = 0; i < 50 && server.requests().stream().filter(r -> r.path.equals("/api/Album/CreateAlyVideo2")).count() < 2; i++) {
            idle();
        }
        idle();
        // A successful registration clears the batch from the local records, leaving the list
        // empty.
        assertTrue(DBManager.getInstance().querySchoolActivityList().isEmpty());
        int sends = 0;
        int puts = 0;
        for (SchoolServer.Recorded r : server.requests()) {
            if (r.path.equals("/api/Album/CreateAlyVideo2")) {
                sends++;
                // Each registration must carry the file id v1.
                assertTrue(r.body, r.body.contains("\"AId\":\"v1\""));
            } else if (r.path.equals("/vod/sv/v1.mp4")) {
                puts++;
            }
        }
        assertEquals(2, sends);
        // Two registrations but one PUT: the second start registers the video by its file id
        // without sending the bytes again.
        assertEquals(1, puts);
    }
}
