/*
 * Fetches the current school's profile on an IO thread, keyed by the "schoolId" preference, and
 * fills the page on the main thread in onProfileLoaded. onProfileLoaded decides each section's
 * visibility through isShown, showItem and showImages. The loaded profile is kept in a field that
 * toggleMusic and shareProfile read, so both do nothing until a load has returned data. The
 * MediaPlayer is created on the first toggle and reused for pause and resume. onDestroy releases
 * it and unsubscribes the stored load.
 */
package com.syderio.teacher.ui.activity;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.request.EditSchoolProfileRequest;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.GetSchoolProfileResponse;
import com.syderio.teacher.presenter.ActivityPresenter;
import com.syderio.teacher.ui.adapter.SchoolInspectionDetailAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ShareHelper;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The 园所简介 screen (home grid). Shows the school profile of the current
 * school: cover, name, introduction, address and phone, the photo sections (环境, 风采, 资质, 荣誉)
 * and the enrolment items (招生对象, 月费, 招生计划, 报名时间, 所需材料, 其他); a section or item is shown
 * only when its State is 1 and it has content. The profile's music plays while the page is open
 * (iv_music toggles it) and the floating button shares the profile page to WeChat.
 */
public class SchoolIntroducDetailActivity extends BaseActivity {

    SwipeRefreshLayout srl_refresh;
    ImageView iv_conver;
    TextView tv_name;
    LinearLayout ll_nodata;
    LinearLayout ll_introduc;
    TextView tv_introduc;
    TextView tv_address;
    TextView tv_telphone;
    LinearLayout ll_environment;
    RecyclerView rv_environment;
    LinearLayout ll_mien;
    RecyclerView rv_mien;
    LinearLayout ll_qualification;
    RecyclerView rv_qualification;
    LinearLayout ll_honor;
    RecyclerView rv_honor;
    LinearLayout ll_information;
    RelativeLayout rl_object;
    TextView tv_object;
    RelativeLayout rl_money;
    TextView tv_money;
    RelativeLayout rl_plan;
    TextView tv_plan;
    RelativeLayout rl_time;
    TextView tv_time;
    RelativeLayout rl_material;
    TextView tv_material;
    RelativeLayout rl_other;
    TextView tv_other;
    ImageView iv_other;
    ImageView iv_music;
    DragFloatActionButton dfab_dateil;

