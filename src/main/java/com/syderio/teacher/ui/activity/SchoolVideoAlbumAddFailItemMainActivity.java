/*
 * Lets the user resume a school video album upload saved in the local database. It loads the first
 * saved album record and its file-upload records, then shows the title, the cover and a viewer
 * level, and lets the user retry the raw upload, pick a replacement video or submit. Submitting
 * takes one of two paths. When the first upload record has status 0 and a file id, createAlyVideo
 * registers that video directly; otherwise the video is compressed on a worker thread, uiHandler
 * receives the result, requestCreateUpload fetches upload credentials and UploadToAliService is
 * started with them. Upload state lives in the first FileUploadModel and is written back to the
 * database on each change, and the shared cancelled flag and subscription field let the user or
 * onDestroy stop work in progress.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.download.UploadToAliService;
import com.syderio.teacher.download.greendao.DBManager;
import com.syderio.teacher.download.greendao.FileUploadModel;
import com.syderio.teacher.download.greendao.SchoolActivityModel;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.model.response.CreateUploadFileResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetAlbumLevelResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.AliVodUploadUtil;
import com.syderio.teacher.util.VideoCompressor;
import com.syderio.teacher.widget.DialogChoosePrivateMode;
import com.syderio.teacher.widget.MyRoundImageView;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;
import com.xuexiang.xui.widget.progress.CircleProgressView;

import rx.Subscription;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Most handlers read index 0 of uploadModels and selectedMedia, so they depend on initData having
 * found a saved album with at least one upload record.
 */
public class SchoolVideoAlbumAddFailItemMainActivity extends BaseActivity {


    @BindView(R.id.edt_title_name)
    EditText edt_title_name;


    /**
     * Viewer-level choices filled by onAlbumLevelLoaded from the server's comma-separated list and
     * handed to the mode dialog.
     */
    private final ArrayList<CustomKeyValue> levelOptions = new ArrayList<>();


    /**
     * Media list whose element 0 is the video to submit; refreshSelectedMedia rebuilds it from
     * uploadModels, and onPickResult replaces it with the picker's result.
     */
    private ArrayList<LocalMedia> selectedMedia;

    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;
    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;


    @BindView(R.id.coverImageView)
    MyRoundImageView coverImageView;

    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;


