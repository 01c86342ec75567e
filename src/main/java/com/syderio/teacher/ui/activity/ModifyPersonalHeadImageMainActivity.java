/*
 * Lets a teacher view, replace and upload their profile head image. initData reads the MyInfoData
 * passed in the "value" extra and shows the image from a local file, from the saved head-image
 * URL, or a placeholder. The more button opens a dialog with two choices. One downloads and opens
 * the current image. The other starts CustomAddPhotoNewActivity with request code 1092. That
 * screen's result is displayed, uploaded through AliOssUtil, and the returned key is saved to the
 * server with updateTeachMyInfo, after which an UpdateMyInfoEvent is posted. A single subscription
 * field holds whichever request ran last, so each cancel handler and onDestroy unsubscribes only
 * the latest one.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.UpdateMyInfoEvent;
import com.syderio.teacher.model.request.UpdateTeachMyInfoRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.GetTeachMyInfoResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.AliOssUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileOpenUtils;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.syderio.teacher.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;

import me.leefeng.promptlibrary.PromptButton;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改头像
 */

public class ModifyPersonalHeadImageMainActivity extends BaseActivity {

    /**
     * Latest Rx request, either the image URL lookup or the profile update. Each new request
     * overwrites it, so only the most recent one can be cancelled by a dialog or by onDestroy.
     */
    private Subscription subscription;

    /**
     * Set when the user dismisses the upload dialog and reset to false at the start of each
     * upload. The upload success callback checks it, so a finished upload no longer leads to the
     * profile update.
     */
    private boolean uploadCancelled;

    /**
     * Kept so onDestroy can unregister it from every OkDownload task, which stops download
     * callbacks from reaching this activity after it is destroyed.
     */
    private DownloadListener downloadListener;

    /**
     * Profile received in the "value" extra. Its Img field is overwritten with the new key before
     * the save request, and the whole object is sent in the update event.
     */
    private GetTeachMyInfoResponse.MyInfoData myInfo;
    /**
     * Path of the image picked in this screen. Once set, the camera flow starts from it and
     * downloadImage refuses to download the server image.
     */
    private String localPath;

    @BindView(R.id.photoView)
    PhotoView mPhotoView;

    @BindView(R.id.image_more)
    LinearLayout image_more;


