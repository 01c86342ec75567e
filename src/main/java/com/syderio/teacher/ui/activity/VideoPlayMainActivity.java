/*
 * Plays a vertically paged list of videos, one page at a time, with a single player view that
 * moves into whichever page is selected, and offers liking, WeChat sharing, downloading and
 * deleting the current video. The list either arrives in the extras with a start index, or, in
 * detail mode, only a video id is read and handed to the presenter, and showVideos installs a list
 * given later. currentPosition is the index every handler reads, and refreshView, the pager
 * listener and removeCurrentVideo each reload the controller's counts and like icon from it.
 * initListeners needs initView to have run first, because it attaches to the layout manager and
 * controller that initView creates.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.utils.Logger;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.MyApp;
import com.syderio.teacher.model.bean.MessageEventVideos;
import com.syderio.teacher.model.data.Video;
import com.syderio.teacher.ui.adapter.VideoAdapter;
import com.syderio.teacher.ui.presenter.VideoPlayPresenter;
import com.syderio.teacher.ui.base.BasePresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.view.OnViewPagerListener;
import com.syderio.teacher.ui.view.VideoPlayView;
import com.syderio.teacher.util.BitmapCompressUtils;
import com.syderio.teacher.util.FileUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ViewPagerLayoutManager;
import com.syderio.teacher.widget.CacheVideoView;
import com.syderio.teacher.widget.SharePopupWindow;
import com.syderio.teacher.widget.statusbar.StatusBarUtils;
import com.syderio.teacher.widget.svp.ProgressHud;
import com.dueeeke.videocontroller.StandardVideoController;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频播放界面
 */
