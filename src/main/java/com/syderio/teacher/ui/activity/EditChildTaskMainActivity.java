/*
 * Edits an existing survey task passed in through the intent and submits the changes. initView
 * fills the form from the "data" and "classes" extras, loads the approver list and then the
 * approval setting, and registers the media picker. Click handlers open pickers and child screens,
 * whose results come back through onActivityResult or pictureLauncher. On submit, submitSurveyTask
 * checks the form, copies it into the shared surveyTaskRequest, and splits mediaList into files
 * already on the server and new local files. With no new files the task goes straight to
 * updateSurveyTaskNew; otherwise a single local video is compressed first, upload slots are
 * requested, and an upload service receives the files together with the task as JSON.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.SurveyQuestionListPresenter;
import com.syderio.teacher.view.RecyclerHolderQ;
import com.syderio.teacher.download.UploadToAliServiceEditSurveyTask;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.MarkBean;
import com.syderio.teacher.model.bean.SurveyQuestion;
import com.syderio.teacher.model.bean.UploadDataBean;
import com.syderio.teacher.model.request.AddSurveyTaskRequest;
import com.syderio.teacher.model.response.CreateUploadFileResponse;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetApprovalSettingResponse;
import com.syderio.teacher.model.response.GetPrinciplesResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.adapter.ChildTaskGridImageAdapter;
import com.syderio.teacher.ui.adapter.MyClassCheckedHorRecycleViewRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.util.VideoCompressor;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.R;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Question state lives in SurveyQuestionListPresenter: initView empties it, the loaded task fills
 * it, the editor's result replaces it, and submit reads it back.
 */
