/*
 * Drives a classroom live-video screen with two players: a CacheVideoView steered by
 * StandardVideoController3, and a VideoViewNvr with its VideoControlView overlay. It also hosts a
 * tab pager whose adapter belongs to the LivePlayerPresenter. Every previous/next request, whether
 * from either controller, the NVR callback or an EventBus list event, ends in playCamera.
 * playCamera points the presenter's danmu, like and online fragments at the new camera and then
 * asks the presenter for live authorization. initView wires views and registers with EventBus,
 * onResume and onPause pair a receiver registration with playback resume and pause, and onDestroy
 * releases playback and unregisters. Main-thread EventBus events drive danmu reloads, message
 * counts and network loss and recovery.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.LivePlayerPresenter;
import com.syderio.teacher.view.VideoPlayerViews;
import com.syderio.teacher.model.bean.LiveCamera;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageEventVideoClassroom;
import com.syderio.teacher.receiver.TimerBroadCastReceiver;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.dueeeke.videoplayer.player.VideoView;
import com.syderio.teacher.widget.CacheVideoView;
import com.syderio.teacher.widget.StandardVideoController3;
import com.syderio.teacher.widget.TipDialog;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.syderio.teacher.R;
import com.vanwei.app.avlibrary.VideoClickSimple;
import com.vanwei.app.avlibrary.VideoControlView;
import com.vanwei.app.avlibrary.VideoViewNvr;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the VideoPlayerViews the presenter reads its widgets from, so each getter below hands
 * the presenter a bound view or the controller built in initView.
 */