public class VideoPlayMainActivity extends BaseActivity implements VideoPlayView {

    ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#888888"));
    private CacheVideoView videoView;
    //当前位置的播放数据
    private int currentPosition;
    /**
     * Selects the entry mode: false means videos and the start index come in the extras; true
     * means only a video id does, and the share popup is built only once data is shown.
     */
    private boolean needGetDetail = false;
    private ArrayList<Video> videos;
    private int position;
    /**
     * Local copy of the current video's share count, raised after each share without refetching
     * and reset whenever currentPosition changes.
     */
    private int shareCount;
    private String videoId;
    private RecyclerView recyclerView;
    private StandardVideoController videoController;
    private ViewPagerLayoutManager layoutManager;
    private View shareView;
    private SharePopupWindow sharePopup;
    private IWXAPI wxApi;
    /**
     * Held so onDestroy can detach it from every download task; each download started by
     * downloadVideo replaces it.
     */
    private DownloadListener downloadListener;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play_main;
    }

    @Override
    public void initView() {

        mAppBar.setBackgroundResource(R.color.black0);
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.black0), 0);

        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // One player and one controller serve the whole activity; playVideo moves this view into
        // the page being played instead of each page owning a player.
        videoView = new CacheVideoView(this);
        videoView.setLooping(true);
        videoController = new StandardVideoController(this);
        videoView.setVideoController(videoController);

        recyclerView = findViewById(R.id.rv);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            needGetDetail = extras.getBoolean("needGetDetailDatas", false);
            if (!needGetDetail) {
                //获取数据和当前位置信息
                videos = (ArrayList<Video>) extras.getSerializable("videos");
                position = extras.getInt("pos", 0);

                // An empty list closes the screen at once, because every later step indexes videos
                // at currentPosition.
                if (videos == null || videos.size() == 0) {
                    finish();
                    return;
                }

                // A start index past the end is pulled back to the last item; for example, pos 7
                // with 5 videos gives 4.
                if (position > videos.size() - 1) {
                    position = videos.size() - 1;
                }
                currentPosition = position;

                shareCount = videos.get(currentPosition).getShareTimes();

                refreshView();

            } else {
                videoId = extras.getString("videoId");
                ((VideoPlayPresenter) mPresenter).getVideoDetail(videoId);
            }
        }

    }

    /**
     * A null or empty list only reports an error and leaves the current state; otherwise the list
     * is replaced, playback starts from the first item, and the screen is rebuilt.
     */
    public void showVideos(ArrayList<Video> videoList) {
        if (videoList == null || videoList.size() == 0) {
            showError("没有相关视频数据");
        } else {
            videos = videoList;
            currentPosition = 0;

            shareCount = videos.get(currentPosition).getShareTimes();

            refreshView();
        }
    }

    /**
     * Builds a new adapter on every call. The title is the first ten characters of createTime, or
     * today's date in yyyy.MM.dd when that is null or the list is empty. In detail mode the share
     * popup is built here, because initListeners skipped it.
     */
    public void refreshView() {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        if (videos.size() > 0) {
            setToolbarTitle(videos.get(currentPosition).getCreateTime() != null ? videos.get(currentPosition).getCreateTime().substring(0, 10) : TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
        } else {
            setToolbarTitle(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
        }
        VideoAdapter adapter = new VideoAdapter(videos, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPosition(currentPosition);
        if (videos.size() > 0) {
            layoutManager.scrollToPosition(currentPosition);
            videoController.setPointCountText(videos.get(currentPosition).getPointTimes());
            videoController.setReplyCountText(videos.get(currentPosition).getCommentCount());
            videoController.setShareCountText(videos.get(currentPosition).getShareTimes());
            if (videos.get(currentPosition).isPointed()) {
                videoController.setIvPointBg(R.drawable.ic_svg_point_bg_red);
            } else {
                videoController.setIvPointBg(R.drawable.ic_svg_point_bg_white);
            }
            if (needGetDetail) {
                showSharePopup();
            }
        }
    }

    @Override
    public void initListeners() {
        // onInitComplete plays currentPosition once the pager has laid out its first page.
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                playVideo(currentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only releasing the page that is playing stops the player, so recycling a
                // neighbouring page leaves current playback alone.
                if (currentPosition == position) {
                    videoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                // Re-selecting the page already playing is ignored, so the player is not
                // restarted; otherwise the shared index, share count, title and controller counts
                // all move to the new page.
                if (currentPosition == position) {
                    return;
                }
                playVideo(position);
                currentPosition = position;
                shareCount = videos.get(currentPosition).getShareTimes();
                setToolbarTitle(videos.get(currentPosition).getCreateTime() != null ? videos.get(currentPosition).getCreateTime().substring(0, 10) : TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
                videoController.setPointCountText(videos.get(currentPosition).getPointTimes());
                videoController.setReplyCountText(videos.get(currentPosition).getCommentCount());
                videoController.setShareCountText(videos.get(currentPosition).getShareTimes());
                if (videos.get(currentPosition).isPointed()) {
                    videoController.setIvPointBg(R.drawable.ic_svg_point_bg_red);
                } else {
                    videoController.setIvPointBg(R.drawable.ic_svg_point_bg_white);
                }
            }
        });

        // These bind to the current controller; removeCurrentVideo creates a new controller and
        // calls initListeners again to rebind them.
        videoController.setOnPointClickListener(view -> onPointClick(view));

        videoController.setOnReplyClickListener(view -> onReplyClick(view));

        videoController.setOnShareClickListener(view -> onShareClick(view));

        // In list mode the popup is built here; in detail mode refreshView builds it after the
        // data arrives.
        if (!needGetDetail) {
            showSharePopup();
        }
    }

    /**
     * 视频点赞
     */
    private void onPointClick(View view) {
        // A video can be liked once: the count and flag change locally first so the counter
        // updates at once, then the presenter is told by video id.
        if (videos.get(currentPosition).isPointed()) {
            return;
        }
        int pointCount = videos.get(currentPosition).getPointTimes();
        videos.get(currentPosition).setPointTimes(pointCount + 1);
        videos.get(currentPosition).setPointed(true);

        videoController.setPointCountText(videos.get(currentPosition).getPointTimes());
        ((VideoPlayPresenter) mPresenter).pointVideo(videos.get(currentPosition).VideoId);
    }

    private static void onReplyClick(View view) {

    }

    /**
     * 视频分享
     */
    private void onShareClick(View view) {
        // The share button toggles the popup: a tap while it shows closes it.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            // Delete is offered only when the stored userId equals the creator of the current video.
            shareView.findViewById(R.id.ll_delete).setVisibility(SPUtils.getInstance().getString("userId").equals(videos.get(currentPosition).getCreatorId()) ? View.VISIBLE : View.GONE);
            // The delete listener is set again on each opening, together with the visibility
            // recomputed above for the video now current.
            shareView.findViewById(R.id.ll_delete).setOnClickListener(view1 -> onDeleteClick(view1));
            sharePopup.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Builds the popup only on the first call; later calls leave the existing one unchanged.
     */
    public void showSharePopup() {
        if (sharePopup == null) {
            shareView = LayoutInflater.from(this).inflate(R.layout.share_main_layout, null);
            setupShareMenu(shareView);
            sharePopup = new SharePopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            sharePopup.setFocusable(true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setAnimationStyle(R.style.SharePopWindowStyle);
            sharePopup.setDimMode(-1);
            sharePopup.setDimColor(Color.parseColor("#a0000000"));
            sharePopup.build();
            sharePopup.setDimView(mAppBar);
        }
    }

    /**
     * 分享底部View的初始化
     */
    private void setupShareMenu(View view) {
        // Chat, Moments and download entries are always wired; delete is wired here only for the
        // creator and is otherwise wired when the menu opens.
        view.findViewById(R.id.ll_wx).setOnClickListener(view1 -> onWeChatClick(view1));

        view.findViewById(R.id.ll_pyq).setOnClickListener(view1 -> onMomentsClick(view1));

        view.findViewById(R.id.ll_download).setOnClickListener(view1 -> onDownloadClick(view1));

        // Delete starts visible only when the stored userId equals the creator of the video current
        // when the popup is first built. onShareClick updates this each time the menu opens.
        if (videos != null && !videos.isEmpty() && SPUtils.getInstance().getString("userId").equals(videos.get(currentPosition).getCreatorId())) {
            view.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_delete).setOnClickListener(view1 -> onDeleteClick(view1));
        }

    }

    private void onWeChatClick(View view) {
        sharePopup.dismiss();
        // The cover URL is BASE_FILE_URL followed by the video's cover path; the WeChat scene
        // constant selects a chat share here and a Moments share below.
        String shareCoverPath = AppConfig.BASE_FILE_URL + videos.get(currentPosition).getCoverPath();
        shareVideo(shareCoverPath, SendMessageToWX.Req.WXSceneSession);
    }

    private void onMomentsClick(View view) {
        sharePopup.dismiss();
        String shareCoverPath = AppConfig.BASE_FILE_URL + videos.get(currentPosition).getCoverPath();
        shareVideo(shareCoverPath, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void onDownloadClick(View view) {
        sharePopup.dismiss();
        downloadVideo(videos.get(currentPosition).getVideoPath());
    }

    /**
     * Playback is paused and the player released before the presenter deletes; removeCurrentVideo
     * later builds a fresh player.
     */
    private void onDeleteClick(View view) {
        sharePopup.dismiss();
        videoView.pause();
        videoView.release();
        ((VideoPlayPresenter) mPresenter).deleteVideo(videos.get(currentPosition).VideoId);
    }

    private void playVideo(int position) {
        // The first attached child of the pager is taken as the page to play in, and its container
        // hosts the shared player.
        View itemView = recyclerView.getChildAt(0);
        FrameLayout container = itemView.findViewById(R.id.container);

        // The cover is loaded into the controller's thumbnail, which shows until the video starts.
        ImageLoader.getInstance().loadImage(this, AppConfig.BASE_FILE_URL + videos.get(position).getCoverPath(), 0, 0, videoController.getThumb(), android.R.color.white);

        ViewParent vp = videoView.getParent();
        // The player is detached from its previous page first, because Android throws when a view
        // that already has a parent is added to another.
        if (vp instanceof FrameLayout) {
            ((FrameLayout) vp).removeView(videoView);
        }
        container.addView(videoView);

        videoView.setUrl(videos.get(position).getVideoPath());
        videoView.setCacheEnabled(true);
        videoView.setScreenScaleType(0);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player pauses and resumes with the activity, so the video stops while the screen is
        // in the background.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
        // Tags crash reports raised from here with this screen's scene id.
        CrashReport.setUserSceneTag(this, 160669);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and removes the download listener from every known task, so tasks
        // still running stop calling back into a destroyed activity.
        videoView.release();
        if (downloadListener != null) {
            for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
                task.unRegister(downloadListener);
            }
        }
    }

    protected VideoPlayPresenter newPresenter() {
        return new VideoPlayPresenter(this);
    }

    @Override
    public StandardVideoController getVideoController() {
        return videoController;
    }

    /**
     * An empty cover path skips sharing. The cover is fetched on a new thread, and the WeChat
     * request is sent back on the UI thread.
     */
    public void shareVideo(String shareCoverPath, int weChatScene) {
        if (!StringUtils.isEmpty(shareCoverPath)) {
            new Thread(() -> loadThumbnailAndShare(shareCoverPath, weChatScene)).start();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String str = (String) msg.obj;
            Toast.makeText(VideoPlayMainActivity.this, str, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Turns each share outcome into toast text passed through the handler; the error text carries
     * the throwable's message, if any, and the error code.
     */
    private PlatActionListener platActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享成功";
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享失败:" + (throwable != null ? throwable.getMessage() : "") + "---" + i1;
                Logger.dd("TikTokActivity", "" + msg.obj);
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享取消";
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * 加载视频封面并分享
     */
    private void loadThumbnailAndShare(String shareCoverPath, int weChatScene) {

        Bitmap blurBitmap = null;
        // A failed load leaves blurBitmap null, and the share then goes out without a thumbnail.
        // With a scale of 0.1, a 1000×800 cover shrinks to 100×80 before blurring.
        Bitmap bgBitmap = ResourceUtils.loadBitmap(shareCoverPath);
        if (bgBitmap != null) {
            blurBitmap = ImageUtils.fastBlur(bgBitmap, 0.1f, 0.1f);
        }

        // The lambda can capture only an effectively final local, hence this copy.
        Bitmap finalBlurBitmap = blurBitmap;
        MyApp.runOnUiThread(() -> {
            sendWxVideo(finalBlurBitmap, weChatScene);
        });

    }

    /**
     * 调用微信发送短视频
     */
    private void sendWxVideo(Bitmap bitmap, int weChatScene) {

        WXVideoObject video = new WXVideoObject();
        // The shared link is the current video's path, and the title and description name the
        // school stored under schoolName.
        video.videoUrl = videos.get(currentPosition).getVideoPath();

        WXMediaMessage weChatMessage = new WXMediaMessage(video);

        weChatMessage.mediaTagName = "温馨时刻，与你共享\n来自" + SPUtils.getInstance().getString("schoolName") + "的精彩时光";
        weChatMessage.title = "温馨时刻，与你共享";
        weChatMessage.description = "来自" + SPUtils.getInstance().getString("schoolName") + "的精彩时光";

        if (bitmap != null) {
            // The thumbnail is forced to 150×150 whatever the cover's proportions; the blurred
            // source is recycled once the copy exists.
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            weChatMessage.thumbData = BitmapCompressUtils.bitmapToByteArray(thumbBitmap, true);

        }

        SendMessageToWX.Req weChatReq = new SendMessageToWX.Req();
        weChatReq.transaction = buildTransaction("video");
        weChatReq.message = weChatMessage;
        weChatReq.scene = weChatScene;

        wxApi.sendReq(weChatReq);

        // The count is raised, and the presenter told, as soon as the request is handed to WeChat,
        // not when WeChat confirms the share.
        shareCount += 1;
        videoController.setShareCountText(shareCount);
        ((VideoPlayPresenter) mPresenter).addShareTimes(videos.get(currentPosition).VideoId);
    }

    private String buildTransaction(final String type) {
        // Yields, for example, "video" followed by the current milliseconds; a null type gives the
        // milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 视频下载 或判断已保存就不重新下载了
     */
    public void downloadVideo(String url) {
        // A saved download record for this URL counts as done only if its status is FINISH and its
        // file still exists. A FINISH record whose file was deleted therefore downloads again.
        Progress progress = DownloadManager.getInstance().get(url);
        boolean hasDownloaded = false;
        if (progress != null && !StringUtils.isEmpty(progress.filePath)) {
            File ioCachePath = new File(progress.filePath);
            if (ioCachePath.exists() && progress.status == Progress.FINISH) {
                hasDownloaded = true;
                showSuccess("已下载");
            }

        }
        // Since hasDownloaded is true only when progress exists with status FINISH, this test
        // reduces to !hasDownloaded.
        if (progress == null || progress.status != Progress.FINISH || !hasDownloaded) {
            GetRequest<File> request = OkGo.get(url);

            showLoading("下载中...", dialog -> onDownloadCancel(dialog));

            // Errors close the loading dialog and report failure; a finished file is passed to
            // FileUtils.scanFile before success is shown.
            downloadListener = new DownloadListener(this) {
                @Override
                public void onStart(Progress progress) {

                }

                @Override
                public void onProgress(Progress progress) {

                }

                @Override
                public void onError(Progress progress) {
                    dismissLoading();
                    showError("下载失败");
                }

                @Override
                public void onFinish(File file, Progress progress) {
                    onFileDownloaded(file, progress);
                }

                @Override
                public void onRemove(Progress progress) {

                }

                public void onFileDownloaded(File file, Progress progress) {

                    FileUtils.scanFile(file);
                    dismissLoading();
                    showSuccess("下载完成");
                }
            };
            // The task is saved under the URL as its tag, which is the key the record lookup at
            // the top of this method reads next time.
            OkDownload.request(url, request).save().register(downloadListener).start();
        }
    }

    private static void onDownloadCancel(ProgressHud dialog) {

    }

    /**
     * The deleted event carries the video and its original index, so it is posted before the list
     * changes. With one video or none left the screen closes.
     */
    public void removeCurrentVideo() {
        showSuccess("删除成功");
        EventBus.getDefault().post(new MessageEventVideos("deleted", videos.get(currentPosition), currentPosition));
        if (videos.size() <= 1) {
            finish();
        } else {
            videos.remove(currentPosition);
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemRemoved(currentPosition);
            }

            // The index steps back one, so deleting index 3 of 5 shows index 2. Deleting index 0
            // gives -1, which is clamped to 0.
            currentPosition = currentPosition - 1;
            if (currentPosition < 0) {
                currentPosition = 0;
            }
            if (currentPosition >= videos.size()) {
                currentPosition = videos.size() - 1;
            }
            if (videos.size() > 0) {
                setToolbarTitle(videos.get(currentPosition).getCreateTime() != null ? videos.get(currentPosition).getCreateTime().substring(0, 10) : TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
            } else {
                setToolbarTitle(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
            }

            // A new player and controller replace the ones released in onDeleteClick. The adapter
            // is rebuilt, and initListeners reattaches the pager and button listeners to them; the
            // popup already exists, so it is not rebuilt.
            videoView = new CacheVideoView(this);
            videoView.setLooping(true);
            videoController = new StandardVideoController(this);
            videoView.setVideoController(videoController);
            VideoAdapter adapter = new VideoAdapter(videos, this);
            recyclerView.setAdapter(adapter);

            layoutManager.scrollToPosition(currentPosition);
            shareCount = videos.get(currentPosition).getShareTimes();
            videoController.setPointCountText(videos.get(currentPosition).getPointTimes());
            videoController.setReplyCountText(videos.get(currentPosition).getCommentCount());
            videoController.setShareCountText(videos.get(currentPosition).getShareTimes());
            if (videos.get(currentPosition).isPointed()) {
                videoController.setIvPointBg(R.drawable.ic_svg_point_bg_red);
            } else {
                videoController.setIvPointBg(R.drawable.ic_svg_point_bg_white);
            }
            initListeners();

        }

    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait and leaves fullscreen instead of closing; only a
        // back press in portrait closes the screen.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoView.stopFullScreen();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the current resources rather than newConfig, passing GONE to
        // the controller in landscape and VISIBLE in portrait.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoController.a(View.GONE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoController.a(View.VISIBLE);
        }
    }

}