public class EditChildTaskMainActivity extends BaseActivity<RecyclerHolderQ, SurveyQuestionListPresenter> implements RecyclerHolderQ {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.edt_title)
    TextView edt_title;
    @BindView(R.id.edt_content)
    TextView edt_content;
    @BindView(R.id.ll_day_check)
    LinearLayout ll_day_check;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.ll_start_time)
    LinearLayout ll_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.ll_end_time)
    LinearLayout ll_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.ll_mark)
    LinearLayout ll_mark;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.recyclerViewHor)
    RecyclerView recyclerViewHor;
    @BindView(R.id.ll_class)
    LinearLayout ll_class;
    @BindView(R.id.ll_edit_question)
    LinearLayout ll_edit_question;
    @BindView(R.id.ll_approve)
    LinearLayout ll_approve;// 添加审核人

    @BindView(R.id.tv_approve)
    TextView tv_approve;//审核人

    @BindView(R.id.iv_picture)
    AppCompatImageView iv_picture;//上传图片

    @BindView(R.id.iv_video)
    AppCompatImageView iv_video;//上传视频

    @BindView(R.id.icon_question)
    AppCompatImageView icon_question;


    /**
     * Grid adapter for mediaList; refreshImageGrid creates it if it is null and re-attaches it
     * after every change.
     */
    private ChildTaskGridImageAdapter imageAdapter;
    private FullyGridLayoutManager gridLayoutManager;

    private MyClassCheckedHorRecycleViewRecycleAdapter classAdapter;
    /**
     * All classes the caller passed as the "classes" extra; populateFromIntent matches the task's
     * class IDs against this list.
     */
    private List<LoginResponse.TeachClass> teachClasses;


    /**
     * Check-in count picker, built once in initDayPicker; a pick writes "N次" into tv_day, and
     * submit parses that text back into Days.
     */
    private SinglePicker<String> dayPicker;
    private ArrayList<String> dayOptions;

    /**
     * Task being edited, read from the "data" extra; submit writes the form back into this same
     * object before sending it or serializing it for the upload service.
     */
    private AddSurveyTaskRequest surveyTaskRequest;
    //选择的图片 分类=接口返回的路径+新选择的图片
    private ArrayList<LocalMedia> mediaList = new ArrayList<>();
    //新选择图片，一般只包含新选择的图片，用于上传
    private ArrayList<LocalMedia> uploadMediaList = new ArrayList<>();
    /**
     * Latest selector result, kept in a field because imageProcessTask reads it on a worker thread
     * after onPictureResult has returned.
     */
    private ArrayList<LocalMedia> pickedMediaList = new ArrayList<>();

    /**
     * Classes the task is published to, filled only from the task's ClassId in populateFromIntent;
     * submit requires at least one and joins their ClassIds with commas.
     */
    private List<LoginResponse.TeachClass> selectedClasses = new ArrayList<>();


    /**
     * Current tags, sent to the tag selector and replaced by its result; tv_mark shows their names
     * joined by commas.
     */
    private List<MarkBean> markBeans = new ArrayList<>();

    /**
     * Receives the media selector's result and routes it to onPictureResult.
     */
    private ActivityResultLauncher<Intent> pictureLauncher;

    private String defaultText = "";

    private final String TAG = "EditChildTaskTAG";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_child_task_main;
    }

    /**
     * 跳转 问题编辑
     *
     * @param view
     */
    private void openQuestionEditor(View view) {
        // Opens the question editor with the presenter's current questions; the result comes back
        // under request code 1000, and onActivityResult uses it to replace them.
        Intent intent = new Intent(this, AddQuestionManagerMainActivity.class);
        Bundle bundle = new Bundle();
        //传递数据到下个页面
        bundle.putSerializable("data", presenter.getQuestions());
        //传递数据
        intent.putExtras(bundle);
        startActivityForResult(intent, 1000);
    }


    private void onPickImageClick(View view) {
        // In pickMedia, type 0 selects images and type 1 selects a video.
        pickMedia(0);
    }

    private void onPickVideoClick(View view) {
        pickMedia(1);
    }


    /**
     * 选择班级
     *
     * @param view
     */
    private void showClassPicker(View view) {

    }

    /**
     * 打卡次数 选择
     *
     * @param view
     */
    private void showDayPicker(View view) {
        // initDayPicker creates the picker during initView, so it already exists when this runs.
        dayPicker.show();
    }


    /**
     * 选择开始时间
     */
    private void pickStartTime(Calendar startTime, View view) {
        // Both time pickers share the bound computed in afterInitView, one month after the
        // listeners were set rather than after the click. The format fixes seconds at 00, and
        // submit's minute-level format stops before them.
        showDatePicker(tv_start_time, Calendar.getInstance(),
                startTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:00"),
                new boolean[]{true, true, true, true, true, false});
    }

    /**
     * 选择结束时间
     */
    private void pickEndTime(Calendar endTime, View view) {
        // Uses the same bounds and format as the start-time picker but writes into tv_end_time.
        showDatePicker(tv_end_time, Calendar.getInstance(),
                endTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:00"),
                new boolean[]{true, true, true, true, true, false});
    }

    /**
     * 选择标签
     */
    private void openMarkSelector(View view) {
        // Sends the current tags to the selector; its list returns under request code 2000.
        Intent intent = new Intent(this, TaskMarkSelectMainActivity.class);
        Bundle bundle = new Bundle();
        //传递数据到下个页面
        bundle.putSerializable("data", (Serializable) markBeans);
        //传递数据
        intent.putExtras(bundle);
        startActivityForResult(intent, 2000);
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                //进度消息，处理进度信息
                case VideoCompressor.UPDATE_PROGRESS:
                    // arg1 carries the percentage; for example 42 sets the tip text to "42%".
                    updateTipText(msg.arg1 + "%");//更新进度
                    break;
                // 2225 carries the original path in obj. It deliberately has no break,
                // so it falls into 1112 and is handled as "processing finished". A bare 1112 keeps
                // the path chosen in compressAndUploadVideo.
                case VideoCompressor.USE_ORIGINAL_VIDEO:
                    cutVideoPath = (String) msg.obj;
                    // 记下输出路径后按处理完成继续
                case VideoCompressor.CUT_VIDEO_COMPLETED:
                    // Skipped if the user cancelled the processing dialog or the activity is
                    // closing, so a late completion never starts an upload.
                    if (!isDestroyed() && !isFinishing() && !processCancelled) {
                        ArrayList<LocalMedia> temp = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(cutVideoPath);
                        localMedia.setRealPath(cutVideoPath);
                        localMedia.setOriginalPath(cutVideoPath);
                        temp.add(localMedia);
                        // Replaces the list built by submitSurveyTask with one entry for the
                        // output file, so uploadMedia sends the compressed video instead of the
                        // picked original.
                        uploadMediaList = temp;
                        // The handler already runs on the main thread, so runOnUiThread runs the
                        // upload right away.
                        runOnUiThread(
                                () -> switchToUploadCutVideo()
                        );
                    }
                    break;
                case VideoCompressor.CUT_VIDEO_FAIL:
                    // Cancels any remaining crop work, then reports arg2 to the user; no upload is
                    // attempted.
                    dismissTipDialog();
                    VideoCompressor.cancelCrop();
                    showLoadingDialog("视频编辑失败：" + msg.arg2);
                    break;
                case 2224:
                    // Only closes the progress dialog and shows the unsupported-format notice; no
                    // upload starts.
                    dismissTipDialog();
                    showLoadingDialog("暂不支持的视频格式，开发中，请耐心等待");
                    break;
            }
        }

    };

    private void switchToUploadCutVideo() {
        // compressAndUploadVideo saved videoIndex; on the submit path it is 1, which sends
        // uploadMedia into its video branch.
        uploadMedia(videoIndex);
    }


    /**
     * The grid's add cell opens the image-or-video choice dialog instead of going straight to the
     * selector.
     */
    private ChildTaskGridImageAdapter.AddClickListener addImageListener = () -> requestStoragePermission();

    private void pickImagesAfterPermission(me.leefeng.promptlibrary.PromptButton dialog) {
        pickMedia(0);
    }

    private void pickVideoAfterPermission(me.leefeng.promptlibrary.PromptButton dialog) {
        pickMedia(1);
    }


    private void onPictureResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            // For images, only the new picks come back, because pickMedia passes an empty
            // preselection.
            pickedMediaList = PictureSelector.obtainSelectorList(data);
            // A grid that holds a video is cleared, so new picks never mix with an existing video.
            if (mediaList.size() > 0 && FileTypeUtils.isVideo(FileUtils2.getMediaPath(mediaList.get(0)))) {
                mediaList.clear();
            }
            // Images are compressed off the main thread and then appended to the grid, so two
            // existing images plus three picked give five. A video or an empty result replaces
            // mediaList outright.
            if (pickedMediaList.size() > 0 && !FileTypeUtils.isVideo(FileUtils2.getMediaPath(pickedMediaList.get(0)))) {
                // Cancelling this dialog calls retryImageProcessing, which cancels the queued
                // compression task.
                showLoadingDialogWithListener("图片处理中，请稍等", dialog -> retryImageProcessing(dialog));
                ThreadUtil.execute(imageProcessTask);
            } else {
                mediaList = pickedMediaList;
                refreshImageGrid();
            }
        }
    }

    /**
     * Compresses pickedMediaList to AppConfig.COMPRESS_SIZE on a ThreadUtil worker; the success
     * and failure paths both switch to the UI thread before they touch mediaList or the dialogs.
     */
    private final Runnable imageProcessTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.compressLocalMedia(pickedMediaList, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> outList) {
                    final ArrayList<LocalMedia> compressed = PictureHelper.toLocalMedia(outList);
                    ThreadUtil.runOnUiThread(() -> {
                        // Appends to the grid, so images already shown, including those loaded
                        // from the server, are kept.
                        mediaList.addAll(compressed);
                        refreshAfterCompress();
                    });
                }

                private void refreshAfterCompress() {
                    refreshImageGrid();
                    dismissTipDialog();
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> list, String message) {
                    ThreadUtil.runOnUiThread(() -> {
                        dismissTipDialog();
                        showLoadingDialog("图片处理失败，请重试");
                    });
                }
            });
        }

    };


    private void requestStoragePermission() {
        // Shows the choice dialog; its two buttons call pickImagesAfterPermission and
        // pickVideoAfterPermission.
        PictureHelper.getInstance().showCameraOrVideoDialog(promptDialog,
                this::pickImagesAfterPermission,
                this::pickVideoAfterPermission);
    }

    private ActivityResultLauncher<Intent> registerPictureLauncher() {
        // registerForActivityResult has to run before the activity is started, so initView calls
        // this instead of registering on demand.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onPictureResult(result));
    }


    //审核人信息
    private SinglePicker<CustomKeyValue> approvalPicker;
    private List<CustomKeyValue> approvalOptions;
    // 审核人
    private String approvalUserId;
    private String approvalUserName;

    /**
     * 审核者选择
     *
     * @param view
     */
    private void showApprovalPicker(View view) {
        // Built on first open from approvalOptions as they are at that moment; a later reload of
        // the list does not reach a picker that already exists.
        if (approvalPicker == null) {
            approvalPicker = new SinglePicker<>
                    (this, approvalOptions);
            approvalPicker.setTopBackgroundColor(Color.parseColor("#FFFF6F61"));
            approvalPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
            approvalPicker.
                    setOnItemPickListener((position, item) -> onApprovalPicked(position, item));
        }
        approvalPicker.show();
    }

    private void onApprovalPicked(int position, CustomKeyValue item) {
        // Key is the ID sent on submit when approval is required, and Name is only displayed;
        // onPrinciplesLoaded has already turned null values into empty strings.
        approvalUserId = item.Key;
        approvalUserName = item.Name;
        tv_approve.setText(approvalUserName);
    }


    private void onMediaItemClick(View v, int position) {
        // A tap previews the item at that position in mediaList; an entry with an empty path does
        // nothing.
        if (mediaList.size() > 0) {
            LocalMedia media = mediaList.get(position);
            if (!StringUtils.isEmpty(MediaPathUtil.getPath(media))) {
                if (FileTypeUtils.isVideo(MediaPathUtil.getPath(media))) {

                    //如果是视频
                    Intent intent = new Intent(this, VideoViewFullScreenActivity.class);
                    // Paths on the media host play as remote streams; any other path, such as a
                    // freshly picked video, plays as a local file.
                    if (MediaPathUtil.getPath(media).contains("media.example")) {
                        intent.putExtra("local", false);
                    } else {
                        intent.putExtra("local", true);
                    }
                    intent.putExtra("url", MediaPathUtil.getPath(media));
                    startActivity(intent);

                } else {
                    // Images open in the preview at the tapped position, with the whole grid list
                    // passed in, videos included.
                    ImagePreviewHelper.preview(this,
                            position,
                            mediaList,
                            false);
                }
            }
        }
    }


    private void openQuestionHelp(View view) {
        // Same launch as openQuestionEditor, so both the help icon and the edit row come back
        // under request code 1000.
        Intent intent = new Intent(this, AddQuestionManagerMainActivity.class);
        Bundle bundle = new Bundle();
        //传递数据到下个页面
        bundle.putSerializable("data", presenter.getQuestions());
        //传递数据
        intent.putExtras(bundle);
        startActivityForResult(intent, 1000);
    }

    private void onDayPicked(int position, String s) {
        // Writes the option text unchanged, for example "5次"; submit strips the suffix to get 5.
        tv_day.setText(s);
    }

    @Override
    public void afterInitView() {
        icon_question.setOnClickListener(view -> openQuestionHelp(view));
        ll_edit_question.setOnClickListener(view -> openQuestionEditor(view));
        iv_picture.setOnClickListener(view -> onPickImageClick(view));
        iv_video.setOnClickListener(view -> onPickVideoClick(view));
        ll_class.setOnClickListener(view -> showClassPicker(view));
        ll_day_check.setOnClickListener(view -> showDayPicker(view));
        //时间选择的上限为一个月后
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.MONTH, 1);
        ll_start_time.setOnClickListener(view -> pickStartTime(maxDate, view));
        ll_end_time.setOnClickListener(view -> pickEndTime(maxDate, view));
        ll_mark.setOnClickListener(view -> openMarkSelector(view));
        ll_approve.setOnClickListener(view -> showApprovalPicker(view));
    }

    public void initDayPicker() {
        dayOptions = new ArrayList<>();
        // i runs from 1 to 30, giving thirty options, "1次" through "30次".
        for (int i = 1; i < 31; i++) {
            dayOptions.add(i + "次");
        }
        // The guard means a repeat call rebuilds dayOptions but keeps the first picker and its
        // original option list.
        if (dayPicker == null) {
            dayPicker = new SinglePicker<>
                    (this, dayOptions);
            dayPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
            dayPicker.setOnItemPickListener(this::onDayPicked);
        }
    }


    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }


    @Override
    public void initView() {
        setToolbarTitle("修改任务");
        setToolbarSubTitle("提交");
        setToolbarSubTitleClickListener(this::submitSurveyTask);
        // Starts with an empty question list; populateFromIntent replaces it when the task carries
        // questions.
        presenter.setQuestions(new ArrayList<>());
        gridLayoutManager = new FullyGridLayoutManager(this,
                4, RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));
        // Created here so that refreshImageGrid reuses this adapter instead of building its own.
        imageAdapter = new ChildTaskGridImageAdapter(this, addImageListener);

        // Has to be read before populateFromIntent, which loops over it to resolve the task's
        // class IDs.
        teachClasses = (List<LoginResponse.TeachClass>) getIntent().getExtras().getSerializable("classes");

        //初始化打卡次数
        initDayPicker();

        // Order matters: dayPicker and teachClasses are ready before the form is filled, and
        // loadSchoolData then shows one loading dialog that stays up until the approval setting
        // arrives.
        populateFromIntent();
        loadSchoolData(true);
        pictureLauncher = registerPictureLauncher();
    }

    /**
     * 传递过来的任务 赋值显示界面
     */
    public void populateFromIntent() {
        // Fields are copied straight from the task. Days gets a "天" suffix here, while picks use
        // "次", and submit strips both.
        surveyTaskRequest = (AddSurveyTaskRequest) getIntent().getExtras().getSerializable("data");
        if (surveyTaskRequest != null) {
            edt_title.setText(surveyTaskRequest.Name);
            edt_content.setText(surveyTaskRequest.Content);
            tv_start_time.setText(surveyTaskRequest.SartTime);
            tv_end_time.setText(surveyTaskRequest.EndTime);
            tv_mark.setText(surveyTaskRequest.Tags);
            tv_day.setText(surveyTaskRequest.Days + "天");
            tv_approve.setText(surveyTaskRequest.ApprovalUser);
            approvalUserId = surveyTaskRequest.ApprovalUserId;
            approvalUserName = surveyTaskRequest.ApprovalUser;

            if (surveyTaskRequest.Questions != null) {
                presenter.setQuestions(surveyTaskRequest.Questions);
            }
            if (surveyTaskRequest.ClassId != null) {
                // ClassId is a comma-separated ID list. For example "3,7" selects the teach
                // classes whose ClassId is 3 or 7, in teachClasses order, and IDs with no match
                // are dropped.
                String[] classIds = surveyTaskRequest.ClassId.split(",");
                for (LoginResponse.TeachClass teachClass : teachClasses) {
                    for (String id : classIds) {
                        if (id.equals(teachClass.ClassId)) {
                            selectedClasses.add(teachClass);
                        }
                    }
                }
                recyclerViewHor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                classAdapter = new MyClassCheckedHorRecycleViewRecycleAdapter(this, selectedClasses, false);
                recyclerViewHor.setAdapter(classAdapter);
            }

            // Existing server files arrive as a comma-separated FilePath; ImageLoader.getFullUrl
            // expands each part, and the result is stored as both path and real path.
            if (!StringUtils.isEmpty(surveyTaskRequest.FilePath)) {
                String[] deleteMedias = surveyTaskRequest.FilePath.split(",");
                for (String s : deleteMedias) {
                    LocalMedia localMedia = new LocalMedia();
                    String resultPath = ImageLoader.getFullUrl(s, 0);
                    localMedia.setPath(resultPath);
                    localMedia.setRealPath(resultPath);
                    mediaList.add(localMedia);
                    refreshImageGrid();
                }
            }
        }

    }


    public void refreshImageGrid() {
        if (imageAdapter == null) {
            imageAdapter = new ChildTaskGridImageAdapter(this, addImageListener);
        }
        // A null mediaList shows as an empty grid; the adapter's cap of 50 matches the count
        // pickMedia allows.
        imageAdapter.setMediaList(mediaList == null ? new ArrayList<>() : mediaList);
        imageAdapter.setMaxSelectNum(50);
        recycler.setAdapter(imageAdapter);
        // The listener is set again after every refresh, and each tap goes to onMediaItemClick.
        imageAdapter.setOnItemClickListener((v, position) -> onMediaItemClick(v, position));
    }


    public void pickMedia(int type) {
        // Type 0 picks images and type 1 picks a video; any other value only requests permissions.
        DateUtils2.requestPermissions();
        //图片
        if (type == 0) {
            // The 50 is the grid adapter's setMaxSelectNum(50), less what the grid holds. Only new
            // picks come back, since onPictureResult appends them to the grid.
            PictureSelectorHelper.getInstance()
                    .openSelector(
                            SelectMimeType.ofImage(),
                            2,
                            true,
                            false,
                            false,
                            50 - mediaList.size(),
                            0,
                            new ArrayList<>(),
                            1001,
                            3,
                            pictureLauncher,
                            null);

        }
        //选择视频
        else if (type == 1) {
            // A video pick allows exactly one item and passes mediaList as the preselection;
            // onPictureResult then replaces the grid with the result.
            PictureSelectorHelper.getInstance().openSelector(
                    SelectMimeType.ofVideo(),
                    2,
                    true,
                    false,
                    false,
                    1, 1,
                    mediaList,
                    1001,
                    3,
                    pictureLauncher,
                    null);
        }
    }

    /*------------------------------ 网络操作区域 start------------------------------*/

    /**
     * 获取审核人列表
     */
    public void loadSchoolData(boolean showLoading) {
        // Reads the stored school ID; the approver list comes back to onPrinciplesLoaded, which
        // then calls loadApprovalSetting.
        String school_id = SPUtils.getInstance().getString("schoolId");
        Subscription findMeRequest = TeacherApi.getInstance()
                .getPrinciples(school_id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((GetPrinciplesResponse response) -> onPrinciplesLoaded(response),
                        (Throwable error) -> onRequestError(error));
        // Cancelling the dialog unsubscribes, so neither onPrinciplesLoaded nor the follow-up
        // setting request runs.
        if (showLoading)
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    dialog -> findMeRequest.unsubscribe());
    }


    /**
     * 加载审核设置
     *
     * @param showLoading
     */
    public void loadApprovalSetting(boolean showLoading) {
        // onPrinciplesLoaded calls this with false, so it reuses the dialog opened by
        // loadSchoolData, and onApprovalSettingLoaded dismisses that dialog.
        Subscription findMeRequest = TeacherApi.getInstance()
                .getApprovalSetting()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((GetApprovalSettingResponse response) -> onApprovalSettingLoaded(response),
                        (Throwable error) -> onRequestError(error));
        if (showLoading)
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    dialog -> findMeRequest.unsubscribe());
    }


    /**
     * 上传图 主要是图片
     *
     * @param index
     */
    public void uploadMedia(int index) {
        // The video branch needs index 1 and a video as the first entry; submit reaches it with
        // one local video after compression. Any other count asks createUploadImagesResponse for
        // that many image slots, for example 3 for three new images.
        if (index == 1 && FileTypeUtils.isVideo(FileUtils2.getMediaPath(uploadMediaList.get(0)))) {
            Subscription subscription = TeacherApi.getInstance()
                    .createUploadVideoFiles(edt_title.getText().toString(),
                            FileUtils2.getFileName(FileUtils2.getMediaPath(uploadMediaList.get(0))),
                            "")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((CreateUploadFileResponse response) -> onUploadFileCreated(response),
                            (Throwable error) -> onRequestError(error));
            // Cancelling the wait dialog unsubscribes, so no upload service is started.
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    dialog -> subscription.unsubscribe());
        } else {
            Subscription subscription = TeacherApi.getInstance()
                    .createUploadImagesResponse(index)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((CreateUploadImageResponse response) -> onUploadImagesCreated(response),
                            (Throwable error) -> onRequestError(error));
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    dialog -> subscription.unsubscribe());
        }
    }


    private void onUploadImagesCreated(CreateUploadImageResponse response) {
        int code = response.code;
        // A 200 code with an empty slot list counts as a failed upload; a non-empty list hands
        // everything to the upload service.
        if (code == 200) {
            if (response.data == null || response.data.size() == 0) {
                dismissTipDialog();
                showLoadingDialog("图片上传失败，请重试");
            } else {
                ArrayList<UploadDataBean> data = response.data;
                String taskStr = new Gson().toJson(surveyTaskRequest);
                Intent intent = new Intent(this, UploadToAliServiceEditSurveyTask.class);
                Bundle bundle = new Bundle();
                // The service gets the new local files, the server's upload slots, the edited task
                // as JSON and the FilePath, which submitSurveyTask has already cut down to the
                // kept server paths.
                bundle.putSerializable("selectListActivity", uploadMediaList);
                bundle.putSerializable("data", response.data);
                bundle.putString("jsonData", taskStr);
                bundle.putString("originUrl", surveyTaskRequest.FilePath);
                intent.putExtras(bundle);
                startService(intent);
                // Once the user confirms, the screen closes with RESULT_OK, and the service
                // carries on with the upload.
                showAlertDialog("开始上传，请稍后查看上传结果", "确定", false,
                        (v) -> {
                            dismissDialog();
                            //通知上一页刷新数据
                            setResult(RESULT_OK);
                            finish();
                        });
            }
        } else if (code == 10011 || code == 10010) {
            // Codes 10011 and 10010 are treated as an expired login: user data is cleared and the
            // login screen opens.
            showAlertDialog(ResourceUtils.getString(R.string.login_expired),
                    "确定", true,
                    (v) -> {
                        dismissTipDialog();
                        //退出登录到登录界面
                        BaseApp.clearUserData();
                        launchActivity(LoginActivityTeacher.class);
                        finish();
                    });
        } else {
            // Falls back to the generic failure text when the server sends no message;
            // ErrorMessageUtil then maps the message by code.
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            msg = ErrorMessageUtil.getErrorMessage(code, msg);
            showLoadingDialog(msg);
        }
    }

    /**
     * Output path for the compressed video, set by compressAndUploadVideo; a USE_ORIGINAL_VIDEO
     * message overwrites it with the source path.
     */
    private String cutVideoPath;


    /**
     * 压缩选择的视频
     *
     * @param result
     */
    private void compressVideo(ArrayList<LocalMedia> result) {
        // Runs on the thread started by compressAndUploadVideo; progress and the outcome come back
        // to handler as messages.
        VideoCompressor.compressVideo(MediaPathUtil.getPath(result.get(0)), cutVideoPath, handler);
    }

    //用户取消处理
    private boolean processCancelled = false;

    public void compressAndUploadVideo(ArrayList<LocalMedia> result, int index) {
        // An empty source path stops here, before any thread or dialog is created.
        if (StringUtils.isEmpty(MediaPathUtil.getPath(result.get(0)))) {
            showLoadingDialog("视频路径错误，请重新选择");
            return;
        }
        // Uses a time-stamped name, so each attempt writes a new file in the video directory.
        cutVideoPath = FileUtils2.getVideoDir() + TimeUtils.getNowMills() +
                "_cut_video.mp4";
        videoIndex = index;
        // Reset on every attempt; otherwise a cancel from an earlier attempt would block this
        // attempt's completion in handler.
        processCancelled = false;
        Thread thread = new Thread(() -> compressVideo(result));
        thread.start();
        // Cancelling sets the flag first, so a completion message that arrives during cancellation
        // is ignored, and then stops the compressor and interrupts the worker.
        showLoadingDialogWithListener("视频处理中，请稍等", dialog -> {
            processCancelled = true;
            VideoCompressor.cancelCrop();
            thread.interrupt();
        });
    }

    /**
     * Holds the upload count across the asynchronous compression until switchToUploadCutVideo
     * needs it.
     */
    private int videoIndex;

    private void onUploadFileCreated(CreateUploadFileResponse response) {
        int code = response.code;
        // The video request returns one slot, which is wrapped in a list so the service gets the
        // same shape as from the image path.
        if (code == 200) {
            if (response.data == null) {
                dismissTipDialog();
                showLoadingDialog("图片上传失败，请重试");
            } else {
                ArrayList<UploadDataBean> data = new ArrayList<>();
                data.add(response.data);
                String taskStr = new Gson().toJson(surveyTaskRequest);
                Intent intent = new Intent(this, UploadToAliServiceEditSurveyTask.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectListActivity", uploadMediaList);
                bundle.putSerializable("data", data);
                bundle.putString("jsonData", taskStr);
                bundle.putString("originUrl", surveyTaskRequest.FilePath);
                intent.putExtras(bundle);
                startService(intent);
                showAlertDialog("开始上传，请稍后查看上传结果", "确定",
                        false,
                        (v) -> {
                            dismissDialog();
                            //通知上一页刷新数据
                            setResult(RESULT_OK);
                            finish();
                        });
            }
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired),
                    "确定", true,
                    (v) -> {
                        dismissTipDialog();
                        //退出登录到登录界面
                        BaseApp.clearUserData();
                        launchActivity(LoginActivityTeacher.class);
                        finish();
                    });
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            msg = ErrorMessageUtil.getErrorMessage(code, msg);
            showLoadingDialog(msg);
        }
    }

    private void onApprovalSettingLoaded(GetApprovalSettingResponse response) {
        int code = response.code;
        // Dismisses the loading dialog opened in loadSchoolData, whatever the outcome.
        dismissTipDialog();
        if (code == 200) {
            if (response.data != null) {
                // Task 1 shows the approver row and sets approvalType to 1, and any other value
                // hides the row and sets 0; a null data leaves approvalType unchanged.
                if (response.data.Task == 1) {//0：不需要；1：需要
                    ll_approve.setVisibility(View.VISIBLE);
                    approvalType = 1;
                } else {
                    approvalType = 0;
                    ll_approve.setVisibility(View.GONE);
                }
            }
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            msg = ErrorMessageUtil.getErrorMessage(code, msg);
            showLoadingDialog(msg);
        }
    }



    private void retryImageProcessing(LoadingDialog dialog) {
        // Serves as the cancel listener of the image-processing dialog, cancelling
        // imageProcessTask through ThreadUtil.
        ThreadUtil.cancel(imageProcessTask);
    }

    /*------------------------------ 网络操作区域 end-------------------------------*/

    /*------------------------------ 网络请求区域 start------------------------------*/
    public void submitSurvey(AddSurveyTaskRequest surveyTaskRequest) {
        // Sends the request as already filled in; submit uses this directly when there are no new
        // files to upload.
        Subscription surveySubscription = TeacherApi.getInstance()
                .updateSurveyTaskNew(surveyTaskRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((CustomResponse response) -> onEditTaskResponse(response),
                        (Throwable error) -> onRequestError(error));
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> surveySubscription.unsubscribe());
    }

    private void onEditTaskResponse(CustomResponse response) {
        int code = response.code;
        dismissTipDialog();
        // On success, confirming returns RESULT_OK to the caller; on failure, confirming only
        // closes the dialog so the user can submit again.
        if (code == 200) {
            showAlertDialog("修改成功", "确定", true,
                    (v) -> onEditSuccessConfirmed(v));
        } else {
            showAlertDialog("修改失败，请重试", "确定", true,
                    (v) -> dismissAfterEditFailure(v));
        }
    }

    private void dismissAfterEditFailure(View v) {
        dismissDialog();
    }

    private void onEditSuccessConfirmed(View v) {
        dismissDialog();
        //通知上一页刷新数据
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Runs when the user confirms the expired-login alert from onPrinciplesLoaded: it clears
     * stored user data, opens the login screen and closes this one.
     */
    private void logoutAndExit(View v) {
        dismissTipDialog();
        //退出登录到登录界面
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    public void onRequestError(Throwable error) {
        // Shared by every request here: a network or parsing failure closes the wait dialog and
        // shows the generic failure text.
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    private void onPrinciplesLoaded(GetPrinciplesResponse response) {
        int code = response.code;
        if (code == 200) {
            // Null Name or Key values become empty strings, so no entry brings a null into the
            // approver picker or onApprovalPicked.
            approvalOptions = response.data;
            if (approvalOptions != null) {
                for (CustomKeyValue keyValue : approvalOptions) {
                    if (keyValue.Name == null) {
                        keyValue.Name = "";
                    }
                    if (keyValue.Key == null) {
                        keyValue.Key = "";
                    }
                }
            }
            // Called only on success; the setting decides whether the approver row and its submit
            // check apply.
            loadApprovalSetting(false);
        } else if (code == 10011 || code == 10010) {
            //账号异常处理
            showAlertDialog(ResourceUtils.getString(R.string.login_expired),
                    "确定", true,
                    (v) -> logoutAndExit(v));
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            msg = ErrorMessageUtil.getErrorMessage(code, msg);
            showLoadingDialog(msg);
        }
    }

    /**
     * Set to 1 when the approval setting requires an approver; submit then demands approvalUserId
     * and sends it, and otherwise sends an empty ID.
     */
    private int approvalType = 0;

    /*------------------------------ 网络请求区域 end-------------------------------*/
    @Override
    protected SurveyQuestionListPresenter createPresenter() {
        return new SurveyQuestionListPresenter(this);
    }

    /*------------------------------ 系统节点回调拦截区域 start------------------------------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor's list replaces the presenter's questions; a missing result bundle leaves
        // them unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                Bundle content = data.getExtras();
                ArrayList<SurveyQuestion> questionList = (ArrayList<SurveyQuestion>) content.getSerializable("data");
                presenter.setQuestions(questionList);
            }
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            Bundle content = data.getExtras();
            markBeans = (List<MarkBean>) content.getSerializable("data");
            // markBeans is always replaced, but a null or empty result leaves tv_mark showing its
            // previous text.
            if (markBeans != null && markBeans.size() > 0) {
                StringBuffer markStr = new StringBuffer();
                // Names are joined with commas and no trailing separator; for example A, B and C
                // give "A,B,C".
                for (int i = 0; i < markBeans.size(); i++) {
                    if (i == markBeans.size() - 1) {
                        markStr.append(markBeans.get(i).Name);
                    } else {
                        markStr.append(markBeans.get(i).Name + ",");
                    }
                }
                tv_mark.setText(markStr.toString());
            }

        }
    }

    //校验输入并提交修改
    private void submitSurveyTask(View v) {
        // Checks run in a fixed order and stop at the first failure: title, content, approver
        // (only when approvalType is 1), classes, check-in count, start time and end time.
        if (StringUtils.isEmpty(edt_title.getText().toString())) {
            showLoadingDialog("请填写标题");
            return;
        }
        if (StringUtils.isEmpty(edt_content.getText().toString())) {
            showLoadingDialog("请填写任务描述");
            return;
        }

        if (StringUtils.isEmpty(approvalUserId) && approvalType == 1) {
            showLoadingDialog("请选择审核人");
            return;
        }

        if (selectedClasses == null || selectedClasses.size() == 0) {
            showLoadingDialog("请选择发布班级");
            return;
        }

        if (StringUtils.isEmpty(tv_day.getText().toString())) {
            showLoadingDialog("请选择打卡次数");
            return;
        }

        if (StringUtils.isEmpty(tv_start_time.getText().toString())) {
            showLoadingDialog("请选择开始时间");
            return;
        }

        if (StringUtils.isEmpty(tv_end_time.getText().toString())) {
            showLoadingDialog("请选择结束时间");
            return;
        }
        // The form is written into surveyTaskRequest before the date checks, so a failed check
        // still leaves these fields updated.
        surveyTaskRequest.Name = edt_title.getText().toString();
        surveyTaskRequest.Content = edt_content.getText().toString();
        surveyTaskRequest.SartTime = tv_start_time.getText().toString();
        surveyTaskRequest.EndTime = tv_end_time.getText().toString();

        StringBuilder classBuilder = new StringBuilder();
        for (int i = 0; i < selectedClasses.size(); i++) {
            if (i == selectedClasses.size() - 1) {
                classBuilder.append(selectedClasses.get(i).ClassId);
            } else {
                classBuilder.append(selectedClasses.get(i).ClassId + ",");
            }
        }
        surveyTaskRequest.ClassId = classBuilder.toString();
        surveyTaskRequest.Tags = tv_mark.getText().toString();
        // Both suffixes are stripped because tv_day holds either the picker's "N次" or the loaded
        // "N天"; for example "7天" becomes 7.
        String daysS = tv_day.getText().toString().replace("次", "");
        daysS = daysS.replace("天", "");
        int days = Integer.valueOf(daysS);
        //判断结束时间应该晚于开始时间
        if (surveyTaskRequest.SartTime != null) {
            // Both times are parsed to the minute, and the end has to be strictly later, so equal
            // times fail.
            Calendar startCalendar = Calendar.getInstance();
            Date startDate = TimeUtils.string2Date(surveyTaskRequest.SartTime,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm"));
            startCalendar.setTime(startDate);
            Calendar endCalendar = Calendar.getInstance();
            Date endDate = TimeUtils.string2Date(surveyTaskRequest.EndTime,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm"));
            endCalendar.setTime(endDate);
            if (!endCalendar.after(startCalendar)) {
                showLoadingDialog("结束时间必须晚于开始时间");
                return;
            }
        }
        surveyTaskRequest.Days = days;
        //判断结束时间不早于当前时间加上打卡天数
        Calendar calendar = Calendar.getInstance();
        // With one check-in, the end only has to be in the future; with N check-ins it has to be
        // at least N days from now. For example N = 5 at 10:00 on the 1st needs an end no earlier
        // than 10:00 on the 6th.
        if (days == 1) {
            Calendar endCalendar = Calendar.getInstance();
            Date endDate = TimeUtils.string2Date(surveyTaskRequest.EndTime,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm"));
            endCalendar.setTime(endDate);
            if (endCalendar.before(calendar)) {
                showLoadingDialog("结束时间必须晚于当前时间");
                return;
            }
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, days);
            Calendar endCalendar = Calendar.getInstance();
            Date endDate = TimeUtils.string2Date(surveyTaskRequest.EndTime,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm"));
            endCalendar.setTime(endDate);
            if (endCalendar.before(calendar)) {
                showLoadingDialog("结束日期必须在" + daysS + "天后");
                return;
            }
        }

        // Questions come from the presenter, which holds the loaded or edited list.
        surveyTaskRequest.Questions = presenter.getQuestions();
        // Rebuilt on each submit, so only this attempt's local files are uploaded.
        uploadMediaList = new ArrayList<>();

        // The approver ID is sent only when the setting requires one.
        if (approvalType == 1) {
            surveyTaskRequest.setApprovalUserId(approvalUserId);
        } else {
            surveyTaskRequest.setApprovalUserId("");
        }

        if (mediaList != null && mediaList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int finalCount = 0;
            for (LocalMedia media : mediaList) {
                // Paths that contain either host marker count as already on the server and stay in
                // FilePath; any other path is a new local file to upload. For example two server
                // images plus one new picture give a two-entry FilePath and a finalCount of 1.
                if (FileUtils2.getMediaPath(media).contains("192.168.1")
                        || FileUtils2.getMediaPath(media).contains("media.example")) {
                    if (!StringUtils.isEmpty(sb.toString())) {
                        sb.append(",");
                        sb.append(media.getPath());
                    } else {
                        sb.append(media.getPath());
                    }
                } else {
                    finalCount = finalCount + 1;
                    uploadMediaList.add(media);
                }
            }
            surveyTaskRequest.FilePath = sb.toString();
            // With no new files the task is submitted directly; exactly one new video is
            // compressed first, and any other mix goes to uploadMedia with the count.
            if (finalCount == 0) {
                submitSurvey(surveyTaskRequest);
            } else {
                if (finalCount == 1 && FileTypeUtils.isVideo(FileUtils2.getMediaPath(uploadMediaList.get(0)))) {
                    compressAndUploadVideo(uploadMediaList, finalCount);
                } else {
                    uploadMedia(finalCount);
                }
            }
        } else {
            //没有文件，直接提交接口
            submitSurvey(surveyTaskRequest);
        }
    }
/*------------------------------ 系统节点回调拦截区域 end-------------------------------*/

}
