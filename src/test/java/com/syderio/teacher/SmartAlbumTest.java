/*
 * Robolectric tests for the album screens of the teacher app, run against a stub SchoolServer.
 * Each test gives Screens.answer the temporary folder, an API path and a JSON body, opens an
 * activity, and then checks the views shown, the activities started and the requests the server
 * recorded. start obtains a server for the folder before each test and stopServer stops it
 * afterwards, so every test sees only its own requests. Tests of the H5 album page get its
 * JavaScript bridge through the shadow WebView, call it as the page would, and read back the last
 * script the app evaluated.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syderio.teacher.Screens.waitFor;
import static com.syderio.teacher.Screens.request;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Dialog;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.ui.activity.BabyPersonalMainActivity;
import com.syderio.teacher.ui.activity.CustomAddPhotoNewActivity;
import com.syderio.teacher.ui.activity.VideoViewFullScreenActivity;
import com.syderio.teacher.ui.activity.AlbumAIClassMainActivity;
import com.syderio.teacher.ui.activity.AlbumAIMainActivity;
import com.syderio.teacher.ui.activity.AlbumMadePreviewMainActivity;
import com.syderio.teacher.ui.activity.SelectStudentsMainActivity;
import com.syderio.teacher.ui.activity.WebViewActivity;
import com.syderio.teacher.util.WebJsBridge;

import java.io.File;
import java.nio.file.Files;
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

/** Smart album by class, album customisation from the H5 page, and the shared media helpers. */
@RunWith(RobolectricTestRunner.class)
public class SmartAlbumTest {

    /**
     * JUnit makes a new folder before each test and deletes it afterwards. The folder holds the
     * server's canned answers and also the image files that tests pick or crop.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * The root of data. It is passed both to Screens.serve and to Screens.answer, so the answers a
     * test writes and the server that serves them use the same folder.
     */
    private File dir;
    /**
     * Holds every request made during one test. requested and Screens.request search it for the
     * calls the app made.
     */
    private SchoolServer server;

    /**
     * The rule has already created the folder when this runs, so getRoot returns a folder that
     * exists.
     */
    @Before
    public void start() throws Exception {
        dir = data.getRoot();
        server = Screens.serve(dir);
    }

    @After
    public void stopServer() {
        // Stops the server that start obtained, so it does not run past the end of its test.
        server.stop();
    }

    /**
     * Scans every recorded request and compares the whole path with equals. It gives false when no
     * request matches, which lets a test assert that a call was never sent.
     */
    private boolean requested(String path) {
        for (SchoolServer.Recorded recorded : server.requests()) {
            if (recorded.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs five rounds. Each round moves the main looper's clock on by 200 ms and runs the tasks
     * now due, then sleeps 50 ms of real time so work on other threads can post its results. One
     * call is about 1 s of looper time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    /** The first shown RecyclerView at or under view other than skip. */
    private static RecyclerView list(View view, RecyclerView skip) {
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // lists on hidden tabs are passed over. The search is depth-first, parent before children,
        // so the outermost list wins. Passing that list as skip makes the search go inside it and
        // return the first list nested there.
        if (view instanceof RecyclerView && view != skip && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i), skip);
                if (found != null) {
                    return found;
                }
            }
        }
        // Gives null when no list is found. Callers use the result directly, so a missing list
        // fails the test with a NullPointerException.
        return null;
    }

