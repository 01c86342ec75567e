/*
 * Collects and publishes a task: title, description, target classes, check-in count, start and end
 * time, tags, an optional approver, survey questions, and either images or one video. Setup turns
 * the intent's classes into pre-selected popup rows, builds a 1–30 count picker, then loads the
 * approver list and after it the approval setting, which decides whether an approver is required.
 * Submitting checks the fields in a fixed order and builds an AddSurveyTaskRequest. Without media
 * the request is sent directly. With images it first fetches upload data; with a video it
 * compresses it and then fetches upload data. In both media cases the media, upload data and
 * request JSON go to the UploadToAliServiceAddSurveyTask service, whose outcome comes back as an
 * EventBus event.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.SurveyQuestionPresenter;
import com.syderio.teacher.view.RecyclerOnlyViews;
import com.syderio.teacher.download.UploadToAliServiceAddSurveyTask;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.MarkBean;
import com.syderio.teacher.model.bean.MessageEventRemoveClassNotify;
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.model.bean.UploadDataBean;
import com.syderio.teacher.model.request.AddSurveyTaskRequest;
import com.syderio.teacher.model.response.CreateUploadFileResponse;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetApprovalSettingResponse;
import com.syderio.teacher.model.response.GetPrinciplesResponse;
import com.syderio.teacher.model.response.GetTeachClassesResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.adapter.ChildTaskGridImageAdapter;
import com.syderio.teacher.ui.adapter.ClassSelectPopRecycleViewAdapter;
import com.syderio.teacher.ui.adapter.MyClassCheckedHorRecycleViewRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.util.VideoCompressor;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.dialog.TipDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布调查
 */
public class AddChildTaskMainActivity extends BaseActivity<RecyclerOnlyViews, SurveyQuestionPresenter> implements RecyclerOnlyViews{

    /**
     * Grid of the chosen images or video. It is filled only by refreshImageGrid, which attaches a
     * fresh adapter each time.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.edt_title)
    TextView edt_title;
    /**
     * Root container used as the parent when the class popup is shown from the bottom.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_class)
    LinearLayout ll_class;

    @BindView(R.id.ll_end_time)
    LinearLayout ll_end_time;
    @BindView(R.id.ll_start_time)
    LinearLayout ll_start_time;
    @BindView(R.id.ll_day_check)
    LinearLayout ll_day_check;
    /**
     * Horizontal strip of confirmed classes. Tapping it, or one of its items, reopens the class
     * popup.
     */
    @BindView(R.id.recyclerViewHor)
    RecyclerView recyclerViewHor;
    @BindView(R.id.edt_content)
    TextView edt_content;

    @BindView(R.id.ll_mark)
    LinearLayout ll_mark;
    @BindView(R.id.tv_mark)
    TextView tv_mark;

    @BindView(R.id.ll_approve)
    LinearLayout ll_approve;
    @BindView(R.id.tv_approve)
    TextView tv_approve;


    private ChildTaskGridImageAdapter imageAdapter;/* 图片的适配器*/
    private FullyGridLayoutManager gridLayoutManager;

    /**
     * Media that will be uploaded: either images (up to 50) or a single video. After video
     * compression it is replaced by one entry pointing at the output file.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Latest picker result. imageLoadTask reads it on a worker thread, so it must be assigned
     * before that task is queued.
     */
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<>();
    /**
     * Output file for video compression. It is set before compression starts and replaced by the
     * compressor's path when it reports that the original video is used.
     */
    private String cutVideoPath;

    private CustomPopupWindow classPopup;

    /**
     * Returned by getRecyclerView to satisfy the RecyclerOnlyViews contract.
     */
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private LoadingDialog loadingDialog;
    private ClassSelectPopRecycleViewAdapter classSelectAdapter;
    /**
     * Rows shown in the class popup, built from the intent's classes. It stays null when the
     * intent had none, and then no popup is ever created.
     */
    private List<GetTeachClassesResponse.TeachClassesData> classList;

    @BindView(R.id.tv_day)
    TextView tv_day;
    private SinglePicker<String> dayPicker;
    /**
     * Display values "1次" to "30次". submitTask strips the 次 suffix and parses the number.
     */
    private ArrayList<String> dayList;

    /**
     * Built by submitTask and later serialized to JSON for the upload service, so it must be set
     * before any upload-data response arrives.
     */
    private AddSurveyTaskRequest surveyRequest;

