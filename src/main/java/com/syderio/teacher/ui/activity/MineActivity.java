/*
 * Account menu screen: each row opens another screen, and MinePresenter fills in the avatar, name,
 * phone, cache size and card state through the view getters. It registers with EventBus in
 * initView and unregisters in onDestroy; event code 20022 and every resume refresh the user info.
 * Clearing the cache and logging out each go through a two-button confirmation dialog first. Card
 * results come back through resultLauncher, which is created in afterInitView just before
 * loadCardInfo receives it.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.MinePresenter;
import com.syderio.teacher.view.ImageTextViews;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.CacheManager;
import com.syderio.teacher.util.ConversationUtils;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.db.UploadManager;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The getters map views to presenter slots: getImageView is the avatar, getTextView the cache
 * size, getTextView2 the name and getTextView3 the phone, so swapping them changes what the
 * presenter writes where.
 */
public class MineActivity extends BaseActivity<ImageTextViews, MinePresenter> implements ImageTextViews {

    @BindView(R.id.item_01)
    RelativeLayout item_01;
    @BindView(R.id.item_02)
    RelativeLayout item_02;
    @BindView(R.id.item_04)
    RelativeLayout item_04;
    @BindView(R.id.item_06)
    RelativeLayout item_06;
    @BindView(R.id.item_07)
    RelativeLayout item_07;
    @BindView(R.id.item_09)
    RelativeLayout item_09;
    @BindView(R.id.item_10)
    RelativeLayout item_10;
    @BindView(R.id.item_11)
    RelativeLayout item_11;
    @BindView(R.id.item_15)
    RelativeLayout item_15;
    @BindView(R.id.item_16)
    RelativeLayout item_16;
    @BindView(R.id.item_17)
    RelativeLayout item_17;
    @BindView(R.id.iv_head)
    RoundedImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.item_14)
    RelativeLayout item_14;
    @BindView(R.id.item_13)
    RelativeLayout item_13;
    /**
     * Stays null until afterInitView; it is handed to the presenter so a card screen can return
     * its result here.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public ImageView getImageView() {
        return mIvHead;
    }

    @Override
    public TextView getTextView() {
        return tv_cache_size;
    }


    @Override
    public TextView getTextView2() {
        return tvName;
    }

    @Override
    public void afterInitView() {
        item_01.setOnClickListener(this::openPersonalInfo);
        item_02.setOnClickListener(this::openModifyPassword);
        item_04.setOnClickListener(this::openMessageSettings);
        item_06.setOnClickListener(this::onClearCacheClick);
        item_07.setOnClickListener(this::openAboutUs);
        item_09.setOnClickListener(this::confirmLogout);
        item_10.setOnClickListener(this::openAttendance);
        item_13.setOnClickListener(this::openDeviceManager);
        item_14.setOnClickListener(this::openDownloadManager);
        item_11.setOnClickListener(this::openLeaveApply);
        item_16.setOnClickListener(this::openOvertimeApply);
        item_15.setOnClickListener(this::onItem15Click);
        item_17.setOnClickListener(this::openMyOrders);
        // The launcher must exist before loadCardInfo, which is passed it, and it is registered
        // during creation as AndroidX requires.
        presenter.showCacheSize(this);
        resultLauncher = createResultLauncher();
        presenter.loadCardInfo(false, resultLauncher);
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setToolbarSubTitle("意见反馈");
        setToolbarSubTitleClickListener(this::openHelpAndReply);
    }

    @Override
    public TextView getTextView3() {
        return tvPhone;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no event reaches an activity that is being
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int code = event.getMessage();
        // Only code 20022 is handled; the null check covers events arriving before a presenter
        // exists.
        if (code == 20022) {
            if (presenter != null) {
                presenter.refreshUserInfo();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this screen, e.g. after editing personal details, so the name
        // and avatar are refreshed.
        if (presenter != null) {
            presenter.refreshUserInfo();
        }
    }

    /**
     * Confirm runs clearCache and cancel only closes the dialog.
     */
    private void showClearCacheDialog() {
        showTwoButtonDialog("清除缓存后，您需要重新下载视频与图片", "确定", "取消", this::clearCache, this::cancelClearCache);
    }

    private void onItem15Click(View view) {
        presenter.openIcCodeCard();
    }

    private ActivityResultLauncher<Intent> createResultLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onResultReceived
        );
    }

    /**
     * A result other than OK reloads the card info with the same launcher; on OK the "card" extra
     * is passed on, and it is null if no data came back.
     */
    private void onResultReceived(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            presenter.loadCardInfo(false, resultLauncher);
            return;
        }

        String card = null;

        Intent data = result.getData();
        if (data != null) {
            card = data.getStringExtra("card");
        }

        presenter.setCard(card);
    }

    /**
     * Order: the dialog closes first, then the app's local, temp and cache files, the picture
     * selector caches and the download/upload records are deleted, and startClearCache runs last.
     */
    private void clearCache(View view) {
        dismissDialog();
        CacheManager.getInstance().clearLocalFiles();
        CacheManager.getInstance().clearTempFiles();
        CacheManager.getInstance().clearCacheFiles();
        PictureFileUtils.deleteCacheDirFile(this, SelectMimeType.ofAll());
        PictureFileUtils.deleteAllCacheDirFile(this);
        PictureFileUtils.clearAllCache(this);
        DownloadManager.getInstance().deleteAll();
        UploadManager.getInstance().deleteAll();
        presenter.startClearCache();
    }

    private void cancelClearCache(View v) {
        dismissDialog();
    }

    private void openPersonalInfo(View view) {
        launchActivity(PersonalInformationMainActivity.class);
    }

    private void openModifyPassword(View view) {
        launchActivity(ModifyPwdActivity.class);
    }

    private void openMessageSettings(View view) {
        launchActivity(MessageSetActivity.class);
    }

    private void onClearCacheClick(View view) {
        showClearCacheDialog();
    }

    private void openAboutUs(View view) {
        launchActivity(AboutUsActivity.class);
    }

    /**
     * The 20021 event is posted before user data and conversations are cleared, then the login
     * screen opens and this one finishes.
     */
    private void logout(View view) {
        dismissDialog();
        EventBus.getDefault().post(new MessageEvent(20021));
        BaseApp.clearUserData();
        ConversationUtils.clear();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelLogout(View v) {
        dismissDialog();
    }

    private void confirmLogout(View view) {
        showTwoButtonDialog("确定退出登录吗？", "确定", "取消", this::logout, this::cancelLogout);
    }

    private void openAttendance(View view) {
        launchActivity(MyAttendanceActivity.class);
    }

    private void openDeviceManager(View view) {
        launchActivity(DeviceManagerMainActivity.class);
    }

    private void openDownloadManager(View view) {
        launchActivity(DownloadAndUploadMainActivity.class);
    }

    private void openLeaveApply(View view) {
        launchActivity(LeaveApplyActivity.class);
    }

    private void openOvertimeApply(View view) {
        launchActivity(OvertimeWorkApplyActivity.class);
    }

    /**
     * The page URL carries the saved "Cookie" value as token and the current time in milliseconds
     * as "up", e.g. baseUrl + "mobileWeb/appH5/#/pages/index/orders?token=abc&up=<millis>".
     */
    private void openMyOrders(View view) {
        String baseUrl = AppConfig.baseUrl;
        String token = SPUtils.getInstance().getString("Cookie");
        long timestamp = TimeUtils.getNowMills();
        String url = baseUrl + "mobileWeb/appH5/#/pages/index/orders?token=" + token + "&up=" + timestamp;

        Intent intent = new Intent(this, WebViewActivity.class);
        // The web screen is asked to hide its top bar and gets its title through the "title"
        // extra.
        intent.putExtra("hideTopBar", true);
        intent.putExtra("title", "我的订单");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void openHelpAndReply(View v) {
        launchActivity(HelpAndReplyActivity.class);
    }
}
