/*
 * Shows one child's or one class's photos in a month-grouped gallery and lets the teacher select
 * photos to download, delete or move to other students. initView reads the student, name and class
 * from JSON extras or intent extras. initData builds a StudentPhotoPresenter and a
 * MonthGalleryView around those ids, and initPhotoGrid chooses class or student loading by whether
 * a student id is present. The presenter reports back through the PersonalPhotoView and
 * PersonalSelectionView callbacks. enterSelectMode and exitSelectMode toggle select mode and also
 * flip the app-wide BaseApp.loginRequired flag, while EventBus carries deletions made elsewhere
 * into this screen.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.MessageEventPhotos;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.model.data.PictureOneDate;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.widget.photo.contract.PersonalPhotoView;
import com.syderio.teacher.widget.photo.contract.PersonalSelectionView;
import com.syderio.teacher.widget.photo.contract.PhotoPresenterContract;
import com.syderio.teacher.widget.studentphoto.StudentPhotoPresenter;
import com.syderio.teacher.widget.photo.state.PhotoWidgetState;
import com.syderio.teacher.widget.googlephotos.g_widget.MonthGalleryView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 儿童个人风采主页
 */
public class BabyPersonalMainActivity extends BaseActivity implements PersonalPhotoView, PersonalSelectionView {

    @BindView(R.id.mContainer)
    ViewGroup mContainer;

