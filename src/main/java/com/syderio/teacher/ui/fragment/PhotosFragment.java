/*
 * Runs the photo screen: a tabbed pager of content fragments with keyword and date search, a class
 * filter toggle, a floating menu that starts media picking, and an upload progress bar with a
 * result popup. Picking images from the third menu button asks the server for upload credentials
 * for that many files, then starts one UploadToAliService per returned entry, tagged START, MID or
 * END by position. Progress reaches the bar in two ways: MessageEventUploadProgress events from
 * EventBus, and a one-second polling loop that reads OkUpload tasks restored from UploadManager.
 * Most coordination uses integer EventBus codes: 20002 builds the pager, 20024 marks the page as
 * shown, and each tab change posts a per-tab code. initView must run first, because it registers
 * the subscriber, builds the menu and creates the three result launchers.
 */
package com.syderio.teacher.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.BlankPresenter;
import com.syderio.teacher.download.UploadToAliService;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageEventPhotosMyClass;
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumAddMainActivity;
import com.syderio.teacher.ui.activity.SchoolVideoAddMainActivity;
import com.syderio.teacher.ui.adapter.ContentCategoryPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.KeyboardUtils2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.SubActionButton;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.curtain.GuideBuilder;
import com.syderio.teacher.widget.curtain.GuideController;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.FloatMenu;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadTask;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields are shared between view listeners, the ThreadMode.MAIN EventBus handlers and the Rx
 * callbacks observed on the Android main thread, so the view updates made in all of them run on
 * the main thread.
 */
