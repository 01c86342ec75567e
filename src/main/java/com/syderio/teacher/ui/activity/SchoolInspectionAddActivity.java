/*
 * Screen for creating a school inspection record from a title, a description and photos. Photos
 * come back from the picture selector through pickerLauncher, are compressed on a worker thread by
 * imageLoadTask, and are shown in the grid adapter. selectedMedia is the list that the adapter,
 * the validation checks and the upload all read. Submitting validates the two text fields and the
 * photo count, asks the server for one upload slot per photo, and then starts one
 * UploadToAliGetUrlService command per slot, with the last one carrying the record JSON. The
 * cancel button and the back key share one exit path that asks for confirmation before discarding
 * input.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.UploadToAliGetUrlService;
import com.syderio.teacher.model.request.AddPatrolRecordRequest;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.ui.adapter.SchoolActivityEditGridImageAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.R;

import com.google.gson.Gson;

import rx.Subscription;

import java.util.ArrayList;

public class SchoolInspectionAddActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;
    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;
    @BindView(R.id.edt_describe)
    EditText edt_describe;
    @BindView(R.id.edt_title_name)
    EditText edt_title_name;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * 选择的图片资源
     */
    private ArrayList<LocalMedia> selectedMedia;

    /**
     * Registered in initView through registerPickerLauncher; launchPicker hands it to the selector
     * so that the pick result is delivered to onPickerResult.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;

    /**
     * Runs on a ThreadUtil worker after a pick and compresses the selected images with
     * AppConfig.COMPRESS_SIZE. Both callbacks may arrive off the main thread, so dialog and
     * adapter work is posted back with ThreadUtil.runOnMainThread.
     */
    private final Runnable imageLoadTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.compressLocalMedia(selectedMedia, AppConfig.COMPRESS_SIZE, false,
                    new com.netease.image.library.listener.CompressImageListener() {
                        @Override
                        public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> images, String error) {
                            ThreadUtil.runOnMainThread(() -> {
                                dismissTipDialog();
                                // On failure selectedMedia keeps the uncompressed pick, and the
                                // processing dialog is replaced by an error message.
                                showLoadingDialog("图片处理失败，请重试");
                            });
                        }

                        @Override
                        public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> images) {
                            // The list is reassigned here, off the main thread, before the adapter
                            // receives the new list on the main thread.
                            selectedMedia = PictureHelper.toLocalMedia(images);

                            ThreadUtil.runOnMainThread(() -> {
                                adapter.setData(selectedMedia);
                                // Caps the grid at 18 after a pick, the same value passed to
                                // openSelector in launchPicker.
                                adapter.setMaxCount(18);
                                adapter.notifyDataSetChanged();
                                dismissTipDialog();
                            });
                        }
                    });
        }
    };

    private void launchPicker() {
        // Passes the current selectedMedia and pickerLauncher to the selector; the result is
        // handled by onPickerResult.
        PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofImage(), 2, true, false, false, 18, 0, selectedMedia, 1001, 3, pickerLauncher, null);
    }


    @Override
    public void afterInitView() {
        super.afterInitView();

        edt_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // The counter shows the live length over 400, so 37 typed characters show
                    // "37/400".
                    tv_count.setText(editable.length() + "/400");
                } else {
                    tv_count.setText("0/400");
                }
            }
        });

        tv_cancel_upload.setOnClickListener(this::onCancelClicked);
        tv_submit_upload.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * True when the title has text, or when the description has text other than the
     * R.string.edt_max_input_number_400 string. onCancelClicked uses it together with the photo
     * count to decide whether leaving needs confirmation.
     */
    private boolean hasInputContent() {
        return !StringUtils.isEmpty(edt_title_name.getText().toString()) ||
                (!StringUtils.isEmpty(edt_describe.getText().toString())
                        && !getString(R.string.edt_max_input_number_400).equals(edt_describe.getText().toString()));
    }

    /**
     * Checks run in a fixed order and only the first problem is reported: an empty title or one
     * equal to R.string.edt_title_max_input_number_50, then an empty description or one equal to
     * its placeholder, then no photos. When all checks pass, a confirmation naming the photo count
     * opens, for example "确定上传3张照片？" for three photos.
     */
    private void submitIfValid() {
        if (StringUtils.isEmpty(edt_title_name.getText().toString()) || getString(R.string.edt_title_max_input_number_50).equals(edt_title_name.getText().toString())) {
            showLoadingDialog("请填写标题");
        } else if (StringUtils.isEmpty(edt_describe.getText().toString()) || getString(R.string.edt_max_input_number_400).equals(edt_describe.getText().toString())) {
            showLoadingDialog("请填写内容");
        } else if (selectedMedia.size() > 0) {
            showTwoButtonDialog("确定上传" + selectedMedia.size() + "张照片？", "确定", "取消",
                    this::onUploadConfirmed,
                    this::onUploadCancelled);
        } else {
            showLoadingDialog("请选择照片");
        }
    }

    private ActivityResultLauncher<Intent> registerPickerLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult);
    }

    /**
     * Only Title and Content are set. The JSON is not sent from here; it rides on the last upload
     * task in onUploadResponse.
     */
    private String buildRequestJson() {
        AddPatrolRecordRequest request = new AddPatrolRecordRequest();
        request.Content = edt_describe.getText().toString();
        request.Title = edt_title_name.getText().toString();
        return new Gson().toJson(request);
    }

    /**
     * Closes the confirmation and starts the server request for upload slots.
     */
    private void onUploadConfirmed(View v) {
        dismissDialog();
        uploadImages();
    }

    private void onUploadCancelled(View v) {
        dismissDialog();
    }

    private void compressImages(LoadingDialog dialog) {
    }

    /**
     * Cancelled picks are ignored. A non-empty result replaces selectedMedia, shows a processing
     * dialog and hands compression to a worker thread.
     */
    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() > 0) {
                showLoadingDialogWithListener("图片处理中，请稍等", dialog -> compressImages(dialog));
                ThreadUtil.execute(imageLoadTask);
            }
        }
    }

    private void onExitConfirmed(View v) {
        dismissDialog();
        finish();
    }

    private void onExitCancelled(View v) {
        dismissDialog();
    }

    /**
     * Asks for confirmation only when photos or text would be lost; otherwise the screen closes at
     * once.
     */
    private void onCancelClicked(View v) {
        if (selectedMedia.size() > 0 || hasInputContent()) {
            showTwoButtonDialog("将不保留编辑内容\n是否确定退出？", "确定", "取消",
                    this::onExitConfirmed,
                    this::onExitCancelled);
        } else {
            finish();
        }
    }

    private void onSubmitClicked(View v) {
        submitIfValid();
    }

    private void onAddImageClicked() {
        pickImages();
    }

    /**
     * Opens a preview of the selected images, starting at the tapped position.
     */
    private void onImageItemClick(int position, View v) {
        if (selectedMedia.size() > 0) {
            ImagePreviewHelper.preview(this, position, selectedMedia
                    , false
            );
        }
    }

    SchoolActivityEditGridImageAdapter adapter;

    @Override
    public void initView() {
        super.initView();

        // The list is created before the adapter so that the activity and the adapter start with
        // the same list; onCancelClicked and submitIfValid call size() on it, so it must not be
        // null.
        selectedMedia = new ArrayList<>();

        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white), 0);

        // Four-column vertical grid, matching the span count given to the spacing decoration.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4,
                0, true, false));

        adapter = new SchoolActivityEditGridImageAdapter(this, this::onAddImageClicked);
        adapter.setData(selectedMedia);
        // Starts at 999; the compression success path lowers it to 18.
        adapter.setMaxCount(999);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onImageItemClick);

        // The launcher is registered once during view setup rather than each time the picker
        // opens, because AndroidX accepts registrations only before the activity is started.
        pickerLauncher = registerPickerLauncher();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the cancel button so it gets the same discard confirmation;
        // returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tv_cancel_upload.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter is used; this screen calls TeacherApi directly.
        return null;
    }

    /**
     * On code 200, each returned slot i is paired with selectedMedia.get(i) and sent to
     * UploadToAliGetUrlService as its own start command, so the pairing relies on the slot list
     * being no longer than selectedMedia. Codes 10010, 10011 and 10020 lead to a login prompt, and
     * other codes show a message from ErrorMessageUtil.
     */
    private void onUploadResponse(CreateUploadImageResponse response) {
        if (response.code == 200) {
            if (response.data != null && response.data.size() > 0) {
                // Entry 18 is set to false in both BaseApp maps before any task is started.
                BaseApp.operationCacheMap.put(18, false);
                BaseApp.operationEnabledMap.put(18, false);

                for (int i = 0; i < response.data.size(); i++) {
                    UploadToAliGetUrlService.UploadTask2 uploadTask = new UploadToAliGetUrlService.UploadTask2();
                    uploadTask.lastAId = response.data.get(i).AId;
                    uploadTask.uploadAddress = response.data.get(i).UploadAddress;
                    uploadTask.uploadAuth = response.data.get(i).UploadAuth;
                    uploadTask.title = "园所巡检照片信息";
                    uploadTask.filePath = selectedMedia.get(i).getRealPath();
                    uploadTask.urlType = 277;
                    uploadTask.index = i;

                    // the last task also carries the record request to submit after uploading
                    if (i == response.data.size() - 1) {
                        // For three slots the tasks get index 0, 1 and -1, and only the third gets
                        // reqeustType 18 and the record JSON.
                        uploadTask.index = -1;
                        uploadTask.reqeustType = 18;
                        uploadTask.requestJson = buildRequestJson();
                    }

                    // Each task travels as a Serializable extra under the key "data", and
                    // startService is called once per slot.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", uploadTask);
                    Intent intent = new Intent(this, UploadToAliGetUrlService.class);
                    intent.putExtras(bundle);
                    this.startService(intent);
                }
            }

            // Shown after the service commands are sent; confirming returns RESULT_OK and closes
            // this screen.
            showAlertDialog("开始上传，请稍后查看上传结果", "确定", true, this::onUploadSuccessConfirmed);
        } else {
            dismissTipDialog();
            if (response.code == 10011 || response.code == 10010 || response.code == 10020) {
                // 10020 selects R.string.error_login_shop, while 10010 and 10011 select
                // R.string.error_login_pwd_duplicate; confirming goes to onLoginRequired.
                showAlertDialog(ResourceUtils.getString(response.code == 10020 ? R.string.error_login_shop : R.string.error_login_pwd_duplicate), "确定", true, this::onLoginRequired);
            } else {
                // A null server message falls back to R.string.error_exception before it is passed
                // to ErrorMessageUtil.
                showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.error_exception) : response.msg));
            }
        }
    }

    private void onUploadError(Throwable t) {
        showLoadingDialog(getString(R.string.error_exception));
    }

    /**
     * Holds the pending slot request so that the loading dialog's listener can unsubscribe it.
     */
    private Subscription subscription;

    private void onUploadSuccessConfirmed(View v) {
        dismissTipDialog();
        // Returns RESULT_OK to the activity that started this one.
        setResult(RESULT_OK);
        finish();
    }

    private void onLoginRequired(View v) {
        dismissTipDialog();
        // User data is cleared before the login screen opens and this screen finishes.
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Unsubscribing drops the pending response, so onUploadResponse does not run and no service
     * command is sent.
     */
    private void cancelUpload(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Asks the server for as many upload slots as there are selected photos. The request runs on
     * the IO scheduler, and the result is delivered on the main thread to onUploadResponse or
     * onUploadError.
     */
    private void uploadImages() {
        subscription = TeacherApi.getInstance().createUploadImagesResponse(selectedMedia.size()).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::onUploadResponse,
                        this::onUploadError
                );

        showLoadingDialogWithListener("正在上传图片，请稍后", this::cancelUpload);
    }

    public void pickImages() {
        // DateUtils2.requestPermissions is called before the selector opens.
        DateUtils2.requestPermissions();
        launchPicker();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_inspection_add;
    }
}