    private MonthGalleryView photoGridWidget;
    private String studentId;
    private String studentName;
    private String classId;
    private List<LocalMedia> selectedPhotos = new ArrayList<>();
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.rl_download)
    RelativeLayout rl_download;
    @BindView(R.id.rl_down)
    RelativeLayout rl_down;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.rl_transfer)
    RelativeLayout rl_transfer;
    /**
     * Holds the selection and does all loading, deleting, moving and transfers; created in
     * initData and released in onDestroy.
     */
    private PhotoPresenterContract photoSelector;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_personal_pictures;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // There is no base-class presenter; this screen's work goes through photoSelector instead.
        return null;
    }

    @Override
    public void initData() {
        // The activity is passed as both view callbacks, so loading results and selection changes
        // come back to the methods below.
        photoSelector = new StudentPhotoPresenter(this, this);
        photoGridWidget = new MonthGalleryView(this);
        photoGridWidget.setPresenter(photoSelector);
        photoGridWidget.setMode(0);
        // These keys come from initView, so they are set only if initView ran before this method.
        photoGridWidget.setPrimaryKey(studentId);
        photoGridWidget.setSecondaryKey(classId);

        loadData();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initView() {
        // The JSON extras take precedence over intent extras. Their keys are lowercase
        // ("studentid", "classid"), unlike the intent keys. A missing key leaves only that field
        // null.
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                studentName = jsonObject.optString("studentName", null);
                studentId = jsonObject.optString("studentid", null);
                classId = jsonObject.optString("classid", null);
            } catch (JSONException e) {

            }
        } else {
            if (getIntent() != null) {
                studentName = getIntent().getStringExtra("studentName");
                studentId = getIntent().getStringExtra("studentId");
                classId = getIntent().getStringExtra("classId");
            }
        }

        setToolbarTitle(studentName == null ? "" : studentName);

        // Guarded so a repeated initView does not register twice; the matching unregister is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void afterInitView() {
        photoGridWidget.setSelectionHandler(this);
        rl_down.setOnClickListener(v -> onDownloadClick(v));
        rl_delete.setOnClickListener(v -> onDeleteClick(v));
        rl_transfer.setOnClickListener(v -> onTransferClick(v));
    }

    /**
     * Returns to normal mode. It resets the app-wide BaseApp.loginRequired flag, restores the
     * toolbar actions, hides the download bar, clears any selection and shows a count of 0.
     */
    public void exitSelectMode() {
        BaseApp.loginRequired = false;
        setToolbarMoreBackground(R.drawable.ic_045c);
        setToolbarMorePopup(true, view -> onSelectAllClick(view));
        setToolbarSubTitle("选择");
        photoGridWidget.setSelectMode(false);
        setToolbarSubTitleClickListener(view -> onSelectClick(view));
        rl_download.setVisibility(View.GONE);
        releaseSelection();
        setBottomVisible(true);
        updateSelectedCount(0);
    }

    /**
     * Sets BaseApp.loginRequired, hides the toolbar popup, turns the subtitle into a cancel button
     * that calls exitSelectMode, shows the download bar and disables pull-to-refresh while
     * selecting.
     */
    public void enterSelectMode() {
        BaseApp.loginRequired = true;
        setToolbarMoreBackground(R.drawable.ic_045c);
        setToolbarMorePopup(false, null);
        setToolbarSubTitle("取消");
        photoGridWidget.setSelectMode(true);
        rl_download.setVisibility(View.VISIBLE);
        setToolbarSubTitleClickListener(view -> onToolbarSelectCancelClick(view));
        setBottomVisible(false);
    }

    public void setBottomVisible(boolean visible) {
        // Checked because the gallery is created in initData; before that, the call does nothing.
        if (photoGridWidget != null) {
            photoGridWidget.setRefreshEnabled(visible);
        }
    }

    private void onToolbarSelectCancelClick(View view) {
        exitSelectMode();
    }

    public void releaseSelection() {
        // Clears and redraws only when something is selected, so an empty selection causes no
        // redraw.
        if (photoSelector != null && !photoSelector.isSelectionEmpty()) {
            photoSelector.clearSelection();
            photoGridWidget.notifyDataChanged();
        }
    }

    //下载按钮
    private void onDownloadClick(View view) {
        photoSelector.downloadSelected();
    }

    //删除按钮
    private void onDeleteClick(View view) {
        // Deletes whatever the presenter currently holds as selected.
        photoSelector.deletePhotos(photoSelector.getSelectedItems());
    }

    //转移按钮
    private void onTransferClick(View view) {

        // Request code 1000 is matched in onActivityResult, which transfers the selection to the
        // chosen students.
        startActivityForResult(new Intent(this, SelectStudentsMainActivity.class).putExtra("classId", classId), 1000);

    }

    /**
     * Passes the start and end dates picked in the toolbar popup on to moveSelectedPhotos.
     */
    private void onSelectAllClick(View view) {
        moveSelectedPhotos(getStartDateText(), getEndDateText());
    }

    private void onSelectClick(View view) {
        enterSelectMode();
    }

    private void loadMoreByClass() {
        photoSelector.loadMoreClassPhotos(classId);
    }

    private void loadMoreByStudent() {
        photoSelector.loadMoreStudentPhotos(studentId);
    }

    public void loadData() {
        initPhotoGrid(0);
    }

    public void initPhotoGrid(int index) {
        // Runs only while the container is empty and the shared photo widget state is not busy, so
        // once the gallery has been added, later calls do nothing; index is used only for the
        // initial scroll.
        if (mContainer.getChildCount() == 0 && !PhotoWidgetState.getInstance().isBusy()) {
            mContainer.removeAllViews();
            mContainer.addView(photoGridWidget.getRootView());
            photoGridWidget.scrollToItem(index);

            // An empty or null studentId means class mode 1, which loads and pages by classId;
            // otherwise student mode 0 pages by studentId.
            if (StringUtils.isEmpty(studentId)) {
                photoGridWidget.setMode(1);
                photoSelector.loadClassPhotos(true, classId);
                photoGridWidget.setLoadMoreListener(() -> loadMoreByClass());
            } else {
                photoGridWidget.setMode(0);
                photoSelector.loadStudentPhotos(true, studentId);
                photoGridWidget.setLoadMoreListener(() -> loadMoreByStudent());
            }

            // Leaves the screen in normal mode with a zero count after each fresh load.
            exitSelectMode();
        }
    }

    @Override
    public void updateSelectedCount(int count) {
        tv_count.setText("已选(" + count + ")");
    }

    @Override
    public void onItemClick(PhotoItem item) {
        photoGridWidget.removeItem(item);
    }

    @Override
    public void onAlbumClick(String type, int index) {
        photoSelector.previewPhotos(type, photoGridWidget.getRecyclerView(), index, studentName);
    }

    /**
     * The presenter's loading callbacks are forwarded to the gallery; first tells setData whether
     * this is the first page.
     */
    @Override
    public void onPhotosLoaded(boolean first, LinkedHashMap<String, PictureOneDate> photoItems) {
        photoGridWidget.setData(photoItems, first);
    }

    @Override
    public void onPhotoUpdated(int index, String title) {
        photoGridWidget.updateSectionTitle(index, title);
    }

    @Override
    public void onLoadCompleted() {
        photoGridWidget.clearItems();
    }

    @Override
    public void onRefreshRequested() {
        photoGridWidget.stopRefreshing();
    }

    @Override
    public void onSelectModeRequested(int position) {
        enterSelectMode();
    }

    @Override
    public void onLoadFinished() {
        photoGridWidget.setFooterError();
    }

    public void moveSelectedPhotos(String classid, String studentid) {
        // Both arguments are forwarded unchanged. The third argument is this screen's classId when
        // it has no student id and its studentId otherwise, matching the mode chosen in
        // initPhotoGrid.
        if (StringUtils.isEmpty(this.studentId)) {
            photoSelector.moveClassPhotos(classid, studentid, this.classId);
        } else {
            photoSelector.moveStudentPhotos(classid, studentid, this.studentId);
        }
    }

    public void onItemsRemoved(List<PhotoItem> itemList) {
        // A null or empty list skips removal but still leaves select mode and posts the update
        // event.
        if (itemList != null && itemList.size() > 0) {
            for (PhotoItem item : itemList) {
                photoSelector.removePhoto(item);
            }
        }
        exitSelectMode();
        // Tells other subscribers that the personal photos changed; this activity's own handler
        // acts only on deleted messages.
        EventBus.getDefault().post(new MessageEventPhotos("update_data_personal", null, 0));
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        photoGridWidget.setRefreshEnabled(enabled);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the transfer request from onTransferClick with a successful result is handled.
        if (resultCode == RESULT_OK && requestCode == 1000) {

            Bundle args = data.getExtras();
            if (args != null) {
                ArrayList<String> parcelableArrayList = args.getStringArrayList("Ids");
                // A missing or empty Ids list leaves the selection untouched.
                if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                    photoSelector.transferPhotos(photoSelector.getSelectedItems(), parcelableArrayList);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so events stop arriving once the screen is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // If a selection remains, it is cleared first. clear() and onDestroy() always run.
        if (!photoSelector.isSelectionEmpty()) {
            photoSelector.clearSelection();
            photoGridWidget.notifyDataChanged();
        }
        photoSelector.clear();
        photoSelector.onDestroy();
    }


    //删除了照片之后用到
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPhotos messageEvent) {
        // Runs on the main thread; only deleted messages are acted on, removing that item from the
        // presenter's data.
        if (messageEvent.getMessage().equals("deleted")) {
            photoSelector.removePhoto(messageEvent.getItem());
        }
    }
}