public class PhotosFragment extends BaseFragment {

    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.iv_date)
    ImageView iv_date;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.close_upload)
    AppCompatImageView close_upload;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.rl_seek)
    RelativeLayout rl_seek;
    @BindView(R.id.reDownload)
    AppCompatImageView reDownload;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_select_class)
    TextView tv_select_class;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;
    /**
     * Serves both as the anchor the floating menu attaches to and as the target view the first-use
     * guide highlights.
     */
    @BindView(R.id.floatingActionButton)
    DragFloatActionButton floatingActionButton;
    /**
     * Built in initFloatingMenu; onPause and event 20014 call close on it, so both depend on
     * initView having run first.
     */
    private FloatMenu floatingMenu;
    /**
     * Set by event 20024 and cleared in onDestroyView and onLowMemory; while it is true, event
     * 20002 can skip rebuilding the pager and event 30006 re-posts the current tab's code.
     */
    private boolean pageShown = false;
    /**
     * Filled by pictureSelectionLauncher. onUploadAuthResponse reads it by the same index as the
     * server's credential entries, so it has to hold at least as many items as the response
     * returns.
     */
    private List<LocalMedia> selectedImages = new ArrayList<>();
    /**
     * Class filter state. It is toggled by tv_select_class, reapplied to that button's style on
     * every tab change, and sent with MessageEventPhotosMyClass by the toggle and by event 20049.
     */
    private boolean isSelected = false;
    /**
     * Replaced on each showUploadPopup call, so dismissPopup can only reach the most recently
     * created popup.
     */
    private CustomPopupWindow uploadPopup;
    /**
     * Held in a final field so that the same Runnable instance is both posted and removed;
     * removeCallbacks matches by identity, so a fresh method reference would not cancel the
     * pending one.
     */
    private final Runnable hidePopupRunnable = this::hidePopupAfterDelay;
    private IndicatorViewPager indicatorHelper;
    private ContentCategoryPagerAdapter pagerAdapter;
    private List<UploadTask<?>> uploadTasks;
    /**
     * Locale.ROOT fixes the decimal separator as '.', which lets Float.parseFloat read the
     * formatted fraction back on any device locale.
     */
    private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    AlbumPhotoFragment albumFragment;
    /**
     * Picked albums or videos, passed whole under the "datas" key to the album or video add
     * activity.
     */
    private List<LocalMedia> selectedMedias = new ArrayList<>();
    /**
     * One polling step. refreshUploadStatus re-posts this same instance after 1000 ms while an
     * active task remains. close_upload, onDestroy and event 20012 remove it by identity.
     */
    public Runnable runnable = () -> { refreshUploadStatus(); };
    /**
     * A yyyy-MM-dd string from the date picker. It stays null until a date is picked and, once
     * set, goes into every later search, including those started from tv_search.
     */
    private String selectFate;
    /**
     * The latest upload-credential request. It is replaced on each requestUploadAuth call and
     * cancelled from the loading dialog or in onDestroy.
     */
    private Subscription subscription;
    /**
     * Its result starts the credential request and upload. It is registered in initView and
     * launched by openImagePicker.
     */
    private ActivityResultLauncher<Intent> pictureSelectionLauncher;


    /**
     * Launched by pickImagesForUpload and pickVideosForUpload respectively; both hand the picked
     * items to an add activity instead of uploading them here.
     */
    private ActivityResultLauncher<Intent> albumSelectionLauncher;
    private ActivityResultLauncher<Intent> videoSelectionLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photos;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void initView(View view) {
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initView call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //init FloatingMenu
        initFloatingMenu();

        // Searches the current tab with the typed keyword and whatever date was last picked.
        tv_search.setOnClickListener(v -> {
            loadAlbum();
            KeyboardUtils2.hideKeyboard(getActivity());
        });
        // The picker is bounded from 2020-01-01 up to the current time. The TextView created here
        // is a throwaway argument, and the chosen date is handled by onDateSelected.
        iv_date.setOnClickListener(view1 -> {
            ((BaseActivity) getActivity()).showTimePicker(new TextView(getActivity()),
                    (date, dateView) -> onDateSelected(date, dateView),
                    DateUtils2.parseDate("2020-01-01"), Calendar.getInstance(),
                    new SimpleDateFormat("yyyy-MM-dd"),
                    new boolean[]{true, true, true, false, false, false});
        });
        // Hiding the bar also stops the polling loop. A later 20051 or 20069 progress event, or
        // event 20012, brings it back.
        close_upload.setOnClickListener(v -> {
            rl_seek.setVisibility(View.GONE);
            BaseApp.getMainHandler().removeCallbacks(runnable);
        });
        rl_seek.setOnClickListener(v -> {
            launchActivity(DownloadAndUploadMainActivity.class);
        });
        // SPUtils.getBoolean returns false for a missing key, so a user with no stored "hasClass"
        // flag gets the message instead of the toggle.
        tv_select_class.setOnClickListener(v -> {
            //选择班级
            boolean hasClass = SPUtils.getInstance().getBoolean("hasClass");
            if (hasClass) {
                //根据状态来刷新UI图片
                if (!isSelected) {
                    isSelected = true;

                    tv_select_class.setTextColor(getResources().getColor(R.color.white));
                    tv_select_class.setBackgroundResource(R.drawable.ic_0636);
                } else {
                    isSelected = false;
                    tv_select_class.setTextColor(getResources().getColor(R.color.color_022b));
                    tv_select_class.setBackgroundResource(R.drawable.ic_0637);
                }
                // Listeners receive the new toggle state together with the tab index taken from
                // indicatorView.
                EventBus.getDefault().post(new MessageEventPhotosMyClass(isSelected, indicatorView.getCurrentItem()));
            } else {
                ((BaseActivity) getActivity()).showLoadingDialog("您尚未加入班级");
            }


        });
        // Only afterTextChanged is used, to show the clear button while the field has text and
        // hide it when the field is empty.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(edt_search.getText().toString())){
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the text fires afterTextChanged above, which hides this button again.
        iv_close.setOnClickListener(view1 -> {
            edt_search.setText("");
            KeyboardUtils.hideSoftInput(getActivity());
        });

        // Initialize the launcher for image selection
        pictureSelectionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled picker does not return RESULT_OK and leaves selectedImages
                    // unchanged. On success, the number of picked images becomes the number of
                    // credentials requested; for example, 4 picked images request 4.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        selectedImages = PictureSelector.obtainSelectorList(data);
                        int numberOfImages = selectedImages.size();
                        // Start the upload process
                        requestUploadAuth(numberOfImages);
                    }
                });

        // Initialize the launcher for album selection
        albumSelectionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Unlike the image launcher, nothing is uploaded here: the picked list goes to
                    // the album add activity in a Bundle.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        selectedMedias = PictureSelector.obtainSelectorList(data);
                        Intent intent = new Intent(getActivity(), SchoolActivityAlbumAddMainActivity.class);
                        Bundle bundle = new Bundle();
                        // LocalMedia is Parcelable, and the cast relies on obtainSelectorList
                        // returning an ArrayList so that putParcelableArrayList accepts it.
                        bundle.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) selectedMedias);
                        intent.putExtras(bundle);
                        launchIntent(intent);
                    }
                });

        // Initialize the launcher for video selection
        videoSelectionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // Same hand-off as the album launcher, but the target is the video add
                        // activity.
                        selectedMedias = PictureSelector.obtainSelectorList(data);
                        Intent intent = new Intent(getActivity(), SchoolVideoAddMainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) selectedMedias);
                        intent.putExtras(bundle);
                        launchIntent(intent);
                    }
                });
    }

    @Override
    protected BlankPresenter createPresenter() {
        return new BlankPresenter((BaseActivity) getActivity());
    }

    private void loadAlbum() {
        // The content fragment is taken by the tab index from the shared MainTabFragments list, so
        // that list's order has to match the pager's tab order.
        albumFragment = MainTabFragments.getInstance().getContentFragments().get(indicatorHelper.getCurrentItem());
        albumFragment.loadPhotos(edt_search.getText().toString(), indicatorHelper.getCurrentItem(), selectFate);
    }

    private void onDateSelected(Date date, View view) {
        // the smart album tab does not support searching by date
        if (indicatorHelper.getCurrentItem() == 1) {
            ((BaseActivity) getActivity()).showLoadingDialog("智能相册无法使用时间搜索");
        } else {
            // Once stored, the date also applies to later keyword searches, because loadAlbum
            // always passes selectFate.
            selectFate = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
            loadAlbum();
            KeyboardUtils2.hideKeyboard(getActivity());
        }
    }


    /**
     * Drives the one-second polling loop. It restores the pending OkUpload tasks and keeps the
     * last one that is neither paused nor failed. While that task's fraction is strictly between 0
     * and 1, it updates the bar, the percentage and the thumbnail. It re-posts itself while such a
     * task exists, switches to the retry state when every task has stopped or failed, and treats
     * an empty list as a finished upload.
     */
    public void refreshUploadStatus() {
        uploadTasks = OkUpload.restore(UploadManager.getInstance().getUploading());
        if (uploadTasks.size() > 0) {
            UploadTask uploadTask = null;
            // keep the last task without error that is neither paused nor failed
            for (UploadTask<?> task : uploadTasks) {
                if (task.progress.exception == null && task.progress.status != Progress.PAUSE && task.progress.status != Progress.ERROR) {
                    uploadTask = task;
                }
            }
            // Fractions of exactly 0 or 1 leave the bar as it is, but polling still continues,
            // because the next check looks only at whether a task was found.
            if (uploadTask != null && uploadTask.progress.fraction > 0 && uploadTask.progress.fraction < 1) {
                rl_seek.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                // Truncates rather than rounds: a fraction of 0.437 becomes 43.7 and then 43.
                seekBar.setProgress((int) (uploadTask.progress.fraction * 100));
                tv_progress.setTextColor(Color.parseColor("#999999"));
                tv_progress.setText("进度值 "+(int) (uploadTask.progress.fraction * 100) + "%");

                // extra1 carries a PhotoItem as JSON. Its path is compared with the tag stored on
                // iv_upload so the thumbnail reloads only when the file being uploaded changes.
                String extraString = (String) uploadTask.progress.extra1;
                PhotoItem item = gson.fromJson(extraString, PhotoItem.class);
                if (!item.getPath().equals(iv_upload.getTag())) {
                    ImageLoader.getInstance().loadImage(getActivity(), new File(item.getPath()), 2, 6, iv_upload, R.drawable.default_picture);
                    iv_upload.setTag(item.getPath());
                }

            }
            // Rescheduling happens only here, so the loop ends once no active task is left.
            if (uploadTask != null) {
                BaseApp.getMainHandler().postDelayed(runnable, 1000);
            }else {
                // Every restored task is paused, errored or carries an exception. Polling stops,
                // and the retry button is wired to restartUploads.
                reDownload.setVisibility(View.VISIBLE);
                tv_progress.setText("上传出错，请检查网络后重试");
                tv_progress.setTextColor(Color.parseColor("#FF6F61"));
                reDownload.setOnClickListener(this::restartUploads);
            }
        } else {
            // No pending tasks remain, so the bar is reset and the success popup is shown.
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showUploadPopup(true);
        }
    }

    /**
     * Used only to turn a task's extra1 JSON back into a PhotoItem.
     */
    private Gson gson = new Gson();

    /**
     * Restores the pending tasks and clears each task's exception. A task without a request gets
     * one rebuilt by MediaPathUtil, and each request gets a StringConvert converter. restart and
     * the resumed polling are both triggered once, when the loop reaches the last index.
     */
    private void restartUploads(View v) {
        reDownload.setVisibility(View.GONE);
        tv_progress.setTextColor(Color.parseColor("#999999"));
        tv_progress.setText("开始上传");
        uploadTasks = OkUpload.restore(UploadManager.getInstance().getUploading());
        // OkUpload.restore may yield an empty list; in that case only the text changes and polling
        // does not resume.
        if (uploadTasks != null && uploadTasks.size() > 0) {
            for (int i = 0; i < uploadTasks.size(); i++) {
                uploadTasks.get(i).progress.exception = null;
                Request request = uploadTasks.get(i).progress.request;
                if (request == null) {
                    request = MediaPathUtil.createRequest(uploadTasks.get(i));
                    uploadTasks.get(i).progress.request = request;
                }
                request.converter(new StringConvert());
                if (i == uploadTasks.size() - 1) {
                    // Placed inside the loop on the final index, so it runs after every task's
                    // request has been prepared.
                    uploadTasks.get(i).restart();
                    BaseApp.getMainHandler().postDelayed(runnable, 1000);
                }

            }
        }
    }

    private void showUploadGuide() {
        // This key persists the guide's dismissal, so the guide appears at most until it has been
        // dismissed once.
        boolean hasShowed = SPUtils.getInstance().getBoolean("hasShowedGuideForV02PhotoFragment");
        if (!hasShowed) {
            new GuideBuilder(this)
                    .setTargetView(floatingActionButton)
                    .setLayoutId(R.layout.view_guide_main_fragment_new_05)
                    .setOnGuideListener(new GuideBuilder.OnGuideListener() {
                        @Override
                        public void onGuideShown(GuideController controller) {
                            // The close button inside the guide layout is the in-layout way to
                            // dismiss the guide.
                            controller.findViewById(R.id.iv_guide_close).setOnClickListener(v -> {
                                controller.dismiss();
                            });
                        }

                        @Override
                        public void onGuideDismissed(GuideController controller) {
                            // Setting the flag on dismissal rather than on show means a guide
                            // interrupted before dismissal is shown again next time.
                            SPUtils.getInstance().put("hasShowedGuideForV02PhotoFragment", true);
                        }
                    })
                    .show();
        }
    }


    /**
     * Each call first dismisses any popup still showing, then inflates a new popup and replaces
     * the field. It is dismissed after 3000 ms; an earlier popup's pending dismissal is replaced.
     */
    public void showUploadPopup(boolean state) {
        dismissPopup();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_show_download_finish, null);
        uploadPopup = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        uploadPopup.setFocusable(true);
        // A non-null background lets PopupWindow dismiss on outside touches and the back key on
        // older platform versions.
        uploadPopup.setBackgroundDrawable(new BitmapDrawable());
        uploadPopup.setAnimationStyle(R.style.PopupAnimation);
        uploadPopup.setMaskHeight(-1);
        uploadPopup.setMaskColor(Color.parseColor("#000000"));
        // false selects the failure tip, which also refreshes a list; true selects the success
        // tip.
        if (!state) {
            showUploadFailedTip(contentView);
        } else {
            showUploadedTip(contentView);
        }

        uploadPopup.showAtLocation(rl_photo, Gravity.TOP, 0, 0);
        // Removing the pending callback first restarts the 3000 ms countdown for the new popup,
        // instead of letting an earlier popup's timer close it early.
        BaseApp.getMainHandler().removeCallbacks(hidePopupRunnable);
        BaseApp.getMainHandler().postDelayed(hidePopupRunnable, 3000);

    }

    /**
     * Besides the failure text, it refreshes the album list when viewPager is on tab 0 and the
     * video list on any other tab.
     */
    private void showUploadFailedTip(View contentView) {
        TextView v02_tv_failed = contentView.findViewById(R.id.tv_sure);
        v02_tv_failed.setText("上传失败");
        ImageView v02_iv_failed = contentView.findViewById(R.id.v02_iv_failed);
        v02_iv_failed.setBackgroundResource(R.drawable.ic_01f6);
        if (viewPager.getCurrentItem() == 0) {
            MainTabFragments.getInstance().getAlbumFragment().refreshData();
        } else {
            MainTabFragments.getInstance().getVideoFragment().refreshData();
        }
    }

    /**
     * Success text and icon only; no list is refreshed on this path.
     */
    private void showUploadedTip(View contentView) {
        TextView v02_tv_failed = contentView.findViewById(R.id.tv_sure);
        v02_tv_failed.setText("已上传至《我的发布》");
        ImageView v02_iv_failed = contentView.findViewById(R.id.v02_iv_failed);
        v02_iv_failed.setBackgroundResource(R.drawable.ic_0231);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling loop so that it does not touch this fragment's views after
        // destruction.
        BaseApp.getMainHandler().removeCallbacks(runnable);
        // Cancels an in-flight credential request so its callbacks do not reach a destroyed
        // fragment.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds the tab indicator and pager. It styles the text and scroll bar, wires
     * IndicatorViewPager to a fresh ContentCategoryPagerAdapter and installs the tab-change
     * listener. Each call creates new helper and adapter objects, replacing the previous ones.
     */
    private void setupIndicator() {
        indicatorView.setOnTransitionListener(new com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder()
                .setColor(Color.BLACK, 0xFF333333)
                .setSize(18.2f, 14)

        );
        //滑动时的颜色滑块和宽高
        int itemWidth = ResourceUtils.dp2px(40);
        int itemHeight = ResourceUtils.dp2px(6);
        indicatorView.setScrollBar(new com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideScrollBar(getActivity(), R.drawable.indicator_bar,
                itemWidth, itemHeight, com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar.ScrollBarGravity.BOTTOM));
        // Keeps every page within seven positions of the current one alive, which covers positions
        // 0 through 7 from any tab.
        viewPager.setOffscreenPageLimit(7);
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new ContentCategoryPagerAdapter(getChildFragmentManager(), ((BaseActivity) getActivity()));
        indicatorHelper.setAdapter(pagerAdapter);

        // On every tab change it first restores the class button from isSelected and makes it
        // clickable again. Positions 1 and 7 then override that with a disabled style and make it
        // unclickable. Each position from 0 to 7 posts its own code: 0 posts 20047 and 1 to 7 post
        // 20040 to 20046.
        indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItemPosition, int currentItemPosition) {
                if (isSelected) {
                    tv_select_class.setTextColor(getResources().getColor(R.color.white));
                    tv_select_class.setBackgroundResource(R.drawable.ic_0636);
                } else {
                    tv_select_class.setTextColor(getResources().getColor(R.color.color_022b));
                    tv_select_class.setBackgroundResource(R.drawable.ic_0637);
                }
                tv_select_class.setClickable(true);
                if (currentItemPosition == 0){
                    EventBus.getDefault().post(new MessageEvent(20047));
                }else if (currentItemPosition == 1){
                    // Runs after the isSelected styling above, so on this tab the disabled style
                    // wins whatever the toggle state.
                    tv_select_class.setTextColor(getResources().getColor(R.color.color_017e));
                    tv_select_class.setBackgroundResource(R.drawable.ic_0634);
                    tv_select_class.setClickable(false);
                    EventBus.getDefault().post(new MessageEvent(20040));
                }else if (currentItemPosition == 2){
                    EventBus.getDefault().post(new MessageEvent(20041));
                } else if (currentItemPosition == 3){
                    EventBus.getDefault().post(new MessageEvent(20042));
                } else if (currentItemPosition == 4){
                    EventBus.getDefault().post(new MessageEvent(20043));
                } else if (currentItemPosition == 5){
                    EventBus.getDefault().post(new MessageEvent(20044));
                } else if (currentItemPosition == 6){
                    EventBus.getDefault().post(new MessageEvent(20045));
                } else if (currentItemPosition == 7){
                    EventBus.getDefault().post(new MessageEvent(20046));
                    tv_select_class.setTextColor(getResources().getColor(R.color.color_017e));
                    tv_select_class.setBackgroundResource(R.drawable.ic_0634);
                    tv_select_class.setClickable(false);
                }
            }
        });
    }

    /**
     * Dispatches integer-coded EventBus messages on the main thread. Codes not listed here are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20002) {
            // skip rebuilding the indicator when it is already set up with pages
            if (pageShown) {
                if ((indicatorHelper == null || indicatorHelper.getAdapter() != null) && pagerAdapter != null && pagerAdapter.getCount() != 0) {
                    return;
                }
            }
            // Rebuilding replaces the adapter and jumps to tab 0 on both the indicator and the
            // helper, discarding the previously selected tab.
            setupIndicator();
            indicatorView.setCurrentItem(0,true);
            indicatorHelper.setCurrentItem(0,true);
        }  else if (event.getMessage() == 20024){
            // Marks the page as shown. This enables the skip above and the tab re-post under
            // 30006.
            pageShown = true;
        } else if (event.getMessage() == 20011) {
            showUploadGuide();
        } else if (event.getMessage() == 20012) {
            // Removing before posting leaves a single polling chain even if one was already
            // scheduled; the step then runs as soon as the handler gets to it.
            BaseApp.getMainHandler().removeCallbacks(runnable);
            BaseApp.getMainHandler().post(runnable);
        } else if (event.getMessage() == 20014){
            floatingMenu.close(true);
        } else if (event.getMessage() == 20015){
            edt_search.setText("");
        } else if (event.getMessage() == 20016){
            indicatorView.setCurrentItem(1,true);
            indicatorHelper.setCurrentItem(1,true);
        } else if (event.getMessage() == 20049){
            // On tab 1 it asks for 20048 instead; on other tabs it re-sends the class filter only
            // when it is switched on.
            if (indicatorView != null && indicatorView.getCurrentItem() == 1){
                EventBus.getDefault().post(new MessageEvent(20048));
            } else if (indicatorView != null){
                if (isSelected) {
                    EventBus.getDefault().post(new MessageEventPhotosMyClass(isSelected, indicatorView.getCurrentItem()));
                }
            }
        } else if (event.getMessage() == 30006){
            // Repeats the same tab-to-code mapping as the page change listener for the current
            // tab, without restyling the class button. Nothing is posted before 20024 has been
            // received.
            if (pageShown){
                int currentItem = indicatorHelper.getCurrentItem();
                if (currentItem == 0){
                    EventBus.getDefault().post(new MessageEvent(20047));
                }else if (currentItem == 1){
                    EventBus.getDefault().post(new MessageEvent(20040));
                }else if (currentItem == 2){
                    EventBus.getDefault().post(new MessageEvent(20041));
                } else if (currentItem == 3){
                    EventBus.getDefault().post(new MessageEvent(20042));
                } else if (currentItem == 4){
                    EventBus.getDefault().post(new MessageEvent(20043));
                } else if (currentItem == 5){
                    EventBus.getDefault().post(new MessageEvent(20044));
                } else if (currentItem == 6){
                    EventBus.getDefault().post(new MessageEvent(20045));
                } else if (currentItem == 7){
                    EventBus.getDefault().post(new MessageEvent(20046));
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes away, so the next 20002 rebuilds the pager against the new
        // views.
        pageShown = false;
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        // Clearing the flag forces the next 20002 to rebuild the pager instead of skipping it.
        pageShown = false;
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // Closes the floating menu without leaving it open across a pause; true is passed to
        // FloatMenu.close.
        floatingMenu.close(true);

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    /**
     * Handles progress events from the upload service: 20051 updates the percentage, 20069 shows
     * the bar and the current file's thumbnail, 20052 resets the bar and shows the success popup,
     * and 20053 resets it and shows the failure popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress messageEvent) {
        UploadFileInfo uploadFileInfo = messageEvent.getUploadFileInfo();
        if (messageEvent.getMessageType() == 20051) {
            long uploadedSize = messageEvent.getUploadedSize();
            long totalSize = messageEvent.getTotalSize();
            if (uploadFileInfo != null) {
                // Rounds to two decimals before scaling. For example, 437 of 1000 bytes gives
                // 0.437, which is formatted as "0.44" and parsed to 0.44; the bar then shows 44
                // and the text shows 44%.
                float percent = Float.parseFloat(df.format(((float) uploadedSize / (float) totalSize)));
                seekBar.setProgress((int) (percent * 100));
                tv_progress.setTextColor(Color.parseColor("#999999"));
                tv_progress.setText("进度值 "+(int) (percent * 100) + "%");
                // The bar may have been hidden by close_upload or by a finished upload, so a fresh
                // progress event makes it visible again.
                if (rl_seek.getVisibility() == View.GONE) {
                    rl_seek.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                }
            }
        } else if (messageEvent.getMessageType() == 20069) {
            rl_seek.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            // The file path is stored as the view tag so repeated events for the same file do not
            // reload the image.
            if (!uploadFileInfo.getFilePath().equals(iv_upload.getTag())) {
                ImageLoader.getInstance().loadImage(getActivity(), new File(uploadFileInfo.getFilePath()), 2, 6, iv_upload, R.drawable.default_picture);
                iv_upload.setTag(uploadFileInfo.getFilePath());
            }
        } else if (messageEvent.getMessageType() == 20052) {
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showUploadPopup(true);
        } else if (messageEvent.getMessageType() == 20053) {
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showUploadPopup(false);
        }
    }

    /**
     * Also used as the delayed hide task, through hidePopupRunnable.
     */
    public void dismissPopup() {
        if (uploadPopup != null && uploadPopup.isShowing()) {
            uploadPopup.dismiss();
        }
    }


    private void hidePopupAfterDelay() {
        dismissPopup();
    }

    /**
     * Builds the three sub-buttons and the floating menu around floatingActionButton, then
     * animates the main button's rotation when the menu opens or closes.
     */
    public void initFloatingMenu() {
        floatingActionButton.setImageResource(R.drawable.ic_0066);

        //    init floatingActionButton show menu
        SubActionButton.SubActionButtonBuilder itemBuilder = new SubActionButton.SubActionButtonBuilder(getActivity());
        ImageView icon1 = new ImageView(getActivity()); // Create an icon
        icon1.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageView icon2 = new ImageView(getActivity()); // Create an icon
        icon2.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageView icon3 = new ImageView(getActivity()); // Create an icon
        icon3.setScaleType(ImageView.ScaleType.FIT_XY);

        icon1.setImageResource(R.drawable.ic_0543);
        // The builder is reused: each build wraps whichever icon was set just before it.
        FrameLayout subActionButton = itemBuilder.setContentView(icon1).build();
        // The first sub-button picks images for an album, the second picks videos, and the third
        // picks images for direct upload.
        subActionButton.setOnClickListener(this::pickImagesForUpload);

        icon2.setImageResource(R.drawable.ic_0544);
        FrameLayout subActionButton2 = itemBuilder.setContentView(icon2).build();
        subActionButton2.setOnClickListener(this::pickVideosForUpload);

        icon3.setImageResource(R.drawable.ic_0542);
        FrameLayout subActionButton3 = itemBuilder.setContentView(icon3).build();
        subActionButton3.setOnClickListener(this::openImagePicker);


        // Sub-buttons are added in reverse creation order: third, second, then first.
        floatingMenu = new FloatMenu.FloatMenuBuilder(getActivity())
                .addSubActionView(subActionButton3)
                .addSubActionView(subActionButton2)
                .addSubActionView(subActionButton)
                .attachTo(floatingActionButton)
                .build();

        floatingMenu.setStateChangeListener(new FloatMenu.FloatMenuListener() {
            @Override
            public void onMenuOpened(FloatMenu floatingMenu) {

                // Starts from 0° and animates to 45° when the menu opens; onMenuClosed does the
                // reverse from 45° back to 0°.
                floatingActionButton.setRotation(0);
                PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat(View.ROTATION, 45);
                ObjectAnimator rotationAnim = ObjectAnimator.ofPropertyValuesHolder(floatingActionButton, pvhRotation);
                rotationAnim.start();
            }

            @Override
            public void onMenuClosed(FloatMenu floatingMenu) {
                floatingActionButton.setRotation(45);
                PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
                ObjectAnimator rotationAnim = ObjectAnimator.ofPropertyValuesHolder(floatingActionButton, pvhRotation);
                rotationAnim.start();
            }
        });
    }

    /**
     * Sends its result to albumSelectionLauncher with request code 1002, which leads to the album
     * add activity rather than an upload.
     */
    private void pickImagesForUpload(View v){
        PictureSelectorHelper.getInstance()
                .openSelector(SelectMimeType.ofImage(),2, true, false,
                        false, 50, 0,
                        new ArrayList<>(), 1002, 3,
                        albumSelectionLauncher,null);
    }

    /**
     * Sends its result to videoSelectionLauncher with request code 1003, which leads to the video
     * add activity.
     */
    private void pickVideosForUpload(View v){
        PictureSelectorHelper.getInstance()
                .openSelector(SelectMimeType.ofVideo(),2, true, false,
                        false, 1, 1,
                        new ArrayList<>(), 1003, 3,
                        videoSelectionLauncher,null);
    }

    /**
     * onclick for select photo
     */

    private void openImagePicker(View v) {
        // Requires the "hasClass" flag like the class toggle does. Its result, through
        // pictureSelectionLauncher, starts the credential request.
        boolean hasClass = SPUtils.getInstance().getBoolean("hasClass");
        if (hasClass) {
            PictureSelectorHelper.getInstance()
                    .openSelector(SelectMimeType.ofImage(),2, true, false,
                            false, 50, 0,
                            new ArrayList<>(), 1001, 3,
                            pictureSelectionLauncher,null);
        } else {
            ((BaseActivity) getActivity()).showLoadingDialog("您尚未加入班级");
        }
    }

    /**
     * Asks the server for as many upload credentials as images were picked. The request runs on
     * the io scheduler and delivers its result on the main thread. A cancellable loading dialog is
     * shown until onUploadAuthResponse or onUploadAuthError dismisses it. Each call overwrites
     * subscription, so only the latest request is cancelled by onDestroy or the dialog.
     */
    public synchronized void requestUploadAuth(int count) {
        subscription  = TeacherApi.getInstance()
                .createUploadImagesResponse(count)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onUploadAuthResponse, this::onUploadAuthError);
        ((BaseActivity) getContext()).showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),(dialog) -> onUploadDialogCancel(dialog));
    }

    public void onUploadAuthError(Throwable error) {
        // Reports the failure to the crash reporter, then swaps the loading dialog for a generic
        // failure message.
        CrashReport.postCatchedException(error);
        ((BaseActivity) getContext()).dismissTipDialog();
        ((BaseActivity) getContext()).showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    /**
     * On code 200 it starts one UploadToAliService per credential entry, passing the credentials,
     * the matching local image path, fileType "2" and a CREATE_TAG. Codes 10011 and 10010 lead to
     * the login-expired dialog, and any other code shows the server message or a generic one.
     */
    private void onUploadAuthResponse(CreateUploadImageResponse createUploadImageResponse) {
        int errorCode = createUploadImageResponse.code;
        ((BaseActivity) getContext()).dismissTipDialog();
        if (errorCode == 200) {
            // With several entries the tags follow position: 3 entries give START, MID, END, and 2
            // give START, END. The confirmation dialog is shown only on this path.
            if (createUploadImageResponse.data != null && createUploadImageResponse.data.size() > 1) {
                for (int i = 0; i < createUploadImageResponse.data.size(); i++) {
                    Bundle args = new Bundle();
                    args.putString("uploadAuth", createUploadImageResponse.data.get(i).UploadAuth);
                    args.putString("uploadAddress", createUploadImageResponse.data.get(i).UploadAddress);
                    // Entry i is paired with the i-th picked image, so the server's entry order
                    // has to follow the order of the picked images.
                    args.putString("filePath", MediaPathUtil.getPath(selectedImages.get(i)));
                    args.putString("AId", createUploadImageResponse.data.get(i).AId);
                    args.putString("fileType", "2");
                    if (i == 0) {
                        args.putString("CREATE_TAG", "START");
                    } else if (i == createUploadImageResponse.data.size() - 1) {
                        args.putString("CREATE_TAG", "END");
                    } else {
                        args.putString("CREATE_TAG", "MID");
                    }

                    Intent service = new Intent(((BaseActivity) getContext()), UploadToAliService.class);
                    service.putExtras(args);
                    ((BaseActivity) getContext()).startService(service);
                }
                ((BaseActivity) getContext()).showAlertDialog("开始上传，请稍后查看上传结果","确定",false,v -> onUploadDialogConfirm(v));
            }
            // A single entry is tagged END directly and shows no confirmation dialog. A null or
            // empty data list starts nothing.
            if (createUploadImageResponse.data != null && createUploadImageResponse.data.size() == 1) {
                Bundle args = new Bundle();
                args.putString("uploadAuth", createUploadImageResponse.data.get(0).UploadAuth);
                args.putString("uploadAddress", createUploadImageResponse.data.get(0).UploadAddress);
                args.putString("filePath", MediaPathUtil.getPath(selectedImages.get(0)));
                args.putString("AId", createUploadImageResponse.data.get(0).AId);
                args.putString("fileType", "2");
                args.putString("CREATE_TAG", "END");

                Intent service = new Intent(((BaseActivity) getContext()), UploadToAliService.class);
                service.putExtras(args);
                ((BaseActivity) getContext()).startService(service);
            }
        } else if (errorCode == 10011 || errorCode == 10010) {
            ((BaseActivity) getContext()).showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true,view -> onLoginExpiredConfirm(view));
        } else {
            ((BaseActivity) getContext()).showLoadingDialog(ErrorMessageUtil.getErrorMessage(createUploadImageResponse.code, createUploadImageResponse.msg == null ? ResourceUtils.getString(R.string.request_failed) : createUploadImageResponse.msg));
        }
    }

    private void onUploadDialogConfirm(View v) {
        ((BaseActivity) getContext()).dismissDialog();
    }

    /**
     * Clears the stored user data, opens the login screen and finishes the hosting activity.
     */
    private void onLoginExpiredConfirm(View v) {
        ((BaseActivity) getContext()).dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        ((BaseActivity) getContext()).finish();
    }

    /**
     * Cancelling the loading dialog drops the pending credential request, so its response will not
     * start any uploads.
     */
    private void onUploadDialogCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

}
