/*
 * Shows one class's photos for a date range (classId, star and end from the intent) in a
 * MonthGalleryView fed by a StudentPhotoPresenter, and acts as both the presenter's view and the
 * gallery's selection handler. initView reads the extras and registers with EventBus; initData
 * reads the fields initView sets, so it relies on initView having run first, then builds the
 * presenter and gallery with them and loads the first page. A long press enters select mode, which
 * shows the action bar and sets the app-wide BaseApp.loginRequired flag; the subtitle toggles
 * back. Download, delete and transfer act on the presenter's selected items, and transfer first
 * goes through a student picker with request code 1000.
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

import com.syderio.teacher.R;

import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.MessageEventPhotos;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.model.data.PictureOneDate;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.widget.photoalbum.contract.PersonalPhotoView;
import com.syderio.teacher.widget.photoalbum.contract.PersonalSelectionView;
import com.syderio.teacher.widget.photoalbum.contract.PhotoPresenterContract;
import com.syderio.teacher.widget.studentphoto.StudentPhotoPresenter;
import com.syderio.teacher.widget.photoalbum.state.PhotoLoadState;
import com.syderio.teacher.widget.googlephotos.g_widget.MonthGalleryView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumAIClassMonthMainActivity extends BaseActivity implements PersonalPhotoView,
                                                PersonalSelectionView {

    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.rl_download)
    RelativeLayout rl_download;
    @BindView(R.id.rl_down)
    RelativeLayout rl_down;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.rl_transfer)
    RelativeLayout rl_transfer;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * The gallery view that owns the root view, recycler view, select mode and footer; it shares
     * the presenter set in initData.
     */
    private MonthGalleryView photoAdapter;
    private PhotoPresenterContract photoPresenter;
    private String classId;
    private String star;
    private String end;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_personal_pictures;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        photoPresenter = new StudentPhotoPresenter(this,this,true);
        photoAdapter = new MonthGalleryView(this);
        photoAdapter.setPresenter(photoPresenter);
        // The mode is set to 0 here and changed to 2 when the gallery is attached in loadPhotos.
        photoAdapter.setMode(0);
        // The three keys are the same class id and range that loadData and loadMore pass to the
        // presenter.
        photoAdapter.setSecondaryKey(classId);
        photoAdapter.setTertiaryKey(star);
        photoAdapter.setQuaternaryKey(end);
        loadFirstPage();
    }

    @Override
    public void afterInitView() {
        // Attached in afterInitView, after initData created the gallery, so long presses reach
        // onItemLongPress.
        photoAdapter.setSelectionHandler(this);
        rl_down.setOnClickListener(this::onDownloadClick);
        rl_delete.setOnClickListener(this::onDeleteClick);
        rl_transfer.setOnClickListener(this::onTransferClick);
    }


    @Override
    public void onItemAction(String actionId, int itemId) {
        photoPresenter.handleItemAction(actionId,
                photoAdapter.getRecyclerView(),
                itemId, "");
    }

    @Override
    public void onItemClick(PhotoItem item) {
        // A plain item click removes that item from the gallery.
        photoAdapter.removeItem(item);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initView() {
        String className = getIntent().getStringExtra("className");
        classId = getIntent().getStringExtra("classId");
        star = getIntent().getStringExtra("star");
        end = getIntent().getStringExtra("end");
        // A missing class name gives an empty title.
        setToolbarTitle(className==null?"":className);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onDownloadClick(View view) {
        photoPresenter.downloadSelected();
    }

    private void onDeleteClick(View view) {
        // Delete and download both act on the presenter's current selection.
        photoPresenter.deleteItems(photoPresenter.getSelectedItems());
    }

    private void onTransferClick(View view) {
        Intent intent = new Intent(this, SelectStudentsMainActivity.class);
        intent.putExtra("classId", classId);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void setSelectMode(boolean mode) {
        photoAdapter.setSelectMode(mode);
    }

    public void enterSelectMode() {
        // loginRequired is set true on entering select mode and false in exitSelectMode and
        // onDestroy.
        BaseApp.loginRequired = true;
        // While selecting, the "more" button gets a different background and its popup is turned
        // off.
        setToolbarMoreBackground(R.drawable.ic_045c);
        setToolbarMorePopup(false, null);
        setToolbarSubTitle("取消");
        photoAdapter.setSelectMode(true);
        rl_download.setVisibility(View.VISIBLE);
        setToolbarSubTitleClickListener(this::onCancelClick);
        // Turns off the gallery's refresh during select mode.
        setSelectable(false);
    }

    public void exitSelectMode() {
        // Clears the app-wide flag, restores the select listener, clears the selection, turns
        // refresh back on and resets the count to zero.
        BaseApp.loginRequired = false;
        setToolbarSubTitle("选择");
        photoAdapter.setSelectMode(false);
        setToolbarSubTitleClickListener(this::onSelectClick);
        rl_download.setVisibility(View.GONE);
        clearSelection();
        setSelectable(true);
        updateSelectedCount(0);
    }

    private void onCancelClick(View view) {
        exitSelectMode();
    }

    private void onSelectClick(View view) {
        enterSelectMode();
    }

    @Override
    public void updateSelectedCount(int count) {
        tv_count.setText("已选(" + count + ")");
    }

    @Override
    public void updateItemTitle(int titleId, String newTitle) {
        photoAdapter.updateSectionTitle(titleId, newTitle);
    }

    public void loadFirstPage() {
        loadPhotos(0);
    }

    // Attaches the gallery and starts loading only once, while no load is in progress.
    public void loadPhotos(int position) {
        // An empty container means the gallery is not attached yet, and the shared PhotoLoadState
        // tells whether a load is already running. So a second call, or a call during a load, does
        // nothing.
        if(mContainer.getChildCount() == 0 && !PhotoLoadState.getInstance().isLoading()) {
            mContainer.removeAllViews();
            mContainer.addView(photoAdapter.getRootView());
            // loadFirstPage passes 0, so the gallery starts at its first item.
            photoAdapter.scrollToItem(position);
            photoAdapter.setMode(2);
            // The first load runs with the class id and range; later pages come through loadMore
            // with the same keys.
            photoPresenter.loadData(true, classId, star, end);
            photoAdapter.setLoadMoreListener(this::loadMore);
            // Starting a load always begins outside select mode, with the flag cleared and the
            // count at zero.
            exitSelectMode();
        }
    }

    public void setSelectable(boolean selectable) {
        // Does nothing until initData has created the gallery.
        if (photoAdapter != null) {
            photoAdapter.setRefreshEnabled(selectable);
        }
    }

    @Override
    public void onLoadMoreEnd() {
        photoAdapter.setFooterError();
    }

    public void clearSelection() {
        // Only clears and redraws when something is selected.
        if(photoPresenter!=null && !photoPresenter.isSelectionEmpty()) {
            photoPresenter.clearSelectedItems();
            photoAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onPhotosLoaded(boolean fromCache, LinkedHashMap<String, PictureOneDate> data) {
        // The date-keyed sections and the from-cache flag go straight to the gallery.
        photoAdapter.setData(data, fromCache);
    }

    @Override
    public void onRefreshStart() {
        photoAdapter.stopRefreshing();
    }

    @Override
    public void onRefresh() {
        photoAdapter.clearItems();
    }

    private void loadMore(){
        // Requests the next page with the same class id and range as the first load.
        photoPresenter.loadMore(classId,star,end);
    }

    @Override
    public void onItemLongPress(int position) {
        // A long press anywhere enters select mode; the position is not used.
        enterSelectMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    ArrayList<String> studentIds = extras.getStringArrayList("Ids");
                    if (studentIds != null && studentIds.size() > 0) {
                        // Moves the selected items to the returned students; an empty or missing
                        // id list does nothing.
                        photoPresenter.transferItems(photoPresenter.getSelectedItems(), studentIds);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops "deleted" events from reaching a presenter that is released
        // below.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A pending selection is cleared first; the presenter is then always released.
        if(!photoPresenter.isSelectionEmpty()) {
            photoPresenter.clearSelectedItems();
            photoAdapter.notifyDataChanged();
        }
        photoPresenter.clear();
        photoPresenter.onDestroy();
        // The gallery taps of other screens read this app-wide flag.
        BaseApp.loginRequired = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPhotos message) {
        // Photos deleted elsewhere arrive as a "deleted" event and are removed from the presenter.
        if(message.getMessage().equals("deleted")){
            photoPresenter.removeItem(message.getItem());
        }
    }


    /**
     * A null or empty list removes nothing, but still leaves select mode and posts the
     * "update_data_personal" event with no item.
     */
    public void removePhotos(List<PhotoItem> items) {
        if(items!=null && items.size()>0){
            for(PhotoItem item:items){
                photoPresenter.removeItem(item);
            }
        }
        exitSelectMode();
        EventBus.getDefault().post(new MessageEventPhotos("update_data_personal",null,0));
    }
}