    @BindView(R.id.tv_count)
    TextView tv_count;


    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.tv_retry)
    TextView tv_retry;//重试

    @BindView(R.id.rl_fail)
    RelativeLayout rl_fail;//上传失败，点击重试

    @BindView(R.id.rl_edit)
    LinearLayout rl_edit;
    @BindView(R.id.progressView_circle)
    CircleProgressView progressView_circle;
    @BindView(R.id.tv_replace)
    TextView tv_replace;//重新选择
    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;//设置谁可以看
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;


    /**
     * First saved album record from the database; initData leaves it null when none exists.
     */
    private SchoolActivityModel albumModel;


    /**
     * Upload records of the album; only element 0 is read or updated, and its status drives both
     * the views and the submit path.
     */
    private List<FileUploadModel> uploadModels;


    /**
     * Output path of the compressed video; startCutVideo sets it, and a USE_ORIGINAL_VIDEO message
     * may overwrite it before completion handling.
     */
    private String videoPath;


    /**
     * Chosen viewer level; -1 means none, and onSubmitClick refuses to go on while it is -1.
     */
    private int selectedLevel = -1;

    @Override
    protected BasePresenter2 createPresenter() {
        return new BasePresenter2<>(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_video_fail_item_add;
    }

    /**
     * Holds the most recent request from uploadVideo or requestCreateUpload; each new request
     * overwrites it.
     */
    Subscription subscription;

    @Override
    public void afterInitView() {



        coverImageView.setOnClickListener(v -> {
        });

        tv_cancel_upload.setOnClickListener(this::onCancelClick);
        tv_submit_upload.setOnClickListener(this::onSubmitClick);

        edt_title_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the length against the 150 limit, so 12 typed characters show "12/150".
                if (s != null) {
                    tv_count.setText(s.length() + "/150");
                } else {
                    tv_count.setText("0/150");
                }
                albumModel.setTitle(edt_title_name.getText().toString());
                DBManager.getInstance().updateFileUpload(uploadModels.get(0));
                // The toast fires at 150 or more characters and does not block further input.
                if (edt_title_name.getText().toString().length() >= 150) {
                    com.xuexiang.xutil.tip.ToastUtils.toast("输入内容不能超过150字哦~");
                }
            }
        });
        tv_retry.setOnClickListener(retryClickListener);
        tv_replace.setOnClickListener(replaceClickListener);

    }

    @Override
    public void initData() {
        // With no saved record the method returns early, leaving albumModel, uploadModels and
        // selectedMedia unset.
        if (DBManager.getInstance().querySchoolActivityList() == null || DBManager.getInstance().querySchoolActivityList().size() <= 0) {
            return;
        }
        albumModel = DBManager.getInstance().querySchoolActivityList().get(0);
        edt_title_name.setText(albumModel.getTitle());
        uploadModels = DBManager.getInstance().queryFileUploadByAlbumId(albumModel.getAlbumId());

        // Must run after uploadModels is loaded because it builds selectedMedia from those
        // records; it also turns a record left at status 1 into status 2.
        refreshSelectedMedia();

        ImageLoader.getInstance().loadImage(this, MediaPathUtil.getPath(selectedMedia.get(0)), 0, 0, coverImageView, R.drawable.ic_039f);

        // Waits 500 ms so rl_bottom has been measured, then sets its height to its measured width
        // to make it square.
        BaseApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_bottom.getLayoutParams();
                params.height = rl_bottom.getMeasuredWidth();
                rl_bottom.setLayoutParams(params);
            }
        }, 500);

        // Passes the saved level so onAlbumLevelLoaded can preselect it.
        loadAlbumLevel(albumModel.getLevel());
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white), 0);
        // AndroidX needs the launcher registered before the activity reaches STARTED, so it is
        // created during view setup rather than on click.
        mediaPickerLauncher = registerMediaPicker();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending request held in this field.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160644);
    }


    private void onCancelClick(View view) {
        // Setting cancelled makes uiHandler drop any compression result that arrives later.
        cancelled = true;
        refreshSelectedMedia();
        if (selectedMedia.size() > 0) {
            showTwoButtonDialog("放弃上传视频？", "确定", "取消", v -> {
                onAbandonConfirm(v);
            }, v -> {
                onAbandonCancel(v);
            });
        } else {
            finish();
        }
    }


    private void onSubmitClick(View view) {
        if (StringUtils.isEmpty(edt_title_name.getText().toString())) {
            showLoadingDialog("请输入标题");
            return;
        }
        if (selectedLevel == -1) {
            showLoadingDialog("请选择谁可以看");
            return;
        }
        // A retry upload on this screen is still running.
        if (uploadModels != null && uploadModels.size() > 0 && uploadModels.get(0).getStatus() == 1) {
            showToastTip("上传中，请稍等");
            return;
        }
        // The status 1 check above must come before this call, because refreshSelectedMedia
        // rewrites status 1 to 2.
        refreshSelectedMedia();
        if (selectedMedia.size() > 0) {
            showTwoButtonDialog("确定上传视频？", "确定", "取消", v -> {
                onUploadConfirm(v);
            }, v -> {
                onUploadCancel(v);
            });
        } else {
            showLoadingDialog("请选择视频");
        }

    }

    private void onAbandonConfirm(View view) {
        dismissDialog();
        finish();
    }

    private void onAbandonCancel(View view) {
        dismissDialog();
    }

    private void onUploadConfirm(View view) {
        // Status 0 means the retry upload already returned a file id, so the server record is
        // created from that id and url without compressing again.
        if (uploadModels != null && uploadModels.size() > 0 && uploadModels.get(0).getStatus() == 0) {
            uploadVideo(uploadModels.get(0).getFileId(), uploadModels.get(0).getUrl(), edt_title_name.getText().toString(), "", selectedLevel);
        } else {
            startCutVideo();
        }
        dismissDialog();
    }


    private void onUploadCancel(View view) {
        dismissDialog();
    }


    /**
     * Rebuilds selectedMedia with one LocalMedia per upload record, using its local path. Status 0
     * also carries the url and shows the success panel. Status 1 is saved as 2, because no upload
     * is running when the list is rebuilt from stored records.
     */
    public void refreshSelectedMedia() {
        if (uploadModels != null && uploadModels.size() > 0) {
            selectedMedia = new ArrayList<LocalMedia>();
            for (FileUploadModel uploadModel : uploadModels) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(uploadModel.getLocalPath());
                localMedia.setRealPath(uploadModel.getLocalPath());
                if (uploadModel.getStatus() == 0) {
                    localMedia.setUrl(uploadModel.getUrl());
                    ll_success.setVisibility(View.VISIBLE);
                    rl_fail.setVisibility(View.GONE);
                } else if (uploadModel.getStatus() == 1) {
                    uploadModel.setStatus(2);
                    DBManager.getInstance().updateFileUpload(uploadModel);
                }
                selectedMedia.add(localMedia);
            }
        }
    }


    /**
     * Runs on the worker thread started by startCutVideo.
     */
    private void cutVideo() {
        // Skipped when the dialog was cancelled before the worker thread got here.
        if (cancelled) return;
        // Compresses the first item's file into videoPath and reports progress and the result as
        // messages to uiHandler.
        VideoCompressor.compressVideo(MediaPathUtil.getPath(selectedMedia.get(0)), videoPath, uiHandler);
    }


    /**
     * Sets cancelled first so a result already in flight is ignored, then stops the compressor and
     * interrupts the worker thread.
     */
    private void cancelCutVideo(Thread t, LoadingDialog dialog) {
        cancelled = true;
        VideoCompressor.cancelCrop();
        t.interrupt();
    }


    /**
     * Uploads the stored local file directly and mirrors each callback into uploadModels element 0
     * and the views. Status becomes 1 during progress, 0 once a file id arrives and 2 on error.
     */
    private final View.OnClickListener retryClickListener = (v) -> {
        AliVodUploadUtil.uploadVideo(uploadModels.get(0).getLocalPath(), new AliVodUploadUtil.UploadCallback() {
            @Override
            public void onError(int errorCode) {
                // On error, marks the record failed and brings back the edit controls in place of
                // the progress circle.
                BaseApp.runOnMainThread(() -> {
                    uploadModels.get(0).setStatus(2);
                    DBManager.getInstance().updateFileUpload(uploadModels.get(0));
                    rl_edit.setVisibility(View.VISIBLE);
                    progressView_circle.setVisibility(View.GONE);
                });
            }


            @Override
            public void onSuccess(String videoUrl) {
                // Stores the url returned by the upload; onUploadConfirm later sends it together
                // with the file id.
                uploadModels.get(0).setUrl(videoUrl);
                DBManager.getInstance().updateFileUpload(uploadModels.get(0));
            }

            @Override
            public void onProgress(long uploaded, long total) {
                BaseApp.runOnMainThread(() -> {
                    // Long division truncates before the cast: uploaded 1000 of total 3000 gives
                    // 100000 / 3000 = 33, formatted as "33.00" and parsed to 33.0. total must be
                    // non-zero.
                    float percent = Float.parseFloat(progressFormat.format((float) (uploaded * 100 / total)));
                    uploadModels.get(0).setStatus(1);
                    uploadModels.get(0).setProgress(percent);
                    DBManager.getInstance().updateFileUpload(uploadModels.get(0));
                    // On the first progress callback the circle replaces the edit controls.
                    if (progressView_circle.getVisibility() == View.GONE) {
                        progressView_circle.setVisibility(View.VISIBLE);
                        rl_edit.setVisibility(View.GONE);
                    }
                    progressView_circle.setProgress(percent);
                });
            }

            @Override
            public void onFileIdReceived(String fileId) {
                BaseApp.runOnMainThread(() -> {
                    // Status 0 with a file id is what lets onUploadConfirm skip compression.
                    uploadModels.get(0).setStatus(0);
                    uploadModels.get(0).setFileId(fileId);
                    DBManager.getInstance().updateFileUpload(uploadModels.get(0));
                    rl_fail.setVisibility(View.GONE);
                    ll_success.setVisibility(View.VISIBLE);
                });
            }
        });
    };

    /**
     * Locale.US keeps the decimal separator a dot, so Float.parseFloat can read the formatted text
     * in any device locale.
     */
    private DecimalFormat progressFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));


    /**
     * Opens the level dialog with levelOptions; a chosen item sets the label and selectedLevel
     * from its key.
     */
    private void showModeDialog(View v) {
        DialogChoosePrivateMode dialog = new DialogChoosePrivateMode(this, levelOptions) {
            @Override
            public void onModeSelected(CustomKeyValue item) {
                tv_mode_name.setText(item.Value);
                selectedLevel = Integer.parseInt(item.Key);
            }
        };
        dialog.show();
    }


    private final View.OnClickListener replaceClickListener = (v) -> {
        // Opens the video picker with the registered launcher, so the selection comes back through
        // onPickResult.
        PictureSelectorHelper.getInstance().openSelector(
                SelectMimeType.ofVideo(),
                2,
                true,
                false,
                false,
                1,
                1,
                new ArrayList<>(),
                1001,
                3,
                this.mediaPickerLauncher,
                null);
    };


    /**
     * Handled in uiHandler, but nothing sends it: VideoCompressor has no such message.
     */
    private static final int NOT_SUPPORT_VIDEO_FORMAT = 2224;


    /**
     * Volatile because the main thread writes it and the compression worker thread reads it in
     * cutVideo.
     */
    private volatile boolean cancelled = false;




    /**
     * Created without a Looper argument, so it handles messages on the thread that builds the
     * activity, where view calls are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case NOT_SUPPORT_VIDEO_FORMAT:
                    dismissTipDialog();
                    showLoadingDialog("暂不支持的视频格式，开发中，请耐心等待");
                    break;
                case VideoCompressor.CUT_VIDEO_FAIL:
                    dismissTipDialog();
                    showLoadingDialog("视频编辑失败：" + msg.arg2);
                    break;
                // Compression chose to keep the source file, whose path arrives in msg.obj;
                // handling then continues as a completed run.
                case VideoCompressor.USE_ORIGINAL_VIDEO:
                    videoPath = (String) msg.obj;
                    // falls through
                case VideoCompressor.CUT_VIDEO_COMPLETED:
                    // Drops the result if the screen is closing or the user cancelled after
                    // compression had finished.
                    if (isDestroyed() || isFinishing()) return;
                    if (cancelled) return;
                    // Points the first item at the output file so requestCreateUpload and the
                    // upload service use it.
                    selectedMedia.get(0).setPath(videoPath);
                    selectedMedia.get(0).setRealPath(videoPath);
                    selectedMedia.get(0).setCompressPath(videoPath);
                    // Already on the main thread here, so runOnUiThread runs the request
                    // immediately.
                    runOnUiThread(()->{
                        runCreateUpload();
                    });
                    EventBus.getDefault().post(new MessageEvent(30042));
                    break;
                case VideoCompressor.UPDATE_PROGRESS:
                    // arg1 carries the percentage shown in the processing dialog.
                    updateTipText(msg.arg1 + "%");
                    break;
                default:
                    break;
            }
        }

        private void runCreateUpload() {
            requestCreateUpload();
        }
    };


    /**
     * Stored in the field, so onDestroy cancels it as well as the loading dialog's listener.
     */
    public synchronized void uploadVideo(String videoId, String videoUrl, String albumTitle, String remark, int levelInt) {
        // Registers the already-uploaded video with the class id from SPUtils, on an IO thread,
        // and delivers the result on the main thread.
        subscription = TeacherApi.getInstance()
                .createAlyVideo(videoId, videoUrl, albumTitle, remark, SPUtils.getInstance().getString("classId"), "", levelInt)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onUploadResponse, this::onRequestError);
        // The field is assigned before the dialog is shown, so dismissing the dialog cancels this
        // request.
        showLoadingDialogWithListener("上传中，请稍等", (v) -> subscription.unsubscribe());
    }

    /**
     * Success needs code 200 and data true. A 200 with data false, an expired or invalid login,
     * and any other code each post the failure event and show a matching message or login prompt.
     */
    private void onUploadResponse(CustomResponse response) {
        final int code = response.code;
        dismissTipDialog();
        if (code == 200 && response.data) {
            // Deleting the saved album records means initData finds nothing to resume the next
            // time this screen opens.
            DBManager.getInstance().deleteAllSchoolActivity();
            // Clears the shared uploading flag and posts its event only when the flag was set.
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052, null));
            showSuccessTip("上传成功");
            // Finishes after two seconds so the success tip stays visible.
            BaseApp.getMainHandler().postDelayed(this::finish, 2000);
        } else if (code == 200) {
            showLoadingDialog("上传失败，请重试");
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
        } else if (code == 10011 || code == 10010) {
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onReLoginClick);
        } else if (code == 10020) {
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
            showAlertDialog(ResourceUtils.getString(R.string.login_error), "确定", true, this::onReLoginDialogClick);
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
            String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed);
            showLoadingDialog(ErrorMessageUtil.getMessage(response.code, msg));
        }
    }

    /**
     * Validates the source path, then compresses on a new thread while a cancellable dialog is
     * shown; the result arrives through uiHandler.
     */
    public void startCutVideo() {
        // The current time in milliseconds makes each run's output name distinct, so an earlier
        // output is not overwritten.
        videoPath = FileUtils2.getCachePath() + TimeUtils.getNowMills() + "_cut_video.mp4";
        if (StringUtils.isEmpty(MediaPathUtil.getPath(selectedMedia.get(0)))) {
            showLoadingDialog("视频路径错误，请重新选择");
            return;
        }
        // Reset before the worker thread starts, so an earlier cancel does not block this run.
        cancelled = false;
        Thread t = new Thread(() -> {
            cutVideo();
        });
        t.start();
        // Dismissing this dialog calls cancelCutVideo with the thread started just above.
        showLoadingDialogWithListener("视频处理中，请稍等", (v) -> cancelCutVideo(t, v));
    }

    private void onLoginExpiredClick(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onReLoginClick(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onUploadStartConfirm(View v) {
        dismissDialog();
        finish();
    }

    private void onReLoginDialogClick(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Asks the server to create an upload for the title and the file name of the first item, and
     * shows a wait dialog that cancels the request.
     */
    public void requestCreateUpload() {
        subscription = TeacherApi.getInstance()
                .createUploadVideoFiles(edt_title_name.getText().toString(), FileUtils2.getFileName(selectedMedia.get(0).getPath()), "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCreateUploadResponse, this::onRequestError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::unsubscribeUpload);
    }

    /**
     * On code 200, hands the returned credentials, album id, file path, title and level to
     * UploadToAliService and tells the user the upload has started; other codes lead to login
     * prompts or an error message.
     */
    private void onCreateUploadResponse(CreateUploadFileResponse response) {
        final int code = response.code;
        dismissTipDialog();
        if (code == 200) {
            // Confirming this alert finishes the activity while the service keeps uploading.
            showAlertDialog("开始上传，请稍后查看上传结果", "确定", false, this::onUploadStartConfirm);
            Bundle bundle = new Bundle();
            bundle.putString("uploadAuth", response.data.UploadAuth);
            bundle.putString("uploadAddress", response.data.UploadAddress);
            bundle.putString("filePath", selectedMedia.get(0).getPath());
            bundle.putString("AId", response.data.AId);
            bundle.putString("Title", edt_title_name.getText().toString());
            bundle.putString("Remark", "");
            bundle.putString("fileType", "0");
            bundle.putString("CREATE_TAG", "END");
            bundle.putInt("Level", selectedLevel);
            Intent intent = new Intent(this, UploadToAliService.class);
            intent.putExtras(bundle);
            startService(intent);
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onLoginRetryClick);
        } else if (code == 10020) {
            showAlertDialog(ResourceUtils.getString(R.string.login_error), "确定", true, this::onLoginExpiredClick);
        } else {
            String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed);
            showLoadingDialog(ErrorMessageUtil.getMessage(response.code, msg));
        }
    }

    private void onLoginRetryClick(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Called from the wait dialog's listener; the dialog argument is not needed to cancel.
     */
    private void unsubscribeUpload(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Reports the exception to the crash service before showing the generic failure message.
     */
    public void onRequestError(Throwable e) {
        CrashReport.postCatchedException(e);
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }


    /**
     * Fetches the allowed viewer levels and passes the saved level through to the result handler.
     */
    private void loadAlbumLevel(int level) {
        TeacherApi.getInstance().getAlbumLevel()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onAlbumLevelLoaded(level, response);
                }, this::onRequestError);

    }

    private void onAlbumLevelLoaded(int intLevel, GetAlbumLevelResponse response) {
        int code = response.code;
        if (code == 200) {
            if (StringUtils.isEmpty(response.data.Level)) {

                return;
            }
            // With "1,2,3" and saved level 2, key 1 is picked while the label shows the
            // placeholder, then key 2 replaces it, and key 3 changes nothing. Empty entries such
            // as in "1,,2" are skipped.
            String[] levels = response.data.Level.split(",");
            if (levels.length > 0) {
                for (String level : levels) {
                    if (!StringUtils.isEmpty(level)) {
                        CustomKeyValue item = new CustomKeyValue();
                        item.Key = level;
                        item.Value = LeaveTypeUtils.getLevelName(level);
                        item.path = String.valueOf(LeaveTypeUtils.getLevelIcon(level));
                        levelOptions.add(item);

                        // The first valid key is auto-selected while the label still shows the
                        // placeholder, and the saved level's key replaces it when present. The
                        // label shows the name of the key that selectedLevel takes.
                        if (tv_mode_name.getText().toString().equals("请选择") || level.equals(String.valueOf(intLevel))) {
                            tv_mode_name.setText(LeaveTypeUtils.getLevelName(level));
                            selectedLevel = Integer.parseInt(level);
                            albumModel.setLevel(selectedLevel);
                            DBManager.getInstance().updateFileUpload(uploadModels.get(0));
                        }
                    }
                }
            }
            // The level dialog can only be opened after a successful, non-empty level list.
            ll_mode.setOnClickListener(this::showModeDialog);

        } else {
            String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed);
            presenter.handleError(code, ErrorMessageUtil.getMessage(code, msg));
        }
    }

    private ActivityResultLauncher<Intent> mediaPickerLauncher;

    /**
     * The result of a launch comes back to onPickResult.
     */
    private ActivityResultLauncher<Intent> registerMediaPicker() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickResult
        );
    }

    /**
     * Ignores cancelled picks. A chosen video updates the cover, saves its path to the first
     * record with status 3 and hides the edit controls.
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() > 0) {
                ImageLoader.getInstance().loadImage(this, selectedMedia.get(0).getPath(), 0, 0, coverImageView, R.drawable.ic_039f);
                // Saving the path on the record matters, because refreshSelectedMedia rebuilds
                // selectedMedia from these records on submit.
                uploadModels.get(0).setLocalPath(MediaPathUtil.getPath(selectedMedia.get(0)));
                // Status 3 is neither 0 nor 1, so the next submit compresses the new file and
                // creates a fresh upload.
                uploadModels.get(0).setStatus(3);
                DBManager.getInstance().updateFileUpload(uploadModels.get(0));
                rl_edit.setVisibility(View.GONE);
            }
        }
    }
}