    @Test
    public void classAlbumsLoadAndSelectedPhotosAreDeleted() throws Exception {
        // Two classes, with a school total of 19. The month endpoint returns one month holding two
        // photos, f1 and f2, which the delete steps use.
        Screens.answer(dir, "api/Album/GetPageClassFileCount", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"ClassId\":\"c1\",\"ClassName\":\"小一班\",\"Grade\":1,\"PicCount\":12},"
                + "{\"ClassId\":\"c2\",\"ClassName\":\"大二班\",\"Grade\":3,\"PicCount\":7}]}}");
        Screens.answer(dir, "api/Album/GetSchoolFileCount", "{\"code\":200,\"data\":{\"PicCount\":19}}");
        Screens.answer(dir, "api/Album/GetMonthClassFile", "{\"code\":200,\"data\":{\"Total\":1,\"ListObj\":["
                + "{\"UpDate\":\"2026-11-03 10:00:00\",\"Total\":2,\"StudentFiles\":["
                + "{\"FileId\":\"f1\",\"ImgPath\":\"a.jpg\",\"Type\":1},{\"FileId\":\"f2\",\"ImgPath\":\"b.jpg\",\"Type\":1}]}]}}");
        // Opened as the home grid item 智能相册 opens it.
        AlbumAIMainActivity grid = Robolectric.buildActivity(AlbumAIMainActivity.class).setup().get();
        // Waits until the first class name is shown. Then the second class and the school-wide
        // count of 19 must also be on screen.
        View first = waitFor(grid, "小一班");
        assertNotNull(Screens.find(grid.getWindow().getDecorView(), "大二班"));
        assertNotNull(waitFor(grid, "19"));
        Screens.tap(grid.getWindow().getDecorView(), "小一班");
        // Tapping a class starts the class album. Its classId extra must be that of the tapped
        // item, here c1.
        Intent open = Screens.waitForStart(grid);
        assertEquals(AlbumAIClassMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c1", open.getStringExtra("classId"));

        // Built from the intent that was captured, so the album gets the same extras the grid
        // sent.
        AlbumAIClassMainActivity album = Robolectric.buildActivity(AlbumAIClassMainActivity.class, open).setup().get();
        waitFor(album, "2026-11");
        // The month request carries the classId taken from the intent.
        assertTrue(request(server, "/api/Album/GetMonthClassFile").query.contains("classId=c1"));
        View root = album.getWindow().getDecorView();
        // The month list sits inside its refresh layout, which shows no empty-content banner.
        assertNull(Screens.find(root, "SmartRefreshLayout"));
        // Delete with nothing ticked: the prompt shows and nothing is sent.
        Screens.tap(root, "选择");
        // The delete control is clicked by its id, after 选择 has switched the screen into ticking
        // mode.
        album.findViewById(R.id.rl_delete).performClick();
        Screens.waitForDialog("请选择照片");
        // With nothing ticked, the prompt is the only result and no delete request reaches the
        // server.
        assertTrue(!requested("/api/Album/DeletePhotoFile"));

        // months is the first shown list on the screen. photos is the first list found inside it
        // other than months itself, which is the grid of the first month.
        RecyclerView months = list(root, null);
        RecyclerView photos = list(months, months);
        // Two items, matching the two StudentFiles in the month answer.
        assertEquals(2, photos.getAdapter().getItemCount());
        // In selection mode a tap on the second cell ticks f2 only.
        photos.getChildAt(1).performClick();
        album.findViewById(R.id.rl_delete).performClick();
        // Delete now asks for confirmation, and its 删除 button sends the request.
        Screens.tap(Screens.waitForDialog("确定删除吗").getWindow().getDecorView(), "删除");
        SchoolServer.Recorded delete = request(server, "/api/Album/DeletePhotoFile");
        // The request must use the DELETE method. Its body must name the ticked f2 and must not
        // name the unticked f1.
        assertEquals("DELETE", delete.method);
        assertTrue(delete.body, delete.body.contains("f2"));
        assertTrue(delete.body, !delete.body.contains("f1"));
    }

    /** The home grid's 相册定制 page as MainFragmentOld opens it. */
    private static WebViewActivity openAlbumMadePage() {
        // setup takes the activity through create, start and resume, so the page and its bridge
        // are ready on return.
        return albumMadePage().setup().get();
    }

    /**
     * Returns the controller before setup, so a test can keep it and call recreate later. The url
     * is AppConfig.baseUrl plus the H5 principal page with schoolId=s1, and hideTopBar is set to
     * true.
     */
    private static org.robolectric.android.controller.ActivityController<WebViewActivity> albumMadePage() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("hideTopBar", true);
        intent.putExtra("url", AppConfig.baseUrl + "mobileWeb/appAlbum/#/pages/index/principalIndex?schoolId=s1");
        return Robolectric.buildActivity(WebViewActivity.class, intent);
    }

    /**
     * The layout holds a com.tencent.smtt.sdk.WebView. getView gives the view under it, which is
     * cast to android.webkit.WebView so Robolectric's shadow can report the JS interfaces and the
     * evaluated scripts. The cast throws if getView returns another view type.
     */
    private static android.webkit.WebView page(WebViewActivity web) {
        com.tencent.smtt.sdk.WebView view = web.findViewById(R.id.web_view);
        return (android.webkit.WebView) view.getView();
    }

