/*
 * Shows the personal photo list through PersonalPhotosPresenter and lets the user add photos when
 * the stored "CANEDIT" flag is set. The add button opens a gallery picker; the chosen images come
 * back in onActivityResult and go to the presenter for upload. The presenter reloads the list when
 * an EventBus message reports an upload or delete, on pull-down refresh, and on onDataRefresh. The
 * EventBus subscription lasts from init to onDestroy.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEventPhotos;
import com.syderio.teacher.ui.presenter.PersonalPhotosPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter;
import com.syderio.teacher.ui.view.PersonalPhotosView;
import com.syderio.teacher.util.PictureSelectorHelper;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人相册
 */
public class PersonalPhotosMainActivity extends BaseActivity implements PersonalPhotosView {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Replaced by each picker result rather than added to; it starts empty.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void init() {
        setTitleText(getResources().getString(R.string.personal_photos));
        // getBoolean returns false for a missing key, so without the flag there is no add button.
        if (SPUtils.getInstance().getBoolean("CANEDIT")) {
            setRightIcon(R.drawable.ic_svg_photos_add);
            setRightButton(true, v -> openPictureSelector(v));
        }
        EventBus.getDefault().register(this);
    }

    private void openPictureSelector(View v) {
        // onActivityResult only handles request code 1001, the same value passed among these
        // arguments; the other arguments configure the picker as the helper defines them.
        PictureSelectorHelper.getInstance().openGallery(this, PictureMimeType.ofImage(),
                R.style.picture_QQ_style, 2, true,
                false, false, false, new ArrayList<>(), 1001, 50, false, 20);
    }

    /**
     * Both messages reload with loadData(false), while onDataRefresh uses loadData(true); any
     * other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPhotos messageEvent) {
        //上传、删除后要刷新数据
        if (messageEvent.getMessage().equals("update_data_personal") || messageEvent.getMessage().equals("deleted"))
            ((PersonalPhotosPresenter) presenter).loadData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with this screen's scene value each time it comes to the foreground.
        CrashReport.setUserSceneTag(this, 160926);
    }

    @Override
    public void onDataRefresh() {
        ((PersonalPhotosPresenter) presenter).loadData(true);
    }

    @Override
    public void setupRefresh() {
        // No load-more listener is set, so the list is only reloaded by pull-down, onDataRefresh
        // or the EventBus messages.
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    private void refreshData() {
       ((PersonalPhotosPresenter) presenter).refresh();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK with request code 1001 are ignored, and an empty or null
        // selection returns before any upload, so the presenter only receives at least one item.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                if (selectedMedia == null || selectedMedia.size() == 0) return;
                ((PersonalPhotosPresenter) presenter).uploadPhotos(selectedMedia);
            }
        }
    }


    /**
     * Protected factory used by createPresenter; its return type keeps the PersonalPhotosPresenter
     * casts valid.
     */
    protected PersonalPhotosPresenter newPresenter() {
        return new PersonalPhotosPresenter(this);
    }
    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, pairing with the registration in init.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_photos_main;
    }
}
