/*
 * Drives the screen built from fragment_mine. Twelve clickable rows open the personal info,
 * password, help, message settings, about, attendance, leave, contact, device and download/upload
 * screens, or show confirm dialogs for clearing the cache and for logging out. CacheClearPresenter
 * fills the avatar, name, phone and cache size labels through the PreviewInfoHolder getters.
 * bindUserInfo runs again on every resume and on EventBus code 20022. Both dialogs come from the
 * host BaseActivity, and every confirm or cancel handler dismisses the dialog first. Logging out
 * posts code 20021, calls BaseApp.clearUserData and ConversationUtils.clear, opens the login
 * screen and finishes the host.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.CacheClearPresenter;
import com.syderio.teacher.view.PreviewInfoHolder;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.activity.AboutUsActivity;
import com.syderio.teacher.ui.activity.ContactUsActivity;
import com.syderio.teacher.ui.activity.DeviceManagerMainActivity;
import com.syderio.teacher.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.teacher.ui.activity.HelpAndReplyActivity;
import com.syderio.teacher.ui.activity.LeaveApplyActivity;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.MessageSetActivity;
import com.syderio.teacher.ui.activity.ModifyPwdActivity;
import com.syderio.teacher.ui.activity.MyAttendanceActivity;
import com.syderio.teacher.ui.activity.PersonalInformationMainActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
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

public class MineFragment extends BaseFragment<PreviewInfoHolder, CacheClearPresenter> implements PreviewInfoHolder {
    @BindView(R.id.item_01)
    RelativeLayout item_01;

    @BindView(R.id.item_02)
    RelativeLayout item_02;

    @BindView(R.id.item_03)
    RelativeLayout item_03;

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

    @BindView(R.id.item_12)
    RelativeLayout item_12;

    @BindView(R.id.item_13)
    RelativeLayout item_13;

    @BindView(R.id.item_14)
    RelativeLayout item_14;

    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;

    @BindView(R.id.ll_mine)
    LinearLayout ll_mine;

    @BindView(R.id.iv_head)
    RoundedImageView mIvHead;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void preInit() {

    }

    private void onCancelLogout(View v) {
        ((BaseActivity)getActivity()).dismissDialog();
    }

    /**
     * Both dialog buttons go through the host, so the host must be a BaseActivity. The first
     * listener confirms through logout; the second only dismisses the dialog.
     */
    private void showLogoutDialog(View v){
        ((BaseActivity)getActivity()).showTwoButtonDialog("确定退出登录吗？","确定","取消",view -> logout(view),view -> onCancelLogout(view));
    }

    private void openAttendance(View v){
        launchActivity(MyAttendanceActivity.class);
    }

    /**
     * Uses the same two-button pattern as showLogoutDialog: confirm runs clearCache, and cancel
     * only dismisses the dialog.
     */
    private void showClearCacheDialog(){
        ((BaseActivity)getActivity()).showTwoButtonDialog("清除缓存后，您需要重新下载视频与图片","确定","取消",view -> clearCache(view),view -> onCancelClearCache(view));
    }

    private void clearCache(View v){
        ((BaseActivity)getActivity()).dismissDialog();
        // Clears, in sequence, the three CacheManager stores, the picture-selector cache folders
        // for every media type (SelectMimeType.ofAll), and the OkGo download and upload database
        // records. Only then is presenter.startClearing called.
        CacheManager.getInstance().clearCacheFiles();
        CacheManager.getInstance().clearTempFiles();
        CacheManager.getInstance().clearLocalFiles();
        PictureFileUtils.deleteCacheDirFile(getActivity(), SelectMimeType.ofAll());
        PictureFileUtils.deleteAllCacheDirFile(getActivity());
        DownloadManager.getInstance().deleteAll();
        UploadManager.getInstance().deleteAll();
        presenter.startClearing();
    }

    private void onCancelClearCache(View v) {
        ((BaseActivity)getActivity()).dismissDialog();
    }


    private void openPersonalInfo(View v){
        launchActivity(PersonalInformationMainActivity.class);
    }

    private void openModifyPwd(View v){
        launchActivity(ModifyPwdActivity.class);
    }

    private void openLeaveApply(View v){
        launchActivity(LeaveApplyActivity.class);
    }

    private void openContactUs(View v){
        launchActivity(ContactUsActivity.class);
    }

    private void openDeviceManager(View v){
        launchActivity(DeviceManagerMainActivity.class);
    }

    private void openDownloadUpload(View v){
        launchActivity(DownloadAndUploadMainActivity.class);
    }

    private void openHelp(View v){
        launchActivity(HelpAndReplyActivity.class);
    }

    private void openMessageSettings(View v){
        launchActivity(MessageSetActivity.class);
    }

    private void onClearCacheClick(View v){
        showClearCacheDialog();
    }

    private void openAbout(View v){
        launchActivity(AboutUsActivity.class);
    }


    /**
     * The dialog is dismissed before the activity finishes. Event 20021 is posted before user data
     * is cleared. Calling finish after launching the login screen removes this host from the back
     * stack, so Back does not return to it.
     */
    private void logout(View v){
        ((BaseActivity)getActivity()).dismissDialog();
        EventBus.getDefault().post(new MessageEvent(20021));
        BaseApp.clearUserData();
        ConversationUtils.clear();
        launchActivity(LoginActivityTeacher.class);
        getActivity().finish();
    }

    /**
     * Skips the reload when no presenter exists yet, so an early 20022 event does nothing.
     */
    public void reloadUserInfo() {
        if (null!=presenter) {
            presenter.bindUserInfo();
        }
    }

    @Override
    public ImageView getImageView() {
        return mIvHead;
    }


    @Override
    public void initView(View v) {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindClickListeners();
    }


    @Override
    public TextView getTitleView() {
        return tv_cache_size;
    }

    @Override
    public TextView getSubtitleView() {
        return tvName;
    }

    /**
     * The host context must be a BaseActivity; otherwise the cast throws ClassCastException.
     */
    @Override
    protected CacheClearPresenter createPresenter() {
        return new CacheClearPresenter((BaseActivity) getContext());
    }

    public void bindClickListeners(){
        item_01.setOnClickListener(v -> {
            openPersonalInfo(v);
        });

        item_02.setOnClickListener(v -> {
            openModifyPwd(v);
        });

        item_03.setOnClickListener(v -> {
            openHelp(v);
        });

        item_04.setOnClickListener(v -> {
            openMessageSettings(v);
        });

        item_06.setOnClickListener(v -> {
            onClearCacheClick(v);
        });

        item_07.setOnClickListener(v -> {
            openAbout(v);
        });

        item_09.setOnClickListener(v -> {
            showLogoutDialog(v);
        });

        item_10.setOnClickListener(v -> {
            openAttendance(v);
        });

        item_11.setOnClickListener(v -> {
            openLeaveApply(v);
        });

        item_12.setOnClickListener(v -> {
            openContactUs(v);
        });

        item_13.setOnClickListener(v -> {
            openDeviceManager(v);
        });

        item_14.setOnClickListener(v -> {
            openDownloadUpload(v);
        });

        // Unlike reloadUserInfo and onResume, this call does not check presenter for null, so the
        // presenter must already exist when initView runs. It passes the activity to
        // showCacheSize. The cache size label is tv_cache_size, which getTitleView returns.
        presenter.showCacheSize(getActivity());

    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Only code 20022 reloads user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20022) {
            reloadUserInfo();
        }
    }

    @Override
    public void onResume() {
        // User info is bound again on every resume, for example after returning from the personal
        // information screen, with the same null guard as reloadUserInfo.
        super.onResume();
        if (null == presenter) return;
        presenter.bindUserInfo();
    }

    /**
     * getSubtitleView returns tvName and getDescriptionView returns tvPhone, so whatever the
     * presenter writes as subtitle and description goes to the name and phone labels.
     */
    @Override
    public TextView getDescriptionView() {
        return tvPhone;
    }
}
