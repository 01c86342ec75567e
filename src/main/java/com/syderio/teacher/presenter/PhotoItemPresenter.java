/*
 * Opens an album photo or file, downloading it first when needed, and deletes album files after a
 * confirmation. downloadPhoto looks up the OkGo download record by the file's URL. If a finished
 * file still exists it is opened; otherwise an OkDownload task starts into the app's download
 * folder and the file opens when it finishes. Deletion runs through confirmDelete, deletePhoto and
 * handleDeleteResponse, which asks the host ShowPhotoStudentActivity to reload its list. The class
 * extends the raw BasePresenter2 type and never reads a view holder.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.activity.ShowPhotoStudentActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileOpenUtils;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.api.TeacherApi;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import com.google.gson.Gson;

import java.io.File;

public class PhotoItemPresenter extends BasePresenter2 {

    public PhotoItemPresenter(BaseActivity activity) {
        super(activity);
    }
    public void openPhoto(PhotoItem photoItem) {
        downloadPhoto(photoItem);
    }
    @SuppressLint("CheckResult")
    public void onPhotoClick(PhotoItem item) {
        openPhoto(item);
    }
    /**
     * The confirm lambda captures fileId, so the id sent is the one given when the dialog opened.
     */
    public void confirmDelete(String fileId) {
        activity.showTwoButtonDialog("确定删除吗？", "确定", "取消", v -> deletePhoto(fileId, v), this::onCancelDeleteClick);
    }
    private void deletePhoto(String fileId, View v) {
        activity.dismissDialog();

        // The second argument is fixed at 3 for every delete made here.
        subscription = TeacherApi.getInstance().deleteAlbumFile(fileId, 3)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleDeleteResponse, this::handleException);
        // The dialog is shown after the subscription is stored, so cancelRequest always has a
        // subscription to unsubscribe.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
    }
    private void onCancelDeleteClick(View v) {
        activity.dismissDialog();
    }
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
    /**
     * On success activity is cast to ShowPhotoStudentActivity, so deletes work only when that
     * activity created this presenter.
     */
    private void handleDeleteResponse(CustomResponse response) {
        int appCode = response.code;
        activity.dismissTipDialog();
        if (appCode == 200) {
            activity.showSuccessTip("删除成功");
            ((ShowPhotoStudentActivity) activity).refreshPhotoList();
        } else {
            final String msg = (response.msg != null) ? response.msg : ResourceUtils.getString(R.string.unknown_error);
            handleError(appCode, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }
    public void downloadPhoto(PhotoItem item) {
        // Stays false unless a finished file was found and opened; the second check uses it to
        // decide whether to start a new download.
        boolean downloaded = false;
        // The URL from ImageLoader.getImageUrl with 0 serves as both the download record key and
        // the request address, so a record made earlier for the same path is found again.
        String url = ImageLoader.getImageUrl(item.getIMGPATH(),0);
        Progress progress = DownloadManager.getInstance().get(url);
        // If a finished download's file still exists on disk, it is opened directly. Images open
        // in the default viewer and other types open through a chooser.
        if (progress != null && progress.status == Progress.FINISH && !StringUtils.isEmpty(progress.filePath)) {
            File file = new File(progress.filePath);
            if (file.exists()) {
                downloaded = true;
                activity.showSuccessTip("已下载");
                if (FileTypeUtils.isImage(file.getAbsolutePath())) {
                    FileOpenUtils.openFile(activity, file.getAbsolutePath());
                } else {
                    FileOpenUtils.openFile(activity, file.getAbsolutePath());
                }
            }
        }
        // A new download starts when there is no record, the record is not FINISH, or its file is
        // missing. A partial file of an unfinished record is not opened before it.
        if (progress == null || progress.status != Progress.FINISH || !downloaded) {
            GetRequest<File> request = OkGo.<File>get(url);
            // The cancel listener does nothing, so dismissing the dialog leaves the download
            // running.
            activity.showLoadingDialogWithListener("下载中...", dialog -> {});
            // The PhotoItem is stored as JSON in extra1 of the saved task record. The folder is
            // set after the listener is registered, and start launches the task.
            OkDownload.request(url, request)
                    .extra1(new Gson().toJson(item))
                    .save()
                    .register(new DownloadListener(activity) {

                        @Override
                        public void onStart(Progress progress) {

                        }

                        @Override
                        public void onProgress(Progress progress) {

                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            // Opens the downloaded file, then closes the loading dialog and shows
                            // a completion tip. On error the dialog is closed and a failure toast
                            // is shown instead.
                            if (FileTypeUtils.isImage(file.getAbsolutePath())) {
                                FileOpenUtils.openFile(activity, file.getAbsolutePath());
                            } else {
                                FileOpenUtils.openFile(activity, file.getAbsolutePath());
                            }
                            activity.dismissTipDialog();
                            activity.showSuccessTip("下载完成");
                        }

                        @Override
                        public void onError(Progress progress) {
                            activity.dismissTipDialog();
                            activity.showToastTip("下载失败");
                        }

                        @Override
                        public void onRemove(Progress progress) {


                        }
                    })
                    .folder(FileUtils2.getDownloadDir())
                    .start();
        }
    }
}