    /**
     * If the extra is missing it shows an error and calls finish, but the toolbar and view setup
     * below still run. A non-empty Img is first tried as a file path. If no file exists there, it
     * falls back to loadSavedHeadImage. An empty Img loads the placeholder drawable.
     */
    @Override
    public void initData() {
        myInfo = (GetTeachMyInfoResponse.MyInfoData) getIntent().getSerializableExtra("value");
        if (myInfo == null) {
            showLoadingDialog("数据错误，请重试");
            finish();
        } else {
            if (!StringUtils.isEmpty(myInfo.Img)) {
                File f = new File(myInfo.Img);
                if (f.exists()) {
                    ImageLoader.getInstance().load(this, f, 2, 4, mPhotoView, R.drawable.default_picture);
                } else {
                    loadSavedHeadImage();
                }
            } else {
                ImageLoader.getInstance().load(this, "", 2, 4, mPhotoView, R.drawable.default_picture);
            }
        }


        setToolbarTitle("头像设定");
        image_more.setVisibility(View.VISIBLE);
        image_more.setOnClickListener(this::onMoreClick);
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Returning true consumes long presses on the photo so no default long-press handling
        // runs. The tap listener below does nothing.
        mPhotoView.setOnLongClickListener(v -> true);
        mPhotoView.setOnPhotoTapListener((view, x, y) -> {
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_personal_head_image_main;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of request 1092, started in onCameraChosen, is handled, and only with
        // RESULT_OK. The returned "path" extra is stored, shown at once, and then uploaded.
        if (requestCode == 1092 && resultCode == RESULT_OK) {
            localPath = data.getStringExtra("path");
            // Removes the view's background before the picked image is loaded into it.
            mPhotoView.setBackground(null);
            ImageLoader.getInstance().load(ModifyPersonalHeadImageMainActivity.this, new File(localPath), 0, 0, mPhotoView, R.drawable.default_head);
            uploadLocalImage(localPath);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending request and unregisters the download listener from all OkDownload
        // tasks before the base class tears down.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (downloadListener != null) {
            for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
                task.unRegister(downloadListener);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports raised while this screen is in front with a fixed scene id.
        CrashReport.setUserSceneTag(this, 160938);
    }


    public void onMoreClick(View v) {
        showImageChooser();
    }

    public void showImageChooser() {
        // Permissions are requested before the chooser opens. The first dialog callback views the
        // current image and the second opens the photo screen.
        DateUtils2.requestPermissions();
        PictureHelper.getInstance().showSaveOrEditPhotoDialog(promptDialog,
                this::onViewCurrentImage, this::onCameraChosen);
    }


    private void onCameraChosen(PromptButton v) {
        // Passes the newly picked local path when there is one, otherwise the server Img, so the
        // photo screen starts from the image currently shown. Its result returns to
        // onActivityResult under request code 1092.
        startActivityForResult(new Intent(ModifyPersonalHeadImageMainActivity.this, CustomAddPhotoNewActivity.class)
                        .putExtra("isUseCustomCamera", true)
                        .putExtra("path", StringUtils.isEmpty(localPath) ? myInfo.Img : localPath),
                1092);
    }

    private void onViewCurrentImage(PromptButton v) {
        // Always downloads the server image. After a local pick, downloadImage rejects this with a
        // message.
        downloadImage(myInfo.Img);
    }

    public void fetchImageInfo(String path) {
        // Asks the server for the original OSS URL of a key, doing the work on the io scheduler
        // and delivering the result to onImageUrlResponse on the main thread. The waiting dialog
        // is shown after subscribing, and dismissing it calls onRequestCancel.
        subscription = TeacherApi.getInstance()
                .getOssOriUrl(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onImageUrlResponse, this::onRequestError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onRequestCancel);
    }

    private void onRequestCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * Does nothing if the file does not exist. Otherwise it uploads under the userId stored in
     * SPUtils and shows a waiting dialog whose dismissal calls onUploadCancel.
     */
    public void uploadLocalImage(String localPath) {
        File f = new File(localPath);
        if (f.exists()) {
            uploadCancelled = false;
            AliOssUtil.OssUploadListener listener = new AliOssUtil.OssUploadListener() {
                @Override
                public void onSuccess(String url) {
                    // Success may arrive off the main thread, so the dialog work and the save
                    // request are posted to it.
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (uploadCancelled) {
                                return;
                            }
                            // An empty URL counts as a failed upload. A non-empty one is passed on
                            // as the key to save in the profile.
                            if (StringUtils.isEmpty(url)) {
                                dismissTipDialog();
                                showLoadingDialog("上传失败，请重试");
                            } else {
                                saveHeadImage(url);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int code) {
                    dismissTipDialog();
                    // Shows the failure code appended to the message.
                    showLoadingDialog("上传失败" + code);
                }
            };
            AliOssUtil.uploadImage(localPath, SPUtils.getInstance().getString("userId"), listener);
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onUploadCancel);
        }
    }

    private void onUploadCancel(LoadingDialog dialog) {
        // Only marks the upload as cancelled, so its later success is ignored. It also
        // unsubscribes whatever earlier request the field still holds.
        uploadCancelled = true;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    private void saveHeadImage(String ossKey) {
        // The key is written into myInfo before sending, so the event posted on success carries
        // it. The other profile fields are resent from myInfo unchanged.
        myInfo.Img = ossKey;
        subscription = TeacherApi.getInstance()
                .updateTeachMyInfo(new UpdateTeachMyInfoRequest(
                        myInfo.UserId,
                        myInfo.Sex,
                        myInfo.TrueName,
                        myInfo.Birthday,
                        ossKey,
                        myInfo.Sign,
                        myInfo.Account
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateResponse, this::onRequestError);

        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onSaveCancel);
    }

    private void onSaveCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onUpdateResponse(CustomResponse customResponse) {
        // Code 200 shows success and posts the event tagged "update_my_head_image". Codes 10010
        // and 10011 show the login-expired alert. Any other code shows ErrorMessageUtil's message,
        // falling back to the generic request-failed text when msg is null.
        int code = customResponse.code;
        dismissTipDialog();
        if (code == 200) {
            showSuccessTip("修改成功");
            //通知个人中心页面头像已修改
            EventBus.getDefault().post(new UpdateMyInfoEvent("update_my_head_image", myInfo));
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onSessionExpired);
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(customResponse.code, customResponse.msg == null ? ResourceUtils.getString(R.string.request_failed) : customResponse.msg));
        }
    }

    /**
     * Clears stored user data, opens the login screen, and closes this one.
     */
    private void onSessionExpired(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onImageUrlResponse(CustomResponse2 customResponse) {
        // On 200, data holds the URL, which goes through ImageLoader.getImageUrl with 0 before
        // display. This handler also treats 10020 as a login error, unlike the save handler.
        int code = customResponse.code;
        dismissTipDialog();
        if (code == 200) {
            String ossImageUrl = customResponse.data;
            ImageLoader.getInstance().load(this, ImageLoader.getImageUrl(ossImageUrl, 0), 2, 4, mPhotoView, R.drawable.default_picture);
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onTokenInvalid);
        } else if (code == 10020) {
            showAlertDialog(ResourceUtils.getString(R.string.login_error), "确定", true, this::onForceLogout);
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(customResponse.code, customResponse.msg == null ? ResourceUtils.getString(R.string.request_failed) : customResponse.msg));
        }
    }

    /**
     * Same steps as onSessionExpired, used for code 10020.
     */
    private void onForceLogout(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Same steps as onSessionExpired, used for codes 10010 and 10011 of the URL lookup.
     */
    private void onTokenInvalid(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }


    public void downloadImage(String uri) {
        // Stops when a local image was picked or the uri is empty. Otherwise a FINISH record with
        // an existing file is opened directly, using the image viewer for images and the generic
        // opener for other files, and every other case starts a new download.
        if (!StringUtils.isEmpty(localPath)) {
            showLoadingDialog("该图片为本地图片，无需下载");
            return;
        }
        if (StringUtils.isEmpty(uri)) {
            showLoadingDialog("图片路径错误");
            return;
        }
        // Downloads are keyed by ImageLoader.getImageUrl(uri, 0). This lookup and the request below
        // must use the same key.
        Progress savedProgress = DownloadManager.getInstance().get(ImageLoader.getImageUrl(uri, 0));
        boolean isExists = false;
        if (savedProgress != null && savedProgress.status == Progress.FINISH && !StringUtils.isEmpty(savedProgress.filePath)) {
            File f = new File(savedProgress.filePath);
            if (f.exists()) {
                isExists = true;
                showSuccessTip("已下载");
                if (FileTypeUtils.isImage(f.getAbsolutePath())) {
                    FileOpenUtils.openImage(BaseApp.getAppContext(), f.getAbsolutePath());
                } else {
                    FileOpenUtils.openFile(BaseApp.getAppContext(), f.getAbsolutePath());
                }
            }
        }
        // The empty branch covers the file already opened above. A missing record, an unfinished
        // one, or a deleted file all lead to a new download.
        if (savedProgress != null && savedProgress.status == Progress.FINISH && isExists) {

        } else {
            GetRequest<File> request = OkGo.get(ImageLoader.getImageUrl(uri, 0));
            // The dialog's cancel listener is empty, so dismissing it does not stop the download.
            showLoadingDialogWithListener("下载中...", (dialog) -> {
            });
            // extra1 stores the uri as JSON, and save() persists the task record so the
            // DownloadManager lookup above finds it on the next call. Files go to
            // FileUtils2.getDownloadDir().
            OkDownload.request(ImageLoader.getImageUrl(uri, 0), request)
                    .extra1(new Gson().toJson(uri))
                    .save()
                    .register(downloadListener = new DownloadListener(this) {
                        @Override
                        public void onStart(Progress progress) {

                        }

                        @Override
                        public void onProgress(Progress progress) {
                        }

                        @Override
                        public void onError(Progress progress) {
                            // Hides the dialog and shows a failure toast. The task record stays in
                            // place.
                            dismissTipDialog();
                            showToastTip("下载失败");
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            // Nothing is opened when the file is null or missing, but the dialog
                            // is still dismissed and the completion tip shown.
                            if (file != null && file.exists()) {
                                if (FileTypeUtils.isImage(file.getAbsolutePath())) {
                                    FileOpenUtils.openImage(BaseApp.getAppContext(), file.getAbsolutePath());
                                } else {
                                    FileOpenUtils.openFile(BaseApp.getAppContext(), file.getAbsolutePath());
                                }
                            }
                            dismissTipDialog();
                            showSuccessTip("下载完成");
                        }

                        @Override
                        public void onRemove(Progress progress) {

                        }
                    })
                    .folder(FileUtils2.getDownloadDir())
                    .start();
        }
    }


    public void loadSavedHeadImage() {
        // Reads the URL saved under "userHeadImageUrl". A URL on the CDN host has its query string
        // and host prefix removed to get the key, which fetchImageInfo then turns into a fresh
        // URL. For example, a value of the form "<cdn prefix>dir/a.jpg?sig=1" becomes "dir/a.jpg".
        // Any other URL is loaded as it is.
        String url = SPUtils.getInstance().getString("userHeadImageUrl");
        if (url != null && url.contains("face.cdn.example")) {
            String[] arr = url.split("\\?");
            if (arr.length > 0) {
                fetchImageInfo(arr[0].replace("https://face.cdn.example/", ""));
            } else {
                ImageLoader.getInstance().load(ModifyPersonalHeadImageMainActivity.this, ImageLoader.getImageUrl(url, 0), 2, 4, mPhotoView, R.drawable.default_picture);
            }
        } else {
            ImageLoader.getInstance().load(ModifyPersonalHeadImageMainActivity.this, ImageLoader.getImageUrl(url, 0), 2, 4, mPhotoView, R.drawable.default_picture);
        }
    }


    public void onRequestError(Throwable t) {
        // Shared error handler for the URL lookup and the save request. It logs the error, hides
        // the dialog and shows the generic request-failed text.
        LogUtils.e(t.getLocalizedMessage());
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }
}