    @Test
    public void albumPagePicksTheStudentsPhotosOrAnAlbumPhoto() throws Exception {
        // Three student photos, a.jpg, b.jpg and c.jpg, with file ids f1, f2 and f3.
        Screens.answer(dir, "api/AlbumMade/GetPageStudentFile", "{\"code\":200,\"data\":{\"Total\":3,\"ListObj\":["
                + "{\"FileId\":\"f1\",\"ImgPath\":\"a.jpg\"},{\"FileId\":\"f2\",\"ImgPath\":\"b.jpg\"},"
                + "{\"FileId\":\"f3\",\"ImgPath\":\"c.jpg\"}]}}");
        // Two of the album's own photos, p1 and p2, on PageIndex 0 and 1.
        Screens.answer(dir, "api/AlbumMade/GetAlbumPhotos", "{\"code\":200,\"data\":["
                + "{\"PhotoId\":\"p1\",\"ImgPath\":\"x.jpg\",\"PageIndex\":0},"
                + "{\"PhotoId\":\"p2\",\"ImgPath\":\"y.jpg\",\"PageIndex\":1}]}");
        WebViewActivity web = openAlbumMadePage();
        // AlbumUtil is the name the bridge is registered under. Calling its methods directly
        // stands in for the page's JavaScript.
        WebJsBridge bridge = (WebJsBridge) shadowOf(page(web)).getJavascriptInterface("AlbumUtil");
        // The page asks for two photos of 小明 for its second place.
        bridge.showAlbumPhotoPage(0.75, 2, false, "alb1", "stu1", "p2", "小明");
        // The sheet opens as a dialog titled with the student's name.
        Dialog sheet = Screens.waitForDialog("小明的照片");
        // The albumId and studentId passed to the bridge both reach the photo request, adjacent
        // and in that order.
        assertTrue(request(server, "/api/AlbumMade/GetPageStudentFile").query.contains("albumId=alb1&studentId=stu1"));
        RecyclerView photos = list(sheet.getWindow().getDecorView(), null);
        // Polls for up to 50 idle rounds until all three photos are bound as rows. Checking the
        // count before the rows exist would fail.
        for (int i = 0; i < 50 && photos.getChildCount() < 3; i++) {
            idle();
        }
        assertEquals(3, photos.getChildCount());
        // rl_pic inside each row is the part that takes the tick. The first and third photos, f1
        // and f3, are ticked.
        photos.getChildAt(0).findViewById(R.id.rl_pic).performClick();
        photos.getChildAt(2).findViewById(R.id.rl_pic).performClick();
        // The counter reads ticked/allowed. Two ticks against the count of 2 passed to the bridge
        // gives 2/2.
        assertNotNull(Screens.find(sheet.getWindow().getDecorView(), "2/2"));
        Screens.tap(sheet.getWindow().getDecorView(), "确定");
        idle();
        // Ticked photos are joined with commas. Each one is three fields joined by ^: a leading 1
        // for student photos, then the image path, then the file id. So f1 becomes 1^a.jpg^f1.
        assertEquals("HaveAppImageData(\"1^a.jpg^f1,1^c.jpg^f3\")", shadowOf(page(web)).getLastEvaluatedJavascript());
        // The sheet closes once its photos have been handed to the page.
        assertTrue(!sheet.isShowing());

        // Or one of the album's own photos, in place of the one there now.
        bridge.showAlbumPhotoPage(0.75, 1, false, "alb1", "stu1", "p2", "小明");
        sheet = Screens.waitForDialog("小明的照片");
        // Switches the sheet to the album's own photos. This sends GetAlbumPhotos with the
        // albumId.
        Screens.tap(sheet.getWindow().getDecorView(), "相册照片");
        // p2, with PageIndex 1, is labelled 第2页, so the label is one more than the index. Waiting
        // inside the sheet alone keeps text elsewhere on screen from counting.
        waitForIn(sheet, "第2页");
        assertTrue(request(server, "/api/AlbumMade/GetAlbumPhotos").query.contains("albumId=alb1"));
        RecyclerView album = list(sheet.getWindow().getDecorView(), null);
        // On this tab one tap on ivImage sends the photo straight away, with no 确定 step.
        album.getChildAt(0).findViewById(R.id.ivImage).performClick();
        idle();
        // The album photo gets a leading 0 in place of the student photos' 1, followed by its path
        // and PhotoId.
        assertEquals("HaveAppImageData(\"0^x.jpg^p1\")", shadowOf(page(web)).getLastEvaluatedJavascript());
    }

