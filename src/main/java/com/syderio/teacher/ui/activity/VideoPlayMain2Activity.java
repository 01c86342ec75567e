/*
 * Plays a vertical, one-item-per-screen list of album videos, with like, comment, share, download,
 * delete and visibility actions on the item being shown. initView reads the starting album id and
 * class id and builds one CacheVideoView with its StandardVideoController and the pager layout
 * manager. afterInitView then wires the page callbacks and controller buttons. albums is filled
 * through addAlbum and shown through refreshAdapter, and currentIndex is the cursor that every
 * action reads. On each page change the single video view moves into the visible item's container,
 * gets a cached or remote URL and starts, and updateItemUi redraws the counts and switch and
 * rebuilds the share popup.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.VideoPlayPresenter;
import com.syderio.teacher.view.VideoPlayerHolder;
import com.syderio.teacher.view.PageLifecycleListener;
import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.ui.adapter.VideoPlayRecycleViewAdapter2;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ViewPagerLayoutManager;
import com.syderio.teacher.util.FileOpenUtils;
import com.syderio.teacher.util.CommentActionListener;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.BitmapUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.FileTypeUtils;
import com.dueeeke.videoplayer.player.VideoView;
import com.syderio.teacher.widget.CacheVideoView;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.dueeeke.videocontroller.StandardVideoController;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements VideoPlayerHolder and passes itself to the presenter, so the comment helper and video
 * controller are reachable through getPlayerHelper and getVideoController.
 */
