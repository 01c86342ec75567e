/*
 * Plays one video full screen from the intent's "url" extra, which is either a local file path or
 * a server path expanded by ImageLoader.getFullUrl, with a controller whose download button
 * fetches the file through OkDownload and then opens it. Playback starts on the CacheVideoView.
 * When either state callback reports STATE_ERROR, that player is released and hidden, and an
 * AliPlayer plays the same source onto the SurfaceView instead. The lifecycle methods pause,
 * resume and release whichever player exists, and onDestroy detaches the download listener from
 * the OkDownload tasks.
 */
package com.syderio.teacher.ui.activity;

import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.source.UrlSource;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.FileOpenUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.widget.CacheVideoView;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

public class VideoViewFullScreenActivity  extends BaseActivity implements OnVideoViewStateChangeListener{
    @BindView(R.id.player)
    CacheVideoView videoView;

    /**
     * Set in initView from the "url" extra and read for playback, the thumbnail, downloads and the
     * AliPlayer fallback, so it holds a file path or a server path depending on isLocal.
     */
    String videoUrl;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;

    /**
     * Stays null until the first player error creates it, which is why every lifecycle method
     * checks it for null first.
     */
    AliPlayer aliPlayer;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Both state callbacks switch to AliPlayer only while this is false.
     */
    boolean isReleased = false;

    boolean isLocal = false;

    /**
     * Holds the listener most recently registered in downloadVideo, so onDestroy can unregister
     * it; each call replaces the previous one.
     */
    private DownloadListener downloadListener;

    /**
     * Downloads url through OkDownload, which keys its records by url, and opens the result. If a
     * finished record already points to a file that still exists, that file is opened and nothing
     * is downloaded.
     */
    public void downloadVideo(String url) {
        // DownloadManager keeps progress records keyed by url, and a null record means this url
        // has no saved download.
        Progress progress = DownloadManager.getInstance().get(url);
        if (progress!=null&&progress.status==Progress.FINISH&&!StringUtils.isEmpty(progress.filePath)){
            File file = new File(progress.filePath);
            if (file.exists()){
                showSuccessTip("已下载");
                // Paths that FileTypeUtils classifies as video go to the video opener, and any
                // other file goes to the generic opener.
                if (FileTypeUtils.isVideo(file.getAbsolutePath()))
                    FileOpenUtils.openVideo(this, file.getAbsolutePath());
                else
                    FileOpenUtils.openFile(this, file.getAbsolutePath());
                return ;
            }
        }
        // A record whose status is FINISH but whose file is gone is downloaded again.
        if (progress==null||progress.status!=Progress.FINISH||StringUtils.isEmpty(progress.filePath)||!new File(progress.filePath).exists()){
            // Both branches hand this same request to OkDownload, and the loading dialog stays up
            // until onError or onFinish dismisses it.
            GetRequest<File> detail = OkGo.get(url);
            showLoadingDialogWithListener("下载中...", dialog -> {
            });
            // A record with an empty file path goes through start(). Every other case that reaches
            // this point goes through restart(): no record, an unfinished record, or a finished
            // record whose file is gone.
            if (progress!=null && StringUtils.isEmpty(progress.filePath)) {
                OkDownload.request(url, detail).
                        save().register(downloadListener = new DownloadListener(this) {
                    @Override
                    public void onStart(Progress progress) {

                    }

                    @Override
                    public void onProgress(Progress progress) {

                    }

                    @Override
                    public void onError(Progress progress) {
                        dismissTipDialog();
                        showLoadingDialog("下载失败");
                    }

                    // On completion, opens the file by type as the early-return path does, then
                    // replaces the loading dialog with a success tip.
                    @Override
                    public void onFinish(File file, Progress progress) {
                        if (FileTypeUtils.isVideo(file.getAbsolutePath()))
                            FileOpenUtils.openVideo(VideoViewFullScreenActivity.this, file.getAbsolutePath());
                        else
                            FileOpenUtils.openFile(VideoViewFullScreenActivity.this, file.getAbsolutePath());
                        dismissTipDialog();
                        showSuccessTip("下载完成");
                    }

                    @Override
                    public void onRemove(Progress progress) {

                    }
                }).folder(FileUtils2.getDownloadDir()).start();

            } else {
                OkDownload.request(url, detail).
                        save().register(downloadListener = new DownloadListener(this) {
                    @Override
                    public void onStart(Progress progress) {

                    }

                    @Override
                    public void onProgress(Progress progress) {

                    }

                    @Override
                    public void onError(Progress progress) {
                        dismissTipDialog();
                        showLoadingDialog("下载失败");
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        if (FileTypeUtils.isVideo(file.getAbsolutePath()))
                            FileOpenUtils.openVideo(VideoViewFullScreenActivity.this, file.getAbsolutePath());
                        else
                            FileOpenUtils.openFile(VideoViewFullScreenActivity.this, file.getAbsolutePath());
                        dismissTipDialog();
                        showSuccessTip("下载完成");
                    }

                    @Override
                    public void onRemove(Progress progress) {

                    }
                }).folder(FileUtils2.getDownloadDir()).restart();
            }
        }
    }
    @Override
    public void afterInitView() {
        // The back row only finishes the activity and does not touch either player.
        ll_back.setOnClickListener(v->onBackClicked(v));
    }

