/*
 * Hosts a tabbed pager of activity lists and mirrors a background upload in a progress strip,
 * driven by MessageEventUploadProgress events delivered over EventBus. initView builds the tabs
 * and registers the fragment, and onDestroy unregisters it. Each event is dispatched by its
 * message type: one type updates the progress bar, one shows the strip with its target label and
 * thumbnail, and two hide the strip and open a result popup, the last also raising an alert
 * dialog. The popup lives in one field and is dismissed by the next popup, by a 2000 ms timer or
 * by dismissPopupWindow. Outcome handling calls refreshCurrentList unless the upload's user data
 * is "2".
 */
package com.syderio.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.ui.activity.AlbumAIMainActivity;
import com.syderio.teacher.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.teacher.ui.activity.SchoolActivitySearchResultMainActivity;
import com.syderio.teacher.ui.adapter.DynamicPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;
import com.syderio.teacher.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 校园活动
 *
 */
public class SchoolActivityFragment extends BaseFragment {
    /**
     * View IDs must exist in the layout from getLayoutId().
     */
    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    @BindView(R.id.tab_viewPager)
    ViewPager tab_viewPager;
    /**
     * Not bound by ButterKnife; initTabs creates it to link the indicator with the pager, so it is
     * null until initView runs.
     */
    IndicatorViewPager indicatorHelper;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_album)
    ImageView iv_album;
    @BindView(R.id.rl_seek)
    RelativeLayout rl_seek;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;
    @BindView(R.id.reDownload)
    AppCompatImageView reDownload;
    @BindView(R.id.close_upload)
    AppCompatImageView close_upload;

    /**
     * The only popup reference; each showUploadPopup dismisses the one held here before replacing
     * it.
     */
    private CustomPopupWindow popupWindow;
    /**
     * Kept in one field because a method reference may produce a new object each time it is
     * evaluated, and removeCallbacks only matches the exact Runnable that was posted; a fresh one
     * per call would leave earlier dismissals pending.
     */
    private final Runnable delayedDismissRunnable = this::onDelayedDismiss;
    /**
     * Locale.US fixes '.' as the decimal separator so Float.parseFloat can read the formatted text
     * back; a locale using ',' would break the parse. Two decimals means a ratio of 0.256 becomes
     * "0.26".
     */
    private DecimalFormat percentFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_activity;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter; the fragment only hosts pages and reacts to events.
        return null;
    }

    @Override
    public void initView(View rootView) {
        initTabs();

        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps EventBus from throwing on a second register if initView
            // runs again on the same instance.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initListener() {
        iv_search.setOnClickListener(this::onSearchClick);
        iv_album.setOnClickListener(this::onAlbumClick);
        close_upload.setOnClickListener(this::onCloseClick);
        // Tapping the strip opens the download/upload screen. close_upload only hides the strip,
        // and the next progress or start event shows it again.
        rl_seek.setOnClickListener(this::onUploadClick);
    }

    private void onSearchClick(View v) {
        Intent intent = new Intent(getActivity(), SchoolActivitySearchResultMainActivity.class);
        intent.putExtra("showSearch", true);
        startActivity(intent);
    }

    private void onAlbumClick(View v) {
        launchActivity(AlbumAIMainActivity.class);
    }

    private void onCloseClick(View v) {
        rl_seek.setVisibility(View.GONE);
    }

    private void onUploadClick(View v) {
        launchActivity(DownloadAndUploadMainActivity.class);
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Does nothing when no popup exists or it is already hidden, so both the timer and the
            // next popup can call it.
            popupWindow.dismiss();
        }
    }

    // 上传失败弹窗
    private void showUploadFailure(View view, String userData) {

        ((TextView) view.findViewById(R.id.tv_sure)).setText("上传失败");

        ((ImageView) view.findViewById(R.id.v02_iv_failed)).setBackgroundResource(R.drawable.ic_01f6);

        // Uploads whose user data is "2" skip the list refresh; the success text names 《智能相册》 for
        // that value.
        if (!userData.equals("2")) {
            refreshCurrentList();
        }
    }

    // 上传成功弹窗
    private void showUploadSuccess(View view, String userData) {
        ((TextView) view.findViewById(R.id.tv_sure)).setText("已上传至" + (userData.equals("2") ? "《智能相册》" : "《我的发布》"));

        ((ImageView) view.findViewById(R.id.v02_iv_failed)).setBackgroundResource(R.drawable.ic_0231);

        // The action button only repeats the refresh rule; it does not dismiss the popup.
        view.findViewById(R.id.btn_action).setOnClickListener(view1 -> {
            onSuccessActionClick(userData, view1);
        });

        if (!userData.equals("2")) {
            refreshCurrentList();
        }
    }

    // 上传状态弹窗
    public void showUploadPopup(boolean success, String userData) {
        // Inflated with a null parent, so the root layout_ attributes in the XML are ignored and
        // the popup's MATCH_PARENT width and WRAP_CONTENT height set its size.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_show_download_finish, null);
        // Any earlier popup is dismissed before the field is replaced, so none is left showing.
        dismissPopupWindow();
        popupWindow = new CustomPopupWindow(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background lets the focusable popup close on an outside touch.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setMaskAlpha(-1);
        popupWindow.setMaskColor(Color.parseColor("#000000"));
        if (!success) {
            // 填充上传失败的内容
            showUploadFailure(view, userData);
        } else {
            // 填充上传成功的内容
            showUploadSuccess(view, userData);
        }

        // Shown at the top of rl_photo's window with no offset, so rl_photo must already be
        // attached to a window when this runs.
        popupWindow.showAtLocation(rl_photo, Gravity.TOP, 0, 0);

        // Auto-dismisses after 2000 ms, replacing any pending dismissal of an earlier popup.
        // Nothing happens if it is already gone.
        BaseApp.getMainHandler().removeCallbacks(delayedDismissRunnable);
        BaseApp.getMainHandler().postDelayed(delayedDismissRunnable, 2000);
    }

    private void onDelayedDismiss() {
        dismissPopupWindow();
    }

    private void onSuccessActionClick(String userData, View v) {
        // Same rule as the failure and success fillers: user data "2" skips the refresh.
        if (!userData.equals("2")) {
            refreshCurrentList();
        }
    }

    /**
     * Passed as the close callback of the alert raised for a failed upload. It casts the host to
     * BaseActivity, so the fragment must live in one.
     */
    private void onErrorCloseClick(View v) {
        ((BaseActivity) getActivity()).dismissDialog();
    }

    /**
     * 刷新当前列表
     */
    public void refreshCurrentList() {
        // The null check covers calls after the views are unbound. Page 0 stops the dynamic list's
        // refresh, and any other page finishes the my-post list's refresh, both reached through
        // the MainTabFragments singleton.
        if (tab_viewPager != null) {
            if (tab_viewPager.getCurrentItem() == 0)
                MainTabFragments.getInstance().getDynamicFragment().stopRefresh();
            else
                MainTabFragments.getInstance().getMyPostFragment().finishRefresh();
        }
    }

    private void initTabs() {
        // 设置标签的颜色和字号
        tab_indicator.setOnTransitionListener(new IndicatorStyleBuilder()
                .setColor(Color.BLACK, Color.GRAY)
                .setSize(20.8f, 16.0f));
        // Keeps up to 4 pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        tab_viewPager.setOffscreenPageLimit(4);
        indicatorHelper = new IndicatorViewPager(tab_indicator, tab_viewPager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle. A host
        // that is not a BaseActivity makes the cast throw ClassCastException.
        indicatorHelper.setAdapter(new DynamicPagerAdapter(getChildFragmentManager(), (BaseActivity) getActivity()));

        // Helper, indicator and pager are all set to tab 0 so they agree on the index that
        // refreshCurrentList reads.
        indicatorHelper.setCurrentItem(0, true);

        tab_indicator.setCurrentItem(0, true);

        tab_viewPager.setCurrentItem(0, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Paired with the registration in initView.
            EventBus.getDefault().unregister(this);
        }

    }

    // 处理上传进度消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress messageEvent) {
        UploadFileInfo uploadFileInfo = messageEvent.getUploadFileInfo();

        // Type 20051 carries byte counts. For example, 1 of 4 bytes gives 0.25, which formats as
        // "0.25" and parses back to 0.25, so the bar receives 25 and the text reads 25%.
        if (messageEvent.getMessageType() == 20051) {
            long uploadedSize = messageEvent.getUploadedSize();
            long totalSize = messageEvent.getTotalSize();

            // Progress is applied only when the event carries file info; otherwise this type
            // changes nothing.
            if (uploadFileInfo != null) {
                float percent = Float.parseFloat(percentFormat.format((float) uploadedSize / totalSize));
                seekBar.setProgress((int) (percent * 100));
                tv_progress.setTextColor(Color.parseColor("#999999"));
                tv_progress.setText("进度值 " + (int) (percent * 100) + "%");
                // Only this branch and the start branch make the strip visible, so a strip closed
                // with close_upload returns on the next update.
                if (rl_seek.getVisibility() == View.GONE) {
                    rl_seek.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                }
            }
        } else if (messageEvent.getMessageType() == 20069) {
            // The start branch shows the strip and labels the destination by the same "2" rule the
            // popups use.
            rl_seek.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);

            if (uploadFileInfo.getVodInfo().getUserData().equals("2")) {
                tv_target.setText("上传至《智能相册》");
            } else {
                tv_target.setText("上传至《我的发布》");
            }
            // 如果文件路径没有变化就不用重新加载图片
            if (!uploadFileInfo.getFilePath().equals(iv_upload.getTag())) {
                ImageLoader.getInstance().load(getActivity(), new File(uploadFileInfo.getFilePath()), 2, 6, iv_upload, R.drawable.default_picture);
                // The tag is the only record of which file the thumbnail shows, and the comparison
                // above reads it on the next event.
                iv_upload.setTag(uploadFileInfo.getFilePath());
            }

        } else if (messageEvent.getMessageType() == 20052) {
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            // Resetting to 0 makes the next upload's strip start empty.
            seekBar.setProgress(0);
            showUploadPopup(true, uploadFileInfo.getVodInfo().getUserData());
        } else if (messageEvent.getMessageType() == 20053) {
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            // A failure shows both the popup and a modal alert with the error code and message;
            // the alert's button runs onErrorCloseClick.
            showUploadPopup(false, uploadFileInfo.getVodInfo().getUserData());
            ((BaseActivity) getActivity()).showAlertDialog(messageEvent.getCode() + "失败信息：" + messageEvent.getMessage(), "关闭", false, this::onErrorCloseClick);
        }
    }

    /**
     * super is not called, so this fragment writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存实例状态
    }
}
