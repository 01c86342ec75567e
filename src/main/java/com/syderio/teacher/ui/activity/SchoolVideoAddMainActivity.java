/*
 * Lets a teacher pick one video, give it a title and a visibility level, and then either upload it
 * as a new item or, when the launch extras carry an album id, change the title and level of an
 * existing one. For a new upload, submit runs VideoCompressor on a worker thread, and its results
 * come back through the main-thread handler. If the original and processed files report the same
 * duration, the processed file replaces the selection; otherwise cutVideo crops the original
 * before uploadVideo runs. uploadVideo fetches upload credentials from TeacherApi, records the
 * task in the local database and starts UploadToAliService. The level choices come from
 * getAlbumLevel, the isCancelled flag is shared by the cancel paths and the processing callbacks,
 * and the subscription field holds the latest request.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.sdk.android.vod.upload.model.UserData;
import com.aliyun.svideosdk.crop.CropCallback;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.UploadToAliService;
import com.syderio.teacher.download.greendao.DBManager;
import com.syderio.teacher.download.greendao.FileUploadModel;
import com.syderio.teacher.download.greendao.SchoolActivityModel;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.request.UpdateAlyVideoRequest;
import com.syderio.teacher.model.response.CreateUploadFileResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetAlbumLevelResponse;
import com.syderio.teacher.ui.adapter.SchoolActivityEditGridImageAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.MediaInfoReader;
import com.syderio.teacher.util.AliOssUtil;
import com.syderio.teacher.util.AliVodUploadUtil;
import com.syderio.teacher.util.VideoCompressor;
import com.syderio.teacher.widget.DialogChoosePrivateMode;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SchoolVideoAddMainActivity extends BaseActivity {
    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;
    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;
    @BindView(R.id.edt_title)
    EditText edt_title;
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;
    /**
     * Holds the most recent update or create-upload request, so onDestroy and onCancelRequest can
     * unsubscribe it; each new request overwrites the previous one.
     */
    Subscription subscription;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    /**
     * 返回的视频地址
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Filled once by getAlbumLevel from the server's comma-separated level list; keys are level
     * numbers as strings and are parsed back to ints when matched against chooseMode.
     */
    private ArrayList<CustomKeyValue> levelOptions = new ArrayList<>();

    /**
     * 标题
     */
    private String title;

    /**
     * 封面地址
     */
    private String coverPath;

    /**
     * A non-empty value from the extras turns on edit mode, where submit calls updateVideoInfo
     * instead of processing and uploading a file.
     */
    private String albumId;
    /**
     * Selected visibility level; -1 means none is chosen, which blocks submit. It is set from the
     * extras or from the level dialog.
     */
    private int chooseMode = -1;
    /**
     * Echoed back in onModifySuccess as the event's message position, while tabIndex goes into its
     * message count.
     */
    private int position;
    private int likeCount;
    private int tabIndex;
    /**
     * 裁剪后的视频地址
     */
    private String cutVideoPath;
    private boolean isEditMode = false;
    /**
     * Set by the cancel button and by the processing dialog's cancel listener, and read by the
     * handler and the crop callback before they upload; startCutVideo clears it.
     */
    private boolean isCancelled = false;
    /**
     * Deserialized from the extras; onModifySuccess writes the new title and level into it, so
     * edit mode needs it present.
     */
    private AlbumBean album;
    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Lets the cover image reuse the grid adapter's add-click interface to open the video picker.
     */
    private SchoolActivityEditGridImageAdapter.OnAddClickListener addClickListener = () -> openVideoPicker();
    /**
     * Set when the fallback upload inside cutVideo succeeds, and sent along with each log file
     * passed to AliOssUtil.
     */
    private String uploadedUrl;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case VideoCompressor.CUT_VIDEO_FAIL:
                    showLoadingDialog("视频编辑失败");
                    break;
                // Code 2225 stores the original path carried in msg.obj, then falls through to 1112,
                // which reads cutVideoPath as set in startCutVideo.
                case VideoCompressor.USE_ORIGINAL_VIDEO:
                    cutVideoPath = (String) msg.obj;
                    // fall through
                case VideoCompressor.CUT_VIDEO_COMPLETED:
                    if (isDestroyed() || isFinishing() || isCancelled) {
                        return;
                    }
                    EventBus.getDefault().post(new MessageEvent(30042));
                    // A missing duration on either file, or any mismatch between them, sends the
                    // original through cutVideo. Equal duration strings accept the processed file
                    // as it is.
                    UserData data = MediaInfoReader.getVideoInfo(MediaPathUtil.getPath(selectedMedia.get(0)));
                    UserData cutData = MediaInfoReader.getVideoInfo(cutVideoPath);
                    if(StringUtils.isEmpty(data.getDuration()) || StringUtils.isEmpty(cutData.getDuration()) || !data.getDuration().equals(cutData.getDuration())){
                        cutVideo(msg);
                    }else{
                        // All three paths are overwritten so that whichever path later readers use
                        // points to the processed file.
                        selectedMedia.get(0).setPath(cutVideoPath);
                        selectedMedia.get(0).setRealPath(cutVideoPath);
                        selectedMedia.get(0).setCompressPath(cutVideoPath);
                        uploadVideo();
                    }
                    break;
                case 2224:
                    // Unlike the failure case above, this case clears the progress dialog before
                    // showing its message.
                    dismissTipDialog();
                    showLoadingDialog("暂不支持的视频格式，开发中，请耐心等待");
                    break;
                case VideoCompressor.UPDATE_PROGRESS:
                    // arg1 carries the percentage; for example, 42 shows "42%" in the progress
                    // dialog.
                    updateTipText(msg.arg1 + "%");
                    break;
            }
        }
    };

    @Override
    protected BasePresenter2 createPresenter() {
        return new BasePresenter2<>(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_video_add_main;
    }

    @Override
    public void afterInitView() {
        tv_cancel_upload.setOnClickListener(view -> {
            // Marks the flow cancelled at once. A confirmation appears only when a video is
            // selected; otherwise the screen closes directly.
            isCancelled = true;
            if(selectedMedia.size() > 0){
                showTwoButtonDialog("放弃上传视频吗？", "确定", "取消", (okButton)->{
                    dismissDialog();
                    finish();
                },(cancelButton)->{
                    dismissDialog();
                });
            }else{
                dismissDialog();
                finish();
            }
        });
        tv_submit_upload.setOnClickListener(view -> {
            // Checks run in a fixed order: title, then visibility level, then, for new uploads, a
            // selected video. Each failure shows a message and stops.
            if (StringUtils.isEmpty(edt_title.getText().toString())) {
                showLoadingDialog("请输入标题");
                return;
            }

            if (chooseMode == -1) {
                showLoadingDialog("请选择谁可以看");
                return;
            }

            // A new upload needs confirmation before startCutVideo; edit mode skips processing and
            // sends only the title and level.
            if (!isEditMode) {
                if (selectedMedia.size() > 0) {
                    showTwoButtonDialog("确定上传视频吗？", "确定", "取消", (okButton)->{
                        startCutVideo();
                        dismissDialog();
                    },(cancelButton)->{
                        dismissDialog();
                    });
                } else {
                    showLoadingDialog("请选择视频");
                }
            } else {
                updateVideoInfo();
            }
        });

        edt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The counter shows the current length over the fixed limit of 150; for
                    // example, 37 characters gives "37/150". The toast fires at 150 or more but
                    // does not trim the text.
                    tv_count.setText(s.length() + "" + "/" + "150");
                } else {
                    tv_count.setText("0" + "/" + "150");
                }
                if (edt_title.getText().toString().length() >= 150) {
                    com.xuexiang.xutil.tip.ToastUtils.toast("输入内容不能超过150字哦~");
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // "datas" carries preselected media; a null value is replaced with an empty list
                // below, so later size checks work.
                selectedMedia = bundle.getParcelableArrayList("datas");
                albumId = bundle.getString("albumId");
                title = bundle.getString("title");
                coverPath = bundle.getString("CoverPath");
                chooseMode = bundle.getInt("chooseMode", -1);
                position = bundle.getInt("pos", 0);
                likeCount = bundle.getInt("LikeCount", 0);
                tabIndex = bundle.getInt("tabIndex", 0);
                album = (AlbumBean) bundle.getSerializable("data");
                if (selectedMedia == null) {
                    selectedMedia = new ArrayList<>();
                }


                // Cover choice: coverPath from the extras wins over the first selected file, and
                // nothing loads when both are absent.
                Object coverSource = null;

                if (selectedMedia.size()>0) {
                    coverSource = new File(MediaPathUtil.getPath(selectedMedia.get(0)));
                }
                if (!StringUtils.isEmpty(coverPath)) {
                    coverSource = coverPath;
                }
                if (coverSource != null) {
                    ImageLoader.getInstance().load(this, coverSource, 2, 8, R.drawable.bili_default_image_tv, true, -5, iv_video);
                }

                // A non-empty albumId means an existing item is being edited: the title is
                // prefilled, and the cover no longer opens the picker.
                if (!StringUtils.isEmpty(albumId)) {
                    edt_title.setText(title);
                    isEditMode = true;
                }
            }
        }
        iv_video.setOnClickListener(v -> {
            if (!isEditMode) {
                addClickListener.onAddClick();
            }
        });

        // Called after chooseMode has been read from the extras, so the response can show the
        // matching level name.
        getAlbumLevel();
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white), 0);
        // Registered in initView, before the activity starts, as the Activity Result API requires;
        // the result replaces selectedMedia and redraws the cover.
        pickerLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        selectedMedia = PictureSelector.obtainSelectorList(result.getData());
                        // An empty result has already replaced selectedMedia, so a later submit
                        // asks for a video again.
                        if (selectedMedia.size() == 0) {
                            return;
                        }
                        File destFile = new File(MediaPathUtil.getPath(selectedMedia.get(0)));
                        ImageLoader.getInstance().load(this, destFile, 2, 8, iv_video, R.drawable.bili_default_image_tv);
                    }
                });

    }

    /**
     * 裁剪视频
     */
    public void startCutVideo() {
        // The output name uses the current milliseconds, so repeated runs write separate files
        // into the cache directory.
        cutVideoPath = FileUtils2.getCachePath() + TimeUtils.getNowMills() + "_cut_video.mp4";
        if (StringUtils.isEmpty(MediaPathUtil.getPath(selectedMedia.get(0)))) {
            showLoadingDialog("视频路径错误，请重新选择");
            return;
        }

        // Cleared before the worker starts, so an earlier cancel does not stop this run's
        // handler steps.
        isCancelled = false;
        // Compression runs off the main thread and reports back only through handler messages.
        Thread thread = new Thread(() -> {
            VideoCompressor.compressVideo(MediaPathUtil.getPath(selectedMedia.get(0)), cutVideoPath, handler);
        });
        thread.start();

        // Cancelling the dialog sets the flag checked by the handler and crop callback, asks
        // VideoCompressor to stop cropping, and interrupts the worker thread.
        showLoadingDialogWithListener("视频处理中，请稍等", (it)->{
            isCancelled = true;
            VideoCompressor.cancelCrop();
            thread.interrupt();
        });
    }

    private void cutVideo(Message message){
        // arg2 is copied now because the Message can be recycled after handleMessage returns,
        // while onError runs later.
        final int messageArg2 = message.arg2;
        // Crops the original file into the same cutVideoPath the compressor used. UI work in these
        // callbacks is posted with runOnUiThread.
        VideoCompressor.cropVideo(MediaPathUtil.getPath(selectedMedia.get(0)), cutVideoPath, new CropCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onComplete(long duration) {
                // Same guard as the handler: a destroyed, finishing or cancelled screen drops the
                // result.
                if (isDestroyed() || isFinishing() || isCancelled) {
                    return;
                }
                selectedMedia.get(0).setPath(cutVideoPath);
                selectedMedia.get(0).setRealPath(cutVideoPath);
                selectedMedia.get(0).setCompressPath(cutVideoPath);

                // 视频裁剪成功后，立即跳到主线程继续执行后续逻辑
                runOnUiThread(() -> uploadVideo());
            }

            @Override
            public void onError(int errorCode) {
                runOnUiThread(() -> dismissTipDialog());
                VideoCompressor.cancelCrop();
                // On failure the source file is still sent through uploadCroppedCover;
                // messageArg2 is the arg2 of the handler message that led here.
                runOnUiThread(() -> uploadCroppedCover());
                runOnUiThread(() -> showLoadingDialog("视频编辑失败：" + messageArg2));
            }

            @Override
            public void onCancelComplete() {

            }

            // Uploads the original file through AliVodUploadUtil. On success, it sends every file
            // in the cache's ShortVideo folder to AliOssUtil.uploadLog, tagged with the returned
            // URL.
            private void uploadCroppedCover() {
                // 裁剪失败，立刻取消掉弹窗
                dismissTipDialog();

                AliVodUploadUtil.uploadVideo(MediaPathUtil.getPath(selectedMedia.get(0)), new AliVodUploadUtil.UploadCallback() {
                    @Override
                    public void onProgress(long uploadedSize, long totalSize) {
                    }

                    @Override
                    public void onFileIdReceived(String fileId) {
                    }

                    @Override
                    public void onSuccess(String url) {
                        uploadedUrl = url;
                        File dir = new File(FileUtils2.getCachePath() + "/ShortVideo/");
                        // Only an existing directory is scanned; requireNonNull throws if
                        // listFiles still returns null.
                        if (dir.exists() && dir.isDirectory()) {
                            File[] files = dir.listFiles();
                            for (File file : Objects.requireNonNull(files)) {
                                new AliOssUtil().uploadLog(file.getAbsolutePath(), uploadedUrl, "视频编辑失败");
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        showLoadingDialog("图片上传失败" + errorCode);
                        new AliOssUtil().uploadLog("", "", "图片上传失败：" + errorCode);
                    }
                });
            }
        });
    }

    /**
     * 加载可见范围选项
     */
    private void getAlbumLevel() {
        // The request runs on the io scheduler, and the response is handled on the main thread,
        // where levelOptions and the views are updated.
        TeacherApi.getInstance().getAlbumLevel().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((GetAlbumLevelResponse response) -> {
                    int code = response.code;
                    if (code == 200) {
                        if (!StringUtils.isEmpty(response.data.Level)) {
                            // Example: Level "1,2,3" yields three candidates; "1" and "3" are
                            // dropped unless the stored "hasClass" flag is true, which leaves only
                            // "2".
                            String[] levels = response.data.Level.split(",");
                            if (levels.length > 0) {
                                for (String level : levels) {
                                    if (!StringUtils.isEmpty(level)) {
                                        CustomKeyValue customKeyValue = new CustomKeyValue();
                                        customKeyValue.Key = level;
                                        customKeyValue.Value = LeaveTypeUtils.getLevelName(level);
                                        customKeyValue.path = String.valueOf(LeaveTypeUtils.getLevelIcon(level));

                                        if (SPUtils.getInstance().getBoolean("hasClass") || (!level.equals("1") && !level.equals("3"))) {
                                            levelOptions.add(customKeyValue);
                                        }
                                    }
                                }

                                // Shows the name of the preselected level; a chooseMode that
                                // matches no option leaves the label unchanged.
                                if (levelOptions != null && levelOptions.size() > 0 && chooseMode != -1) {
                                    for (CustomKeyValue result : levelOptions) {
                                        if (Integer.parseInt(result.Key) == chooseMode) {
                                            tv_mode_name.setText(result.Value);
                                        }
                                    }
                                }
                            }
                            // The listener is attached only after a 200 response with a non-empty
                            // level string, so before that, tapping the row does nothing.
                            ll_mode.setOnClickListener(view -> {
                                DialogChoosePrivateMode dialog = new DialogChoosePrivateMode(this, levelOptions) {
                                    @Override
                                    public void onModeSelected(CustomKeyValue selectedMode) {
                                        tv_mode_name.setText(selectedMode.Value);
                                        // The key is parsed back to an int, so chooseMode holds
                                        // the numeric level sent in requests.
                                        chooseMode = Integer.parseInt(selectedMode.Key);
                                    }
                                };
                                dialog.show();
                            });

                        }
                    } else {
                        // Falls back to the generic unknown-error text when the server sent no
                        // message.
                        presenter.handleError(code, ErrorMessageUtil.getErrorMessage(code, !Objects.nonNull(response.msg) ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
                    }
                }, this::onRequestError);

    }
    /**
     * Used only as the cancel listener of the update loading dialog, after updateVideoInfo has
     * assigned subscription.
     */
    private void onCancelRequest(LoadingDialog d) {
        subscription.unsubscribe();
    }
    /**
     * Shared error path for all three requests: reports the throwable to the crash reporter and
     * replaces the progress dialog with a generic message.
     */
    public void onRequestError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.unknown_error));
    }
    public void updateVideoInfo() {
        // The remark is always empty, and the class id comes from stored preferences.
        UpdateAlyVideoRequest request = new UpdateAlyVideoRequest();
        request.setId(albumId);
        request.setClassId(SPUtils.getInstance().getString("classId"));
        request.setLevel(chooseMode);
        request.setTitle(edt_title.getText().toString());
        request.setRemark("");

        // The subscription is stored before the dialog appears, so the dialog's cancel listener
        // can unsubscribe it.
        this.subscription = TeacherApi.getInstance().updateAlyVideo(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onModifyResponse(response);
                }, this::onRequestError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_tips), this::onCancelRequest);
    }
    private void onModifyResponse(CustomResponse response) {

        int code = response.code;
        // A 200 code with data false counts as a failed change; codes 10010 and 10011 lead to the
        // login redirect instead of an error message.
        if (code == 200) {
            dismissTipDialog();
            if (response.data) {
                showAlertDialog("修改成功", "确定", true, this::onModifySuccess);
            } else {
                showLoadingDialog("修改失败");
            }
        } else {
            if (code == 10011 || code == 10010) {
                showAlertDialog(ResourceUtils.getString(R.string.login_error_tip), "确定", true, this::onModifyLoginRedirect);
            } else {
                showLoadingDialog(ErrorMessageUtil.getErrorMessage(code, !Objects.nonNull(response.msg) ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
            }
        }
    }
    /**
     * Clears stored user data before opening the login screen and closing this one.
     */
    private void onModifyLoginRedirect(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }
    private void onModifySuccess(View v) {
        // Writes the edits into the album from the extras and posts it on EventBus with position
        // and tabIndex before closing.
        album.Title = edt_title.getText().toString();
        album.Level = chooseMode;
        MessageEvent event = new MessageEvent(20054, album);
        event.setMessagePosition(position);
        event.setMessageCount(tabIndex);
        EventBus.getDefault().post(event);
        finish();
    }
    /**
     * 选择视频
     */
    public void openVideoPicker() {
        // Permissions are requested first; the picker returns through pickerLauncher, whose
        // callback replaces selectedMedia.
        DateUtils2.requestPermissions();
        PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofVideo(), 2, true, false, false, 1, 1, selectedMedia, 1001, 3, pickerLauncher, null);
    }
    /**
     * 上传视频
     */
    public void uploadVideo() {
        // Sends the title and the file name of the processed video; the response supplies the
        // auth, address and id handed to the upload service.
        this.subscription = TeacherApi.getInstance().createUploadVideoFiles(edt_title.getText().toString(), FileUtils2.getFileName(selectedMedia.get(0).getPath()), "")
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onCreateUploadResponse(response);
                }, this::onRequestError);
    }

    private void onCreateUploadResponse(CreateUploadFileResponse response) {

        int code = response.code;
        // On success, the task is saved locally, the user is told the upload has started, and the
        // service starts with the credentials and file path; confirming the alert closes the
        // screen.
        if (code == 200) {
            dismissTipDialog();

            //生成文件并保存到数据库
            saveUploadRecords();

            //提示并上传视频
            showAlertDialog("开始上传，请稍后查看上传结果", "确定", false, this::onUploadStartedConfirm);
            Bundle bundle = new Bundle();
            bundle.putString("uploadAuth", response.data.UploadAuth);
            bundle.putString("uploadAddress", response.data.UploadAddress);
            bundle.putString("filePath", selectedMedia.get(0).getPath());
            bundle.putString("AId", response.data.AId);
            bundle.putString("Title", edt_title.getText().toString());
            bundle.putString("Remark", "");
            bundle.putString("fileType", "0");
            bundle.putString("CREATE_TAG", "END");
            bundle.putInt("Level", chooseMode);
            Intent intent = new Intent(this, UploadToAliService.class);
            intent.putExtras(bundle);
            this.startService(intent);
        } else {
            if (code == 10011 || code == 10010) {
                showAlertDialog(ResourceUtils.getString(R.string.login_error_tip), "确定", true, this::onUploadLoginRedirect);
            } else {
                showLoadingDialog(ErrorMessageUtil.getErrorMessage(code, !Objects.nonNull(response.msg) ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
            }
        }
    }
    private void onUploadLoginRedirect(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }
    private void onUploadStartedConfirm(View v) {
        dismissDialog();
        finish();
    }
    private void saveUploadRecords() {
        //生成上传任务，保存到数据库
        SchoolActivityModel model = new SchoolActivityModel();
        // The album id is the current time in milliseconds, which links each file row below to
        // this task.
        model.setAlbumId(String.valueOf(TimeUtils.getNowMills()));
        model.setLevel(chooseMode);
        model.setTitle(edt_title.getText().toString());
        model.setType(0);
        DBManager.getInstance().insertSchoolActivity(model);
        // One file row per selected item, each with the same fixed status and type.
        for (int i = 0; i < selectedMedia.size(); i++) {
            FileUploadModel fileModel = new FileUploadModel();
            fileModel.setAlbumId(model.getAlbumId());
            fileModel.setLocalPath(MediaPathUtil.getPath(selectedMedia.get(i)));
            fileModel.setStatus(3);
            fileModel.setType(0);
            DBManager.getInstance().insertFileUpload(fileModel);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes any pending request so its callbacks do not reach a destroyed activity.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports from this screen with a fixed scene id.
        CrashReport.setUserSceneTag(this, 160644);
    }

}
