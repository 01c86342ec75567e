/*
 * Plays camera streams for video lessons and lists the available streams in a two-column grid,
 * leaving loading and player control to VideoLessonPresenter, which reaches the views through the
 * VideoListViews getters. initView sets up the player, grid and swipe refresh and registers for
 * EventBus events, while initData asks the presenter for the first load. When a camera is selected
 * and playing, a screenshot of the current frame is saved as that camera's cover image on back
 * press and on event code 20020. Pause, resume and destroy are forwarded to the presenter so the
 * player follows the activity's lifecycle.
 */
package com.syderio.teacher.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.VideoLessonPresenter;
import com.syderio.teacher.view.VideoListViews;
import com.syderio.teacher.model.bean.LiveCamera;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.dueeeke.videoplayer.player.VideoView;
import com.syderio.teacher.widget.CacheVideoView;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.dueeeke.videocontroller.StandardVideoController2;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoLessonMainActivity extends BaseActivity<VideoListViews, VideoLessonPresenter> implements VideoListViews {
    @BindView(R.id.mVideoView)
    CacheVideoView mVideoView;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.ll_open)
    LinearLayout ll_open;
    @BindView(R.id.tv_pay)
    TextView tv_pay;

    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_endDate)
    TextView tv_endDate;
    @BindView(R.id.rl_status_bg)
    RelativeLayout rl_status_bg;
    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.frame_class)
    FrameLayout frame_class;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    /**
     * Set from outside through setSelectedCamera; while it is null or has an empty CameraId, no
     * cover screenshot is taken.
     */
    private LiveCamera selectedCamera;


    @Override
    protected VideoLessonPresenter createPresenter() {
        return new VideoLessonPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_classroom_main;
    }

    public void setSelectedCamera(LiveCamera selectedCamera) {
        this.selectedCamera = selectedCamera;
    }

    @Override
    public TextView getTextView() {
        return tv_class_name;
    }
    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void afterInitView() {

    }

    @Override
    public ImageView getImageView() {
        return iv_logo;
    }

    @Override
    public void initData() {
        // The first load passes true; a swipe calls the same method with false.
        presenter.loadLiveList(true);
    }

    @Override
    public void initView() {
        setToolbarTitle("精彩课堂");
        mVideoView.setVideoController(new StandardVideoController2(this)); //设置控制器
        // Caching is switched off, so each stream is played without a local cache.
        mVideoView.setCacheEnabled(false); //设置是否启用缓存
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns with 10 dp spacing, edges included by the trailing true; load-more is off,
        // so the list comes only from full loads.
        refreshRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ResourceUtils.dp2px(10), true));
        refreshRecyclerView.setLoadMoreEnable(false);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        presenter.bindPlayerListener();
        // The check avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void refreshData() {
        presenter.loadLiveList(false);
    }

    @Override
    public CacheVideoView getCacheVideoView() {
        return mVideoView;
    }

    @Override
    public FrameLayout getFrameLayout() {
        return frame_class;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait and leaves full screen while the activity
        // stays open. In portrait it first saves a cover for a playing selected camera, so
        // CameraId "c1" writes getCameraCoverDir() + "c1.jpg", then closes. Any other orientation
        // value leaves the press unhandled.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoView.stopFullScreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (selectedCamera != null && !StringUtils.isEmpty(selectedCamera.CameraId) && mVideoView.isPlaying()) {
                Bitmap videoBitmap = mVideoView.doScreenShot();
                FileUtils2.saveBitmap(videoBitmap, FileUtils2.getCameraCoverDir() + selectedCamera.CameraId + ".jpg");
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.releasePlayer();
        // Unregistering stops further main-thread events from reaching this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only code 20020 is handled; the saved path and the event's count go to
        // presenter.setLocalPath. With no usable camera and a player that is not playing, pause is
        // called, while a playing stream without a selected camera is left alone.
        if (event.getMessage() == 20020) {
            try {
                if (selectedCamera != null && !StringUtils.isEmpty(selectedCamera.CameraId) && mVideoView.isPlaying()) {
                    Bitmap videoBitmap = mVideoView.doScreenShot();
                    FileUtils2.saveBitmap(videoBitmap, FileUtils2.getCameraCoverDir() + selectedCamera.CameraId + ".jpg");
                    presenter.setLocalPath(FileUtils2.getCameraCoverDir() + selectedCamera.CameraId + ".jpg", event.getMessageCount());
                } else if (!mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
            } catch (Exception e) {
                // Screenshot and file errors are logged and swallowed, so the event cannot crash
                // the activity.
                Log.e("VideoLessonMainActivity", "Failed to save video screenshot", e);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so playback pauses while the activity is hidden and picks up again in
        // onResume.
        presenter.pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumePlayer();
    }

}
