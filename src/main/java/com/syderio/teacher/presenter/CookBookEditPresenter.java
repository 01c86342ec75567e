/*
 * Edits the image set of a weekly cookbook for one date, shown as a four-column grid of at most
 * four images. reloadCookBook fetches the set as one comma-separated URL string and turns each URL
 * into a LocalMedia in selectedMedia, the list behind the grid adapter. Deleting an image sends
 * the remaining URLs back, or deletes the whole set when none remain. Adding runs the picker,
 * compresses the picks off the main thread, asks the server for one upload slot per pick, and
 * hands slots, files, date and current URLs to a service. Deleting and picking both require the
 * stored OperationType to be 3.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.download.UploadToAliServiceEditMealWeek;
import com.syderio.teacher.model.bean.UploadDataBean;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.WeekCookBookOperateResponse;
import com.syderio.teacher.model.response.WeekCookBookResponse;
import com.syderio.teacher.view.RecyclerListHolder;
import com.syderio.teacher.ui.adapter.SelectGridImageAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import rx.Subscription;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CookBookEditPresenter extends BasePresenter2<RecyclerListHolder> {

    private SelectGridImageAdapter adapter;
    /**
     * List behind the grid; reloadCookBook swaps in a fresh list, which setupGrid then hands to
     * the adapter.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    private String date;
    public ArrayList<String> urls;

    private ActivityResultLauncher<Intent> pickerLauncher;

    public CookBookEditPresenter(BaseActivity activity, String date) {
        super(activity);

        this.date = date;

        // Registered in the constructor because AndroidX requires registerForActivityResult to be
        // called before the activity is started, so this presenter must be built early, for
        // example in onCreate.
        pickerLauncher = registerPickerLauncher();
    }

    public void reloadCookBook() {

        // Replaced before the request, so a successful load rebuilds the grid from server data
        // alone.
        selectedMedia = new ArrayList<>();

        subscription = TeacherApi
                .getInstance()
                .getWeekImage(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadCookBook, this::handleException);

        // Cancelling the dialog unsubscribes the load through the shared subscription field.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.search_text_loading), this::cancelLoad);

    }

    private void onLoadCookBook(WeekCookBookResponse response) {


        int responseCode  = response.code;

        activity.dismissTipDialog();

        if(responseCode == 200){
            //成功
            if(response.data != null && response.data.length() > 2){
                // For example, "a.jpg,b.jpg" splits into two entries, giving two grid cells in
                // server order.
                String[] temps = response.data.split(",");

                urls = new  ArrayList<>();

                if(temps.length > 0){
                    for (String temp : temps) {
                        LocalMedia localMedia = new LocalMedia();

                        // The same URL fills all four path fields of the LocalMedia.
                        localMedia.setPath(temp);
                        localMedia.setRealPath(temp);
                        localMedia.setOriginalPath(temp);
                        localMedia.setUrl(temp);

                        selectedMedia.add(localMedia);
                    }
                }
            }

            // Runs for an empty set too.
            setupGrid();

        }else{

            int error = response.code;
            String text = response.msg;
            if(text == null)
                text = ResourceUtils.getString(R.string.request_err);
            handleError(responseCode, ErrorMessageUtil.getMessage(error, text));

        }
    }

    private void cancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void setupGrid(){

        // Later calls only swap the list and re-attach the adapter; the layout manager and spacing
        // decoration are added once, because each addItemDecoration call stacks another
        // decoration.
        if(adapter != null){
            adapter.setList(selectedMedia);
            getView().getRecyclerView().setAdapter(adapter);
            return;
        }

        // Four columns, matching the four-image limit set on the adapter below.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false);

        getView().getRecyclerView().setLayoutManager(manager);
        getView().getRecyclerView().addItemDecoration(new GridSpacingItemNotBothDecoration(4, 10, true, false));

        adapter = new SelectGridImageAdapter(activity, addListener);
        adapter.setList(selectedMedia == null ? new ArrayList<>() : selectedMedia);
        // Caps the grid at four, the same total openPicker uses to size the picker.
        adapter.setSelectMax(4);

        getView().getRecyclerView().setAdapter(adapter);

        adapter.setOnItemClickListener(this::previewMedia);

        adapter.setMediaRemoveListener(new SelectGridImageAdapter.MediaRemoveListener() {
            @Override
            public void onRemove(LocalMedia media) {
                confirmRemoveMedia(media);
            }
        });

    }

    private void previewMedia(int position, View view) {
        // The preview starts at the tapped position and pages over the whole selected list.
        ImagePreviewHelper.preview(activity, position, selectedMedia, false);
    }

    public void confirmRemoveMedia(LocalMedia media){


        // Only OperationType 3 may edit; any other value shows a message in the loading dialog and
        // nothing is deleted.
        if(SPUtils.getInstance().getInt("OperationType") != 3){
            activity.showLoadingDialog("您没有权限编辑园所食谱，请联系园所");
            return;
        }

        // Confirming runs deleteMedia; cancelling only closes the dialog.
        activity.showTwoButtonDialog("确定删除吗？", "确定", "取消", view -> deleteMedia(media, view), this::onDeleteCancel);


    }

    private void deleteMedia(LocalMedia media, View view) {
        activity.dismissDialog();
        // urls of the images that remain; an empty list deletes the whole set
        StringBuilder urlBuilder = new StringBuilder();

        // Index to remove from selectedMedia once the server confirms; when several entries match,
        // the last one wins.
        int deleteIndex = 0;

        for(int i = 0; i < selectedMedia.size(); i ++){

            // Entries are matched by the path from FileUtils2.getMediaPath, not by object.
            // Example: deleting B from A, B, C builds "A,C" and sets deleteIndex to 1.
            if(!FileUtils2.getMediaPath(selectedMedia.get(i)).equals(FileUtils2.getMediaPath(media))){

                // A comma goes before every path except the first, so the string has no leading or
                // trailing comma.
                if(!StringUtils.isEmpty(urlBuilder.toString())){
                    urlBuilder.append(",");

                    urlBuilder.append(FileUtils2.getMediaPath(selectedMedia.get(i)));
                }else{
                    urlBuilder.append(FileUtils2.getMediaPath(selectedMedia.get(i)));
                }
            }else{
                deleteIndex = i;
            }

        }

        // An empty string means the deleted image was the only one, so the whole set for the date
        // is deleted instead of saving an empty list.
        if(StringUtils.isEmpty(urlBuilder.toString())){

            subscription = TeacherApi.getInstance().deleteWeekImage(date)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDeleteAllResult, this::handleException);

        }else{

            // Copied into a final local so the result lambda can capture it.
            final int actuallyDeleteIndex = deleteIndex;

            // The server receives the full remaining list for the date, which replaces what it
            // held.
            subscription = TeacherApi.getInstance().setWeekImage(date, urlBuilder.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onDeleteItemResult(actuallyDeleteIndex, response), this::handleException);

        }

        // One dialog covers both branches; its cancel unsubscribes whichever request was stored in
        // subscription.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.search_text_loading), this::cancelRequest);
    }

    private void onDeleteItemResult(int deletedIndex, WeekCookBookOperateResponse response) {
        int responseCode  = response.code;

        activity.dismissTipDialog();

        if(responseCode == 200){
            //成功
            selectedMedia.remove(deletedIndex);
            // The local removal happens only after the server agrees, so a failed request leaves
            // the grid untouched.
            adapter.notifyItemRemoved(deletedIndex);
            // Rebinds the items after the gap so their positions stay current; with three images
            // and index 1 deleted, the range starts at position 1 with a count of 1.
            adapter.notifyItemRangeChanged(deletedIndex, selectedMedia.size() - deletedIndex);
            activity.showSuccessTip("删除成功");
        }else {

            int error = response.code;
            String text = response.msg;
            if (text == null)
                text = ResourceUtils.getString(R.string.request_err);
            handleError(responseCode, ErrorMessageUtil.getMessage(error, text));
        }
    }

    private void onDeleteAllResult(WeekCookBookOperateResponse response) {

        int responseCode  = response.code;

        activity.dismissTipDialog();

        if(responseCode == 200){
            //成功

            activity.showSuccessTip("删除成功");

            // The grid is reloaded from the server instead of being edited locally.
            reloadCookBook();
        }else {

            int error = response.code;
            String text = response.msg;
            if (text == null)
                text = ResourceUtils.getString(R.string.request_err);
            handleError(responseCode, ErrorMessageUtil.getMessage(error, text));
        }

    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onDeleteCancel(View view) {
        activity.dismissDialog();
    }

    private ActivityResultLauncher<Intent> registerPickerLauncher() {
        return activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult
        );
    }

    private void onPickerResult(ActivityResult result) {
        // A cancelled picker changes nothing and shows no dialog.
        if (result.getResultCode() == Activity.RESULT_OK) {

            pickedMedia = PictureSelector.obtainSelectorList(result.getData());
            activity.showLoadingDialogWithListener("图片处理中，请稍等", this::cancelPicking);
            // Compression and the slot request start on a ThreadUtil worker; cancelling the dialog
            // cancels this same Runnable.
            ThreadUtil.execute(uploadTask);
        }

    }

    private void cancelPicking(LoadingDialog dialog) {
        ThreadUtil.cancel(uploadTask);
    }

    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {

            // Compresses the picks to AppConfig.COMPRESS_SIZE; the callbacks below continue the
            // flow.
            PictureHelper.compressLocalMedia(pickedMedia, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> compressArray) {

                    //压缩后
                    final StringBuilder builder = new StringBuilder();
                    // Captures the images already in the grid as a comma-separated string, passed
                    // on as originUrl with the new uploads; for example, A and B in the grid give
                    // "A,B".
                    for(int i = 0; i < selectedMedia.size(); i ++) {

                        if (!StringUtils.isEmpty(builder.toString())) {
                            builder.append(",");

                            builder.append(FileUtils2.getMediaPath(selectedMedia.get(i)));
                        } else {
                            builder.append(FileUtils2.getMediaPath(selectedMedia.get(i)));
                        }
                    }

                    // The compressed photos replace the raw picks, so the service later receives
                    // the compressed files.
                    pickedMedia = PictureHelper.toLocalMedia(compressArray);
                    // Asks for one upload slot per compressed image.
                    uploadImages(pickedMedia.size(), builder.toString());

                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> uncompressedArray, String fileSize) {
                    // Dialogs may only be touched on the UI thread, so the failure handling is
                    // posted there.
                    activity.runOnUiThread(() -> {
                        activity.dismissTipDialog();
                        activity.showLoadingDialog("图片处理失败，请重试");
                    });
                }
            });


        }
    };

    /**
     * Set by the picker result, overwritten by the compress callback, and read when the service is
     * started.
     */
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<>();
    private void uploadImages(int count, String originUrl) {
        // Kept in a local rather than the subscription field, so only this dialog's cancel reaches
        // it.
        Subscription request = TeacherApi
                .getInstance()
                .createUploadImagesResponse(count)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUploadTokenResult(originUrl, response), this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.search_text_loading), a_ -> request.unsubscribe());
    }

    private void onUploadTokenResult(String originUrl, CreateUploadImageResponse response) {
        int responseCode = response.code;
        if(responseCode == 200){

            ArrayList<UploadDataBean>  responseDataBeans = response.data;

            // A 200 response with no slots is treated as a failure.
            if(responseDataBeans == null || responseDataBeans.size() == 0){
                activity.dismissTipDialog();
                activity.showLoadingDialog("图片上传失败，请重试");
            }else{
                // The service receives slots, compressed files, date and previous URLs as extras;
                // nothing comes back to this presenter here.
                Intent intent = new Intent(activity, UploadToAliServiceEditMealWeek.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", response.data);
                bundle.putSerializable("selectListActivity", pickedMedia);
                bundle.putString("date", date);
                bundle.putString("originUrl", originUrl);

                intent.putExtras(bundle);

                activity.startService(intent);
            }

        }else{

            int error = response.code;
            String text = response.msg;
            if(text == null)
                text = ResourceUtils.getString(R.string.request_err);
            handleError(responseCode, ErrorMessageUtil.getMessage(error, text));

        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before setupGrid
     * passes it to the adapter.
     */
    private final SelectGridImageAdapter.AddClickListener addListener = () -> {
        // 打开picker

        openPicker();
    };



    private void openPicker(){

        // Same OperationType 3 check as for deletion.
        if(SPUtils.getInstance().getInt("OperationType") != 3){
            activity.showLoadingDialog("您没有权限编辑园所食谱，请联系园所");
            return;
        }

        // Room left under the four-image cap: with one image shown, the picker allows three more,
        // and with four it allows 0.
        final int maxCount = 4 - selectedMedia.size();

        PictureSelectorHelper.getInstance().openGallery(SelectMimeType.ofImage(), 2, true, false,
                false, maxCount, 0, new ArrayList<>(), 1001, 3, pickerLauncher, null);
    }

}
