/*
 * Runs a photo section screen with three category entries (video, activity album, personal
 * photos), a download/upload count badge and an add button that opens an upload popup. The
 * fragment owns the views and navigation, while PhotosPresenter loads and refreshes content and
 * reaches the views through the PhotosView getters near the end. Media picking goes through
 * PictureSelectorHelper with request codes 1001 to 1003. onActivityResult routes those results
 * either to the presenter for upload or to an album-add screen. An EventBus subscription,
 * registered in initViews and removed in onDestroy, lets other screens trigger a badge and data
 * refresh.
 */
package com.syderio.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEventUpdateActivitys;
import com.syderio.teacher.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.teacher.ui.activity.PersonalPhotosMainActivity;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumAddMainActivity;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumMain;
import com.syderio.teacher.ui.activity.SchoolVideoMainActivity;
import com.syderio.teacher.ui.presenter.PhotosPresenter;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.ui.base.BasePresenter;
import com.syderio.teacher.ui.view.PhotosView;
import com.syderio.teacher.util.PictureSelectorHelper;
import com.syderio.teacher.widget.SharePopupWindow;
import com.syderio.teacher.widget.googlephotos.utils.DisplayUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.db.UploadManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotosFragmentOld extends BaseFragment implements PhotosView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.image_01)
    RoundedImageView imageView01;
    @BindView(R.id.image_02)
    RoundedImageView imageView02;
    @BindView(R.id.image_03)
    RoundedImageView imageView03;
    @BindView(R.id.image_04)
    RoundedImageView imageView04;
    @BindView(R.id.image_05)
    RoundedImageView imageView05;
    @BindView(R.id.image_06)
    RoundedImageView imageView06;
    @BindView(R.id.image_07)
    RoundedImageView imageView07;
    @BindView(R.id.image_08)
    RoundedImageView imageView08;
    @BindView(R.id.image_09)
    RoundedImageView imageView09;
    @BindView(R.id.image_10)
    RoundedImageView imageView10;
    @BindView(R.id.image_11)
    RoundedImageView imageView11;
    @BindView(R.id.image_12)
    RoundedImageView imageView12;
    @BindView(R.id.icon01)
    AppCompatImageView icon01;
    @BindView(R.id.icon02)
    AppCompatImageView icon02;
    @BindView(R.id.icon03)
    AppCompatImageView icon03;
    @BindView(R.id.tv_count_video)
    TextView tv_count_video;
    @BindView(R.id.tv_count_activity)
    TextView tv_count_activity;
    @BindView(R.id.tv_count_personal)
    TextView tv_count_personal;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.ll_photo_activity)
    LinearLayout ll_photo_activity;
    @BindView(R.id.ll_photo_personal)
    LinearLayout ll_photo_personal;
    @BindView(R.id.ll_01)
    LinearLayout ll_01;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;
    @BindView(R.id.rl_download)
    RelativeLayout rl_download;
    @BindView(R.id.tvMessageCount)
    TextView tvMessageCount;
    @BindView(R.id.adds)
    AppCompatImageView adds;
    @BindView(R.id.tv_photos)
    TextView tv_photos;
    @BindView(R.id.tv_reply_count)
    TextView tv_reply_count;

    /**
     * popupView and popupWindow are created together on the first showUploadPopup and reused
     * afterwards; a null popupWindow means the popup has not been shown yet.
     */
    private View popupView;
    private SharePopupWindow popupWindow;
    /**
     * Each list holds the latest picker result for its request code and is overwritten on every
     * successful pick.
     */
    private List<LocalMedia> videoList;
    private List<LocalMedia> photoList;
    private List<LocalMedia> albumPhotoList;

    /**
     * Returns a fresh PhotosPresenter through newPresenter; the casts to PhotosPresenter elsewhere
     * assume the presenter field holds this object.
     */
    @Override
    protected BasePresenter getPresenter() {
        return newPresenter();
    }

    @Override
    public void initViews(View rootView) {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);

        // Both tiles get a height of half of (screen width minus 40dp). For example, on a
        // 1080px-wide screen where dp2px(40) gives 120, the height is (1080 - 120) / 2 = 480px.
        // The cast requires ll_01 and ll_02 to sit directly inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_01.getLayoutParams();
        params.height = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(40)) / 2;

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ll_02.getLayoutParams();
        params2.height = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(40)) / 2;

        // Reassigning the params makes the views lay out again with the new heights.
        ll_01.setLayoutParams(params);
        ll_02.setLayoutParams(params2);

        // Registered here and unregistered in onDestroy, so events arrive for as long as the
        // fragment exists, including while it is not resumed.
        EventBus.getDefault().register(this);//订阅
        // The add button shows only when the stored CANEDIT flag is true; a missing key reads as
        // false and hides it.
        if (!SPUtils.getInstance().getBoolean("CANEDIT")) {
            adds.setVisibility(View.GONE);
        } else {
            adds.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-to-refresh entry point; the presenter can stop the spinner itself, since it reaches the
     * layout through getSwipeRefreshLayout.
     */
    private void refreshData() {
        ((PhotosPresenter) presenter).refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checking first avoids unregistering an object that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {//注销
            EventBus.getDefault().unregister(this);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateActivitys messageEventUpdateActivitys) {
        // Only the "update_data_main" message is handled; other messages of this event type are
        // ignored.
        if (messageEventUpdateActivitys.getMessage().equals("update_data_main")) {
            // The badge count is the size of the download manager's getDownloading list plus the
            // upload manager's getUploading list. A count of 0 hides the badge but keeps its space
            // (INVISIBLE), 5 shows "5", and 120 shows "99+".
            int downloading = DownloadManager.getInstance().getDownloading().size();
            int uploading = UploadManager.getInstance().getUploading().size();
            int count = downloading + uploading;
            if (count == 0) {
                tvMessageCount.setVisibility(View.INVISIBLE);
            } else {
                tvMessageCount.setVisibility(View.VISIBLE);
                tvMessageCount.setText(count > 99 ? "99+" : "" + count);
            }
            ((PhotosPresenter) presenter).loadData(false);
            // After the badge is updated and the presenter is asked to reload with
            // loadData(false), the CANEDIT flag is read again, so a change to it made elsewhere
            // shows up without recreating the fragment.
            if (!SPUtils.getInstance().getBoolean("CANEDIT")) {
                adds.setVisibility(View.GONE);
            } else {
                adds.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the badge computation from onMessageEvent on every resume, so the count catches
        // up with transfers that changed while another screen was in front.
        int downloading = DownloadManager.getInstance().getDownloading().size();
        int uploading = UploadManager.getInstance().getUploading().size();
        int count = downloading + uploading;
        if (count == 0) {
            tvMessageCount.setVisibility(View.INVISIBLE);
        } else {
            tvMessageCount.setVisibility(View.VISIBLE);
            tvMessageCount.setText(count > 99 ? "99+" : "" + count);
        }
    }

    /**
     * 显示相册类型的弹窗
     */
    public void showUploadPopup() {
        // The popup is built once and cached; later calls only show it again. It fills the width,
        // wraps its content, takes focus, and draws a mask colour with partial alpha behind it.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(getActivity()).inflate(R.layout.photos_upload_layout, null);
            bindPopupClicks(popupView);
            popupWindow = new SharePopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.CustomPopWindowStyle);
            popupWindow.setMaskLayoutSize(-1);
            popupWindow.setMaskColor(Color.parseColor("#a0000000"));
            popupWindow.applyMask();
            popupWindow.setAnchor(adds);
        }
        // Shown directly under the add button with no offset.
        popupWindow.showAsDropDown(adds, 0, 0);
        // However the popup is dismissed (togglePopup, onActivityResult or otherwise), the title
        // is restored through resetTitle; each show sets the listener again, replacing the
        // previous one.
        popupWindow.setOnDismissListener(() -> PhotosFragmentOld.this.resetTitle());
    }

    /**
     * 重置标题
     */
    private void resetTitle() {
        // Puts back the title text that togglePopup replaces while the popup is open.
        tv_photos.setText("相册");
    }

    public void togglePopup() {
        // An open popup is dismissed, and its listener resets the title; otherwise the popup is
        // shown and the title changes until it is dismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            showUploadPopup();
            tv_photos.setText("上传至");
        }
    }


    /**
     * Each of the popup's three icons opens the media picker for one upload target.
     */
    private void bindPopupClicks(View popupView) {
        popupView.findViewById(R.id.iv_01).setOnClickListener(this::pickVideo);
        popupView.findViewById(R.id.iv_02).setOnClickListener(this::pickAlbumImage);
        popupView.findViewById(R.id.iv_03).setOnClickListener(this::pickPersonalImage);
    }

    /**
     * Starts the picker from this fragment with video type and 1001, the value onActivityResult
     * matches for videos. The next two use image type with 1002 and 1003, and all other arguments
     * are the same across the three.
     */
    private void pickVideo(View view) {
        PictureSelectorHelper.getInstance().openSelector(this, PictureMimeType.ofVideo(), R.style.picture_QQ_style, 2, true, false, false, false, new ArrayList<>(), 1001, false, 50);
    }

    private void pickAlbumImage(View view) {
        PictureSelectorHelper.getInstance().openSelector(this, PictureMimeType.ofImage(), R.style.picture_QQ_style, 2, true, false, false, false, new ArrayList<>(), 1002, false, 50);
    }

    private void pickPersonalImage(View view) {
        PictureSelectorHelper.getInstance().openSelector(this, PictureMimeType.ofImage(), R.style.picture_QQ_style, 2, true, false, false, false, new ArrayList<>(), 1003, false, 50);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored and leave the popup open; a successful pick closes
        // it before routing by request code.
        if (resultCode == Activity.RESULT_OK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            switch (requestCode) {
                case 1001:
                    // An empty or missing selection returns without any further action; otherwise
                    // the videos go to the presenter for upload.
                    videoList = PictureSelector.obtainMultipleResult(data);
                    if (videoList == null || videoList.size() == 0) return;
                    ((PhotosPresenter) presenter).uploadVideos(videoList);
                    break;
                case 1002:
                    albumPhotoList = PictureSelector.obtainMultipleResult(data);
                    if (albumPhotoList == null || albumPhotoList.size() == 0) return;
                    // Album images are not uploaded here but passed to
                    // SchoolActivityAlbumAddMainActivity under the "datas" key. The cast requires
                    // the picker to return an ArrayList, otherwise a ClassCastException is thrown.
                    Intent intent = new Intent(getActivity(), SchoolActivityAlbumAddMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) albumPhotoList);
                    intent.putExtras(bundle);
                    launchActivity(intent);
                    break;
                case 1003:
                    // Personal images go straight to the presenter for upload.
                    photoList = PictureSelector.obtainMultipleResult(data);
                    if (photoList == null || photoList.size() == 0) return;
                    ((PhotosPresenter) presenter).uploadPhotos(photoList);
                    break;
            }
        }
    }

    private void onAddClick(View view) {
        togglePopup();
    }

    @Override
    public void setListeners() {
        // Wires the add button to the popup, the three category entries and the download row to
        // their screens, and the reply count to the presenter.
        adds.setOnClickListener(this::onAddClick);
        ll_photo_activity.setOnClickListener(this::openActivityAlbum);
        ll_video.setOnClickListener(this::openVideo);
        ll_photo_personal.setOnClickListener(this::openPersonalPhotos);
        rl_download.setOnClickListener(this::openDownloads);
        tv_reply_count.setOnClickListener(this::onReplyCountClick);
    }

    private void openActivityAlbum(View view) {
        launchActivity(SchoolActivityAlbumMain.class);
    }

    private void openVideo(View view) {
        launchActivity(SchoolVideoMainActivity.class);
    }

    private void openPersonalPhotos(View view) {
        launchActivity(PersonalPhotosMainActivity.class);
    }

    private void openDownloads(View view) {
        launchActivity(DownloadAndUploadMainActivity.class);
    }

    private void onReplyCountClick(View view) {
        ((PhotosPresenter) presenter).showReplies();
    }

    /**
     * Protected so a subclass can supply a different PhotosPresenter; getPresenter is its only
     * caller here.
     */
    protected PhotosPresenter newPresenter() {
        return new PhotosPresenter(this);
    }

    /**
     * These getters implement PhotosView so the presenter can fill in the counts, thumbnails,
     * icons and category entries.
     */
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getPersonalCountView() {
        return tv_count_personal;
    }

    @Override
    public TextView getActivityCountView() {
        return tv_count_activity;
    }

    @Override
    public TextView getVideoCountView() {
        return tv_count_video;
    }

    @Override
    public TextView getReplyCountView() {
        return tv_reply_count;
    }

    @Override
    public RoundedImageView getImageView01() {
        return imageView01;
    }

    @Override
    public RoundedImageView getImageView02() {
        return imageView02;
    }

    @Override
    public RoundedImageView getImageView03() {
        return imageView03;
    }

    @Override
    public RoundedImageView getImageView04() {
        return imageView04;
    }

    @Override
    public RoundedImageView getImageView05() {
        return imageView05;
    }

    @Override
    public RoundedImageView getImageView06() {
        return imageView06;
    }

    @Override
    public RoundedImageView getImageView07() {
        return imageView07;
    }

    @Override
    public RoundedImageView getImageView08() {
        return imageView08;
    }

    @Override
    public RoundedImageView getImageView09() {
        return imageView09;
    }

    @Override
    public AppCompatImageView getIcon01() {
        return icon01;
    }

    @Override
    public AppCompatImageView getIcon02() {
        return icon02;
    }

    @Override
    public AppCompatImageView getIcon03() {
        return icon03;
    }

    @Override
    public LinearLayout getVideoLayout() {
        return ll_video;
    }

    @Override
    public LinearLayout getActivityLayout() {
        return ll_photo_activity;
    }

    @Override
    public LinearLayout getPersonalLayout() {
        return ll_photo_personal;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photos;
    }
}
