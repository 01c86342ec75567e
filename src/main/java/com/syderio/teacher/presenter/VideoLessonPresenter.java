/*
 * Plays live camera video for the class whose id is read from `SPUtils`. `loadLiveList` stores the
 * live `Status`, `EndDate` and camera list, and builds an adapter that receives this presenter.
 * `requestPlay` remembers the chosen camera, fetches an auth URL, and `handleAuth` hands it to
 * `playVideo`. Once `bindPlayerListener` has run, a play state of -1 either re-requests auth when
 * `ExpireTime` has passed or switches the player to the Exo factory. Pause, resume, release and
 * `requestPlay` act only while `status` is 1.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.LiveCamera;
import com.syderio.teacher.model.response.GetLiveAuthResponse;
import com.syderio.teacher.model.response.GetMyLiveResponse;
import com.syderio.teacher.view.VideoListViews;
import com.syderio.teacher.ui.adapter.VideoLessonMainRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoLessonPresenter extends BasePresenter2<VideoListViews> implements OnVideoViewStateChangeListener {
  /**
   * Copied from the live response; 0 before any load. Any value other than 1 turns the player
   * controls and `requestPlay` into no-ops.
   */
  private int status;
  private String endDate;
  /**
   * Replaced on each successful load; `setLocalPath` indexes into it by row.
   */
  private ArrayList<LiveCamera> cameras;
  /**
   * Latest auth answer; its `ExpireTime` decides whether a play failure re-requests auth.
   */
  private GetLiveAuthResponse.LisvAuthBean authBean;
  VideoLessonMainRecycleViewAdapter adapter;
  /**
   * `cameraId` and `cameraName` hold the last camera passed to `requestPlay`, so an expired auth
   * can be renewed for the same camera.
   */
  private String cameraId;
  private String cameraName;
  /**
   * Only the first successful load auto-selects the first camera; later reloads just rebuild the
   * list.
   */
  public boolean firstLoad = true;

  public VideoLessonPresenter(BaseActivity activity) {
    super(activity);
  }

  private void handleLiveList(GetMyLiveResponse response) {
    int code = response.code;
    activity.dismissTipDialog();
    if (getView() == null) return;
    getView().getSwipeRefreshLayout().setRefreshing(false);
    if (code == 200) {
      GetMyLiveResponse.LiveCameraData data = response.data;
      status = data.Status;
      endDate = data.EndDate;
      cameras = data.LiveCameras;
      // A new adapter is built on every successful load, with this presenter passed in.
      adapter = new VideoLessonMainRecycleViewAdapter(activity, cameras, this);
      getView().getRefreshRecyclerView().setAdapter(adapter);

      if (firstLoad) {
        adapter.selectFirstCamera();
      }
      firstLoad = false;
    } else {
      int c = response.code;
      String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_tip);
      String message = ErrorMessageUtil.getMessage(c, msg);
      handleError(code, message);
    }
  }

  private void onCancelLiveList(LoadingDialog loadingDialog) {
    subscription.unsubscribe();
  }

  private void handleAuth(String name, GetLiveAuthResponse response) {
    int code = response.code;
    activity.dismissTipDialog();
    // On 200, the auth result is kept for the expiry check and its URL played under the camera
    // title passed from `requestPlay`.
    if (code == 200) {
      authBean = response.data;
      playVideo(authBean.AuthUrl, name);
    } else {
      int c = response.code;
      String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_tip);
      String message = ErrorMessageUtil.getMessage(c, msg);
      handleError(code, message);
    }
  }

  private void onCancelAuth(LoadingDialog loadingDialog) {
    subscription.unsubscribe();
  }

  public void releasePlayer() {
    // `releasePlayer`, `resumePlayer` and `pausePlayer` all check `status` and then both the view
    // and the video view for null before touching the player.
    if (status == 1) {
      if (getView() == null) return;
      if (getView().getCacheVideoView() == null) return;
      getView().getCacheVideoView().release();
    }
  }

  public void resumePlayer() {
    if (status == 1) {
      if (getView() == null) return;
      if (getView().getCacheVideoView() == null) return;
      getView().getCacheVideoView().resume();
    }
  }

  public void playVideo(String authUrl, String title) {
    if (getView() == null) return;
    // The current stream is released before reconfiguring. If the last playback fell back to Exo,
    // the Ijk factory is restored before the new URL starts.
    getView().getCacheVideoView().release();
    if (usingFallbackPlayer) {
      usingFallbackPlayer = false;
      getView().getCacheVideoView().setPlayerFactory(IjkPlayerFactory.create(BaseApp.getAppContext()));
    }
    getView().getCacheVideoView().setUrl(authUrl);
    getView().getCacheVideoView().start();
    getView().getFrameLayout().setVisibility(View.VISIBLE);
    getView().getTextView().setText(title);
  }

  public void setLocalPath(String path, int index) {
    try {
      // Indexes outside the camera list are ignored, so a stale index does nothing.
      if (cameras != null && cameras.size() > index) {
        cameras.get(index).localPath = path;
        adapter.notifyItemChanged(index);
        if (getView() == null) return;
        getView().getRefreshRecyclerView().loadMoreComplete();
      }
    } catch (Exception ex) {
    }
  }

  public void loadLiveList(boolean showDialog) {
    subscription = TeacherApi.getInstance().getMyLive(SPUtils.getInstance().getString("classId"))
        .subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(
            response -> handleLiveList(response),
            ex -> handleException(ex));
    if (showDialog) {
      activity.showLoadingDialogWithListener(
          ResourceUtils.getString(R.string.loading),
          dialog -> onCancelLiveList(dialog));
    }
  }

  /**
   * True after switching to Exo, which stops a second state -1 from switching again; `playVideo`
   * resets it.
   */
  boolean usingFallbackPlayer = false;

  @Override
  public void onPlayerStateChanged(int playerState) {

  }

  @Override
  public void onPlayStateChanged(int playState) {
    try {
      String newState = "playState=" + playState;
      // Example: if the auth `ExpireTime` is already past and a camera was chosen, auth is fetched
      // again and no fallback happens. If it is past and no camera was chosen, nothing happens. If
      // it is not past, or there is no auth, execution continues to the Exo fallback.
      if (playState == -1) {
        if (authBean != null) {
          // `TimeUtils.string2Millis` parses `ExpireTime` with its default pattern.
          if (TimeUtils.string2Millis(authBean.ExpireTime) < System.currentTimeMillis()) {
            if (cameraName != null && cameraId != null) {
              requestPlay(null, cameraName, cameraId);
              return;
            }
            return;
          }
        }
      }
      // Restarts the same URL with the Exo factory, and only once until `playVideo` runs again.
      if (playState == -1 && !usingFallbackPlayer) {
        if (getView() == null) return;
        usingFallbackPlayer = true;
        getView().getCacheVideoView().release();
        getView().getCacheVideoView().setPlayerFactory(ExoMediaPlayerFactory.create(BaseApp.getAppContext()));
        getView().getCacheVideoView().start();
      }
    } catch (Exception ex) {
    }
  }

  public void requestPlay(String name, String title, String id) {
    // `id` and `title` are saved before the view check, so a later auth renewal can reuse them.
    // The auth call needs an attached view.
    if (status != 1) return;
    cameraId = id;
    cameraName = title;
    if (getView() == null) return;
    getView().getImageView().setVisibility(View.VISIBLE);
    subscription = TeacherApi.getInstance().getLiveAuth(id, 4, 0)
        .subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(
            response -> handleAuth(title, response),
            ex -> handleException(ex));
    activity.showLoadingDialogWithListener(
        ResourceUtils.getString(R.string.loading),
        dialog -> onCancelAuth(dialog));
  }

  public void bindPlayerListener() {
    if (getView() == null) return;
    // Without this call the video view never reports states, so neither auth renewal nor the Exo
    // fallback can happen.
    getView().getCacheVideoView().setOnVideoViewStateChangeListener(this);
  }

  public void pausePlayer() {
    if (status == 1) {
      if (getView() == null) return;
      if (getView().getCacheVideoView() == null) return;
      getView().getCacheVideoView().pause();
    }
  }
}
