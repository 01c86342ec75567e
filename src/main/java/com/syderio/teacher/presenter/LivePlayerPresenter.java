/*
 * Drives a live classroom player screen. requestLiveAuth fetches an auth URL and token, and
 * startPlayback then plays through either the token-based live view or the cache video view. The
 * presenter listens to the cache view's state changes, which re-request expired auth, save
 * screenshots and turn danmaku on or off. Danmaku run as a 500 ms main-thread loop that takes
 * entries from allDanmuList, which loadChatLogs and the pager's danmaku fragment fill. Phone
 * numbers and chat phrases are fetched on demand and cached in fields. bindVideoListener must run
 * before any state callbacks arrive.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.view.VideoPlayerViews;
import com.syderio.teacher.model.bean.PhoneBean;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.GetAgentPhoneNumberResponse;
import com.syderio.teacher.model.response.GetLiveAuthResponse;
import com.syderio.teacher.model.response.GetScreenChatContentListResponse;
import com.syderio.teacher.model.response.GetScreenChatLogsResponse;
import com.syderio.teacher.ui.adapter.VideoClassroomPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.widget.danmakulib.danmaku.Danmaku;
import com.syderio.teacher.widget.danmakulib.danmaku.DanmakuManager;
import com.syderio.teacher.widget.ChatContentDialog;
import com.syderio.teacher.widget.PhoneCallDialog;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.display.ScreenUtil;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class LivePlayerPresenter extends BasePresenter2<VideoPlayerViews> implements OnVideoViewStateChangeListener {
    private static final String TAG = LivePlayerPresenter.class.getSimpleName();
    /**
     * Set by requestLiveAuth and cleared only by handleLiveAuthError and cancelLiveAuth; it blocks
     * new auth requests only when playerMode is not 1.
     */
    public boolean requesting = false;
    public boolean loadingChatLogs = false;
    public VideoClassroomPagerAdapter pagerAdapter;
    /**
     * Queue of pending danmaku; displayNextDanmu takes entries from the front and trims the list
     * toward maxDanmuCount.
     */
    public List<GetScreenChatLogsResponse.GetScreenChatLogsData> allDanmuList;
    public DanmakuManager danmakuManager;
    private List<PhoneBean> phoneList;
    private PhoneCallDialog phoneCallDialog;
    private boolean autoScroll = true;
    private int maxDanmuCount = 1000;
    /**
     * Counts scheduled auth retries; a 200 reply resets it to 0 so a later failure gets a fresh
     * budget.
     */
    private int retryCount;
    /**
     * Kept as one instance so cancelDanmuTask can remove it from the main handler.
     */
    private Runnable danmuTask = () -> {
        refreshDanmu();
    };
    /**
     * Starts at 1 and is not reassigned in this class, so the cache-view branches in pause,
     * release and resume run whenever the view exists.
     */
    private int playerMode = 1;
    private String liveId;
    private String liveTitle;
    private int seekPosition;
    private GetLiveAuthResponse.LisvAuthBean authBean;
    private String AuthUrl;
    private String Token;
    private String screenshotPath;
    boolean factoryApplied = false;
    private List<String> chatContents = new ArrayList<>();
    public LivePlayerPresenter(BaseActivity activity) {
        super(activity);
        allDanmuList = new ArrayList<>();
        danmakuManager = DanmakuManager.getInstance();
        pagerAdapter = new VideoClassroomPagerAdapter(activity.getSupportFragmentManager(), activity);
    }

    private void retryLiveAuth() {
        refreshLiveAuth(true);
        retryCount++;
    }

    private void handleLiveAuth(String courseId, String title, boolean retry, GetLiveAuthResponse data) {
        int code = data.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // Stores the token data and builds the screenshot path from the live id passed as
            // courseId, for example the cache path plus abc plus .jpg. This happens before
            // playback starts because startPlayback hands that path to the player.
            retryCount = 0;
            authBean = data.data;
            AuthUrl = data.data.AuthUrl;
            Token = data.data.Token;
            screenshotPath = FileUtils2.getCachePath() + courseId + ".jpg";
            startPlayback(data.data.AuthUrl, title, data.data.Token);
        } else if (code == 10011 || code == 10010) {
            handleError(data.code, ErrorMessageUtil.getMessage(data.code, data.msg == null ? ResourceUtils.getString(R.string.system_empty) : data.msg));
        } else {
            // Other failures show the error only while a tip dialog is still visible.
            if (activity.tipDialog != null && this.activity.tipDialog.isShowing()) {
                handleError(data.code, ErrorMessageUtil.getMessage(data.code, data.msg == null ? ResourceUtils.getString(R.string.system_empty) : data.msg));
            }
            // Retries go through retryLiveAuth 3000 ms later. The check passes with retryCount at
            // 0, 1, 2 and 3, so a run of failures gets up to four retries before it stops.
            if (retry && retryCount <= 3) {
                BaseApp.getMainHandler().postDelayed(() -> {
                    retryLiveAuth();
                }, 3000);
            }
        }
    }

    private void handleLiveAuthError(Throwable t) {
        requesting = false;
        handleException(t);
    }

    private void cancelLiveAuth(LoadingDialog dialog) {
        requesting = false;
        subscription.unsubscribe();
    }

    /**
     * One tick of the danmaku loop: it shows an entry if allowed and then reposts danmuTask, so
     * the loop runs until cancelDanmuTask removes it.
     */
    private void refreshDanmu() {
        showNextDanmuIfPlaying();
        scheduleDanmu();
    }

    private void showScreenshot() {
        showPreviewImage(screenshotPath, seekPosition);
    }

    /**
     * Runs on a worker thread started by onPlayStateChanged. The 3000 ms sleep lets playback run
     * before the frame is grabbed, and the preview is posted to the main thread because it touches
     * fragment UI.
     */
    private void saveScreenshot() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Rechecked after the sleep because the view may be gone or stopped by then; a null bitmap
        // skips both the save and the preview.
        if (getView() != null && getView().getCacheVideoView() != null && getView().getCacheVideoView().isPlaying()) {
            Bitmap cc = getView().getCacheVideoView().doScreenShot();
            if (cc != null) {
                FileUtils2.saveBitmap(cc, screenshotPath);
                BaseApp.runOnMainThread(() -> {
                    showScreenshot();
                });
            }
        }
    }

    private void cancelSendRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void handleSendResponse(String content, CustomResponse2 data) {
        int code = data.code;
        if (code == 200) {
            activity.dismissTipDialog();
            // The sent phrase is shown locally as a danmaku, labelled with the name LeaveTypeUtils
            // derives from the reply data.
            addDanmu(LeaveTypeUtils.getDisplayName(activity, data.data), content);
        } else {
            handleError(data.code, ErrorMessageUtil.getMessage(data.code, data.msg == null ? ResourceUtils.getString(R.string.system_empty) : data.msg));
        }
    }

    private void handleChatContents(GetScreenChatContentListResponse data) {
        int code = data.code;
        if (code == 200) {
            activity.dismissTipDialog();
            if (data.data != null) {
                // A null list keeps the previous phrases, and the dialog is shown in either case.
                chatContents.clear();
                chatContents.addAll(data.data);
            }
            showChatContentDialog();
        } else {
            handleError(data.code, ErrorMessageUtil.getMessage(data.code, data.msg == null ? ResourceUtils.getString(R.string.system_empty) : data.msg));
        }
    }

    private void handleChatError(Throwable t) {
        handleException(t);
    }

    private void cancelChatRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    private void cancelPhoneRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Server logs are appended to the queued entries rather than replacing them, and the loading
     * flag is cleared whatever the result code.
     */
    private void handleChatLogs(GetScreenChatLogsResponse data) {
        if (data.code == 200) {
            if (data.data != null) {
                allDanmuList.addAll(data.data);
            }
        }
        loadingChatLogs = false;
    }

    private void handleChatLogsError(Throwable t) {
        loadingChatLogs = false;
    }

    private void handlePhoneList(GetAgentPhoneNumberResponse data) {
        int code = data.code;
        if (code == 200) {
            if (phoneList == null) {
                phoneList = new ArrayList<>();
            }
            // Cleared and refilled in place, so phoneList keeps the same object that
            // phoneCallDialog was built with when it was first shown.
            phoneList.clear();
            for (GetAgentPhoneNumberResponse.GetAgentPhoneNumberData phone : data.data) {
                phoneList.add(new PhoneBean(phone.ServiceProvider, phone.PhoneNumber));
            }
            showPhoneDialog();
        } else {
            handleError(data.code, ErrorMessageUtil.getMessage(data.code, data.msg == null ? ResourceUtils.getString(R.string.system_empty) : data.msg));
        }
        activity.dismissTipDialog();
    }

    private void handlePhoneError(Throwable t) {
        activity.showLoadingDialog(ResourceUtils.getString(R.string.system_empty));
        handleException(t);
    }

    /**
     * 发送弹幕
     */
    private void sendMessage(String content) {
        // Sending needs the live id saved by requestLiveAuth; without it, a toast says nothing is
        // playing and asks the user to retry.
        if (liveId == null) {
            activity.showToastTip("当前并没有播放，请重试");
            return;
        }
        subscription = TeacherApi.getInstance().sendContent(content, liveId, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    handleSendResponse(content, data);
                }, t -> {
                    handleException(t);
                });
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelSendRequest(dialog));
    }

    private void showPhoneDialog() {
        if (phoneCallDialog == null) {
            phoneCallDialog = new PhoneCallDialog(activity, phoneList) {
                @Override
                public void onCancel() {

                }

                @Override
                public void onCall(String phoneNumber) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The dial intent only opens the dialer with the number filled in, and
                        // failures while launching it are ignored.
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        LivePlayerPresenter.this.activity.launchIntent(intent);
                    } catch (Exception e) {

                    }
                }
            };
        }
        if (!phoneCallDialog.isShowing()) {
            phoneCallDialog.show();
        }
    }

    private void showChatContentDialog() {
        // A new dialog is built on every call, and choosing a phrase sends it through sendMessage.
        new ChatContentDialog(activity, chatContents) {
            @Override
            public void onSelect(String content) {
                String tag = TAG;
                LivePlayerPresenter.this.sendMessage(content);
            }
        }.show();
    }

    /**
     * @param text    显示名称
     * @param content 内容
     */
    private void addDanmu(String text, String content) {
        ScreenUtil.initScreenSize(activity);
        // Shown as name:content in 14sp scrolling text in opaque white.
        Danmaku danmaku = new Danmaku(text + ":" + content, com.blankj.utilcode.util.SizeUtils.sp2px(14), Danmaku.DanmakuType.scroll, "#ffffffff");
        danmakuManager.send(danmaku);
    }

    /**
     * Called with true when the player enters state 11 and with false for states 10 and 12.
     * Exceptions are swallowed so a missing view part cannot break the state callback.
     */
    private void setDanmuVisible(boolean shouldAdd) {
        try {
            if (getView() == null) {
                return;
            }
            getView().getVideoController().setShowDanmuLayout(shouldAdd);
            getView().getControlView().setShowDanmuLayout(shouldAdd);
            // The fragment's logs are merged in first, so when hiding they are added and then
            // dropped by the clear below.
            if (pagerAdapter != null && pagerAdapter.danmuFragment != null && pagerAdapter.danmuFragment.getChatLogs() != null) {
                allDanmuList.addAll(pagerAdapter.danmuFragment.getChatLogs());
            }
            if (shouldAdd) {
                showNextDanmuIfPlaying();
                // Shows one entry at once, then starts the 500 ms loop.
                scheduleDanmu();
            } else {
                if (danmakuManager != null) {
                    danmakuManager.stop();
                }
                // Hiding empties the queue and stops the loop, so showing again starts only from
                // newly loaded or fragment-held logs.
                allDanmuList.clear();
                cancelDanmuTask();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 定时显示弹幕
     */
    private void scheduleDanmu() {
        BaseApp.getMainHandler().postDelayed(danmuTask, 500);
    }

    private void loadPhoneNumbers() {
        subscription = TeacherApi.getInstance().getAgentPhoneNumber(SPUtils.getInstance().getString("schoolId"), 0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    handlePhoneList(data);
                }, t -> {
                    handlePhoneError(t);
                });
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelPhoneRequest(dialog));
    }


    /**
     * A non-empty token selects the live video view, and an empty token falls back to the cache
     * video view playing the URL directly. In both cases any playing cache video is released and
     * the live view is stopped first, so only one player runs.
     */
    private void startPlayback(String url, String title, String token) {
        if (getView() == null) {
            return;
        }
        if (getView().getCacheVideoView().isPlaying()) {
            getView().getCacheVideoView().release();
        }
        getView().getVideoView().stop();
        if (!StringUtils.isEmpty(token)) {
            if (getView().getVideoView().getVisibility() == View.GONE) {
                getView().getVideoView().setVisibility(View.VISIBLE);
                getView().getControlView().setVisibility(View.VISIBLE);
            }
            if (getView().getCacheVideoView().getVisibility() == View.VISIBLE) {
                getView().getCacheVideoView().setVisibility(View.GONE);
            }
            // The play_voice preference turns sound on only when it equals 1. The screenshotPath
            // and seekPosition from the last auth request are passed through.
            getView().getVideoView().start(url, token, SPUtils.getInstance().getInt("play_voice") == 1, screenshotPath, seekPosition);
        } else {
            if (getView().getVideoView().getVisibility() == View.VISIBLE) {
                getView().getVideoView().setVisibility(View.GONE);
            }
            if (getView().getCacheVideoView().getVisibility() == View.GONE) {
                getView().getCacheVideoView().setVisibility(View.VISIBLE);
            }
            if (getView().getControlView().getVisibility() == View.VISIBLE) {
                getView().getControlView().setVisibility(View.GONE);
            }
            if (factoryApplied) {
                factoryApplied = false;
                // When factoryApplied is set, the Ijk factory is installed once and the flag is
                // cleared.
                getView().getCacheVideoView().setPlayerFactory(IjkPlayerFactory.create(BaseApp.getAppContext()));
            }
            getView().getCacheVideoView().setUrl(url);
            // release resets any previous player before start opens the URL set above.
            getView().getCacheVideoView().release();
            getView().getCacheVideoView().start();
            // Here only 0 mutes and any other value plays at full volume, whereas the live branch
            // needs exactly 1 for sound.
            if (SPUtils.getInstance().getInt("play_voice") == 0) {
                getView().getCacheVideoView().setVolume(0.0f, 0.0f);
            } else {
                getView().getCacheVideoView().setVolume(1.0f, 1.0f);
            }
        }
        getView().getTextView().setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        getView().getTextView().setText(title);
    }

    /**
     * Runs on the UI thread via showNextDanmuIfPlaying; any exception, including one from an empty
     * list, is swallowed.
     */
    private void displayNextDanmu() {
        try {
            String beforeLog = "befor allDanmuList.size=" + allDanmuList.size();
            // Trims the oldest entries so at most maxDanmuCount remain before one is taken. With
            // 1005 entries, 5 are cleared and one is removed, leaving 999. At exactly 1000,
            // nothing is trimmed.
            if (allDanmuList.size() >= maxDanmuCount) {
                int deleCount = allDanmuList.size() - maxDanmuCount;
                List<GetScreenChatLogsResponse.GetScreenChatLogsData> deles = allDanmuList.subList(0, deleCount);
                deles.clear();
                String deleteLog = "dele maxDanmulist size=" + deleCount;
            }
            GetScreenChatLogsResponse.GetScreenChatLogsData data = allDanmuList.remove(0);
            String afterLog = "after allDanmuList.size=" + allDanmuList.size();
            if (data != null) {
                // The entry has already been removed, so the user's own messages are consumed
                // without being shown.
                if (data.UserId != null && data.UserId.equals(SPUtils.getInstance().getString("userId"))) {
                    return;
                }
                String name = "观众";
                // UserType 1 joins the student name and relation, and types 2 and 3 append fixed
                // suffixes to the user name. Any other value keeps the default viewer label.
                switch (data.UserType) {
                    case 1:
                        name = data.StudentName + data.Relation;
                        break;
                    case 2:
                        name = data.UserName + "老师";
                        break;
                    case 3:
                        name = data.UserName + "园长";
                        break;
                }
                addDanmu(name, data.Content);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The cache player is only paused, so it can resume. The live view is fully stopped, and
     * resumePlayback restarts it through a fresh auth request.
     */
    public void pausePlayback() {
        if (playerMode == 1 && getView() != null && getView().getCacheVideoView() != null) {
            getView().getCacheVideoView().pause();
        }
        if (getView() != null && getView().getVideoView() != null) {
            getView().getVideoView().stop();
        }

    }

    public void releasePlayback() {
        if (playerMode == 1 && getView() != null && getView().getCacheVideoView() != null) {
            getView().getCacheVideoView().release();
        }
        if (danmakuManager != null) {
            danmakuManager.stop();
        }
        cancelDanmuTask();
    }

    /**
     * Both branches need a live id, so nothing resumes before the first requestLiveAuth. The live
     * view restarts by requesting auth again without retries.
     */
    public void resumePlayback() {
        if (playerMode == 1 && getView() != null && getView().getCacheVideoView() != null && !StringUtils.isEmpty(liveId)) {
            getView().getCacheVideoView().resume();
        }
        if (getView() != null && getView().getVideoView() != null && !StringUtils.isEmpty(liveId)) {
            refreshLiveAuth(false);
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }


    /**
     * 播放状态改变 定时截取视频截图
     *
     * @param playState 播放状态
     */
    @Override
    public void onPlayStateChanged(int playState) {
        try {
            String log = "playState=" + playState;
            // State -1 with an expired token re-requests auth with the saved title, id and
            // position, without retries, and skips the rest. ExpireTime is parsed with the
            // TimeUtils default pattern.
            if (playState == -1) {
                if (authBean != null) {
                    long expire = TimeUtils.string2Millis(authBean.ExpireTime);
                    if (expire < System.currentTimeMillis()) {
                        if (liveTitle != null && liveId != null) {
                            requestLiveAuth(liveTitle, liveId, seekPosition, false);
                        }
                        return;
                    }
                }
            }
            // Otherwise, state -1 releases the cache player unless factoryApplied is set.
            if (playState == -1 && !factoryApplied) {
                if (getView() == null) {
                    return;
                }
                getView().getCacheVideoView().release();
            } else if (playState == 2) {
                // State 2 saves two screenshots. One is taken now and saved under the live id in
                // the cache path; the other is taken on a worker thread three seconds later, which
                // also triggers the preview. Both land in the same file when screenshotPath was
                // built for the same live id.
                new Thread(() -> {
                    saveScreenshot();
                }).start();
                Bitmap cc = getView().getCacheVideoView().doScreenShot();
                FileUtils2.saveBitmap(cc, FileUtils2.getCachePath() + liveId + ".jpg");
            }
        } catch (Exception e) {

        }
    }

    /**
     * 播放器状态改变时切换弹幕的显示
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        // State 11 sets up and shows danmaku, while 10 and 12 hide them. autoScroll acts as the
        // off switch: when true it blocks showNextDanmuIfPlaying and loadChatLogs.
        switch (playerState) {
            case 10:
            case 12:
                autoScroll = true;
                setDanmuVisible(false);
                break;
            case 11:
                initDanmu();
                autoScroll = false;
                setDanmuVisible(true);
                break;
        }
        String log = "onPlayerStateChanged=" + playerState;
    }

    //每次显示弹幕
    public void showNextDanmuIfPlaying() {
        if (getView() == null) {
            return;
        }
        // An entry is shown only when the queue has items, danmaku are on and the cache player is
        // playing. Otherwise the tick does nothing, but the loop keeps running.
        if (allDanmuList != null && allDanmuList.size() != 0) {
            if (!autoScroll) {
                if (getView().getCacheVideoView().isPlaying()) {
                    activity.runOnUiThread(() -> {
                        displayNextDanmu();
                    });
                }
            }
        }
    }

    /**
     * Numbers are fetched once and reused; only a missing or empty list triggers loadPhoneNumbers.
     */
    public void onCallClick() {
        if (phoneList != null && phoneList.size() != 0) {
            showPhoneDialog();
        } else {
            loadPhoneNumbers();
        }
    }

    /**
     * 显示交流内容弹窗，没有内容时向服务器请求
     */
    public void showChatContents() {
        try {
            // Falls back to the fragment's user names before asking the server, and exceptions
            // while reading them are ignored.
            if (chatContents.size() == 0 && pagerAdapter != null && pagerAdapter.danmuFragment != null && pagerAdapter.danmuFragment.getUserNames() != null) {
                chatContents.addAll(pagerAdapter.danmuFragment.getUserNames());
            }
        } catch (Exception e) {

        }
        if (chatContents.size() > 0) {
            showChatContentDialog();
        } else { //不存在 从服务器请求
            int appType = LeaveTypeUtils.getClientType(activity);
            // Overwrites the shared subscription so the loading dialog's cancel listener reaches
            // this request.
            subscription = TeacherApi.getInstance().getScreenChatContentList(appType)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(data -> handleChatContents(data), e -> handleChatError(e));
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelChatRequest(dialog));
        }
    }

    public void loadChatLogs() {
        // Logs load only while danmaku are on and a live id is known.
        if (liveId == null || this.autoScroll) {
            return;
        }
        loadingChatLogs = true;
        // Asks for messages since one minute ago, computed as the current time minus 60000 ms and
        // formatted with the TimeUtils default pattern.
        String time = TimeUtils.millis2String(System.currentTimeMillis() - 60000);
        // This request is not stored in subscription, so no dialog cancel stops it;
        // loadingChatLogs shows when it is in flight.
        TeacherApi.getInstance().getScreenChatLogs(liveId, time)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> handleChatLogs(data), t -> handleChatLogsError(t));
    }

    public void cancelDanmuTask() {
        BaseApp.getMainHandler().removeCallbacks(danmuTask);
    }

    public void requestLiveAuth(String liveTitle, String liveId, int currentPosition, boolean retry) {
        // The requesting guard applies only outside mode 1; in mode 1 each call sends a new
        // request and replaces the stored subscription.
        if (playerMode != 1) {
            if (requesting) {
                return;
            }
        }
        requesting = true;
        // Saved so refreshLiveAuth, resumePlayback and the expiry check in onPlayStateChanged can
        // repeat the request.
        this.liveId = liveId;
        this.liveTitle = liveTitle;
        this.seekPosition = currentPosition;
        if (getView() != null) {
            getView().getImageView().setVisibility(View.VISIBLE);
        }
        subscription = TeacherApi.getInstance().getLiveAuth(liveId, 4, 0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    handleLiveAuth(liveId, liveTitle, retry, data);
                }, t -> {
                    handleLiveAuthError(t);
                });
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelLiveAuth(dialog));
    }

    public void showPreviewImage(String screenshotPath, int currentPosition) {
        try {
            // Any failure, such as the fragment not existing yet, is ignored.
            pagerAdapter.videoListFragment.showPreviewImage(screenshotPath, currentPosition);
        } catch (Exception e) {

        }
    }

    /**
     * Repeats the last request with the saved title, id and position.
     */
    public void refreshLiveAuth(boolean shouldRetry) {
        requestLiveAuth(liveTitle, liveId, seekPosition, shouldRetry);
    }

    public void initDanmu() {
        if (getView() == null) {
            return;
        }
        // Danmaku render into the view's frame layout. They scroll over 5000 ms, stay at most
        // 10000 ms, use four lines and start 60dp from the top.
        if (danmakuManager != null && getView() != null && getView().getVideoController() != null && getView().getFrameLayout() != null) {
            danmakuManager.init(activity, getView().getFrameLayout());
            DanmakuManager.DanmakuConfig config = danmakuManager.getConfig();
            config.setScrollDuration(5000);
            config.setMaxDuration(10000);
            config.setLineCount(4);
            config.setMarginTop(ScreenUtil.dp2px(60));
        }
    }

    /**
     * Must run before any play or player state callbacks reach this presenter.
     */
    public void bindVideoListener() {
        if (getView() == null) {
            return;
        }
        getView().getCacheVideoView().setOnVideoViewStateChangeListener(this);
    }
}
