/*
 * Shows a grid of school videos and switches between a browsing state and an edit state in which
 * videos can be selected, downloaded or deleted. initPresenter builds the VideoGridPresenter and
 * VideoGridAdapter, wires them to each other and loads the first page through setupContainer, and
 * initListeners then routes the bottom-bar buttons and the floating button to presenter calls. The
 * presenter reports back through the PhotoGridView methods, which forward to the adapter, and the
 * adapter reports taps through the PhotoGridListener methods. Each mode switch writes the shared
 * static GlobalState.isEditMode flag. An EventBus subscription removes items named in "deleted"
 * events.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.global.GlobalState;
import com.syderio.teacher.model.bean.MessageEventVideos;
import com.syderio.teacher.model.data.Video;
import com.syderio.teacher.model.data.VideoOneDate;
import com.syderio.teacher.ui.base.BasePresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.PictureSelectorHelper;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.googlephotos.contract.PhotoGridContract;
import com.syderio.teacher.widget.googlephotos.presenter.VideoGridPresenter;
import com.syderio.teacher.widget.googlephotos.view.VideoGridAdapter;
import com.syderio.teacher.widget.googlephotos.settings.GridSettings;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolVideoMainActivity extends BaseActivity implements PhotoGridContract.PhotoGridView, PhotoGridContract.PhotoGridListener {

    /**
     * Holds the grid's content view, which setupContainer adds only when the container is still
     * empty.
     */
    @BindView(R.id.fl_container)
    ViewGroup mContainer;// grid container

    @BindView(R.id.rl_download)
    RelativeLayout rl_download;//bottom bar

    @BindView(R.id.rl_down)
    RelativeLayout rl_down;//bottom bar

    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;//bottom bar
    @BindView(R.id.tv_count)
    TextView tv_count;//selected video count

    @BindView(R.id.fab)
    DragFloatActionButton floatingActionButton;

    private PhotoGridContract.PhotoGridPresenter gridPresenter;

    private VideoGridAdapter adapter;

    /**
     * Passed to the picker as the current selection, then replaced by whatever the picker returns
     * in onActivityResult.
     */
    private List<LocalMedia> selectedMedia=new ArrayList<>();


    @SuppressLint("RestrictedApi")
    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.school_videos));

        // SPUtils returns false for a missing CANEDIT key, so without the flag the upload button
        // is removed from layout while the delete button keeps its space but is hidden.
        if (!SPUtils.getInstance().getBoolean("CANEDIT")){
            floatingActionButton.setVisibility(View.GONE);
            rl_delete.setVisibility(View.INVISIBLE);
        }else {
            floatingActionButton.setVisibility(View.VISIBLE);
            rl_delete.setVisibility(View.VISIBLE);
        }

        // Paired with the unregister call in onDestroy; without it the bus would keep a reference
        // to this activity after it is destroyed.
        EventBus.getDefault().register(this);
    }



    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160924);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventVideos event) {
        // Every other message text is ignored.
        if (event.getMessage().equals("deleted")){
            gridPresenter.removeItem(event.getItem());
        }
    }


    @Override
    public void initPresenter() {
        // The activity serves as both the view and the listener the presenter reports to.
        gridPresenter = new VideoGridPresenter(this, this);
        adapter = new VideoGridAdapter(this);
        adapter.setPresenter(gridPresenter);
        // Runs only after the adapter and presenter exist, because setupContainer uses both.
        loadFirstPage();
    }

    @Override
    protected BasePresenter providePresenter() {
        // No base presenter is used; the grid presenter lives in its own field instead.
        return null;
    }


    /**
     * 切换到浏览状态
     */
    public void enterSelectMode() {
        // Browsing state: the right toolbar icon starts a download, tapping the subtitle enters
        // edit mode, the bottom bar is hidden, unfinished presenter work is cancelled, refresh is
        // re-enabled and the counter is reset to 0.
        GlobalState.isEditMode = false;
        setToolbarRightIcon(R.drawable.ic_svg_search_normal);
        showToolbarRightIcon(true, v -> onMoreClick(v));
        setToolbarSubTitle("选择");

        adapter.setEditMode(false);
        setToolbarSubTitleClickListener(v -> onSearchClick(v));
        rl_download.setVisibility(View.GONE);
        hideDownloadBar();
        setPresenterEditable(true);
        updateSelectedCount(0);
    }
    private void onMoreClick(View v) {
        downloadVideo(getFilterStart(), getFilterEnd());
    }
    private void onSearchClick(View view) {
        enterEditMode();
    }


    /**
     * 切换到编辑状态
     */
    public void enterEditMode() {
        // Edit state: the right icon is hidden, the bottom bar with download and delete appears,
        // refresh is turned off, and tapping the subtitle returns to browsing through
        // enterSelectMode.
        GlobalState.isEditMode = true;
        setToolbarRightIcon(R.drawable.ic_svg_search_normal);
        showToolbarRightIcon(false, (View.OnClickListener) null);
        setToolbarSubTitle("取消");

        adapter.setEditMode(true);
        rl_download.setVisibility(View.VISIBLE);
        setToolbarSubTitleClickListener(v -> onSubtitleClick(v));
        setPresenterEditable(false);
    }
    private void onSubtitleClick(View v) {
        enterSelectMode();
    }



    @Override
    public void initListeners() {
        adapter.setListener(this);
        rl_down.setOnClickListener(v -> onDownloadClick(v));
        rl_delete.setOnClickListener(v -> onDeleteClick(v));
        floatingActionButton.setOnClickListener(v -> onPickClick(v));
    }

    private void onDeleteClick(View v) {
        // Deletes whatever the presenter currently holds as selected, so the selection lives in
        // the presenter, not in this activity.
        gridPresenter.deleteVideos(gridPresenter.getSelectedVideos());
    }

    private void onDownloadClick(View v) {
        gridPresenter.downloadSelected();
    }

    private void onPickClick(View v) {
        // Opens a video-only picker with request code 1001, which onActivityResult matches to
        // receive the result.
        PictureSelectorHelper.getInstance().openGallery(this, PictureMimeType.ofVideo(), R.style.picture_QQ_style,2, true, false,false, false, selectedMedia, 1001,99999, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing, not even selectedMedia.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // 图片、视频、音频选择结果回调
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                // An empty result uploads nothing, but selectedMedia has already been replaced
                // with it.
                if (selectedMedia == null || selectedMedia.size() == 0) {
                    return;
                }
                gridPresenter.uploadVideos(selectedMedia,"");
                break;
        }

    }

    @Override
    public void showVideoGroups(boolean isFromDelete,LinkedHashMap<String, VideoOneDate> groups) {
        // isFromDelete tells the adapter whether this refresh follows a deletion.
        adapter.setGroups(groups,isFromDelete);
    }

    @Override
    public void onItemChanged(int selection, String category) {
        adapter.updateItem(selection, category);
    }


    /**
     * 更新已选数量
     */
    @Override
    public void updateSelectedCount(int selectedCount) {
        // For example a count of 3 shows "已选(3)".
        tv_count.setText("已选(" + selectedCount + ")");
    }

    //Load the first page.

    public void loadFirstPage() {
        setupContainer(0);
    }

    public void setupContainer(int selectionCount) {
        // Builds the grid only once, and only while the container is empty; if GridSettings is
        // locked it returns without building, so a later call can try again.
        if (mContainer.getChildCount() == 0) {
            if (GridSettings.getInstance().isLocked()) return;

            mContainer.removeAllViews();

            View v = adapter.getContentView();
            mContainer.addView(v);

            adapter.setSelectionCount(selectionCount);
            gridPresenter.loadData(true);
            // Called after loadData so the screen always starts in the browsing state.
            enterSelectMode();

            // load more pages
            adapter.setLoadMoreListener(() -> loadMore());
        }
    }
    private void loadMore() {
        gridPresenter.loadMore();
    }

    @Override
    public void showEmptyView() {
        // Both empty-view calls come from the presenter and are passed straight to the adapter.
        adapter.showEmptyView();
    }

    @Override
    public void hideEmptyView() {
        adapter.hideEmptyView();
    }


    @Override
    public void setSelectMode(boolean isSelectMode) {
        adapter.setSelectMode(isSelectMode);
    }

    @Override
    public void onRefreshDone() {
        adapter.finishRefresh();
    }

    @Override
    public void addVideo(Video video) {
        adapter.addVideo(video);
    }

    @Override
    public void onMediaSelected(int selectionCount) {
        // The adapter's selection count goes to the presenter, which holds the selection used by
        // delete and download.
        gridPresenter.updateSelection(selectionCount);
    }


    @Override
    public void onEditRequested(int position) {
        // The position is ignored; any edit request switches the whole screen to edit mode.
        enterEditMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_video_main;
    }

    public void hideDownloadBar() {
        // The null check lets this run before initPresenter has created the presenter; nothing
        // happens if the presenter's work is already finished.
        if (gridPresenter!=null){
            if (!gridPresenter.isFinished()){
                gridPresenter.cancel();
                adapter.reset();
            }
        }
    }

    public void setPresenterEditable(boolean editable) {
        // Turning refresh off in edit mode keeps the list from reloading while items are being
        // selected.
        if (adapter!=null){
            adapter.setRefreshEnabled(editable);
        }
    }

    public void downloadVideo(String url, String fileName) {
        gridPresenter.downloadVideo(url,fileName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unfinished work is cancelled and the adapter reset; only when the presenter has finished
        // is it detached and released.
        if (!gridPresenter.isFinished()){
            gridPresenter.cancel();
            adapter.reset();
        }else {
            gridPresenter.detachView();
            gridPresenter.release();
        }

    }

    public void addVideos(List<Video> videoList) {
        // A null or empty list adds nothing, but the screen still goes back to the browsing state.
        if (videoList!=null&&videoList.size()>0){
            for (Video video:videoList
                 ) {
                adapter.addVideo(video);
            }
        }
        enterSelectMode();
    }
}
