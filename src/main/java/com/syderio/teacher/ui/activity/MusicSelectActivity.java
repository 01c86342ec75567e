/*
 * Shows the background-music catalogue from TeacherApi, pre-selects the track whose FileUrl equals
 * the "path" extra, and returns the adapter's selection under "select" when "保存" is tapped.
 * initView builds the list, adapter and AudioPlayer, and initData then loads the list with a
 * loading dialog; pull-to-refresh reloads without one. Results arrive on the main thread and
 * replace the list contents in place. A MessageEvent with code 20090 previews the adapter's
 * current selection. The "no music" row clears the selection and stops playback. There is no
 * presenter.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.GetMuscListData;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MusicListBean;
import com.syderio.teacher.model.response.GetMusicListResponse;
import com.syderio.teacher.ui.adapter.MusicSelectAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.AudioPlayer;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicSelectActivity extends BaseActivity {
    @BindView(R.id.srl_refresh) SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list) RecyclerView rv_list;
    @BindView(R.id.rl_noMusic) RelativeLayout rl_noMusic;
    @BindView(R.id.iv_noMusic) ImageView iv_noMusic;

    /**
     * This is the same list instance handed to MusicSelectAdapter, so it is cleared and refilled
     * rather than reassigned; notifyDataSetChanged then covers the update.
     */
    private ArrayList<GetMuscListData> musicList;
    private MusicSelectAdapter adapter;

    private String path;    //音频url
    /**
     * The player is created in initView. stopMusic releases it, and onStart only resumes it while
     * it still holds a media player.
     */
    AudioPlayer player;

    @Override protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_music_select;
    }

    @Override public void initData() {
        super.initData();
        loadMusicList(true);
    }

    @Override public void initView() {
        super.initView();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setToolbarTitle("选择背景音乐");
        musicList = new ArrayList<>();

        path = getIntent().getStringExtra("path");


        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // With no incoming path, the "no music" marker starts out shown.
        iv_noMusic.setVisibility(TextUtils.isEmpty(path) ? View.VISIBLE : View.GONE);
        adapter = new MusicSelectAdapter(musicList, path);
        adapter.addChildClickViewIds(R.id.iv_selected);
        // Tapping an item's iv_selected view toggles that row's expanded state and redraws the
        // whole list.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            this.adapter.toggleExpanded(position);
            this.adapter.notifyDataSetChanged();
        });
        rv_list.setAdapter(adapter);

        setToolbarSubTitle("保存");
        setToolbarSubTitleClickListener(v -> {
            Intent intent = new Intent();
            // The caller receives whatever the adapter holds as its selected track at this moment.
            intent.putExtra("select", adapter.getSelectedMusic());
            setResult(RESULT_OK, intent);
            MusicSelectActivity.this.finish();
        });

        player = new AudioPlayer();
        player.setLooping(false);
    }

    @Override public void afterInitView() {
        super.afterInitView();

        rl_noMusic.setOnClickListener(this::onNoMusicClick);
        srl_refresh.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Holds the latest list request so the loading-dialog cancel and onDestroy can unsubscribe it.
     */
    private Subscription subscription;

    private void loadMusicList(boolean showDialog) {
        // Old expansion flags are dropped because row positions may differ after reloading. The
        // adapter is null-checked because the adapter is only created in initView.
        if (adapter != null) {
            adapter.clearExpandStates();
        }
        // The request runs on the io scheduler, and callbacks run on the main thread so they can
        // touch views.
        subscription = TeacherApi.getInstance().getMusicList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMusicListLoaded, this::onMusicListError);
        // The cancellable dialog is shown only for the first load. A refresh relies on the swipe
        // spinner, which both callbacks stop.
        if (showDialog) {
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_loading), this::onLoadingCancel);
        }
    }

    // 填充已选中的音乐数据
    private void fillSelectedMusic() {
        // Copies ID, IsHot and Name from the first track whose FileUrl equals path into the
        // adapter's selected object, then stops at that match. Nothing changes when path is empty
        // or no track matches.
        if (!TextUtils.isEmpty(path) && musicList != null) {
            for (GetMuscListData musicListData : musicList) {
                if (musicListData != null && musicListData.MusicList != null) {
                    for (MusicListBean musicBean : musicListData.MusicList) {
                        if (musicBean != null && path.equals(musicBean.FileUrl)) {
                            adapter.getSelectedMusic().ID = musicBean.ID;
                            adapter.getSelectedMusic().IsHot = musicBean.IsHot;
                            adapter.getSelectedMusic().Name = musicBean.Name;
                            return;
                        }
                    }
                }
            }
        }
    }

    private void onMusicListLoaded(GetMusicListResponse response) {
        // Code 200 replaces the list and re-applies the preselection. Codes 10010 and 10011 show
        // the account dialog, whose button logs the user out. Any other code shows the server
        // message, or a generic one if it is null, after passing it through ErrorMessageUtil.
        int code = response.code;
        srl_refresh.setRefreshing(false);
        if (code == 200) {
            musicList.clear();
            musicList.addAll(response.data);
            fillSelectedMusic();
            adapter.notifyDataSetChanged();
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.tip_account), "确定", true, this::onLogoutClick);
        } else {
            String serverMsg = response.msg;
            if (serverMsg == null) {
                serverMsg = ResourceUtils.getString(R.string.tip_unknown_error);
            }
            serverMsg = ErrorMessageUtil.getErrorMessage(response.code, serverMsg);
            showLoadingDialog(serverMsg);
        }
        dismissTipDialog();
    }

    private void onMusicListError(Throwable error) {
        // On a network or parsing failure, the spinner and tip dialog are cleared and a generic
        // error is shown.
        srl_refresh.setRefreshing(false);
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.tip_unknown_error));
    }

    private void onLoadingCancel(LoadingDialog loadingDialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Clears stored user data, opens the teacher login screen and closes this one.
     */
    private void onLogoutClick(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Choosing "no music" shows its marker, clears the adapter's selection and releases the
     * player.
     */
    private void onNoMusicClick(View view) {
        iv_noMusic.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.clearSelection();
        }
        stopMusic();
    }

    private void onRefresh() {
        loadMusicList(false);
    }

    @Override protected void onDestroy() {
        // The pending request is cancelled, the player released and the EventBus registration
        // dropped before the base class tears down.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        stopMusic();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only message code 20090 is handled; it hides the "no music" marker and plays the
        // adapter's current selection.
        if (event.getMessage() == 20090) {
            iv_noMusic.setVisibility(View.GONE);
            playMusic(adapter.getSelectedMusic());
        }
    }

    private void playMusic(MusicListBean musicBean) {
        // The stream URL is built from FileUrl with ImageLoader.buildUrl. A null track or an empty
        // FileUrl passes an empty URL and then releases the player.
        if (musicBean != null && !TextUtils.isEmpty(musicBean.FileUrl)) {
            player.playUrl(ImageLoader.buildUrl(musicBean.FileUrl, 0));
            player.prepare();
        } else {
            player.playUrl("");
            stopMusic();
        }
    }

    private void stopMusic() {
        if (player != null) {
            player.release();
        }
    }

    @Override protected void onStart() {
        // Playback resumes on return only if a media player still exists, that is, if it was not
        // released by stopMusic.
        if (player != null && player.hasMediaPlayer()) {
            player.play();
        }
        super.onStart();
    }

    @Override protected void onStop() {
        if (player != null) {
            // Playback is paused with pause2 when the screen leaves view, so onStart can resume
            // it.
            player.pause2();
        }
        super.onStop();
    }
}