    @BindView(R.id.ll_edit_question)
    LinearLayout ll_edit_question;
    @BindView(R.id.iv_picture)
    AppCompatImageView iv_picture;
    @BindView(R.id.iv_video)
    AppCompatImageView iv_video;

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.icon_question)
    AppCompatImageView icon_question;


    /**
     * Classes confirmed in the popup. It stays null until the first confirm, and submitTask
     * refuses to publish while it is null or empty.
     */
    private List<LoginResponse.TeachClass> selectedClasses;

    private MyClassCheckedHorRecycleViewRecycleAdapter classHorAdapter;

    /**
     * Tags sent to the tag selector for preselection and replaced by its result.
     */
    private List<MarkBean> markList = new ArrayList<>();


    /**
     * Written only by handleApprovalSettingResponse. When it is 1, submitTask requires
     * approvalUserId.
     */
    private int approvalMode = 0;//审核模式 0 无需审核 1 需要审核

    /**
     * Set together by the approver picker: the id goes into the request and the name is shown.
     */
    private String approvalUserId,approvalUserName;

    /**
     * Approvers from the principles request. Null Name and Value fields are replaced with empty
     * strings on arrival.
     */
    private List<CustomKeyValue> approvalList;
    private SinglePicker<CustomKeyValue> approvalPicker;


    /**
     * Inflated once in initClassPopup and searched by initClassPopupViews, so it must exist before
     * that call.
     */
    private View classPopupView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_child_task_main;
    }



    @Override
    protected SurveyQuestionPresenter createPresenter() {
        return new SurveyQuestionPresenter(this);
    }

    /**
     * Wires every click target. The question icon and the edit row open the same editor.
     */
    @Override
    public void afterInitView() {

        icon_question.setOnClickListener(this::openQuestionEditorFromIcon);
        ll_edit_question.setOnClickListener(this::openQuestionEditorFromEdit);
        iv_picture.setOnClickListener(this::pickImage);
        iv_video.setOnClickListener(this::pickVideo);
        ll_class.setOnClickListener(this::onClassPopupClick);
        recyclerViewHor.setOnClickListener(this::onClassPopupClick);
        ll_day_check.setOnClickListener(this::onDayCheckClick);

        // This one Calendar, five years after the moment of wiring, is shared by both time pickers
        // and passed to showDatePicker together with the current time.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.YEAR, 5);

        ll_start_time.setOnClickListener(v -> showStartTimePicker(selectedDate, v));
        ll_end_time.setOnClickListener(v -> showEndTimePicker(selectedDate, v));

        ll_mark.setOnClickListener(this::openMarkSelector);
        ll_approve.setOnClickListener(this::showApprovalPicker);

    }


    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    /**
     * Sets up the toolbar, the presenter, the image grid and the class data, then starts the
     * approver request and the picker registration.
     */
    @Override
    public void initView() {

        setToolbarTitle("发布任务");
        setToolbarSubTitle("发布");
        // The toolbar subtitle acts as the publish button and runs the full validation in
        // submitTask.
        setToolbarSubTitleClickListener(this::submitTask);

        // Also used by onClassSelectConfirm to show its failure text.
        loadingDialog = new LoadingDialog(this);

        // Gives the presenter an empty question list, so getSurveyQuestions has a value even if
        // the editor is never opened.
        presenter.bindQuestions(new ArrayList<>());

        gridLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));
        // The adapter is only created here. The grid gets an adapter when refreshImageGrid first
        // runs.
        imageAdapter = new ChildTaskGridImageAdapter(this, addListener);

        // The intent must carry extras, but the "classes" entry may be missing or empty.
        List<LoginResponse.TeachClass> classes = (List<LoginResponse.TeachClass>) getIntent().getExtras().getSerializable("classes");


        // Every incoming class starts selected, so confirming the popup unchanged selects all of
        // them. selectedClasses stays null until the user confirms.
        if(classes != null && classes.size() > 0){
            classList = new ArrayList<>();
            for (LoginResponse.TeachClass cls : classes) {
                GetTeachClassesResponse.TeachClassesData item = new GetTeachClassesResponse.TeachClassesData();
                item.Key = cls.ClassId;
                item.Name = cls.ClassName;
                item.selected = true;
                classList.add(item);
            }
            initClassPopup();
        }
        initDayOptions();
        // Shows a loading dialog. It is dismissed later by handleApprovalSettingResponse, at the
        // end of the request chain.
        loadPrinciples(true);

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // The activity result API requires registration before the activity is started, so this
        // must stay in setup code and cannot move into a click handler.
        pickerLauncher = registerPickerLauncher();

    }

    /**
     * 班级选中状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventRemoveClassNotify notify) {
        // Only this message type is handled. The position is checked against classList, so an
        // out-of-range position is ignored instead of throwing.
        if (notify.getMessageType() == 30022) {
            if(classSelectAdapter != null){
                if (classList!=null&&classList.size()>notify.getPosition()) {
                    classList.get(notify.getPosition()).selected = notify.isSelected();
                    classSelectAdapter.notifyItemChanged(notify.getPosition());
                }
            }
        }
    }

    /**
     * The grid's add tile opens the image-or-video prompt instead of a picker directly.
     */
    private ChildTaskGridImageAdapter.AddClickListener addListener = () -> {
       onAddImageRequested();
    };

    //region 初始化选课popup
    public void initClassPopup() {
        // The popup is built once, at half the screen height, with a dimming mask. Later calls
        // reuse it.
        if (classPopup == null) {
            classPopupView = LayoutInflater.from(this).inflate(R.layout.popup_album_made_class_select, null);
            classPopup = new CustomPopupWindow(classPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getScreenHeight() / 2);
            classPopup.setFocusable(true);
            classPopup.setBackgroundDrawable(new BitmapDrawable());
            classPopup.setAnimationStyle(R.style.popwin_anim_bottom_menu);
            classPopup.setMaskWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            classPopup.setMaskColor(Color.parseColor("#a0000000"));
            classPopup.enableMask();
            initClassPopupViews();
            classPopup.setAnchorView(mAppBar);
        }
    }

    private void initClassPopupViews() {

        // Three-column grid with 20dp spacing. The adapter shares classList, so row changes made
        // in onMessageEvent appear here.
        RecyclerView recyclerView = classPopupView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, ResourceUtils.dp2px(20), true, false));
        classSelectAdapter = new ClassSelectPopRecycleViewAdapter(classList);
        recyclerView.setAdapter(classSelectAdapter);

        classPopupView.findViewById(R.id.tvTitleCancel).setOnClickListener(this::dismissClassPopup);
        classPopupView.findViewById(R.id.tv_sure).setOnClickListener(this::onClassSelectConfirm);
    }
    //endregion

    //region 初始化打卡次数选择弹窗
    public void initDayOptions(){
        // i runs from 1 while i < 31, giving 30 entries. The list is rebuilt on each call, but the
        // picker is created only once and keeps the first list.
        dayList = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            dayList.add(i + "次");
        }
        if (dayPicker == null) {
            dayPicker = new SinglePicker<>(this, dayList);
            dayPicker.setDividerColor(Color.parseColor("#FFFF6F61"));
            dayPicker.setOnItemPickListener((position, item) -> {
                tv_day.setText(item);
            });
        }
    }
    //endregion

    //region 监听日期选择
    private void showStartTimePicker(Calendar selectedDate, View v){
        // The pattern pins seconds to 00, for example 10:30 becomes "10:30:00". submitTask reads
        // the text back with "yyyy-MM-dd HH:mm", and SimpleDateFormat ignores the trailing
        // seconds.
        showDatePicker(tv_start_time, Calendar.getInstance(), selectedDate, new SimpleDateFormat("yyyy-MM-dd HH:mm:00"), new boolean[]{true, true, true, true, true, false});
    }
    private void showEndTimePicker(Calendar selectedDate, View v){
        // Same format and field flags as the start picker, writing into tv_end_time instead.
        showDatePicker(tv_end_time, Calendar.getInstance(), selectedDate, new SimpleDateFormat("yyyy-MM-dd HH:mm:00"), new boolean[]{true, true, true, true, true, false});
    }
    //endregion

    //region 图片资源列表填充数据
    public void refreshImageGrid() {
        // A new adapter is built over selectedMedia on each refresh with a cap of 50. Tapping an
        // item opens the previewer only when there is at least one media item.
        imageAdapter = new ChildTaskGridImageAdapter(this, addListener);
        imageAdapter.setMediaList(selectedMedia == null ? new ArrayList<>() : selectedMedia);
        imageAdapter.setMaxSelectNum(50);
        recycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((v, position) -> {
            if(selectedMedia.size()>0){
               ImagePreviewHelper.preview(this,position,selectedMedia,false);
            }
        });
    }
    //endregion

    //region popup的取消
    private void dismissClassPopup(View v) {
        classPopup.dismiss();
    }
    //endregion

    //region popup的确定
    private void onClassSelectConfirm(View v) {

        // If nothing is ticked, the failure text is shown and the popup stays open, so at least
        // one class is always confirmed.
        List<GetTeachClassesResponse.TeachClassesData> selectedClasses = classSelectAdapter.getSelectedClasses();
        if (selectedClasses == null || selectedClasses.size() == 0) {
            loadingDialog.setFailedText("请至少选择一个班级").loadFailed();
            return;
        }
        classPopup.dismiss();
        // Rebuilds the confirmed list from scratch, mapping each popup row's Key and Name back to
        // ClassId and ClassName.
        AddChildTaskMainActivity.this.selectedClasses = new ArrayList<>();
        if(selectedClasses != null && selectedClasses.size() > 0){
            for (GetTeachClassesResponse.TeachClassesData selectedClass : selectedClasses) {
                LoginResponse.TeachClass item = new LoginResponse.TeachClass();
                item.ClassId = selectedClass.Key;
                item.ClassName = selectedClass.Name;
                AddChildTaskMainActivity.this.selectedClasses.add(item);
            }
        }
        classPopup.dismiss();
        // The strip gets a new horizontal adapter on every confirm. Its item clicks reopen the
        // popup.
        recyclerViewHor.setLayoutManager(new LinearLayoutManager(AddChildTaskMainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        classHorAdapter = new MyClassCheckedHorRecycleViewRecycleAdapter(this, AddChildTaskMainActivity.this.selectedClasses,false);
        classHorAdapter.setOnItemClickListener(this::onClassPopupClick);
        recyclerViewHor.setAdapter(classHorAdapter);
    }
    //endregion

    //region 选课点击
    private void onClassPopupClick(View view) {
        // Does nothing when no popup exists (no classes came in the intent) or when it is already
        // open.
        if (classPopup != null && !classPopup.isShowing()) {
            classPopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }


    //endregion

    //region 打卡次数点击
    private void onDayCheckClick(View v) {
        // dayPicker always exists here, because initView calls initDayOptions.
        dayPicker.show();
    }

    //endregion

    //region 标签选择
    private void openMarkSelector(View v) {
        // Passes the current tags for preselection. The reply is handled under request code 2000
        // in onActivityResult.
        Intent intent = new Intent(this, TaskMarkSelectMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) markList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2000);
    }
    //endregion

    //region 图片选择
    private void pickImage(View v) {
        // Type 0 opens the image picker and type 1 the video picker. Both results return through
        // pickerLauncher.
        pickMedia(0);
    }

    private void pickVideo(View v) {
        pickMedia(1);
    }

    /**
     * Assigned in initView. pickMedia passes it to the picker helper, which delivers results to
     * onPickerResult.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;

    private ActivityResultLauncher<Intent> registerPickerLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickerResult);
    }

    /**
     * Images and a video never mix. An earlier video is cleared before new images are added. A
     * picked video, or an empty result, replaces selectedMedia outright. For example, with 3
     * images kept and a video picked, selectedMedia becomes the single video.
     */
    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            pickedMedia = PictureSelector.obtainSelectorList(result.getData());
            //如果之前选取的是视频
            if(selectedMedia.size()>0&&FileTypeUtils.isVideo(FileUtils2.getMediaPath(selectedMedia.get(0)))) {
                selectedMedia.clear();
            }
            if (pickedMedia.size()> 0&&!FileTypeUtils.isVideo(FileUtils2.getMediaPath(pickedMedia.get(0)))) {
                // Closing the dialog asks ThreadUtil to cancel the queued compression. This is why
                // imageLoadTask is one fixed instance.
                showLoadingDialogWithListener("图片处理中，请稍等", dialog -> {
                    ThreadUtil.cancel(imageLoadTask);
                });
                ThreadUtil.execute(imageLoadTask);
            }else{
                // Video results skip compression here and are compressed at submit time in
                // cutVideo.
                selectedMedia = pickedMedia;
                refreshImageGrid();
            }
        }
    }

    /**
     * Compresses pickedMedia to AppConfig.COMPRESS_SIZE off the main thread. Results are handed
     * back through ThreadUtil.runOnUiThread, so selectedMedia is only changed on the main thread.
     */
    private final Runnable imageLoadTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.compressLocalMedia(pickedMedia, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> medias) {
                    final ArrayList<LocalMedia> compressed = PictureHelper.toLocalMedia(medias);
                    ThreadUtil.runOnUiThread(() -> {
                        // Appends rather than replaces. With 3 images kept and 2 compressed, the
                        // grid shows 5.
                        selectedMedia.addAll(compressed);
                        onImagesCompressed();
                    });
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> medias, String err) {
                    // On failure selectedMedia is left as it was, and the user is asked to pick
                    // again.
                    ThreadUtil.runOnUiThread(this::onImagesCompressFailed);
                }

                private void onImagesCompressFailed() {
                    dismissTipDialog();
                    showLoadingDialog("图片处理失败，请重新选择");
                }

                // Refreshing before closing the dialog means the grid already shows the new images
                // once the dialog disappears.
                private void onImagesCompressed() {
                    refreshImageGrid();
                    dismissTipDialog();
                }
            });
        }
    };

    /**
     * The prompt's first button opens the image picker.
     */
    private void onPromptImageClick(PromptButton button) {
        pickMedia(0);
    }

    private void onAddImageRequested() {
        // The shared prompt dialog offers images, handled by onPromptImageClick, or a video,
        // handled by the inline listener below.
        PictureHelper.getInstance().showCameraOrVideoDialog(promptDialog, this::onPromptImageClick, new PromptButtonListener() {
        @Override
        public void onClick(PromptButton button) {
            pickMedia(1);
        }
    });
    }
    //endregion

    /**
     * 上级批准人列表
     */
    public void loadPrinciples(boolean showLoading) {
        // Requests approvers for the school id stored under "schoolId". Closing the loading dialog
        // unsubscribes, so a cancelled request never reaches its handlers.
        Subscription subscription = TeacherApi.getInstance().getPrinciples(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePrinciplesResponse, this::onRequestError);
        if (showLoading) {
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
        }
    }


    //region 图片或视频
    public void  pickMedia(int type) {
        // Permissions are requested before either picker opens.
        DateUtils2.requestPermissions();
        if(type == 0) {
            PictureSelectorHelper pictureHelp = PictureSelectorHelper.getInstance();
            // The image limit is what remains of 50. For example, 47 when 3 images are already
            // chosen.
            pictureHelp.openSelector(SelectMimeType.ofImage(), 2, true, false, false, 50 - selectedMedia.size(), 0, new ArrayList<>(), 1001, 3, pickerLauncher, null);
        }else if(type == 1){
            PictureSelectorHelper pictureHelp = PictureSelectorHelper.getInstance();
            // The video picker allows exactly one item.
            pictureHelp.openSelector(SelectMimeType.ofVideo(), 2, true, false, false, 1, 1, new ArrayList<>(), 1001, 3, pickerLauncher, null);
        }
    }
    //endregion

    //region 审核相关
    private void onPrinciplesExpiredConfirm(View v) {
        // Clears the stored user data, opens the login screen and closes this screen, so no
        // publish can continue with the old session.
        dismissTipDialog();
        BaseApp.clearUserData();
        this.launchActivity(LoginActivityTeacher.class);
        this.finish();
    }

    /**
     * On success it stores the approvers and then chains into the approval-setting request. The
     * codes 10011 and 10010 are handled as an expired login. Any other code shows the mapped error
     * message.
     */
    private void handlePrinciplesResponse(GetPrinciplesResponse res) {
        if (res.code == 200) {

            approvalList = res.data;
            if(approvalList != null){
                for (CustomKeyValue customKeyValue : approvalList) {
                    // Null names and values become empty strings, so the picker never receives
                    // nulls.
                    if(customKeyValue.Name == null){
                        customKeyValue.Name = "";
                    }
                    if(customKeyValue.Value == null){
                        customKeyValue.Value = "";
                    }
                }
            }

            // Passes false because the dialog shown by loadPrinciples is still open.
            // handleApprovalSettingResponse closes it.
            loadApprovalSetting(false);

        } else if (res.code == 10011 || res.code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onPrinciplesExpiredConfirm);
        } else {
            int code = res.code;
            String message = res.msg == null ? ResourceUtils.getString(R.string.request_failed) : res.msg;
            message = ErrorMessageUtil.getErrorMessage(code, message);
            showLoadingDialog(message);
        }
    }

    public void loadApprovalSetting(boolean showLoading) {
        Subscription subscription = TeacherApi.getInstance().getApprovalSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleApprovalSettingResponse, this::onRequestError);
        if (showLoading) {
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
        }
    }

    /**
     * Task 1 makes the approver row visible and required. Any other value hides it and clears the
     * requirement. A null data object leaves approvalMode unchanged.
     */
    private void handleApprovalSettingResponse(GetApprovalSettingResponse res) {
        int code = res.code;
        // Closes the loading dialog that has stayed open since initView started the request chain.
        dismissTipDialog();
        if (code == 200) {
            if(res.data!=null){
                if (res.data.Task==1) {
                    ll_approve.setVisibility(View.VISIBLE);
                    approvalMode = 1;
                } else {
                    approvalMode = 0;
                    ll_approve.setVisibility(View.GONE);
                }
            }
        } else {
            int errorCode = res.code;
            String message = res.msg == null ? ResourceUtils.getString(R.string.request_failed) : res.msg;
            message = ErrorMessageUtil.getErrorMessage(errorCode, message);
            showLoadingDialog(message);
        }
    }

    //endregion

    //region 审核人选择器
    private void showApprovalPicker(View v) {
        // The picker is created on the first tap from approvalList as it is at that moment, and
        // reused afterwards.
        if (approvalPicker == null) {
            approvalPicker = new SinglePicker<>(this, approvalList);
            approvalPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            approvalPicker.setDividerColor(Color.parseColor("#FFFF6F61"));
            approvalPicker.setOnItemPickListener((position, item) -> onApprovalPicked(position, item));
        }

        approvalPicker.show();
    }

    /**
     * The id goes into the request and the name is shown in the row.
     */
    private void onApprovalPicked(int position, CustomKeyValue item) {
        approvalUserId = item.Key;
        approvalUserName = item.Name;
        tv_approve.setText(approvalUserName);
    }
    //endregion

    //region 判断是否可以提交
    private void submitTask(View v) {
        // Checks run in this order, and the first failure shows its message and stops: title,
        // description, approver (only when approvalMode is 1), classes, count, start time, end
        // time.
        if (StringUtils.isEmpty(edt_title.getText().toString())) {
            showLoadingDialog("请填写标题");
            return;
        }

        if (StringUtils.isEmpty(edt_content.getText().toString())) {
            showLoadingDialog("请填写任务描述");
            return;
        }

        if (StringUtils.isEmpty(approvalUserId) && approvalMode == 1) {
            showLoadingDialog("请选择审核人");
            return;
        }

        if(selectedClasses == null || selectedClasses.size() == 0){
            showLoadingDialog("请选择发布班级");
            return;
        }
        if(StringUtils.isEmpty(tv_day.getText().toString())){
            showLoadingDialog("请选择打卡次数");
            return;
        }
        if(StringUtils.isEmpty(tv_start_time.getText().toString())){
            showLoadingDialog("请选择开始时间");
            return;
        }
        if(StringUtils.isEmpty(tv_end_time.getText().toString())){
            showLoadingDialog("请选择结束时间");
            return;
        }

        //region 拼装任务信息
        surveyRequest = new AddSurveyTaskRequest();
        // Field values are copied as displayed. Both times carry the ":00" seconds written by the
        // pickers.
        surveyRequest.Name = edt_title.getText().toString();
        surveyRequest.Content = edt_content.getText().toString();

        surveyRequest.SartTime = tv_start_time.getText().toString();
        surveyRequest.EndTime = tv_end_time.getText().toString();

        surveyRequest.ApprovalUserId = approvalUserId;
        //拼装班级id
        StringBuffer classIdBuffer = new StringBuffer();
        for (int i = 0; i < selectedClasses.size(); i++) {
            if(i == selectedClasses.size()-1){
                classIdBuffer.append(selectedClasses.get(i).ClassId);
            }else{
                classIdBuffer.append(selectedClasses.get(i).ClassId+",");
            }
        }
        surveyRequest.ClassId = classIdBuffer.toString();

        // Sends the tag row text as shown: the joined tag names, or whatever the layout shows if
        // no tags were chosen.
        surveyRequest.Tags = tv_mark.getText().toString();

        // "5次" becomes "5" and then 5.
        String timeStr = tv_day.getText().toString().replace("次","");
        int day = Integer.parseInt(timeStr);


        if(surveyRequest.SartTime!=null){
            Calendar starDate=Calendar.getInstance();
            starDate.setTime(TimeUtils.string2Date(surveyRequest.SartTime,new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            Calendar endDate=Calendar.getInstance();
            endDate.setTime(TimeUtils.string2Date(surveyRequest.EndTime,new SimpleDateFormat("yyyy-MM-dd HH:mm")));

            // before is strict, so an end equal to the start is accepted.
            if(endDate.before(starDate)){
                showLoadingDialog("结束时间必须晚于开始时间");
                return;
            }
        }

        // The count is stored only after the start/end order check has passed.
        surveyRequest.Days = day;

        Calendar calendar=Calendar.getInstance();
        // With a count of 1 the end only has to be no earlier than now.
        if(day==1){
            Calendar endDate =Calendar.getInstance();
            endDate.setTime(TimeUtils.string2Date(surveyRequest.EndTime,new SimpleDateFormat("yyyy-MM-dd HH:mm")));

            if(endDate.before(calendar)){
                showLoadingDialog("结束时间必须晚于当前时间");
                return;
            }

        }else{
            // With a larger count the end must be at least that many days after now. For example,
            // a count of 5 rejects any end earlier than now plus 5 days.
            calendar.add(Calendar.DAY_OF_YEAR, day);

            Calendar endDate=Calendar.getInstance();
            endDate.setTime(TimeUtils.string2Date(surveyRequest.EndTime,new SimpleDateFormat("yyyy-MM-dd HH:mm")));

            if(endDate.before(calendar)){
                showLoadingDialog("结束日期必须在"+timeStr+"天后");
                return;
            }
        }

        // Uses the questions last returned by the editor, or the empty list bound in initView.
        surveyRequest.Questions = presenter.getSurveyQuestions();
        //endregion

        //如果选择了图片或者视频文件
        if(selectedMedia != null && selectedMedia.size() != 0){
            //如果只选择了一个视频文件
            if(selectedMedia.size() == 1 && FileTypeUtils.isVideo(FileUtils2.getMediaPath(selectedMedia.get(0)))){
                // A single video is compressed first, and the upload continues from
                // messageHandler. Images go straight to the upload-data request below, sized by
                // the image count.
                cutVideo(selectedMedia);
            }else{
                //请求上传图片token
                requestUploadImageToken(selectedMedia.size());
            }
        }else {
            // Without media the request is published directly, and the result is handled in
            // handlePublishResponse.
            submitSurvey(surveyRequest);
        }

    }

    //endregion

    //region 提交任务
    public void submitSurvey(AddSurveyTaskRequest req) {
        // Publishes the request directly. Closing the loading dialog unsubscribes.
        Subscription subscription = TeacherApi.getInstance().addSurveyTaskNew(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePublishResponse, this::onRequestError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
    }
    //endregion

    //region 请求上传视频token
    public void requestUploadVideoToken() {
        // Uses the title and the file extension of selectedMedia's first entry. At this point that
        // entry is the processed video set by messageHandler.
        Subscription subscription = TeacherApi.getInstance().createUploadVideoFiles(edt_title.getText().toString(),
                FileUtils2.getFileExtension(FileUtils2.getMediaPath(selectedMedia.get(0))), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUploadFileResponse, this::onRequestError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
    }

    //region 上传视频子任务
    private void handleUploadFileResponse(CreateUploadFileResponse res) {
        // A code 200 with no data counts as a failed upload. On success the single upload entry is
        // wrapped in a list, so the service's "data" extra is a list of entries as in the image
        // path.
        if (res.code == 200) {
            if (res.data == null) {
                dismissTipDialog();
                showLoadingDialog("视频上传失败，请重试");
                return;
            }
            ArrayList<UploadDataBean> details = new ArrayList<>();
            details.add(res.data);
            // The request is serialized at this moment, so the service gets the fields built by
            // the latest submitTask.
            String newJson = new Gson().toJson(surveyRequest);
            Intent intent = new Intent(AddChildTaskMainActivity.this, UploadToAliServiceAddSurveyTask.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectListActivity", selectedMedia);
            bundle.putSerializable("data", details);
            bundle.putString("jsonData", newJson);
            intent.putExtras(bundle);
            // The loading dialog stays open after the service starts. The service's result event
            // closes it in onMessageEvent.
            startService(intent);
        } else if (res.code == 10011 || res.code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onVideoUploadExpiredConfirm);
        } else {
            int code = res.code;
            String message = res.msg;
            message = message == null ? ResourceUtils.getString(R.string.request_failed) : message;
            message = ErrorMessageUtil.getErrorMessage(code, message);
            showLoadingDialog(message);
        }
    }

    private void onVideoUploadExpiredConfirm(View v) {
        // Handles an expired login during video upload: clears user data, opens login and closes
        // this screen.
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }
    //endregion

    //endregion

    //region 请求上传图片token
    public void requestUploadImageToken(int count) {
        // count is the number of chosen images. The handler needs at least one returned entry.
        Subscription subscription = TeacherApi.getInstance().createUploadImagesResponse(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUploadImageResponse, this::onRequestError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
    }

    /**
     * Same flow as the video path, except the whole returned list is passed on as "data".
     */
    private void handleUploadImageResponse(CreateUploadImageResponse res) {
        if (res.code == 200) {
            if (res.data == null || res.data.size() == 0) {
                dismissTipDialog();
                showLoadingDialog("图片上传失败，请重试");
                return;
            }
            String newJson = new Gson().toJson(surveyRequest);
            Intent intent = new Intent(AddChildTaskMainActivity.this, UploadToAliServiceAddSurveyTask.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectListActivity", selectedMedia);
            bundle.putSerializable("data", res.data);
            bundle.putString("jsonData", newJson);
            intent.putExtras(bundle);
            startService(intent);

        } else if (res.code == 10011 || res.code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onImageUploadExpiredConfirm);
        } else {
            int code = res.code;
            String message = res.msg;
            message = message == null ? ResourceUtils.getString(R.string.request_failed) : message;
            message = ErrorMessageUtil.getErrorMessage(code, message);
            showLoadingDialog(message);
        }
    }

    private void onImageUploadExpiredConfirm(View v) {
        // Handles an expired login during image upload: clears user data, opens login and closes
        // this screen.
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }
    //endregion

    public void onRequestError(Throwable error) {
       // Shared by every request in this screen. Any failure closes the dialog and shows the same
       // generic message.
       dismissTipDialog();
       showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    //region 处理提交结果
    private void handlePublishResponse(CustomResponse res) {
        // Only reached on the direct publish path. Success returns RESULT_OK after the confirm
        // tap. Failure leaves the screen open for another try.
        int code = res.code;
        dismissTipDialog();
        if (code == 200) {
            showAlertDialog("发布成功", "确定", true, this::onPublishSuccessConfirm);
        } else {
            showAlertDialog("发布失败，请重试", "确定", true, this::onPublishFailedConfirm);
        }
    }

    private void onPublishSuccessConfirm(View v) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    private void onPublishFailedConfirm(View v) {
        dismissDialog();
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request 1000 comes back from the question editor and 2000 from the tag selector. Both
        // act only on RESULT_OK.
        if (requestCode == 1000&&resultCode==RESULT_OK) {//编辑问题完成返回结果
            if(data!=null&&data.getExtras()!=null){
                ll_edit_question.setVisibility(View.VISIBLE);
                // Shows the question row and rebinds the presenter, so later submits and editor
                // launches use the edited questions.
                presenter.bindQuestions((ArrayList) data.getExtras().getSerializable("data"));
            }
        }else if(requestCode == 2000&&resultCode == RESULT_OK){
            // Tag names are joined with commas and no trailing comma. For example, tags A and B
            // become "A,B". An empty result leaves the text unchanged but still replaces markList.
            markList = (List<MarkBean>) data.getExtras().getSerializable("data");
            if(markList != null && markList.size() > 0){
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < markList.size(); i++) {
                    if(i == markList.size() -1){
                        buffer.append(markList.get(i).Name);
                    }else{
                        buffer.append(markList.get(i).Name+",");
                    }
                }
                tv_mark.setText(buffer.toString());
            }
        }
    }

    //region 生命周期
    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so the bus keeps no reference to a destroyed
        // activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //endregion

    //region 处理进度消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress event) {
        // Only two message types are handled. The first shows success and finishes after 2000 ms.
        // The second shows failure and keeps the screen, so the user can submit again.
        if (event.getMessageType() == 21054) {
            dismissTipDialog();
            showSuccessTip("发布成功");
            // Posted to the app's main handler, so the finish runs on the main thread after the
            // tip has been visible.
            BaseApp.getMainHandler().postDelayed(this::finishAfterPublish, 2000L);
        } else if (event.getMessageType() == 21055) {
            dismissTipDialog();
            showSuccessTip("发布失败,请重试");
        }
    }

    private void finishAfterPublish() {
        // RESULT_OK tells the caller that a task was published.
        setResult(RESULT_OK);
        finish();
    }    //endregion

    //region 处理编辑问题点击
    private void openQuestionEditorFromIcon(View v) {
        // Sends the current questions and expects them back under request 1000.
        Intent intent = new Intent(this, AddQuestionManagerMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", presenter.getSurveyQuestions());
        intent.putExtras(bundle);
        startActivityForResult(intent, 1000);
    }

    private void openQuestionEditorFromEdit(View v) {
        // Same launch as openQuestionEditorFromIcon, triggered from the question row.
        Intent intent = new Intent(this, AddQuestionManagerMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", presenter.getSurveyQuestions());
        intent.putExtras(bundle);
        startActivityForResult(intent, 1000);
    }


    //endregion

    //region 视频处理
    public void cutVideo(ArrayList<LocalMedia> data) {
        // An empty resolved path stops the flow with a message. Otherwise each run writes to a new
        // file named with the current milliseconds.
        String path = MediaPathUtil.getPath(data.get(0));
        if (!StringUtils.isEmpty(path)) {
            cutVideoPath = FileUtils2.getVideoDir() + TimeUtils.getNowMills() + "_cut_video.mp4";
            Thread thread = new Thread(() -> cutVideoTask(data));
            thread.start();
            // Closing the dialog cancels the compression and interrupts the worker thread.
            showLoadingDialogWithListener("视频处理中，请稍等", dialog -> cancelVideoProcessing(thread, dialog));
        } else {
            showLoadingDialog("视频路径错误，请重新选择");
        }
    }

    /**
     * Read by messageHandler, so a completion that arrives after a cancel does not start an
     * upload.
     */
    private boolean uploadCancelled = false;

    private void cancelVideoProcessing(Thread thread, TipDialog dialog) {
        // The flag is set before the crop is cancelled, so any completion message posted
        // afterwards is dropped.
        uploadCancelled = true;
        VideoCompressor.cancelCrop();

        thread.interrupt();
    }

    private void cutVideoTask(ArrayList<LocalMedia> data) {
        // Reset at the start of every run, so one cancel does not block later attempts.
        uploadCancelled = false;
        String path = MediaPathUtil.getPath(data.get(0));
        // Progress and outcome messages are posted to messageHandler.
        VideoCompressor.compressVideo(path, cutVideoPath, messageHandler);
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case VideoCompressor.UPDATE_PROGRESS:
                    int current = msg.arg1;
                    // The progress percentage, for example 40, is shown as "40%" in the open
                    // dialog.
                    updateTipText(current + "%");
                    break;
                case VideoCompressor.USE_ORIGINAL_VIDEO://裁剪完成
                    // Takes the path supplied by the compressor, then falls through without a
                    // break into the completion case, so both outcomes reach the same upload step.
                    cutVideoPath = (String) msg.obj;
                    // 继续执行上传
                case VideoCompressor.CUT_VIDEO_COMPLETED:
                    // No upload starts if the screen is closing or the user cancelled.
                    if (isDestroyed() || isFinishing() || uploadCancelled) {
                        return;
                    }
                    // Replaces selectedMedia with one entry whose path, real path and original
                    // path all point at the output. Both the upload-data request and the service
                    // then use that file.
                    ArrayList<LocalMedia> data = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(cutVideoPath);
                    media.setRealPath(cutVideoPath);
                    media.setOriginalPath(cutVideoPath);
                    data.add(media);
                    selectedMedia = data;
                    // Already on the main thread, so runOnUiThread runs the upload request
                    // immediately.
                    runOnUiThread(this::startVideoUpload);
                    break;
                case VideoCompressor.CUT_VIDEO_FAIL://剪辑失败
                    // Closes the dialog, stops the compressor and shows the failure detail carried
                    // in arg2.
                    dismissTipDialog();
                    VideoCompressor.cancelCrop();
                    showLoadingDialog("视频编辑失败：" + msg.arg2);
                    break;
                case 2224:
                    // Closes the dialog and shows its own notice without uploading.
                    dismissTipDialog();
                    showLoadingDialog("暂不支持的视频格式，开发中，请耐心等待");
                    break;
            }
        }

        private void startVideoUpload() {
            // Continues with the video upload-data request, using the replaced selectedMedia.
            requestUploadVideoToken();
        }
    };
    //endregion

}