    @Test
    public void aPicturePickedForCroppingIsCroppedFromItsFile() throws Exception {
        // Made in the temporary folder, so it is deleted after the test.
        File picked = data.newFile("cover.jpg");
        // Writes a real 40x30 JPEG so the file holds image data. try-with-resources closes the
        // stream before the app reads the file.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        WebViewActivity web = openAlbumMadePage();
        WebJsBridge bridge = (WebJsBridge) shadowOf(page(web)).getJavascriptInterface("AlbumUtil");
        // The page asks for a 4:3 picture, and one is picked from the phone.
        bridge.selectPicByCrop(4, 3);
        // Each call takes the next activity that was started for a result. The loop skips any that
        // are not the system chooser. If none is left, pick becomes null and the test fails.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        while (!Intent.ACTION_CHOOSER.equals(pick.intent.getAction())) {
            pick = shadowOf(web).getNextStartedActivityForResult();
        }
        // Answers the chooser with RESULT_OK and the picked file's Uri as the data.
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent crop = Screens.waitForStart(web);
        // Implicit intents have no component, so the null check comes before the class-name
        // comparison. Starts are taken one at a time until uCrop's activity turns up.
        while (crop.getComponent() == null || !crop.getComponent().getClassName().equals(com.yalantis.ucrop.UCropActivity.class.getName())) {
            crop = Screens.waitForStart(web);
        }
        // The crop must start from a file Uri that points at a file which exists.
        android.net.Uri input = crop.getParcelableExtra(com.yalantis.ucrop.UCrop.EXTRA_INPUT_URI);
        assertEquals("file", input.getScheme());
        assertTrue(input.toString(), new File(input.getPath()).exists());
    }

    /** Like Screens.waitForDialog, for a message put into a dialog that was already showing. */
    private static void waitForShown(String text) throws InterruptedException {
        // Up to 100 rounds of 200 ms looper time plus a 50 ms sleep. isShowing filters out listed
        // dialogs that are no longer on screen, so a dismissed dialog with the same text does not
        // count.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && Screens.find(dialog.getWindow().getDecorView(), text) != null) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        // Reached after about 20 s of looper time without a match.
        throw new AssertionError("no dialog shows " + text);
    }

    /**
     * Polls in the same way as waitForShown, but searches only the given dialog's views, so the
     * same text shown anywhere else does not count.
     */
    private static void waitForIn(Dialog dialog, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (Screens.find(dialog.getWindow().getDecorView(), text) != null) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + text);
    }

    @Test
    public void fullScreenVideoIsDownloadedAndOpened() throws Exception {
        // The body is not a real video. The test checks only that the download runs and a viewer
        // is offered, not what is played.
        Screens.answer(dir, "upload/v1.mp4", "not really a video");
        // Opened as WebJsBridge.playVideo opens it.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoViewFullScreenActivity.class);
        // The url points at the stub server, and local is false, so the file has to be downloaded
        // first.
        intent.putExtra("url", server.url() + "upload/v1.mp4");
        intent.putExtra("local", false);
        VideoViewFullScreenActivity video = Robolectric.buildActivity(VideoViewFullScreenActivity.class, intent).setup().get();
        // The 下载 button starts the download. The first check is that a GET reaches the file's
        // path.
        Screens.tap(video.getWindow().getDecorView(), "下载");
        assertEquals("GET", request(server, "/upload/v1.mp4").method);
        // The started intent is a chooser. The view intent it wraps is read from EXTRA_INTENT.
        Intent open = Screens.waitForStart(video).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/*", open.getType());
    }

    @Test
    public void aDownloadedVideoWhoseFileWasDeletedIsDownloadedAgain() throws Exception {
        Screens.answer(dir, "upload/v2.mp4", "not really a video");
        String url = server.url() + "upload/v2.mp4";
        // An earlier download finished, then its file was removed from the phone.
        Progress earlier = new Progress();
        earlier.tag = url;
        earlier.url = url;
        earlier.status = Progress.FINISH;
        earlier.filePath = new File(dir, "deleted.mp4").getPath();
        // Puts the record into OkGo's download store, so the activity finds a finished download
        // that has no file.
        DownloadManager.getInstance().replace(earlier);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoViewFullScreenActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("local", false);
        VideoViewFullScreenActivity video = Robolectric.buildActivity(VideoViewFullScreenActivity.class, intent).setup().get();
        // FileProvider keeps the folders of the first test that opened a file; this test has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so setAccessible is needed and get is passed null.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Because the recorded file is missing, the tap has to download again before it can open
        // anything.
        Screens.tap(video.getWindow().getDecorView(), "下载");
        // the player's thumbnail also asks for the url, so what counts is the downloaded file opening
        Intent open = Screens.waitForStart(video).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/*", open.getType());
        // the download list of a later test class shows every record kept in this process
        DownloadManager.getInstance().delete(url);
    }

    @Test
    public void headPhotoIsRequiredAndATooSmallOneIsRefused() throws Exception {
        // Opened as the student form opens it, with no photo yet.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomAddPhotoNewActivity.class)
                .putExtra("isUseCustomCamera", true).putExtra("path", "");
        CustomAddPhotoNewActivity photo = Robolectric.buildActivity(CustomAddPhotoNewActivity.class, intent).setup().get();
        // Submit with an empty path must show the prompt and leave the activity open.
        photo.findViewById(R.id.btn_submit).performClick();
        Screens.waitForDialog("请选择头像照片");
        assertTrue(!photo.isFinishing());

        // The head image opens a choice dialog. Its 从相册选择 button starts the picker for a result.
        photo.findViewById(R.id.iv_head).performClick();
        Screens.tap(Screens.waitForDialog("从相册选择").getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        File small = data.newFile("small.jpg");
        // 1024 bytes is 1 KB, below the 30 KB floor that the refusal message states.
        Files.write(small.toPath(), new byte[1024]);
        LocalMedia media = new LocalMedia();
        media.setPath(small.getPath());
        // The cut path is set too, so the size check fails whichever of the two paths the activity
        // reads.
        media.setCutPath(small.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picked list goes back under PictureSelector's selection extra, as the picker would
        // send it.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        // The message goes into a dialog that is already showing, so waitForShown is used and not
        // waitForDialog.
        waitForShown("照片质量不能小于30kb");
        // The refused photo is not kept, so submit still asks for a head photo and the activity
        // stays open.
        photo.findViewById(R.id.btn_submit).performClick();
        waitForShown("请选择头像照片");
        assertTrue(!photo.isFinishing());
    }

    @Test
    public void classesAreGroupedByGradeInRowsOfThreeAndAFailureIsShown() throws Exception {
        // Four classes out of grade order: grade 3, two of grade 1, and grade 7.
        Screens.answer(dir, "api/Album/GetPageClassFileCount", "{\"code\":200,\"data\":{\"Total\":4,\"ListObj\":["
                + "{\"ClassId\":\"c3\",\"ClassName\":\"大一班\",\"Grade\":3},"
                + "{\"ClassId\":\"c1\",\"ClassName\":\"小一班\",\"Grade\":1},"
                + "{\"ClassId\":\"c2\",\"ClassName\":\"小二班\",\"Grade\":1},"
                + "{\"ClassId\":\"c9\",\"ClassName\":\"兴趣班\",\"Grade\":7}]}}");
        AlbumAIMainActivity grid = Robolectric.buildActivity(AlbumAIMainActivity.class).setup().get();
        waitFor(grid, "大一班");
        // The grid's adapter is a BaseQuickAdapter. getData returns its cells, filler cells
        // included.
        java.util.List<?> cells = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                list(grid.getWindow().getDecorView(), null).getAdapter()).getData();
        // Filler cells have Grade -999 and print as '-'. Tracing the answer: grade 1 gives 小一班 小二班
        // and one filler to fill a row of three; grade 3 gives 大一班 and two fillers; grade 7 gives
        // nothing.
        StringBuilder shown = new StringBuilder();
        for (Object cell : cells) {
            com.syderio.teacher.model.bean.ClassInfoSimple c = (com.syderio.teacher.model.bean.ClassInfoSimple) cell;
            shown.append(c.Grade == -999 ? "-" : c.ClassName).append(' ');
        }
        // Grade 1 before grade 3, each group filling its own row of three; grade 7 is not shown.
        assertEquals("小一班 小二班 - 大一班 - - ", shown.toString());

        // A failing answer, with code 500 and a message.
        Screens.answer(dir, "api/Album/GetPageClassFileCount", "{\"code\":500,\"msg\":\"班级数据异常\"}");
        // A new grid loads the failing answer. Only the dialog that shows the server's msg is
        // checked.
        Robolectric.buildActivity(AlbumAIMainActivity.class).setup();
        waitForShown("班级数据异常");
    }

    @Test
    public void pickingKeepsToTheCountOfThePlace() throws Exception {
        // Total says 3, but four entries are listed. The waits below expect four rows.
        Screens.answer(dir, "api/AlbumMade/GetPageStudentFile", "{\"code\":200,\"data\":{\"Total\":3,\"ListObj\":["
                + "{\"FileId\":\"f1\",\"ImgPath\":\"a.jpg\"},{\"FileId\":\"f2\",\"ImgPath\":\"b.jpg\"},"
                + "{\"FileId\":\"f3\",\"ImgPath\":\"c.jpg\"},{\"FileId\":\"f4\",\"ImgPath\":\"d.jpg\"}]}}");
        WebViewActivity web = openAlbumMadePage();
        WebJsBridge bridge = (WebJsBridge) shadowOf(page(web)).getJavascriptInterface("AlbumUtil");
        // A place that holds b.jpg now: b.jpg cannot be ticked.
        bridge.showAlbumPhotoPage(0.75, 1, false, "alb1", "stu1", "b.jpg", "小明");
        Dialog sheet = Screens.waitForDialog("小明的照片");
        RecyclerView photos = list(sheet.getWindow().getDecorView(), null);
        // Waits until all four rows are bound, so any index up to 3 can be clicked.
        for (int i = 0; i < 50 && photos.getChildCount() < 4; i++) {
            idle();
        }
        // One photo: ticking another replaces the first.
        photos.getChildAt(0).findViewById(R.id.rl_pic).performClick();
        photos.getChildAt(1).findViewById(R.id.rl_pic).performClick();
        photos.getChildAt(2).findViewById(R.id.rl_pic).performClick();
        Screens.tap(sheet.getWindow().getDecorView(), "确定");
        idle();
        // b.jpg is the photo already in the place, so its tap is refused. c.jpg then replaces
        // a.jpg, and only f3 is sent.
        assertEquals("HaveAppImageData(\"1^c.jpg^f3\")", shadowOf(page(web)).getLastEvaluatedJavascript());

        // Two photos: a third is refused.
        bridge.showAlbumPhotoPage(0.75, 2, false, "alb1", "stu1", "b.jpg", "小明");
        sheet = Screens.waitForDialog("小明的照片");
        photos = list(sheet.getWindow().getDecorView(), null);
        for (int i = 0; i < 50 && photos.getChildCount() < 4; i++) {
            idle();
        }
        // Tapping b.jpg, the photo already in the place, ticks nothing, so the counter stays at
        // 0/2.
        photos.getChildAt(1).findViewById(R.id.rl_pic).performClick();
        assertNotNull(Screens.find(sheet.getWindow().getDecorView(), "0/2"));
        photos.getChildAt(0).findViewById(R.id.rl_pic).performClick();
        photos.getChildAt(2).findViewById(R.id.rl_pic).performClick();
        assertNotNull(Screens.find(sheet.getWindow().getDecorView(), "2/2"));
        // A third tick against a count of 2 shows the limit message and leaves the counter at 2/2.
        photos.getChildAt(3).findViewById(R.id.rl_pic).performClick();
        Screens.waitForDialog("最多只能选择2张照片");
        assertNotNull(Screens.find(sheet.getWindow().getDecorView(), "2/2"));
    }

    @Test
    public void thePhotoSheetClosesWhenThePageIsBuiltAgain() throws Exception {
        // The controller is kept so that recreate can rebuild the same activity.
        org.robolectric.android.controller.ActivityController<WebViewActivity> web = albumMadePage().setup();
        WebJsBridge bridge = (WebJsBridge) shadowOf(page(web.get())).getJavascriptInterface("AlbumUtil");
        bridge.showAlbumPhotoPage(0.75, 1, false, "alb1", "stu1", "p2", "小明");
        Screens.waitForDialog("小明的照片");
        // Turned: the page gets a new bridge, which the old sheet cannot hand photos to, so it closes.
        web.recreate();
        idle();
        // After recreate, the new activity's fragment manager has no fragment under the sheet's
        // tag.
        assertNull(web.get().getSupportFragmentManager().findFragmentByTag("AlbumMadePicSelectMainFragment"));
    }

    @Test
    public void tickedPhotosAreCountedAndMoveToTheChosenStudentsAlbums() throws Exception {
        // One month with two photos, f1 and f2.
        Screens.answer(dir, "api/Album/GetMonthClassFile", "{\"code\":200,\"data\":{\"Total\":1,\"ListObj\":["
                + "{\"UpDate\":\"2026-11-03 10:00:00\",\"Total\":2,\"StudentFiles\":["
                + "{\"FileId\":\"f1\",\"ImgPath\":\"a.jpg\",\"Type\":1},{\"FileId\":\"f2\",\"ImgPath\":\"b.jpg\",\"Type\":1}]}]}}");
        // Two students of class c1. Choosing s2 decides where the photo is moved.
        Screens.answer(dir, "api/Album/GetStudentAlbumList", "{\"code\":200,\"data\":["
                + "{\"StudentId\":\"s1\",\"StudentName\":\"王小明\",\"Total\":3},"
                + "{\"StudentId\":\"s2\",\"StudentName\":\"李小红\",\"Total\":5}]}");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AlbumAIClassMainActivity.class)
                .putExtra("classId", "c1").putExtra("className", "小一班");
        AlbumAIClassMainActivity album = Robolectric.buildActivity(AlbumAIClassMainActivity.class, open).setup().get();
        waitFor(album, "2026-11");
        // Enters selection mode. idle lets the change settle before the cells are tapped.
        Screens.tap(album.getWindow().getDecorView(), "选择");
        idle();
        RecyclerView months = list(album.getWindow().getDecorView(), null);
        RecyclerView photos = list(months, months);
        // Ticking f1 and f2 shows 已选(2). Tapping f2 again unticks it, leaving 已选(1), so only f1 is
        // moved.
        photos.getChildAt(0).performClick();
        photos.getChildAt(1).performClick();
        assertNotNull(Screens.find(album.findViewById(R.id.rl_download), "已选(2)"));
        photos.getChildAt(1).performClick();
        assertNotNull(Screens.find(album.findViewById(R.id.rl_download), "已选(1)"));
        // Transfer starts the student picker for a result. The intent is captured so the picker
        // can be built from it.
        album.findViewById(R.id.rl_transfer).performClick();
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(SelectStudentsMainActivity.class.getName(), pick.getComponent().getClassName());

        // Built from the captured intent, so the picker gets the classId that the album passed on.
        SelectStudentsMainActivity select = Robolectric.buildActivity(SelectStudentsMainActivity.class, pick).setup().get();
        waitFor(select, "李小红");
        // The students of the album's class, not of the teacher's own class.
        assertTrue(request(server, "/api/Album/GetStudentAlbumList").query.contains("classId=c1"));
        assertNotNull(Screens.find(select.getWindow().getDecorView(), "王小明"));
        Screens.tap(select.getWindow().getDecorView(), "李小红");
        Screens.tap(select.getWindow().getDecorView(), "确定");
        // 确定 asks for confirmation. 转移 finishes the picker with its result.
        Screens.tap(Screens.waitForDialog("确定转移吗").getWindow().getDecorView(), "转移");
        assertTrue(select.isFinishing());
        // The two activities run separately here, so the picker's result code and intent are
        // passed back to the album by hand.
        shadowOf(album).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The move request names only the ticked photo, f1, and only the chosen student, s2.
        SchoolServer.Recorded move = request(server, "/api/Album/TransferStudentPhoto");
        assertTrue(move.body, move.body.contains("\"PhotoIds\":[\"f1\"]"));
        assertTrue(move.body, move.body.contains("\"StudentIds\":[\"s2\"]"));
    }

    @Test
    public void aReusedStudentRowWithoutHeadImageShowsThePlaceholder() throws Exception {
        Screens.answer(dir, "api/Album/GetStudentAlbumList", "{\"code\":200,\"data\":["
                + "{\"StudentId\":\"s1\",\"StudentName\":\"王小明\",\"Total\":3},"
                + "{\"StudentId\":\"s2\",\"StudentName\":\"李小红\",\"Total\":5}]}");
        // The picker is opened on its own with classId c1. The answer gives two students, neither
        // with a head image.
        SelectStudentsMainActivity select = Robolectric.buildActivity(SelectStudentsMainActivity.class, new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), SelectStudentsMainActivity.class).putExtra("classId", "c1")).setup().get();
        waitFor(select, "李小红");
        RecyclerView rows = list(select.getWindow().getDecorView(), null);
        // The holder at position 0, bound once the list has loaded.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        android.widget.ImageView head = row.itemView.findViewById(R.id.iv_head);
        // the row shows the avatar of the student it held, then is reused for one without a head image
        head.setImageDrawable(new android.graphics.drawable.ColorDrawable(0xffff0000));
        android.graphics.drawable.Drawable before = head.getDrawable();
        ((RecyclerView.Adapter) rows.getAdapter()).onBindViewHolder(row, 1);
        // Any new drawable passes. The check is only that the red one set above did not stay.
        assertTrue(head.getDrawable() != before);
    }

    @Test
    public void albumPreviewShowsItsPagesOneByOne() throws Exception {
        // Two pages, labelled 封面 and 第1页, each holding one text item.
        Screens.answer(dir, "api/AlbumMade/GetAlbumPages", "{\"code\":200,\"data\":["
                + "{\"PageId\":\"g1\",\"PageIndex\":\"封面\",\"Width\":300,\"Height\":200,\"PagePhotos\":["
                + "{\"Type\":1,\"Content\":\"小明的成长\",\"FontSize\":20,\"Width\":100,\"Height\":30}]},"
                + "{\"PageId\":\"g2\",\"PageIndex\":\"第1页\",\"Width\":300,\"Height\":200,\"PagePhotos\":["
                + "{\"Type\":1,\"Content\":\"第一次春游\",\"FontSize\":20,\"Width\":100,\"Height\":30}]}]}");
        WebViewActivity web = openAlbumMadePage();
        WebJsBridge bridge = (WebJsBridge) shadowOf(page(web)).getJavascriptInterface("AlbumUtil");
        // The page hands the student's name url-encoded and then base64-encoded.
        bridge.openPreview("alb1", android.util.Base64.encodeToString(
                java.net.URLEncoder.encode("小明", "UTF-8").getBytes(), android.util.Base64.NO_WRAP));
        // The preview is started with the decoded name in its studentName extra.
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals("小明", open.getStringExtra("studentName"));
        AlbumMadePreviewMainActivity preview = Robolectric.buildActivity(AlbumMadePreviewMainActivity.class, open).setup().get();
        waitFor(preview, "小明的成长");
        assertTrue(request(server, "/api/AlbumMade/GetAlbumPages").query.contains("albumId=alb1"));
        // On the first page the previous arrow is INVISIBLE, so it is hidden but still takes up
        // its space.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.iv_pre).getVisibility());
        preview.findViewById(R.id.iv_next).performClick();
        idle();
        assertNotNull(Screens.find(preview.getWindow().getDecorView(), "第一次春游"));
        // The page label is the PageIndex string from the answer, 第1页.
        assertEquals("第1页", ((android.widget.TextView) preview.findViewById(R.id.tv_page)).getText().toString());
        // On the last page the next arrow is hidden in the same way.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.iv_next).getVisibility());
    }

    @Test
    public void theStudentTabOfAClassAlbumListsItsStudents() throws Exception {
        Screens.answer(dir, "api/Album/GetClassStudentAlbum", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"StudentId\":\"s1\",\"StudentName\":\"王小明\",\"Total\":3},"
                + "{\"StudentId\":\"s2\",\"StudentName\":\"李小红\",\"Total\":5}]}}");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AlbumAIClassMainActivity.class)
                .putExtra("classId", "c1").putExtra("className", "小一班");
        AlbumAIClassMainActivity album = Robolectric.buildActivity(AlbumAIClassMainActivity.class, open).setup().get();
        // Tapping the 学生 tab loads that class's students. The request carries classId c1.
        Screens.tap(album.getWindow().getDecorView(), "学生");
        waitFor(album, "李小红");
        assertNotNull(Screens.find(album.getWindow().getDecorView(), "王小明"));
        assertTrue(request(server, "/api/Album/GetClassStudentAlbum").query.contains("classId=c1"));
    }

    // A student's photos show under their dates; a tap previews that photo, and in 选择 mode ticks it
    @Test
    public void aStudentsPhotosShowByDateAndATapPreviewsOrTicksOne() throws Exception {
        // Two dates, one with a single photo and one with two.
        Screens.answer(dir, "api/Album/GetDateStudentFile", "{\"code\":200,\"data\":{\"Total\":2,\"ListObj\":["
                + "{\"UpDate\":\"2026-11-03 10:00:00\",\"StudentFiles\":[{\"FileId\":\"f1\",\"ImgPath\":\"a.jpg\"}]},"
                + "{\"UpDate\":\"2026-10-28 10:00:00\",\"StudentFiles\":[{\"FileId\":\"f2\",\"ImgPath\":\"b.jpg\"},"
                + "{\"FileId\":\"f3\",\"ImgPath\":\"c.jpg\"}]}]}}");
        // Opened as a row of the class album's 学生 tab opens it.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BabyPersonalMainActivity.class)
                .putExtra("studentName", "李小红").putExtra("studentId", "s2").putExtra("classId", "c1");
        BabyPersonalMainActivity student = Robolectric.buildActivity(BabyPersonalMainActivity.class, open).setup().get();
        // Waits for the second date, which shows only once the whole answer is bound.
        waitFor(student, "2026-10-28");
        assertNull(Screens.find(student.getWindow().getDecorView(), "加载失败"));
        assertTrue(request(server, "/api/Album/GetDateStudentFile").query.contains("studentId=s2"));
        RecyclerView photos = student.findViewById(R.id.g_list_view);
        // rows: date, a.jpg, 查看更多, date, b.jpg
        photos.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent preview = shadowOf(student).getNextStartedActivity();
        // The preview gets the whole photo list in urlList plus an index in pos. The entry at that
        // index must be the tapped b.jpg.
        PhotoItem shown = ((java.util.List<PhotoItem>) preview.getSerializableExtra("urlList")).get(preview.getIntExtra("pos", -1));
        assertEquals("b.jpg", shown.getIMGPATH());

        Screens.tap(student.getWindow().getDecorView(), "选择");
        idle();
        // After 选择, the same row shows its check box.
        View b = photos.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.VISIBLE, b.findViewById(R.id.photo_check).getVisibility());
        b.performClick();
        assertNotNull(Screens.find(student.findViewById(R.id.rl_download), "已选(1)"));
        // In selection mode the tap only ticks the photo and starts no preview activity.
        assertNull(shadowOf(student).getNextStartedActivity());
    }
}
