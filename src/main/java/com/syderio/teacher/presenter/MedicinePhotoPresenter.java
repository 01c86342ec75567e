/*
 * Manages a single photo attached to a record: it asks the server whether one exists, lets the
 * user pick a local image, uploads it, and deletes it. pickPhoto stores the chosen file in
 * photoPath. upload sends that file through AliVodUploadUtil and, when that succeeds,
 * uploadToServer saves the returned URL against recordId; handleSaveResponse then queries again.
 * queryPhoto fills photoUrl, and setPhotoState switches the view between showing the stored photo
 * and showing the picker. Every request is kept in the shared subscription field, so each cancel
 * listener unsubscribes whichever request was started last. uploadCancelled and uploadSaving link
 * the two-stage upload to its cancel listener.
 */
package com.syderio.teacher.presenter;

import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.view.ScrollHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.AliVodUploadUtil;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class MedicinePhotoPresenter extends BasePresenter2<ScrollHolder> {
    /**
     * Identifies the record in the query, save and delete calls.
     */
    private String recordId;
    /**
     * Sent only with the query call, as its first argument.
     */
    private String contentId;
    /**
     * Local path of the picked image. While it is empty, pickPhoto opens the selector and upload
     * refuses to start.
     */
    public String photoPath;
    /**
     * Server URL set by handleQueryResponse. previewPhoto does nothing while it is null, and
     * showPhoto also requires it to start with "http".
     */
    public String photoUrl;

    private Bitmap bitmap;

    /**
     * Set when the user cancels the upload dialog; it is checked when the file upload finishes, so
     * a cancelled upload is not saved to the server.
     */
    private boolean uploadCancelled;
    /**
     * Becomes true once the server save is about to start. Before that, subscription still refers
     * to an earlier request, so cancelling can only raise uploadCancelled.
     */
    private boolean uploadSaving;


    public MedicinePhotoPresenter(BaseActivity activity,String recordId,String contentId) {
        super(activity);
        this.recordId=recordId;
        this.contentId=contentId;

    }

    private void cancelQueryRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleSaveResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (code == 200) {
            // After a save, queryPhoto reloads the stored photo so the view matches the server,
            // and resetPhotoView clears the local pick.
            queryPhoto();
            resetPhotoView();
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.error_connection_exception_toast)));
        }
    }

    public void recycleBitmap(){
        if (bitmap != null) {
            // Bitmap.recycle frees the pixel memory, and nulling the field turns a second call
            // into a no-op.
            bitmap.recycle();

            bitmap = null;

        }

    }



    private void previewPhoto(View v){
        if(photoUrl!=null){
            ArrayList<LocalMedia> result = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            // Wraps the stored URL in a single-item list so the preview helper opens it at
            // position 0.
            media.setPath(ImageLoader.getImageUrl(photoUrl, 0));
            result.add(media);
            ImagePreviewHelper.preview(activity, 0, result, false);
        }
    }

    private void cancelUploadRequest(LoadingDialog dialog) {
        uploadCancelled = true;
        // Until uploadSaving is true, only the flag is set; onSuccess then sees the flag and skips
        // the save.
        if (uploadSaving && subscription != null) subscription.unsubscribe();
    }

    private void uploadToServer(String photoUrl) {

        // The class id comes from SPUtils, and the URL returned by the file upload is attached to
        // recordId.
        subscription = TeacherApi.getInstance().setWeekPlanImage(
                SPUtils.getInstance().getString("classId")
                ,recordId
                ,photoUrl)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleSaveResponse, this::handleException);

    }

    private void setPhotoState(boolean exist){
        if (getView() == null) return;
        // With a photo, the scroll view and textView2 are shown, imageView is hidden, and textView
        // is disabled and greyed. Without one the reverse happens, and imageView2's drawable is
        // cleared so a deleted photo does not stay on screen.
        if(exist){
            getView().getScrollView().setVisibility(View.VISIBLE);
            getView().getImageView().setVisibility(View.GONE);
            getView().getTextView2().setVisibility(View.VISIBLE);
            getView().getTextView().setEnabled(false);
            getView().getTextView().setTextColor(activity.getResources().getColor(R.color.font_60_bla));
        }
        else{
            getView().getScrollView().setVisibility(View.GONE);
            getView().getImageView().setVisibility(View.VISIBLE);
            getView().getTextView2().setVisibility(View.GONE);
            getView().getTextView().setEnabled(true);
            getView().getTextView().setTextColor(activity.getResources().getColor(R.color.white));
            getView().getImageView2().setImageDrawable(null);
        }
    }

    private void handleDeleteResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (code == 200) {
            // After a delete, the bitmap, the local pick and the photo view are all returned to
            // the empty state.
            recycleBitmap();
            resetPhotoView();
            setPhotoState(false);

        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.error_connection_exception_toast)));
        }
    }
    private void cancelDeleteRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    private void handleQueryResponse(CustomResponse2 response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (code == 200) {
            // Data of length 0 to 2 is treated as "no photo" and switches the view to the picker.
            if(response.data!=null&&response.data.length()>2) {
                // The raw data is turned into a full URL by ImageLoader.getImageUrl before
                // showPhoto checks its prefix.
                photoUrl = ImageLoader.getImageUrl(response.data, 0);
                showPhoto();
                setPhotoState(true);
            }
            else{
                setPhotoState(false);
            }
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.error_connection_exception_toast)));
        }
    }

    public void queryPhoto() {
        subscription = TeacherApi.getInstance().getWeekPlanImage(
                contentId
                ,recordId
        )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleQueryResponse, this::handleException);


        // The dialog is shown after the request is subscribed, and cancelling it unsubscribes the
        // query.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelQueryRequest);
    }

    public void showPhoto(){
        // Only URLs starting with "http" are loaded, and anything else leaves imageView2
        // untouched; tapping the loaded image calls previewPhoto.
        if(photoUrl!=null&&photoUrl.indexOf("http")==0){
            if (getView() == null) return;
            getView().getImageView2().setOnClickListener((v)-> {

                previewPhoto(v);
            });
            ImageLoader.getInstance()
                    .loadImage(BaseApp.getAppContext(),
                            photoUrl, 2, 1,
                            getView().getImageView2()
                            ,R.drawable.default_image );
        }
    }
    //展示图片
    public void pickPhoto() {
        // Once a photo has been picked, tapping previews the local file instead of opening the
        // selector; resetPhotoView clears the pick so the selector opens again.
        if (!StringUtils.isEmpty(photoPath)) {
            ArrayList<LocalMedia> paths = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(photoPath);
            localMedia.setRealPath(photoPath);
            localMedia.setOriginalPath(photoPath);
            paths.add(localMedia);

            int position = 0;
            ImagePreviewHelper.preview(activity, position, paths, false);
            return;
        }
        // Opens the selector for images; the result callback uses only the first item returned.
        PictureSelectorHelper.getInstance().openSelector(
                SelectMimeType.ofImage()
                , 1
                , true
                , false
                , false
                , 1
                , 0
                , new ArrayList<>()
                , 1001
                , 2
                , null
                , new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (getView() == null) return;
                        // An empty result leaves photoPath and the view unchanged.
                        if (result.size() == 0)
                            return;
                        // The real path of the first pick becomes photoPath and is drawn into
                        // imageView. The view then switches to picker mode and shows the image
                        // button, the same button resetPhotoView hides.
                        photoPath = result.get(0).getRealPath();
                        ImageLoader.getInstance()
                                .loadImage(BaseApp.getAppContext(),
                                        photoPath, 0, 0,
                                        getView().getImageView()
                                        ,R.drawable.ic_039e);
                        setPhotoState(false);
                        getView().getImageButton().setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    public void upload(){
        // Without a picked file, a message is shown through showLoadingDialog and no upload
        // starts.
        if(StringUtils.isEmpty(photoPath)){
            activity.showLoadingDialog(activity.getString(R.string.error_photo_necessary));
            return;
        }
        // Both flags are reset for each attempt, so a cancel from an earlier attempt does not
        // block this one.
        uploadCancelled = false;
        uploadSaving = false;
        AliVodUploadUtil.uploadImage(
                photoPath,
                new AliVodUploadUtil.UploadCallback() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        // If the dialog was cancelled during the file upload, the returned URL is
                        // dropped and nothing is saved.
                        if (uploadCancelled) return;
                        // From here on, subscription will refer to the save request, so a later
                        // cancel unsubscribes it.
                        uploadSaving = true;
                        uploadToServer(imageUrl);
                    }

                    @Override
                    public void onError(int errorCode) {
                        // A failed file upload closes the loading dialog and shows a retry
                        // message; photoPath is kept, so upload can simply be called again.
                        activity.dismissTipDialog();
                        activity.showLoadingDialog("上传失败，请重试");
                    }

                    @Override
                    public void onProgress(long uploadedSize, long totalSize) {

                    }

                    @Override
                    public void onFileIdReceived(String fileId){

                    }

                });
        // The dialog opens right after the upload starts, and cancelUploadRequest handles its
        // cancel.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelUploadRequest);

    }


    public void resetPhotoView(){
        if (getView() == null) return;
        getView().getImageButton().setVisibility(View.GONE);
        getView().getImageView().setImageResource(R.drawable.img_camera);
        // Clearing photoPath makes the next pickPhoto open the selector and makes upload refuse
        // until a new file is picked.
        photoPath=null;
    }



    public void confirmDelete(){
        // Deletion runs only from the confirm button; both buttons close the dialog first.
        activity.showTwoButtonDialog(
                "确定删除吗？",
                "确定",
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.dismissDialog();
                        deletePhoto();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.dismissDialog();

                    }
                });
    }
    public void deletePhoto(){

        // Only recordId is sent to identify the photo to delete.
        subscription = TeacherApi.getInstance()
                .deletePlanImage(
                        recordId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleDeleteResponse, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelDeleteRequest);
    }

}