public class VideoPlayMain2Activity extends BaseActivity<VideoPlayerHolder, VideoPlayPresenter> implements VideoPlayerHolder {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.sb_text)
    SwitchButton sb_text;

    /**
     * Read only from intent extras, then passed to loadAlbumDetail together with toReplyLocation.
     */
    private String commentId;
    private String classId;
    private String creatorId;
    private CommentActionListener commentHelper;
    private IWXAPI wxApi;
    /**
     * Both start true. onPageChanged checks them before asking the presenter for more albums, on
     * reaching page 0 or on moving forward. The setters turn that paging off.
     */
    private boolean allowFirstPageRequest = true;
    private boolean allowOtherPageRequest = true;
    /**
     * Only read in initView. updateItemUi later sets the switch's visibility again from each
     * item's HideEnable.
     */
    private boolean hideSwitchBar;
    /**
     * Album to open first. findCurrentIndex matches it against AlbumId, and onPageChanged moves it
     * to the album now shown.
     */
    private String videoId;

    private VideoPlayRecycleViewAdapter2 adapter;
    /**
     * The one player for the whole list; playItemAt moves it between item containers rather than
     * each item owning a player.
     */
    private CacheVideoView videoView;

    private ViewPagerLayoutManager layoutManager;
    private StandardVideoController videoController;
    private boolean toReplyLocation = false;
    /**
     * Null until the first addAlbum. List order matches adapter positions, and currentIndex
     * indexes into it.
     */
    private ArrayList<AlbumBean> albums;
    private int currentIndex;
    /**
     * Counts shares sent from this screen, starting at 0. After each share the share label shows
     * this value.
     */
    private int shareCount;
    /**
     * Read from intent extras, 0 by default, and passed unchanged to presenter.hideAlbum.
     */
    private int tabIndex;
    private int position;
    /**
     * Share, download and delete sheet, built anew by showPopup each time updateItemUi runs.
     */
    private CustomPopupWindow commentPopup;


    /**
     * Requests permissions through DateUtils2, then goes straight on to downloadAndOpen with the
     * same path.
     */
    public void openVideoFile(String filePath) {
        DateUtils2.requestPermissions();
        VideoPlayMain2Activity.this.downloadAndOpen(filePath);
    }

    @Override
    public CommentActionListener getPlayerHelper() {
        return commentHelper;
    }

    //停止自动调接口
    public void setAllowFirstPageRequest(boolean allowRequest) {
        allowFirstPageRequest = allowRequest;
    }

    //停止自动调接口
    public void setAllowOtherPageRequest(boolean allowRequest) {
        allowOtherPageRequest = allowRequest;
    }

    /**
     * Index -1 appends. Any other index inserts there and shifts later items, so it must lie from
     * 0 to size or ArrayList throws IndexOutOfBoundsException. currentIndex is then recomputed
     * from videoId, because an insert before the current item moves it. Example: albums [A,B],
     * videoId B, currentIndex 1; addAlbum(C, 0) gives [C,A,B] and currentIndex 2.
     */
    public void addAlbum(AlbumBean album, int index) {
        if (albums == null)
            albums = new ArrayList<>();
        if (index == -1) {
            albums.add(album);
        } else {
            albums.add(index, album);
        }
        findCurrentIndex();
    }


    @Override
    protected VideoPlayPresenter createPresenter() {
        return new VideoPlayPresenter(this);
    }

    /**
     * Relies on initView having created layoutManager and videoController, since both are used
     * straight away.
     */
    @Override
    public void afterInitView() {
        layoutManager.setOnViewPagerListener(new PageLifecycleListener() {
            @Override
            public void onInitComplete() {
                // First layout is done, so the item chosen by findCurrentIndex starts playing.
                playItemAt(currentIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page that held the player releases it. Releasing for any other page
                // would stop the video being watched.
                if (currentIndex == position) {
                    videoView.release();
                }
            }

            @Override
            public void onPageChanged(int position, boolean isNext) {
                // A repeat report of the current page is ignored, so the video isn't restarted or
                // more albums requested.
                if (position==currentIndex)
                    return;

                AlbumBean bean = albums.get(position);
                videoId = bean.AlbumId;
                currentIndex = position;
                // Page 0 asks for albums through loadAlbumPage and forward moves through
                // loadClassAlbums, both keyed by the new item's CreateTime and AlbumId. Moving
                // back to any page other than 0 requests nothing.
                if (position == 0 && allowFirstPageRequest) {
                    presenter.loadAlbumPage(bean.CreateTime, bean.AlbumId, classId, false);
                } else if (isNext && allowOtherPageRequest) {
                    presenter.loadClassAlbums(bean.CreateTime, bean.AlbumId, classId);
                }

                // currentIndex is already updated here, because updateItemUi, called from
                // playItemAt, reads it rather than the index argument.
                playItemAt(position);

            }
        });

        videoController.setOnPointClickListener(v -> {
            onPointClicked(v);
        });
        // Computed once, in pixels. With a screen height of 1920 this gives 935, the comment
        // popup's height.
        int padding = (ResourceUtils.getScreenHeight() - 50) / 2;
        videoController.setOnReplyClickListener(v -> {
            onReplyClicked(padding, v);
        });
        videoController.setOnShareClickListener(v -> {
            togglePopup(v);
        });

        // Holds only until updateItemUi swaps in onHideSwitchToggled, which sends hideAlbum the
        // same way.
        sb_text.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onTextSwitchToggled(buttonView, isChecked);
        });
    }

    /*
     * 评论区域
     * */
    private void onReplyClicked(int padding, View v) {
        // Uses the current album's id and the height computed once in afterInitView, so the height
        // does not follow later rotation.
        commentHelper.showComments(padding, albums.get(currentIndex).AlbumId, null, true, 0, null);
    }

    /*
     * 点赞
     * */
    private void onPointClicked(View v) {
        // A like counts once per item. The count and the Pointed flag change locally and the label
        // updates before loadRedPoint is called, so the UI does not wait on the presenter.
        if (albums.get(currentIndex).Pointed) {
            showLoadingDialog("您已点过赞了");
        } else {
            albums.get(currentIndex).LikeCount = albums.get(currentIndex).LikeCount + 1;
            albums.get(currentIndex).Pointed = true;
            videoController.setPointCountText(albums.get(currentIndex).LikeCount);
            presenter.loadRedPoint(albums.get(currentIndex).AlbumId);
        }
    }

    private void onTextSwitchToggled(CompoundButton buttonView, boolean isChecked) {
        // Checked sends 0 and unchecked 1, the inverse of updateItemUi, which checks the switch
        // when IsHide is 0.
        presenter.hideAlbum(albums.get(currentIndex).AlbumId, isChecked ? 0 : 1, albums.get(currentIndex), tabIndex, position);
    }

    private void togglePopup(View v) {
        // commentPopup is built by showPopup, called from updateItemUi, so this needs an item to
        // have been shown first.
        if (commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
        } else {
            commentPopup.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * With one item or fewer left the screen closes instead of showing an empty list. Otherwise
     * the current item is removed and the cursor steps back one, clamped into range.
     */
    public void onItemDeleted() {
        showSuccessTip("删除成功");
        if (albums.size() <= 1) {
            finish();
        } else {
            albums.remove(currentIndex);
            // Example: 3 items at currentIndex 0 leave 2 items, and -1 clamps to 0; at
            // currentIndex 2 the cursor becomes 1.
            currentIndex--;
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            if (currentIndex >= albums.size()) {
                currentIndex = albums.size() - 1;
            }
            updateItemUi();
            // The pager is told of the removal and turned to the new current item, whose page
            // plays it once laid out.
            refreshAdapter();
            mRecyclerView.scrollToPosition(currentIndex);
        }
    }

    @Override
    public void initData() {
        // Depends on initView having set videoId, classId, commentId and toReplyLocation.
        presenter.loadAlbumDetail(true, videoId, toReplyLocation, commentId, classId);
    }

    @Override
    public void initView() {
        // JSON extras take precedence, and the intent extras are then not read at all, so
        // commentId, tabIndex and position keep their defaults. getString throws on a missing key,
        // so videoId can be set while classId falls back to the stored class id.
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                videoId = jsonObject.getString("id");
                classId = jsonObject.getString("classid");
            } catch (JSONException e) {
                classId = SPUtils.getInstance().getString("classId");
            }
        } else {
            classId = getIntent().getStringExtra("classId");
            videoId = getIntent().getStringExtra("videoId");
            commentId = getIntent().getStringExtra("commentId");
            creatorId = getIntent().getStringExtra("CreatorId");
            toReplyLocation = getIntent().getBooleanExtra("toReplyLocation", false);
            // IsHide 0 means visible, so the switch starts on for visible items; a missing extra
            // counts as 0.
            int hide = getIntent().getIntExtra("IsHide", 0);
            tabIndex = getIntent().getIntExtra("tabIndex", 0);
            position = getIntent().getIntExtra("position", 0);
            hideSwitchBar = getIntent().getBooleanExtra("hideSB", false);
            sb_text.setChecked(hide == 0);
            if (hideSwitchBar) {
                sb_text.setVisibility(View.GONE);
            } else {
                sb_text.setVisibility(View.VISIBLE);
            }
            toReplyLocation = getIntent().getBooleanExtra("toReplyLocation", false);
            // An absent or empty classId extra falls back to the stored one.
            if (StringUtils.isEmpty(classId)) {
                classId = SPUtils.getInstance().getString("classId");
            }
        }
        if (mAppBar != null)
            mAppBar.setBackgroundResource(R.color.black);
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.black), 0);
        // Vertical pager. Its page callbacks, set in afterInitView, drive playback.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        // Share requests are sent through this handle in shareWebpage.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Player settings are made once here and kept across items. Looping replays the clip, and
        // caching lets playItemAt switch to the cache server's proxy URL for videos already
        // fetched.
        videoView = new CacheVideoView(this);
        videoView.setLooping(true);
        videoController = new StandardVideoController(this);
        videoView.setVideoController(videoController);
        videoView.setCacheEnabled(true);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        videoController.setHideDownloadButton(false);
        // Given the RecyclerView; it is returned by getPlayerHelper and opens the comment list.
        commentHelper = new CommentActionListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(layoutManager);
        ll_back.setOnClickListener((View view) -> {
            onBackClicked(view);
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play_main2;
    }


    /**
     * Same mapping as onTextSwitchToggled: checked sends 0 and unchecked 1, with tabIndex and
     * position passed through.
     */
    private void onHideSwitchToggled(CompoundButton buttonView, boolean isChecked) {
        presenter.hideAlbum(albums.get(currentIndex).AlbumId, isChecked ? 0 : 1, albums.get(currentIndex), tabIndex, position);
    }

    private void onBackClicked(View v) {
        finish();
    }


    //播放
    private void playItemAt(int index) {
        // Does nothing until albums holds the index. If no child is attached yet the player is not
        // moved, but its URL is still set and playback starts.
        if (albums == null || index >= albums.size())
            return;
        // Child 0 is taken as the visible page, relying on the pager laying out one item at a
        // time.
        View itemView = mRecyclerView.getChildAt(0);
        if (itemView != null) {//手动替换掉thumb的路径
            FrameLayout playerContainer = itemView.findViewById(R.id.container);
            ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(albums.get(index).CoverPath, 0),
                    0, 0, videoController.getThumb(), R.color.black);
            // A view can have only one parent, so it is detached from the previous item's
            // container first. addView would throw IllegalStateException otherwise.
            ViewParent parent = videoView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(videoView);
            }
            playerContainer.addView(videoView);
        }
        // Cached videos play through the cache server's proxy URL; others stream from VideoPath
        // directly.
        if (videoView.getCacheServer().isCached(albums.get(index).VideoPath)) {
            videoView.setUrl(videoView.getCacheServer().getProxyUrl(albums.get(index).VideoPath, true));
        } else {
            videoView.setUrl(albums.get(index).VideoPath);
        }
        videoView.start();
        // updateItemUi reads currentIndex, so callers must have set it to index first.
        updateItemUi();
    }

    /**
     * Joins the type with the current millis, e.g. "webpage" at 12345 ms gives "webpage12345". A
     * null type gives the digits alone.
     */
    private String generateTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Each call wires the share and download buttons. The delete button is shown and wired only
     * when the stored userId equals the current album's CreatorId; otherwise it keeps the layout's
     * own visibility.
     */
    private void bindPopupActions(View view) {
        view.findViewById(R.id.btn_friend).setOnClickListener(v -> shareToSession(v));
        view.findViewById(R.id.btn_community).setOnClickListener(v -> shareToTimeline(v));
        view.findViewById(R.id.btn_download).setOnClickListener(v -> onDownloadClicked(v));
        if (albums != null && SPUtils.getInstance().getString("userId").equals(albums.get(currentIndex).CreatorId)) {
            view.findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_delete).setOnClickListener(v -> onDeleteClicked(v));
        }
    }

    /**
     * Runs on the main thread, posted by prepareAndShare. Titles over 60 characters are cut to 60
     * and used as both title and description; an empty title leaves both unset.
     */
    private void shareWebpage(String url, String title, Bitmap coverData, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage wxMsg = new WXMediaMessage(webpageObject);

        if (!StringUtils.isEmpty(title)) {
            if (title.length() > 60) {
                title = title.substring(0, 60);
            }
            wxMsg.description = title;
            wxMsg.title = title;
        }
        if (coverData != null) {
            // The cover is scaled to 150x150 for the thumbnail and the source bitmap is recycled.
            // Without a cover the app's share logo is decoded and used instead.
            Bitmap thumb = Bitmap.createScaledBitmap(coverData, 150, 150, true);
            coverData.recycle();
            wxMsg.thumbData = BitmapUtils.bmpToByteArray(thumb, true);
        } else {
            Bitmap defaultLogo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_logo);
            wxMsg.thumbData = BitmapUtils.bmpToByteArray(defaultLogo, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("webpage");
        req.message = wxMsg;
        req.scene = scene;
        wxApi.sendReq(req);
        // The share count goes up when sendReq is called, without waiting for any result, and the
        // presenter is told through loadUnreadCount.
        videoController.setShareCountText(++shareCount);
        presenter.loadUnreadCount(albums.get(currentIndex).AlbumId);
    }

    /**
     * Runs on the thread started by shareWeb, so loading the cover stays off the main thread. A
     * loaded cover is blurred, then the share is posted to the main thread.
     */
    private void prepareAndShare(String coverPath, String url, String title, int scene) {
        Bitmap coverData = ResourceUtils.getBitmapFromUrl(coverPath);
        if (coverData != null) {
            coverData = ImageUtils.fastBlur(coverData, 0.1f, 0.1f);
        }
        // Copied into an effectively final local so the lambda can capture it.
        Bitmap finalCoverData = coverData;
        BaseApp.runOnMainThread(() -> shareWebpage(url, title, finalCoverData, scene));
    }

    private void shareToSession(View v) {
        commentPopup.dismiss();
        if (!StringUtils.isEmpty(albums.get(currentIndex).CoverPath) && (albums.get(currentIndex).CoverPath.contains("http://") || albums.get(currentIndex).CoverPath.contains("https://"))) {
            // The link is the mobile video page, with album id, user id, clientType 2 and school
            // id as query parameters.
            shareWeb(AppConfig.baseUrl + "mobileWeb/video.html?type=0&id=" + albums.get(currentIndex).AlbumId + "&userid=" + SPUtils.getInstance().getString("userId") + "&clientType=2&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=#/", 0, albums.get(currentIndex).CoverPath, albums.get(currentIndex).Title

            );
        } else if (!StringUtils.isEmpty(albums.get(currentIndex).CoverPath)) {
            shareWeb(AppConfig.baseUrl + "mobileWeb/video.html?type=0&id=" + albums.get(currentIndex).AlbumId + "&userid=" + SPUtils.getInstance().getString("userId") + "&clientType=2&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=#/", 0, AppConfig.baseUrl + albums.get(currentIndex).CoverPath, albums.get(currentIndex).Title
            );
        }
    }

    /**
     * Same as shareToSession but with scene 1, the timeline.
     */
    private void shareToTimeline(View v) {
        commentPopup.dismiss();
        if (!StringUtils.isEmpty(albums.get(currentIndex).CoverPath) && (albums.get(currentIndex).CoverPath.contains("http://") || albums.get(currentIndex).CoverPath.contains("https://"))) {
            shareWeb(AppConfig.baseUrl + "mobileWeb/video.html?type=0&id=" + albums.get(currentIndex).AlbumId + "&userid=" + SPUtils.getInstance().getString("userId") + "&clientType=2&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=#/", 1, albums.get(currentIndex).CoverPath, albums.get(currentIndex).Title
            );
        } else if (!StringUtils.isEmpty(albums.get(currentIndex).CoverPath)) {
            shareWeb(AppConfig.baseUrl + "mobileWeb/video.html?type=0&id=" + albums.get(currentIndex).AlbumId + "&userid=" + SPUtils.getInstance().getString("userId") + "&clientType=2&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=#/", 1, AppConfig.baseUrl + albums.get(currentIndex).CoverPath, albums.get(currentIndex).Title
            );
        }
    }

    /**
     * Hands the current video's URL to the permission-then-download path.
     */
    private void onDownloadClicked(View v) {
        commentPopup.dismiss();
        openVideoFile(albums.get(currentIndex).VideoPath);
    }

    /**
     * Playback is paused and released before the presenter asks to delete; the list update happens
     * in onItemDeleted.
     */
    private void onDeleteClicked(View v) {
        commentPopup.dismiss();
        videoView.pause();
        videoView.release();
        presenter.confirmDeleteAlbum(albums.get(currentIndex).AlbumId);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait and leaves fullscreen instead of closing. In
        // portrait the default back closes. Any other orientation value does nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoView.stopFullScreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The info layout is hidden in landscape so the video has the screen, and shown again in
        // portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoController.setInfoLayoutVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoController.setInfoLayoutVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the base teardown, so no decoding goes on once the screen is
        // gone.
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses with the activity; onResume resumes it and also sets the crash report scene tag.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
        CrashReport.setUserSceneTag(this, 160669);
    }

    /*
     * 分享web页面
     * */
    public void shareWeb(String url, int scene, String coverPath, String title) {
        // An empty url returns at once. Otherwise the work runs on a new thread, so this returns
        // before the share is sent.
        if (StringUtils.isEmpty(url))
            return;
        new Thread(() -> prepareAndShare(coverPath, url, title, scene)).start();
    }

    /*
     * 下载并打开视音频
     * */
    public void downloadAndOpen(String url) {
        // If a finished download record points to a file still on disk, that file is opened
        // without downloading. Media types go to the media opener.
        Progress progress = DownloadManager.getInstance().get(url);
        if (progress != null && progress.status == Progress.FINISH && !StringUtils.isEmpty(progress.filePath)) {
            File file = new File(progress.filePath);
            if (file.exists()) {
                showSuccessTip("已下载");
                if (FileTypeUtils.isMediaFile(file.getAbsolutePath())) {
                    FileOpenUtils.openMediaFile(this, file.getAbsolutePath());
                } else {
                    FileOpenUtils.openFile(this, file.getAbsolutePath());
                }
                return;
            }
        }
        // Downloads when there is no record, the record isn't finished or its file is gone.
        if (progress == null || progress.status != Progress.FINISH || StringUtils.isEmpty(progress.filePath) || !new File(progress.filePath).exists()) {
            GetRequest<File> request = OkGo.get(url);
            // The dialog's listener is empty, so dismissing the dialog does not stop the download.
            showLoadingDialogWithListener("下载中...", dialog -> {
            });
            // A record without a file path is started with start(). Any other case, including no
            // record at all, uses restart(), which begins from scratch.
            if (progress != null && StringUtils.isEmpty(progress.filePath)) {
                // save() stores the task record, which is how a later call finds it through
                // DownloadManager.get(url).
                OkDownload.request(url, request)
                        .folder(FileUtils2.getDownloadDir())
                        .save()
                        .register(new DownloadListener(VideoPlayMain2Activity.this) {
                            @Override
                            public void onProgress(Progress progress) {

                            }

                            @Override
                            public void onFinish(File file, Progress progress) {
                                // The finished file is opened with the media or the generic opener
                                // by type, then the loading dialog is swapped for a success tip.
                                if (FileTypeUtils.isMediaFile(file.getAbsolutePath())) {
                                    FileOpenUtils.openMediaFile(VideoPlayMain2Activity.this, file.getAbsolutePath());
                                } else {
                                    FileOpenUtils.openFile(VideoPlayMain2Activity.this, file.getAbsolutePath());
                                }
                                dismissTipDialog();
                                showSuccessTip("下载完成");
                            }

                            @Override
                            public void onError(Progress progress) {
                                // On failure the loading dialog is swapped for the failure
                                // message.
                                dismissTipDialog();
                                showLoadingDialog("下载失败");
                            }

                            @Override
                            public void onRemove(Progress progress) {

                            }

                            @Override
                            public void onStart(Progress progress) {

                            }
                        })
                        .start();
            } else {
                OkDownload.request(url, request)
                        .folder(FileUtils2.getDownloadDir())
                        .save()
                        .register(new DownloadListener(VideoPlayMain2Activity.this) {
                            @Override
                            public void onProgress(Progress progress) {

                            }

                            @Override
                            public void onFinish(File file, Progress progress) {
                                if (FileTypeUtils.isMediaFile(file.getAbsolutePath())) {
                                    FileOpenUtils.openMediaFile(VideoPlayMain2Activity.this, file.getAbsolutePath());
                                } else {
                                    FileOpenUtils.openFile(VideoPlayMain2Activity.this, file.getAbsolutePath());
                                }
                                dismissTipDialog();
                                showSuccessTip("下载完成");
                            }

                            @Override
                            public void onError(Progress progress) {
                                dismissTipDialog();
                                showLoadingDialog("下载失败");
                            }

                            @Override
                            public void onRemove(Progress progress) {

                            }

                            @Override
                            public void onStart(Progress progress) {

                            }
                        })
                        .restart();
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshAdapter() {
        if (adapter == null) {
            adapter = new VideoPlayRecycleViewAdapter2(albums, this);
            mRecyclerView.setAdapter(adapter);

            mRecyclerView.scrollToPosition(currentIndex);
            layoutManager.scrollToPosition(currentIndex);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws every per-item control from albums[currentIndex] and rebuilds the popup, so the
     * delete button follows the new item's creator. An empty list changes nothing.
     */
    public void updateItemUi() {
        if (albums.size() > 0) {
            // The listener is removed while setting the checked state, so this programmatic change
            // doesn't send hideAlbum, and is then reattached.
            sb_text.setOnCheckedChangeListener(null);
            sb_text.setChecked(albums.get(currentIndex).IsHide == 0);
            sb_text.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onHideSwitchToggled(buttonView, isChecked);
            });
            // HideEnable 0 hides the switch; any other value shows it.
            if (albums.get(currentIndex).HideEnable == 0) {
                sb_text.setVisibility(View.GONE);
            } else {
                sb_text.setVisibility(View.VISIBLE);
            }


            videoController.setPointCountText(albums.get(currentIndex).LikeCount);
            videoController.setReplyCountText(albums.get(currentIndex).CommentCount);
            videoController.setShareCountText(albums.get(currentIndex).ShareTimes);

            // Subtitle is the formatted time, a middle dot, then the level name for the item's
            // Level.
            videoController.setCreateTimeText(DateUtils3.formatTime(albums.get(currentIndex).CreateTime) + "·" + LeaveTypeUtils.getLevelName(String.valueOf(albums.get(currentIndex).Level)));
            videoController.setTitleText(albums.get(currentIndex).CreateUser);
            if (!StringUtils.isEmpty(albums.get(currentIndex).ClassName)) {
                videoController.setTitleText2("(" + albums.get(currentIndex).ClassName + ")");
            } else {
                videoController.setTitleText2("");
            }
            videoController.setRemarkText(albums.get(currentIndex).Title);
            if (albums.get(currentIndex).Pointed) {
                videoController.setIvPointBg((R.drawable.ic_svg_point_bg_red));
            } else {
                videoController.setIvPointBg((R.drawable.ic_svg_point_bg_white));
            }
            showPopup();
        }
    }

    /**
     * Sets currentIndex to the first album whose AlbumId equals videoId. With no match it keeps
     * its previous value. videoId must be non-null once albums holds items, since equals is called
     * on it.
     */
    public void findCurrentIndex() {
        if (albums == null || albums.size() <= 0) {
            return;
        }
        for (int i = 0; i < albums.size(); i++) {
            if (videoId.equals(albums.get(i).AlbumId)) {
                currentIndex = i;
                break;
            }
        }
    }

    @Override
    public StandardVideoController getVideoController() {
        return videoController;
    }


    public void showPopup() {
        // Inflated without a parent, so the root's own layout params are dropped and the
        // MATCH_PARENT by WRAP_CONTENT size below applies.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_comment_popup, null);
        bindPopupActions(contentView);
        commentPopup = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口特征
        commentPopup.setFocusable(true);
        // 设置背景
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
        // 设置动画
        commentPopup.setAnimationStyle(R.style.anim_popup_window);

        // The mask spans full height in translucent black, and the popup is anchored to the app
        // bar.
        commentPopup.setMaskHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        commentPopup.setMaskColor(Color.parseColor("#a0000000"));
        commentPopup.enableMask();
        commentPopup.setAnchorView(mAppBar);
    }

}