public class VideoClassroomActivity extends BaseActivity<VideoPlayerViews, LivePlayerPresenter> implements VideoPlayerViews {
    private static final String TAG = VideoClassroomActivity.class.getSimpleName();
    @BindView(R.id.mVideoView)
    CacheVideoView mVideoView;
    @BindView(R.id.mVideoViewNvr)
    VideoViewNvr mVideoViewNvr;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tvClassName)
    TextView tvClassName;
    @BindView(R.id.indicator_view)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;

    @BindView(R.id.video_control_view)
    VideoControlView video_control_view;
    @BindView(R.id.fl_danmaku)
    FrameLayout fl_danmaku;
    @BindView(R.id.iv_tip)
    ImageView iv_tip;
    @BindView(R.id.iv_last)
    ImageView iv_last;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.fullscreen_over)
    ImageView fullscreenOver;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    private IndicatorViewPager indicatorBinder;
    private StandardVideoController3 videoController;

    private IntentFilter timeFilter;
    private TimerBroadCastReceiver timeReceiver;
    private TipDialog tipDialog2;
    /**
     * Time in milliseconds of the last accepted 20101 switch event. Because it starts at 0, the
     * first event always passes the one-second check.
     */
    private long lastSwitchTime = 0;

    @Override
    public FrameLayout getFrameLayout() {
        return fl_danmaku;
    }

    @Override
    public TextView getTextView() {
        return tvClassName;
    }

    @Override
    public VideoControlView getControlView() {
        return video_control_view;
    }

    @Override
    public VideoViewNvr getVideoView() {
        return mVideoViewNvr;
    }

    // 自动隐藏控制栏的任务
    private Runnable hideControlTask = new Runnable() {
    @Override
    public void run() {
        // The delayed transition on the parent animates the change to GONE instead of snapping.
        // The task is posted 3000 ms after each tap on the NVR view.
        TransitionManager.beginDelayedTransition((ViewGroup) video_control_view.getParent());
        video_control_view.setVisibility(View.GONE);
    }
    };
    /**
     * Handles the NVR control overlay. Unlike playPreviousVideo and playNextVideo, its showLast
     * and showNext return silently at either end of the list and show no toast.
     */
    private VideoControlView.ControlClick controlClickListener=new VideoControlView.ControlClick() {
        @Override
        public void screenOrientation() {
            // The overlay is made visible before the layout toggles, and the current configuration
            // decides the direction: landscape goes to portrait, and anything else goes to
            // landscape.
            video_control_view.setVisibility(View.VISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                setPortraitLayout();
            } else {
                setLandscapeLayout();
            }
        }

        @Override
        public void sendDanmu() {
            if (presenter!=null){
                presenter.showChatContents();
            }
        }

        @Override
        public void showLast() {
            // The fullscreen button is shown even when the lookup below finds no camera and the
            // method returns early.
            fullscreenOver.setVisibility(View.VISIBLE);
            LiveCamera last = presenter.pagerAdapter.videoListFragment.
                    getLastCamera();
            int currentPos = presenter.pagerAdapter.videoListFragment.getCurrentPos();
            if (last == null) {
                return;
            }
            playCamera(last.CameraId, last.Name, last.ClassId, last.ViewLevel, currentPos);
        }

        @Override
        public void showNext() {
            fullscreenOver.setVisibility(View.VISIBLE);
            LiveCamera next = presenter.pagerAdapter.videoListFragment.
                    getNextCamera();
            int currentPos = presenter.pagerAdapter.videoListFragment.getCurrentPos();
            if (next == null) {
                return;
            }
            playCamera(next.CameraId, next.Name, next.ClassId, next.ViewLevel, currentPos);
        }

        @Override
        public void switchDanmu(boolean status) {
            fl_danmaku.setVisibility(status?View.VISIBLE:View.GONE);
        }
    };

    @Override
    public void afterInitView() {
        // Runs after the view is set up and binds the overlay buttons. ll_back only exists to
        // leave landscape.
        iv_tip.setOnClickListener(v -> onTipClick(v));
        fullscreenOver.setOnClickListener(v -> onFullscreenClick(v));
        iv_last.setOnClickListener(v -> onLastClick(v));
        iv_next.setOnClickListener(v -> onNextClick(v));
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPortraitLayout();
            }
        });
    }

    /**
     * Creates tipDialog2 only once and shares it with the first-landscape tip in
     * onConfigurationChanged. configureDialogWindow must follow create so the dialog has a window
     * to size.
     */
    private void onTipClick(View v) {
        if (tipDialog2 == null) {
            tipDialog2 = new TipDialog.TipDialogBuilder(this).create();
            configureDialogWindow();
        }
        if (!tipDialog2.isShowing()) {
            tipDialog2.show();
        }
    }

    private void configureDialogWindow() {
        if (tipDialog2 != null) {
            Window window = tipDialog2.getWindow();

            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is a fixed 450 dp converted to pixels, while the height wraps the dialog's
            // content.
            params.width = ResourceUtils.dp2px(450);
            params.gravity = Gravity.CENTER;

            window.setAttributes(params);
        }
    }

    private void onFullscreenClick(View v) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            setPortraitLayout();
        } else {
            setLandscapeLayout();
        }
    }

    private void onLastClick(View v) {
        playPreviousVideo();
    }

    private void onNextClick(View v) {
        playNextVideo();
    }

    /**
     * Bound to the toolbar's more button in initView, not to the system back key.
     */
    private void onBackClick(View v) {
        presenter.onCallClick();
    }

    private void onIndicatorPageChanged(int oldPosition, int position) {
        if (presenter != null && presenter.pagerAdapter != null) {
            if (!(presenter.pagerAdapter.danmuFragment == null)) {
                // setPaused receives true only for tab 1, so leaving that tab passes false and
                // resumes the danmu fragment. The adapter is then told which tab is selected.
                presenter.pagerAdapter.danmuFragment.setPaused(position == 1);
            }
            presenter.pagerAdapter.selectTab(position);
        }
    }

    /**
     * Requests portrait; the video area is resized back to 16:9 later, in onConfigurationChanged.
     * This needs videoController, so it must not run before initView.
     */
    private void setPortraitLayout() {
        ll_back.setVisibility(View.GONE);
        iv_tip.setVisibility(View.GONE);
        presenter.setAutoScroll(true);
        videoController.setShowDanmuLayout(false);
        video_control_view.setShowDanmuLayout(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mAppBar != null) {
            mAppBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of setPortraitLayout: it shows the back and tip buttons, stops presenter auto-scroll,
     * shows the danmu layouts, hides the app bar and requests landscape.
     */
    private void setLandscapeLayout() {
        ll_back.setVisibility(View.VISIBLE);
        iv_tip.setVisibility(View.VISIBLE);
        presenter.setAutoScroll(false);
        videoController.setShowDanmuLayout(true);
        video_control_view.setShowDanmuLayout(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mAppBar != null) {
            mAppBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected LivePlayerPresenter createPresenter() {
        return new LivePlayerPresenter(this);
    }

    @Override
    public StandardVideoController3 getVideoController() {
        return videoController;
    }

    @Override
    public ImageView getImageView() {
        return iv_logo;
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarColorInt(ResourceUtils.getColor(R.color.black))
                .titleBarMarginTop(contentView)
                .init();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_video.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        // The height keeps a 16:9 ratio from the screen width, using integer division. For
        // example, a width of 1080 gives 9720 / 16 = 607.
        params.height = ScreenUtils.getScreenWidth() * 9 / 16;
        rl_video.setLayoutParams(params);
        setToolbarTitle("精彩课堂");
        setToolbarMoreBackground(R.drawable.icon_btn_call);
        setToolbarMoreClick(true, v -> onBackClick(v));

        indicatorView.setOnTransitionListener(new IndicatorStyleBuilder().setColor(0xff333333, 0xff888888).setSize(15, 15));
        indicatorView.setScrollBar(new SlideScrollBar(this, R.drawable.shape_page_indicator, ResourceUtils.dp2px(40), ResourceUtils.dp2px(10), ScrollBar.ScrollBarGravity.BOTTOM));
        // Keeps up to three pages on each side of the current one alive, so the adapter's fragment
        // fields stay usable across tab switches.
        viewPager.setOffscreenPageLimit(3);
        indicatorBinder = new IndicatorViewPager(indicatorView, viewPager);
        // The adapter belongs to the presenter, so the presenter must exist before this point.
        indicatorBinder.setAdapter(presenter.pagerAdapter);
        indicatorView.setCurrentItem(0, true);
        indicatorBinder.setCurrentItem(0, true);
        indicatorBinder.setOnIndicatorPageChangeListener((oldPosition, position) -> onIndicatorPageChanged(oldPosition, position));

        videoController = new StandardVideoController3(this);
        mVideoView.setVideoController(videoController);
        mVideoView.setCacheEnabled(false);
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
        presenter.bindVideoListener();
        // Guards against registering twice, because EventBus throws if the same subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter.initDanmu();
        videoController.setOnDanmuListener(new StandardVideoController3.DanmuListener() {
            @Override
            public void onDanmuSwitch(boolean enable) {
                fl_danmaku.setVisibility(enable ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSendDanmu() {
                if (presenter!=null){
                    presenter.showChatContents();
                }
            }
        });
        videoController.setOnLastNextVideoPlayListener(new StandardVideoController3.LastNextVideoListener() {
            @Override
            public void onPlayNext() {
                playNextVideo();
            }

            @Override
            public void onPlayLast() {
                playPreviousVideo();
            }
        });
        // Both controllers start with the danmu layout hidden, matching the portrait start.
        videoController.setShowDanmuLayout(false);
        videoController.setmVideoView(mVideoView);
        video_control_view.setControlClick(controlClickListener);
        video_control_view.setShowDanmuLayout(false);
        mVideoViewNvr.setVideoClick(new VideoClickSimple() {
            @Override
            public void click(VideoViewNvr videoViewNvr) {
                video_control_view.setVisibility(View.VISIBLE);
                // Removing the pending hide first restarts the 3-second timer on every tap, so a
                // tap just before the old deadline does not hide the overlay early.
                BaseApp.getMainHandler().removeCallbacks(hideControlTask);
                BaseApp.getMainHandler().postDelayed(hideControlTask, 3000);
            }

            @Override
            public void doubleClick(VideoViewNvr videoViewNvr) {

            }

        });
        mVideoViewNvr.setCallback(new VideoViewNvr.Callback() {
            @Override
            public void playCurrentVideo() {
                // Re-authorizes and replays the current camera, passing true, whereas network
                // recovery passes false.
                presenter.refreshLiveAuth(true);
            }

            @Override
            public void playLast() {
                playPreviousVideo();
            }

            @Override
            public void playNext() {
                playNextVideo();
            }

            @Override
            public void callback(int status) {

            }

            @Override
            public void updateItem(String cameraId, int position) {
                presenter.showPreviewImage( cameraId,position);
            }
        });

    }

    /**
     * Asks the list fragment for the camera before the current one and reads the current position
     * before the null check. At the first camera it shows a toast and plays nothing.
     */
    public void playPreviousVideo() {
        fullscreenOver.setVisibility(View.VISIBLE);
        LiveCamera last = presenter.pagerAdapter.videoListFragment.
                getLastCamera();
        int currentPos = presenter.pagerAdapter.videoListFragment.getCurrentPos();
        if (last == null) {
            showToastTip("已经是第一个了");
            return;
        }

        playCamera(last.CameraId, last.Name, last.ClassId, last.ViewLevel, currentPos);

    }

    /**
     * Same flow as playPreviousVideo, but moving forward, with its own toast when already at the
     * last camera.
     */
    public void playNextVideo() {
        fullscreenOver.setVisibility(View.VISIBLE);
        LiveCamera next = presenter.pagerAdapter.videoListFragment.
                getNextCamera();
        int currentPos = presenter.pagerAdapter.videoListFragment.getCurrentPos();
        if (next == null) {
            showToastTip("已经是最后一个了");
            return;
        }
        playCamera(next.CameraId, next.Name, next.ClassId, next.ViewLevel, currentPos);
    }

    /**
     * Retargets each page fragment that exists to the new camera, requests live auth, and clears
     * the danmu list so the previous camera's messages do not carry over. Without a pager adapter
     * it does nothing, and any exception along the way is caught and dropped.
     */
    public void playCamera(String cameraId, String name, String classId, int viewLevel, int currentPos) {
        try {
            if (presenter.pagerAdapter == null) {
                return;
            }
            if (!(presenter.pagerAdapter.danmuFragment == null)) {
                presenter.pagerAdapter.danmuFragment.setCameraId(cameraId);
            }
            if (!(presenter.pagerAdapter.likeFragment == null)) {
                presenter.pagerAdapter.likeFragment.showLikes(classId, cameraId, viewLevel);
            }
            if (!(presenter.pagerAdapter.onlineFragment == null)) {
                presenter.pagerAdapter.onlineFragment.updateData(cameraId);
            }
            presenter.requestLiveAuth(name, cameraId, currentPos, false);
            presenter.allDanmuList.clear();
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the tip dialog first. Otherwise, back in landscape only returns to portrait, and
     * only a portrait configuration leaves the screen; any other orientation value leaves it
     * unchanged.
     */
    @Override
    public void onBackPressed() {
        if (tipDialog.isShowing()) {
            tipDialog.dismissTip();
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                setPortraitLayout();
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                super.onBackPressed();
            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) { // 先调用super，确保系统处理相关逻辑
        super.onConfigurationChanged(newConfig);
        // The landscape tip appears once per install, because the shared-preferences flag is
        // written right after the first show. The video area then fills the parent and the system
        // bars are hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏

            if (!SPUtils.getInstance().getBoolean(AppConfig.KEY_LANDSCAPE_TIP_SHOWN)) {
                if (tipDialog2 == null) {
                    tipDialog2 = new TipDialog.TipDialogBuilder(this).create();
                    configureDialogWindow();
                }
                tipDialog2.show();
                SPUtils.getInstance().put(AppConfig.KEY_LANDSCAPE_TIP_SHOWN, true);
            }
            ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            // 保存当前的 topMargin 以便恢复到竖屏时使用
            savedTopMargin = contentParams.topMargin;
            // 设置 topMargin 为 0
            contentParams.setMargins(
                    contentParams.leftMargin,
                    0, // topMargin 设置为 0
                    contentParams.rightMargin,
                    contentParams.bottomMargin
            );
            contentView.setLayoutParams(contentParams);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rl_video.setLayoutParams(params);
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init(); // 刷新沉浸式状态
        } else {
            // 恢复 topMargin (根据需求从 savedTopMargin 恢复)
            ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            contentParams.setMargins(
                    contentParams.leftMargin,
                    savedTopMargin, // 恢复之前保存的 topMargin
                    contentParams.rightMargin,
                    contentParams.bottomMargin
            );
            contentView.setLayoutParams(contentParams);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_video.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth();
            params.height = ScreenUtils.getScreenWidth() * 9 / 16;
            rl_video.setLayoutParams(params);

            ImmersionBar.with(this)
                    .titleBarMarginTop(contentView)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init(); // 刷新沉浸式状态
        }
    }
    // 在 Activity 中定义一个字段来保存原始的 topMargin
    int savedTopMargin;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player2;
    }


    @Override
    protected void onDestroy() {
        try {
            // onPause may already have unregistered this receiver, and unregisterReceiver throws
            // for a receiver that is not registered, hence the try block.
            unregisterReceiver(timeReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
        // Playback is released and the NVR player stopped after super.onDestroy, and EventBus is
        // unregistered last.
        presenter.releasePlayback();
        mVideoViewNvr.stop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only type 20101 is handled, and switches are debounced to one per second. Trace: with
     * lastSwitchTime at 10000, an event at 10500 is dropped because 500 is not over 1000, and one
     * at 11200 plays and becomes the new reference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventVideoClassroom messageEvent) {
        if (presenter==null){
            return;
        }
        if (messageEvent.getType() == 20101) {
            long currentTime=System.currentTimeMillis();
            if (currentTime - lastSwitchTime > 1000) { // 1000ms = 1秒
                playCamera(messageEvent.getId(), messageEvent.getName(), messageEvent.getClassId(), messageEvent.getViewLevel(), messageEvent.getCurrentPos());
                lastSwitchTime = currentTime;
            }

        }
    }

    /**
     * Unregisters the receiver that onResume registered and pauses presenter playback, so both
     * resume together when the screen returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(timeReceiver);
        } catch (Exception e) {
        }
        presenter.pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerTimeReceiver();
        presenter.resumePlayback();

    }

    /**
     * Each call builds a new filter and receiver and overwrites the fields. It listens for minute
     * ticks, time and timezone changes, and connectivity changes; any registration error is
     * dropped.
     */
    public void registerTimeReceiver() {
        try {
            timeFilter = new IntentFilter();
            timeFilter.addAction(Intent.ACTION_TIME_TICK);
            timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
            timeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            timeReceiver = new TimerBroadCastReceiver();
            registerReceiver(timeReceiver, timeFilter);
        } catch (Exception e) {
        }
    }

    @Override
    public CacheVideoView getCacheVideoView() {
        return mVideoView;
    }
    /**
     * Records that a network failure event was seen, so that only the first "network normal" event
     * after a failure triggers a re-authorization.
     */
    private boolean networkDown=false;
    /**
     * Event 20100 reloads danmu and chat logs only while either player is playing, and refreshes
     * the online list only when tab 3 is selected. Event 20105 pushes a new message count into the
     * adapter. Event 30011 uses the message count as a network status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent eventInfo) {
        switch (eventInfo.getMessage()) {
            case 20100: {
                try {
                    if (presenter != null && presenter.pagerAdapter != null) {
                        if (!(presenter.pagerAdapter.danmuFragment == null) && (mVideoView.isPlaying() || mVideoViewNvr.isPlaying())) {
                            presenter.pagerAdapter.danmuFragment.reloadChat();
                        }
                        if (!(presenter.pagerAdapter.onlineFragment == null) && indicatorBinder.getCurrentItem() == 3) {
                            presenter.pagerAdapter.onlineFragment.updateData(null);
                        }
                    }
                    // Skipped while a chat-log load is already running, so repeated 20100 events
                    // do not overlap loads.
                    if (presenter != null && !presenter.loadingChatLogs && (mVideoView.isPlaying() || mVideoViewNvr.isPlaying())) {
                        presenter.loadChatLogs();
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 20105: {
                try {
                    if (presenter != null && presenter.pagerAdapter != null) {
                        presenter.pagerAdapter.messageCount = eventInfo.getMessageCount();
                        presenter.pagerAdapter.updateMessageCount();
                    }
                } catch (Exception e) {

                }
                break;
            }
            case 30011:{
                // 网络状态
                switch (eventInfo.getMessageCount()) {
                    // 网络正常
                    case 1:{
                        // The check ensures repeated normal events while connected do nothing;
                        // refreshLiveAuth runs once per recovery.
                        if (networkDown){
                            networkDown=false;
                            presenter.refreshLiveAuth(false);
                        }

                        break;
                    }
                    // 网络故障
                    default:{
                        // Any status other than 1 counts as a failure and shows a loading dialog
                        // with the disconnect message.
                        networkDown=true;
                        showLoadingDialog("网络断开，请检查网络");
                        break;
                    }

                }
                break;
            }
        }
    }

}