    /**
     * Profile from the last successful load; null before any load returns data, and toggleMusic
     * and shareProfile return at once while it is null.
     */
    private EditSchoolProfileRequest profile;
    /**
     * Created by toggleMusic on first use; null means no player exists yet, which onProfileLoaded
     * checks so a refresh does not start a second player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holds only the latest profile request; cancelling the loading dialog and onDestroy both
     * unsubscribe it.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_introduc_detail;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new ActivityPresenter(this);
    }

    @Override
    public void initView() {
        setToolbarTitle("园所简介");
        // Refresh reloads without the loading dialog; both result handlers clear the swipe
        // indicator.
        srl_refresh.setOnRefreshListener(() -> loadProfile(false));
        iv_music.setOnClickListener(v -> toggleMusic());
        dfab_dateil.setOnClickListener(v -> shareProfile());
    }

    @Override
    public void initData() {
        loadProfile(true);
    }

    private void loadProfile(boolean showDialog) {
        // The subscription is assigned before the dialog is shown, so the dialog's cancel listener
        // unsubscribes this request.
        subscription = TeacherApi.getInstance().getSchoolProfile(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileLoaded, this::onProfileError);
        if (showDialog) {
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> subscription.unsubscribe());
        }
    }

    private void onProfileLoaded(GetSchoolProfileResponse response) {
        dismissTipDialog();
        srl_refresh.setRefreshing(false);
        // Any code other than 200 shows the no-data view and the server message, or the generic
        // error text when msg is null; the profile field keeps its previous value.
        if (response.code != 200) {
            ll_nodata.setVisibility(View.VISIBLE);
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.error_exception) : response.msg));
            return;
        }
        profile = response.data;
        // A 200 response with null data still shows the no-data view and returns before any field
        // is read.
        ll_nodata.setVisibility(profile == null ? View.VISIBLE : View.GONE);
        if (profile == null) {
            return;
        }
        ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(profile.ConverImgPath, 0), 0, 0, iv_conver, R.drawable.default_img_other);
        tv_name.setText(profile.SchoolName);
        ll_introduc.setVisibility(TextUtils.isEmpty(profile.Introduction) ? View.GONE : View.VISIBLE);
        tv_introduc.setText(profile.Introduction);
        tv_address.setText(profile.Address);
        tv_telphone.setText(profile.Telephone);

        showImages(ll_environment, rv_environment, profile.EnvironmentState, profile.Environmen);
        showImages(ll_mien, rv_mien, profile.TeachState, profile.Teach);
        showImages(ll_qualification, rv_qualification, profile.QualifyState, profile.Qualify);
        showImages(ll_honor, rv_honor, profile.HonorState, profile.Honor);

        // Each call shows or hides its own row and reports whether it showed; with |= every call
        // still runs, and ll_information stays visible if any row is shown, e.g. MonthlyFee alone.
        boolean anyItem = showItem(rl_object, tv_object, profile.EnrollcontentState, profile.EnrollContent);
        anyItem |= showItem(rl_money, tv_money, profile.MonthlyState, profile.MonthlyFee);
        anyItem |= showItem(rl_plan, tv_plan, profile.EnrollplanState, profile.EnrollPlan);
        anyItem |= showItem(rl_time, tv_time, profile.ApplicationState, profile.ApplicationPeriod);
        anyItem |= showItem(rl_material, tv_material, profile.MaterialsState, profile.Materials);
        anyItem |= showItem(rl_other, tv_other, profile.RemarkState, profile.Remark);
        iv_other.setVisibility(TextUtils.isEmpty(profile.OthImg) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(profile.OthImg)) {
            ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(profile.OthImg, 0), 0, 0, iv_other, R.drawable.default_img_other);
        }
        ll_information.setVisibility(anyItem ? View.VISIBLE : View.GONE);

        iv_music.setVisibility(TextUtils.isEmpty(profile.MusicPath) ? View.GONE : View.VISIBLE);
        // Music starts only when a MusicPath arrives and no player exists; on a refresh an
        // existing player is left playing or paused as it was.
        if (!TextUtils.isEmpty(profile.MusicPath) && mediaPlayer == null) {
            toggleMusic();
        }
    }

    private void onProfileError(Throwable e) {
        dismissTipDialog();
        srl_refresh.setRefreshing(false);
        ll_nodata.setVisibility(View.VISIBLE);
        showLoadingDialog(ResourceUtils.getString(R.string.error_exception));
    }

    private static boolean isShown(Integer state, String content) {
        // A section shows only when state is exactly 1 and content is non-empty; the null check
        // comes first so a null state counts as hidden instead of failing on unboxing.
        return state != null && state == 1 && !TextUtils.isEmpty(content);
    }

    private boolean showItem(RelativeLayout row, TextView textView, Integer state, String content) {
        boolean shown = isShown(state, content);
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        textView.setText(content);
        return shown;
    }

    /**
     * content holds the section's image paths joined by commas; a tap opens the preview.
     */
    private void showImages(LinearLayout section, RecyclerView recyclerView, Integer state, String content) {
        boolean shown = isShown(state, content);
        section.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (!shown) {
            return;
        }
        List<String> urls = new ArrayList<>();
        ArrayList<LocalMedia> medias = new ArrayList<>();
        // Empty pieces are skipped, so "a.jpg,,b.jpg," gives two images; the adapter gets the raw
        // paths and the preview list gets full URLs in the same order.
        for (String path : content.split(",")) {
            if (!TextUtils.isEmpty(path)) {
                urls.add(path);
                LocalMedia media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(path, 0));
                medias.add(media);
            }
        }
        SchoolInspectionDetailAdapter adapter = new SchoolInspectionDetailAdapter(urls);
        // The tapped position indexes medias, which holds the same images in the same order as
        // urls.
        adapter.setOnItemClickListener((a, v, position) -> ImagePreviewHelper.preview(this, position, medias, false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // With nested scrolling off, a drag on the grid scrolls the page rather than being handled
        // by the grid.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void toggleMusic() {
        if (profile == null || TextUtils.isEmpty(profile.MusicPath)) {
            return;
        }
        try {
            // The first call builds a looping player and prepares it asynchronously; playback
            // starts in the prepared callback, while the icon is marked selected at once.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(ImageLoader.getImageUrl(profile.MusicPath, 0));
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                mediaPlayer.prepareAsync();
                iv_music.setSelected(true);
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                iv_music.setSelected(false);
            } else {
                mediaPlayer.start();
                iv_music.setSelected(true);
            }
        } catch (Exception e) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            iv_music.setSelected(false);
        }
    }

    private void shareProfile() {
        if (profile == null) {
            return;
        }
        // The share link is requested on each tap; this subscription is not stored, so onDestroy
        // does not cancel it.
        TeacherApi.getInstance().shareSchoolProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareUrl, e -> showLoadingDialog(ResourceUtils.getString(R.string.error_exception)));
    }

    private void onShareUrl(CustomResponse2 response) {
        // A code other than 200 or an empty link shows an error message instead of sharing.
        if (response.code != 200 || TextUtils.isEmpty(response.data)) {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.error_exception) : response.msg));
            return;
        }
        // The link returned by the server is the share target, titled with the school name.
        new ShareHelper(this, WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false), srl_refresh, mAppBar,
                profile.SchoolName, "园所简介", R.drawable.share_icon, null, response.data).share();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending load from reaching onProfileLoaded after the page is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (mediaPlayer != null) {
            // Releasing stops playback and frees the player, so the music does not continue after
            // the page closes.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