    @Override
    public void initView() {
        int colorRes = R.color.black;
        StatusBarUtil.setColor(this, ResourceUtils.getColor(colorRes), 0);
        videoUrl = getIntent().getStringExtra("url");

        isLocal = getIntent().getBooleanExtra("local", false);
        StandardVideoController controller = new StandardVideoController(this);

        videoView.setVideoController(controller);

        // This activity gets both state callbacks, and these are what trigger the AliPlayer
        // fallback.
        videoView.setOnVideoViewStateChangeListener(this);

        controller.hideFullScreenButton();
        controller.setDownloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads the same url that is being played, not a separate address.
                downloadVideo(videoUrl);
            }
        });

        videoView.setUrl(isLocal? Uri.fromFile(new File(videoUrl)).toString(): ImageLoader.getFullUrl(videoUrl, 0));
        videoView.start();

        // For remote videos the appended OSS processing query requests a still frame to use as the
        // controller thumbnail, while local videos pass the file URI directly. The default_picture
        // drawable serves as the placeholder.
        ImageLoader.getInstance().loadImage(this, isLocal?Uri.fromFile(new File(videoUrl)):ImageLoader.getFullUrl(videoUrl, 0) + "?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto", 0, 0, controller.getThumb(), R.drawable.default_picture);
    }
    @Override
    public void onBackPressed() {
        // Normal back handling runs only when the video view is missing or does not consume the
        // press itself.
        if (videoView==null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Both players are released. The listener is then removed from every task in OkDownload's
        // map, because a download can still be running after the activity is gone and would
        // otherwise call back into it.
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        if (aliPlayer!=null){
            aliPlayer.release();
        }
        if (downloadListener != null) {
            for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
                task.unRegister(downloadListener);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
        if (aliPlayer!=null){
            aliPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The CacheVideoView resumes, while the AliPlayer, if one was created, is reloaded
        // instead.
        if (videoView != null) {
            videoView.resume();
        }
        if (aliPlayer!=null){
            aliPlayer.reload();
        }
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter is used, so nothing on this screen may call presenter methods.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_fullscreen_main;
    }

    /**
     * On STATE_ERROR this releases and hides the video view, shows the SurfaceView, and creates an
     * AliPlayer with the application context for the same URL that initView built.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        if (playerState == VideoView.STATE_ERROR) {
            if (!isReleased) {
                videoView.release();
                videoView.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);

                aliPlayer = AliPlayerFactory.createAliPlayer(BaseApp.getAppContext());
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(isLocal? Uri.fromFile(new File(videoUrl)).toString(): ImageLoader.getFullUrl(videoUrl, 0));
                aliPlayer.setDataSource(urlSource);

                // The SurfaceView was only just made visible, so its surface arrives later through
                // surfaceCreated. surfaceDestroyed sets it back to null so the player stops
                // drawing to a surface that no longer exists.
                surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        aliPlayer.setSurface(holder.getSurface());
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                        aliPlayer.surfaceChanged();
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        aliPlayer.setSurface(null);
                    }
                });
//自动播放
                aliPlayer.setAutoPlay(true);
//准备
                aliPlayer.prepare();
                // With autoplay on, playback begins once preparation finishes, and start() is also
                // called right away.
                aliPlayer.start();
            }
        }
    }

    /**
     * Same fallback as onPlayerStateChanged, reached through the play-state callback instead.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_ERROR) {
            if (!isReleased) {
                videoView.release();
                videoView.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);

                videoView.release();
                aliPlayer = AliPlayerFactory.createAliPlayer(BaseApp.getAppContext());
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(isLocal? Uri.fromFile(new File(videoUrl)).toString(): ImageLoader.getFullUrl(videoUrl, 0));
                aliPlayer.setDataSource(urlSource);

                surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        aliPlayer.setSurface(holder.getSurface());
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                        aliPlayer.surfaceChanged();
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        aliPlayer.setSurface(null);
                    }
                });
//自动播放
                aliPlayer.setAutoPlay(true);
//准备
                aliPlayer.prepare();
                aliPlayer.start();
            }
        }
    }
}
