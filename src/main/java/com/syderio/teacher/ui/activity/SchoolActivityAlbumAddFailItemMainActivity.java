/*
 * Reopens an album upload that did not finish. It reads the first saved SchoolActivityModel and
 * its FileUploadModel rows from the local database, then fills in the title, description, tag,
 * archive checkbox and visibility mode, and shows the images in a three-column grid. Images can be
 * added, up to 50 rows, or swapped one at a time. Both paths compress on a ThreadUtil worker, save
 * rows with status 3 and update uploadModels. Submitting checks the form, rebuilds selectedMedia
 * from uploadModels, requests one upload credential per image and starts one UploadToAliService
 * per credential. Per-item retries go through UploadItemListener and the Upload*Task runnables,
 * which update rows through imageAdapter.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.download.UploadToAliService;
import com.syderio.teacher.download.greendao.DBManager;
import com.syderio.teacher.download.greendao.FileUploadModel;
import com.syderio.teacher.download.greendao.SchoolActivityModel;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.GetAlbumLevelResponse;
import com.syderio.teacher.ui.adapter.SelectGridImageAdapter5;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.widget.DialogChoosePrivateMode;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

import rx.Subscription;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布学校活动内页失败
 */
public class SchoolActivityAlbumAddFailItemMainActivity extends BaseActivity {

    /**
     * Set in initData from the first row of querySchoolActivityList. Its album ids, edit flag and
     * saved level feed the add task and every service start, so those paths assume it is non-null.
     */
    private SchoolActivityModel albumModel;

    /**
     * Grid of the album's images; its adapter is set in initData and set again after each add.
     */
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Created only in initData when a saved album exists. The add and replace tasks and the
     * Upload*Task runnables reach it directly.
     */
    SelectGridImageAdapter5 imageAdapter;//图片适配器

    @BindView(R.id.edt_title_name)
    EditText edt_title_name;//标题

    @BindView(R.id.edt_describe)
    EditText edt_describe;//描述

    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;//模式
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;//模式

    @BindView(R.id.tv_tag_name)
    TextView tv_tag_name;//标签

    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;//取消上传

    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;//确定上传
    /**
     * LocalMedia view of uploadModels, rebuilt by syncSelectedMedia. Its size is the count shown
     * in both confirm dialogs and the number of credentials requested, and entry i is paired with
     * credential i in handleUploadResponse.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Latest picker result. Both compression tasks read this field when they run, so a newer pick
     * reassigns what a queued task will compress.
     */
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<>();//当前选择的媒体数据
    /**
     * Kept so onDestroy and the loading dialog's cancel listener can unsubscribe the credential
     * request.
     */
    Subscription uploadSubscription;//当前上传订阅

    /**
     * Visibility modes parsed from the server's comma list in handleLevelResponse and handed to
     * DialogChoosePrivateMode.
     */
    private final ArrayList<CustomKeyValue> levelOptions = new ArrayList<>();
    /**
     * Built on the first tag click from tagOptions and reused for later clicks.
     */
    private SinglePicker<CustomKeyValue> levelPicker;//弹窗
    /**
     * -1 means no visibility mode yet, and onSubmitClick refuses to continue while it stays -1. It
     * changes when the saved level matches a server key or when the user picks a mode in the
     * dialog.
     */
    private int selectedLevel = -1;

    /**
     * Filled with four fixed tags by initLevels; showTagPicker does nothing while it is empty.
     */
    private List<CustomKeyValue> tagOptions = new ArrayList<>();
    /**
     * Tag key sent as the upload Type through Integer.parseInt. An empty value blocks submit.
     */
    private String tagId = "";
    @BindView(R.id.tv_count)
    TextView tv_count;//数量
    @BindView(R.id.cb_checkbox)
    CheckBox cb_checkbox;//不归档

    /**
     * Rows for this album, loaded in initData and passed to the adapter. The add task appends to
     * it and the replace task edits rows in place, matching them by id.
     */
    private List<FileUploadModel> uploadModels;//当前的item原始数据


    /**
     * The adapter's add tile opens the picker in add mode.
     */
    private final SelectGridImageAdapter5.AddPhotoListener addListener =
            this::pickImages;

    /**
     * Per-item upload retry, bound to this activity so its callbacks can reach imageAdapter and
     * percentFormat.
     */
    private final SelectGridImageAdapter5.UploadRetryListener itemListener =
            new UploadItemListener(this);

    /**
     * Two-decimal pattern UploadProgressTask uses to round the percent it stores.
     */
    DecimalFormat percentFormat = new DecimalFormat("0.00");
    /**
     * Id of the row being replaced. It is set before the single-image picker opens and read later
     * by replacePhotoTask.
     */
    private Long selectedItemId;//当前选择的item
    private final SelectGridImageAdapter5.ReplaceListener replaceListener = new SelectGridImageAdapter5.ReplaceListener() {

        @Override
        public void onReplaceClick(Long id) {
            // The id must be stored before the picker opens, since replacePhotoTask looks the row
            // up by this field once the result comes back.
            selectedItemId = id;
            openImagePicker(1);
        }

    };


    @Override
    protected BasePresenter2 createPresenter() {
        // Plain presenter; this activity only uses its handleError.
        return new BasePresenter2<>(this);
    }

    @Override
    protected int getLayoutId() {
        // Layout holding the fields, the grid and the two upload buttons bound above.
        return R.layout.activity_school_activity_upload_photos2;
    }


    private void pickImages() {
        // Mode 0 adds images and returns them to pickImageLauncher.
        openImagePicker(0);
    }

    /**
     * 打开图片选择，0为添加图片，1为替换图片
     */
    @SuppressLint("CheckResult")
    public void openImagePicker(int mode) {
        // Permission request runs before the gallery opens, in both modes.
        DateUtils2.requestPermissions();
        if (mode == 0) {
            // Remaining slots under the cap of 50, for example 12 existing rows leave 38 picks.
            int pickNum = 50 - uploadModels.size();//剩余张数
            PictureSelectorHelper.getInstance()
                    .openGallery(SelectMimeType.ofImage(), 2, true, false, false, pickNum, 0,
                            new ArrayList<>(), 1001, 3, pickImageLauncher, null);
        } else if (mode == 1) {
            // Replace mode allows exactly one image and returns it to replaceImageLauncher.
            PictureSelectorHelper.getInstance()
                    .openGallery(SelectMimeType.ofImage(), 2, true, false, false, 1, 0,
                            new ArrayList<>(), 1001, 3, replaceImageLauncher, null);
        }
    }

    /**
     * 请求签名
     */
    public synchronized void requestUploadTokens(int size) {
        // Asks for one credential per image on the io scheduler and handles the reply or the error
        // on the main thread. The method is synchronized on the activity.
        uploadSubscription = TeacherApi.getInstance().createUploadImagesResponse(size)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleUploadResponse, this::handleError);
        // Dismissing this loading dialog unsubscribes the pending request through
        // unsubscribeUpload.
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::unsubscribeUpload);
    }

    public void handleError(Throwable error) {

        // Shared by the credential and visibility-mode requests. The error is reported to Bugly
        // before the generic failure message is shown.
        CrashReport.postCatchedException(error);
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    @Override
    public void initView() {

        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white), 0);
        // Three columns, matched by the three-column spacing decoration below.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, 1, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, 5, true, false));

        // Both launchers are registered in initView because registerForActivityResult must be
        // called before the activity reaches STARTED.
        pickImageLauncher = registerPickImageLauncher();//注册图片选择
        replaceImageLauncher = registerReplaceImageLauncher();//注册图片替换
    }

    @Override
    public void afterInitView() {

        tv_tag_name.setOnClickListener(view -> {
            // Listeners are attached here, but the mode row only becomes clickable once
            // handleLevelResponse succeeds.
            this.showTagPicker(view);
        });
        tv_cancel_upload.setOnClickListener(view -> {
            this.onCancelUploadClick(view);
        });
        tv_submit_upload.setOnClickListener(view -> {
            this.onSubmitClick(view);
        });
        //文字变化监听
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
                    // Shows the length against 1000, for example "37/1000".
                    tv_count.setText(editable.length() + "/1000");
                } else {
                    tv_count.setText("0/1000");
                }

            }
        });

    }

    @Override
    public void initData() {

        // Only the first saved album is restored. With no saved album, no adapter is created and
        // the buttons work on empty state.
        if (DBManager.getInstance().querySchoolActivityList() != null && DBManager.getInstance().querySchoolActivityList().size() > 0) {
            albumModel = DBManager.getInstance().querySchoolActivityList().get(0);

            edt_title_name.setText(albumModel.getTitle());
            edt_describe.setText(albumModel.getRemark());
            cb_checkbox.setChecked(albumModel.isToNotSorting());
            tv_tag_name.setText(albumModel.getTagName());
            tagId = albumModel.getTagId();
            // Rows are looked up by the local album id, not by the online one sent with uploads.
            uploadModels = DBManager.getInstance().queryFileUploadByAlbumId(albumModel.getAlbumId());

            // Runs before the adapter is built, so status-1 rows are already rewritten to 2 when
            // the grid first draws.
            syncSelectedMedia();//把数据转进来
            imageAdapter = new SelectGridImageAdapter5(this, addListener, itemListener, replaceListener);
            imageAdapter.setList(uploadModels == null ? new ArrayList<FileUploadModel>() : uploadModels);
            // Cap of 999 at load time; the add task sets it to 50 afterwards.
            imageAdapter.setSelectMax(999);
            recyclerView.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener((position, v) -> {
                openPreview(position, v);
            });
            //延时刷新适配器
            BaseApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Runs on the main handler, so it touches the adapter on the UI thread.
                    imageAdapter.refresh();
                }
            }, 500);


            //初始化标签
            initLevels(albumModel.getLevel());

        }

    }


    /**
     * 点击跳转到预览
     */
    private void openPreview(int position, View view) {
        // Resyncs first so preview positions line up with the current rows.
        syncSelectedMedia();
        ImagePreviewHelper.preview(this, position, selectedMedia, false);
    }


    /**
     * 同步选中的集合
     */
    public void syncSelectedMedia() {
        // When uploadModels is null or empty, selectedMedia keeps whatever it held before.
        if (uploadModels != null && uploadModels.size() > 0) {
            selectedMedia = new ArrayList<>();
            for (FileUploadModel model : uploadModels) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(model.getLocalPath());
                localMedia.setRealPath(model.getLocalPath());
                // Only status-0 rows carry their URL into the LocalMedia. A status-1 row, last
                // marked in progress by UploadProgressTask, is rewritten to 2 in memory and in the
                // database, the same status UploadFailTask sets on error.
                if (model.getStatus() == 0) {
                    localMedia.setUrl(model.getUrl());
                } else if (model.getStatus() == 1) {
                    model.setStatus(2);
                    DBManager.getInstance().updateFileUpload(model);
                }
                selectedMedia.add(localMedia);
            }
        }
    }


    /**
     * 标签弹窗
     */
    private void showTagPicker(View anchor) {
        // Nothing to show until initLevels has filled the options.
        if (tagOptions == null || tagOptions.size() == 0) return;
        if (levelPicker == null) {
            levelPicker = new SinglePicker<>(this, tagOptions);
            levelPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
            // Stores the picked tag key and name through onTagSelected.
            levelPicker.setOnItemPickListener(this::onTagSelected);
        }
        // Hides the keyboard so it does not cover the picker.
        KeyboardUtils.hideSoftInput(this);
        levelPicker.show();
    }

    /**
     * 标签选择
     */
    private void onTagSelected(int index, CustomKeyValue value) {
        // A null key or name becomes an empty string, and an empty tagId keeps submit blocked.
        tagId = (value.Key == null ? "" : value.Key);
        tv_tag_name.setText(value.Name != null ? value.Name : "");

    }


    /**
     * 标签
     */
    public void initLevels(int level) {
        // Keys 2 to 5 with their labels. Each call appends another four entries, so this relies on
        // initData calling it once.
        CustomKeyValue activityTag = new CustomKeyValue();
        activityTag.Key = "2";
        activityTag.Name = "活动";
        tagOptions.add(activityTag);

        CustomKeyValue portfolioTag = new CustomKeyValue();
        portfolioTag.Key = "3";
        portfolioTag.Name = "作品集";
        tagOptions.add(portfolioTag);

        CustomKeyValue honorWallTag = new CustomKeyValue();
        honorWallTag.Key = "4";
        honorWallTag.Name = "荣誉墙";
        tagOptions.add(honorWallTag);

        CustomKeyValue environmentTag = new CustomKeyValue();
        environmentTag.Key = "5";
        environmentTag.Name = "环创";
        tagOptions.add(environmentTag);

        // Then fetches the visibility modes, preselecting the album's saved level.
        loadUploadLevels(level);
    }

    /**
     * 可见模式
     */
    private void loadUploadLevels(int level) {
        // Fetched on the io scheduler; the result and any error are handled on the main thread.
        TeacherApi.getInstance()//可见模式
                .getAlbumLevel()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(r -> this.handleLevelResponse(level, r), this::handleError);
    }

    /**
     * 处理可见模式
     */
    private void handleLevelResponse(int level, GetAlbumLevelResponse data) {
        // Dismisses any tip dialog before looking at the reply.
        int status = data.code;
        dismissTipDialog();
        if (status == 200) {
            // Level is a comma list of keys. For example "1,,3" yields two modes, because blank
            // pieces are skipped.
            if (!StringUtils.isEmpty(data.data.Level)) {
                String[] level_data = data.data.Level.split(",");
                if (level_data.length > 0) {
                    for (String lev : level_data) {
                        if (!StringUtils.isEmpty(lev)) {
                            CustomKeyValue item = new CustomKeyValue();
                            item.Key = lev;
                            // The display name and icon come from LeaveTypeUtils; the icon value
                            // is kept as a string in path.
                            item.Value = LeaveTypeUtils.getLevelName(lev);
                            item.path = String.valueOf(LeaveTypeUtils.getLevelIcon(lev));
                            levelOptions.add(item);
                        }

                    }
                }
                if (levelOptions != null && levelOptions.size() > 0) {
                    for (CustomKeyValue mode : levelOptions) {
                        // Preselects the mode whose numeric key equals the saved level: a saved 3
                        // with "1,3" selects 3. With no match, selectedLevel stays -1. A
                        // non-numeric key makes Integer.parseInt throw.
                        if (Integer.parseInt(mode.Key) == level) {
                            selectedLevel = level;
                            tv_mode_name.setText(mode.Value);
                        }
                    }

                }

                // The mode row becomes clickable only after a 200 reply with a non-empty Level.
                ll_mode.setOnClickListener(view -> {
                    this.showModePicker(view);
                });


            }


        } else {
            // A non-200 reply goes to the presenter with the server message, or the generic
            // failure text when msg is null.
            int errorCode = data.code;
            String errorMsg = data.msg;
            presenter.handleError(status, ErrorMessageUtil.getMessage(errorCode, errorMsg == null ? ResourceUtils.getString(R.string.request_failed) : errorMsg));
        }
    }

    /**
     * 可见模式弹窗
     */
    private void showModePicker(View anchor) {
        KeyboardUtils.hideSoftInput(this);
        // The dialog lists levelOptions, and the picked item's key becomes selectedLevel.
        DialogChoosePrivateMode dialog = new DialogChoosePrivateMode(this, levelOptions) {
            @Override
            public void onModeSelected(CustomKeyValue item) {
                tv_mode_name.setText(item.Value);
                // The key is parsed to an int, so the keys must be numeric, as they are in
                // handleLevelResponse.
                selectedLevel = Integer.parseInt(item.Key);
            }
        };
        dialog.show();
    }


    /**
     * 点击取消
     */
    private void onCancelUploadClick(View view) {
        // Resyncs so the confirm dialog counts the current rows; with no images the page closes at
        // once.
        syncSelectedMedia();//把数据转进来
        if (selectedMedia.size() > 0) {
            // Confirming calls exitPage and cancelling only dismisses the dialog. Either way the
            // saved rows stay in the database.
            showTwoButtonDialog("放弃上传" + selectedMedia.size() + "张照片？", "确定", "取消",
                    this::exitPage, this::dismissCancelDialog);
        } else {
            finish();
        }
    }

    /**
     * 点击确定提交
     */
    private void onSubmitClick(View view) {

        // Checks run in order: title, then tag, then mode, then images. The first failure shows
        // its message and returns.
        if (StringUtils.isEmpty(edt_title_name.getText().toString())) {
            showLoadingDialog("请填写标题");
            return;
        }
        if (StringUtils.isEmpty(tagId)) {
            showLoadingDialog("请选择标签");
            return;
        }
        if (selectedLevel == -1) {
            showLoadingDialog("请选择谁可以看");
            return;
        }

        syncSelectedMedia();//把数据转进来
        if (selectedMedia.size() > 0) {
            // Confirming goes through confirmUpload to finishUpload.
            showTwoButtonDialog("确定上传" + selectedMedia.size() + "张照片？", "确定", "取消", this::confirmUpload, this::cancelUpload);
        } else {
            showLoadingDialog("请选择照片");
        }
    }

    private void confirmUpload(View view) {

        // All the confirm-time work lives in finishUpload.
        finishUpload();
    }

    private void finishUpload() {
        dismissDialog();
        // Posts MessageEvent 30042 on the default EventBus before the credential request starts.
        EventBus.getDefault().post(new MessageEvent(30042));

        if (selectedMedia != null && selectedMedia.size() > 0) {
            // Requests one credential per image; nothing is requested when the list is empty.
            requestUploadTokens(selectedMedia.size());
        }


    }

    private void cancelUpload(View view) {
        // Leaves the form as it was so it can be submitted again.
        dismissDialog();
    }

    private void dismissCancelDialog(View view) {
        // Closes only the dialog; the page stays open.
        dismissDialog();
    }


    /**
     * 添加图片任务
     */
    private final Runnable addPhotosTask = new Runnable() {
        // Each compressed image becomes a new status-3 row for this album and is inserted into the
        // database from the worker thread. The grid is updated afterwards on the UI thread.
        @Override
        public void run() {

            // Runs on a ThreadUtil worker. Images are compressed to AppConfig.COMPRESS_SIZE KB,
            // and a compression failure dismisses the dialog and shows an error.
            PictureHelper.compressLocalMedia(pickedMedia, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {

                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> pickedImages) {

                    // Converts the compressed photos back to LocalMedia so their paths can be
                    // saved.
                    ArrayList<LocalMedia> pickedList = PictureHelper.toLocalMedia(pickedImages);
                    ArrayList<FileUploadModel> newModels = new ArrayList<>();
                    // An empty result still runs the UI step below, which closes the loading
                    // dialog.
                    if (pickedList.size() > 0) {
                        for (LocalMedia localMedia : pickedList) {
                            FileUploadModel fileUploadModel = new FileUploadModel();
                            fileUploadModel.setLocalPath(MediaPathUtil.getPath(localMedia));
                            fileUploadModel.setAlbumId(albumModel.getAlbumId());
                            fileUploadModel.setStatus(3);
                            newModels.add(fileUploadModel);
                            DBManager.getInstance().insertFileUpload(fileUploadModel);//更新数据库

                        }
                    }

                    // selectedMedia is appended here on the worker thread, before the UI step
                    // runs.
                    selectedMedia.addAll(pickedList);
                    ThreadUtil.runOnUiThread(() -> {

                        // uploadModels gains the rows only on the UI thread, and the adapter is
                        // then reset with it and its cap lowered to 50.
                        uploadModels.addAll(newModels);
                        imageAdapter.setList(uploadModels);//拿到本地文件更新数据
                        imageAdapter.setSelectMax(50);
                        recyclerView.setAdapter(imageAdapter);
                        //延时刷新适配器
                        BaseApp.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                imageAdapter.refresh();
                            }
                        }, 500);
                        // Closes the "processing" dialog shown in onPickImageResult.
                        dismissTipDialog();
                    });

                }


                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> images, String msg) {
                    // A failed compression saves nothing and only closes the dialog with a retry
                    // message.
                    ThreadUtil.runOnUiThread(() -> {
                        dismissTipDialog();
                        showLoadingDialog("图片处理失败，请重试");
                    });
                }
            });

        }
    };

    private void onAddPicksDone(LoadingDialog dialog) {
        // Listener handed to the processing dialog; it passes addPhotosTask to ThreadUtil.cancel.
        ThreadUtil.cancel(addPhotosTask);

    }

    /**
     * 选择图片
     */
    private ActivityResultLauncher<Intent> pickImageLauncher;

    /**
     * Delivers the gallery result to onPickImageResult.
     */
    private ActivityResultLauncher<Intent> registerPickImageLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickImageResult);
    }


    private void onPickImageResult(ActivityResult result) {
        // Work starts only on RESULT_OK with at least one image; otherwise nothing happens.
        if (result.getResultCode() == RESULT_OK) {
            pickedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (pickedMedia.size() > 0) {
                // Shows the processing dialog before the task is queued, so the task can close it
                // when done.
                showLoadingDialogWithListener("图片处理中，请稍等", this::onAddPicksDone);
                ThreadUtil.execute(addPhotosTask);
            }
        }

    }


    /**
     * 替换图片
     */
    private ActivityResultLauncher<Intent> replaceImageLauncher;

    /**
     * Delivers the single replacement pick to onReplaceImageResult.
     */
    private ActivityResultLauncher<Intent> registerReplaceImageLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onReplaceImageResult);
    }

    /**
     * Overwrites the chosen row's path with the compressed file and sets status 3, first in the
     * database and then in uploadModels by id. Any selectedMedia entry whose path equals the new
     * path is also swapped for the new LocalMedia.
     */
    private final Runnable replacePhotoTask = new Runnable() {
        @Override
        public void run() {

            PictureHelper.compressLocalMedia(pickedMedia, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {

                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> pickedImages) {

                    ArrayList<LocalMedia> pickedList = PictureHelper.toLocalMedia(pickedImages);
                    if (pickedList.size() > 0) {
                        for (LocalMedia localMedia : pickedList) {
                            // The row is looked up again by selectedItemId for each result; the
                            // picker limits replace mode to one image.
                            FileUploadModel fileUploadModel = DBManager.getInstance().queryFileUploadById(selectedItemId);
                            fileUploadModel.setLocalPath(MediaPathUtil.getPath(localMedia));
                            fileUploadModel.setStatus(3);
                            DBManager.getInstance().updateFileUpload(fileUploadModel);//更新数据库
                            //同步内存中的数据
                            for (FileUploadModel item : uploadModels) {
                                // Compares Long values with equals, so rows are matched by value.
                                if (item.getId().equals(selectedItemId)) {
                                    item.setLocalPath(MediaPathUtil.getPath(localMedia));//设置文件路径
                                    item.setStatus(3);//更新图片状态
                                }
                            }

                            // Entries without a path are skipped before comparing.
                            for (int i = 0; i < selectedMedia.size(); i++) {
                                if (MediaPathUtil.getPath(selectedMedia.get(i)) != null) {
                                    if (MediaPathUtil.getPath(selectedMedia.get(i)).equals(MediaPathUtil.getPath(localMedia))) {
                                        selectedMedia.set(i, localMedia);
                                    }
                                }

                            }


                        }
                    }

                    ThreadUtil.runOnUiThread(() -> {
                        // The whole data set is redrawn because the replaced position is not
                        // tracked here.
                        imageAdapter.notifyDataSetChanged();//通知变化
                        dismissTipDialog();
                    });


                }


                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> images, String msg) {
                    ThreadUtil.runOnUiThread(() -> {
                        dismissTipDialog();
                        // The row keeps its old path and status when compression fails.
                        showLoadingDialog("图片处理失败，请重试");
                    });
                }
            });

        }
    };


    private void onReplacePicksDone(LoadingDialog dialog) {
        // Listener for the replace dialog; passes replacePhotoTask to ThreadUtil.cancel.
        ThreadUtil.cancel(replacePhotoTask);
    }


    private void onReplaceImageResult(ActivityResult result) {
        // Same gate as onPickImageResult: RESULT_OK and at least one image.
        if (result.getResultCode() == RESULT_OK) {
            pickedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (pickedMedia.size() > 0) {
                showLoadingDialogWithListener("图片处理中，请稍等", this::onReplacePicksDone);
                ThreadUtil.execute(replacePhotoTask);
            }
        }

    }


    @Override
    public void onDestroy() {
        // Drops a pending credential request so handleUploadResponse does not run after destroy.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void unsubscribeUpload(LoadingDialog dialog) {
        // Called from the loading dialog's cancel listener.
        uploadSubscription.unsubscribe();
    }

    /**
     * 处理上传
     */
    private void handleUploadResponse(CreateUploadImageResponse data) {
        // On 200, starts one UploadToAliService per credential, then shows a dialog. Two login
        // codes log the user out. Any other code shows the server message.
        int status = data.code;
        // The loading dialog closes before any branch, so a 200 reply with no credentials ends
        // silently.
        dismissTipDialog();
        if (status == 200) {//说明返回成功
            // With more than one credential, credential i is paired with selectedMedia entry i.
            // CREATE_TAG is START for the first, END for the last and MID between, so three
            // credentials give START, MID, END.
            if (data.data != null && data.data.size() > 1) {
                for (int i = 0; i < data.data.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth", data.data.get(i).UploadAuth);
                    bundle.putString("uploadAddress", data.data.get(i).UploadAddress);
                    // Local path of the image paired with this credential.
                    bundle.putString("filePath", MediaPathUtil.getPath(selectedMedia.get(i)));
                    bundle.putString("AId", data.data.get(i).AId);
                    bundle.putString("Title", edt_title_name.getText().toString());
                    bundle.putString("Remark", edt_describe.getText().toString());
                    // Edit flag and online album id come from the restored album record.
                    bundle.putBoolean("IsEdit", albumModel.isEdit());
                    bundle.putString("albumId", albumModel.getAlbumIdOnline());
                    bundle.putString("fileType", "1");
                    if (i == 0) {
                        bundle.putString("CREATE_TAG", "START");//开始
                    } else if (i == data.data.size() - 1) {
                        bundle.putString("CREATE_TAG", "END");//结束
                    } else {
                        bundle.putString("CREATE_TAG", "MID");//中间
                    }
                    bundle.putInt("Level", selectedLevel);
                    // The archive checkbox is sent as 1 when checked and 0 otherwise.
                    bundle.putInt("ToNotSorting", cb_checkbox.isChecked() ? 1 : 0);
                    // tagId is parsed to an int; submit already required it to be non-empty.
                    bundle.putInt("Type", Integer.parseInt(tagId));
                    // The saved URL, if any, set only for status-0 rows in syncSelectedMedia.
                    bundle.putString("url", selectedMedia.get(i).getUrl());
                    Intent intent = new Intent(this, UploadToAliService.class);
                    intent.putExtras(bundle);
                    startService(intent);
                }
                // On confirm, finishWithResult sets RESULT_OK before closing.
                showAlertDialog("开始上传，请稍后查看上传结果", "确定", false, this::finishWithResult);
            } else if (data.data != null && data.data.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("uploadAuth", data.data.get(0).UploadAuth);
                bundle.putString("uploadAddress", data.data.get(0).UploadAddress);
                bundle.putString("filePath", MediaPathUtil.getPath(selectedMedia.get(0)));
                bundle.putString("AId", data.data.get(0).AId);
                bundle.putString("Title", edt_title_name.getText().toString());
                bundle.putString("Remark", edt_describe.getText().toString());
                bundle.putString("fileType", "1");
                bundle.putString("CREATE_TAG", "END");
                bundle.putInt("Level", selectedLevel);
                bundle.putBoolean("IsEdit", albumModel.isEdit());
                bundle.putString("albumId", albumModel.getAlbumIdOnline());
                bundle.putInt("ToNotSorting", cb_checkbox.isChecked() ? 1 : 0);
                bundle.putInt("Type", Integer.parseInt(tagId));
                bundle.putString("url", selectedMedia.get(0).getUrl());
                Intent intent = new Intent(this, UploadToAliService.class);
                intent.putExtras(bundle);
                startService(intent);
                // Closes through finishAfterUpload, which sets no result.
                showAlertDialog("开始上传，请稍后查看上传结果",
                        "确定", false, this::finishAfterUpload);
            }

        } else if (status == 10011 || status == 10010) {
            // These two codes show login_expired in a cancelable dialog whose button logs out.
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::logoutAndGoLogin);
        } else if (status == 10020) {
            // Code 10020 shows login_error, with the same logout steps.
            showAlertDialog(ResourceUtils.getString(R.string.login_error), "确定", true, this::logoutOnKick);
        } else {
            int errorCode = data.code;
            String errorMsg = data.msg;
            // Other failures show the mapped message, or the generic failure text when msg is
            // null.
            showLoadingDialog(ErrorMessageUtil.getMessage(errorCode, errorMsg == null ? ResourceUtils.getString(R.string.request_failed) : errorMsg));
        }
    }

    private void logoutOnKick(View view) {
        dismissTipDialog();
        // User data is cleared before the login page opens, and then this page finishes.
        BaseApp.clearUserData();//清除用户数据
        launchActivity(LoginActivityTeacher.class);//跳转到登录页
        finish();
    }

    private void logoutAndGoLogin(View view) {
        dismissTipDialog();
        // Same steps as logoutOnKick.
        BaseApp.clearUserData();//清除用户数据
        launchActivity(LoginActivityTeacher.class);//跳转到登录页
        finish();
    }

    private void finishWithResult(View view) {
        dismissDialog();
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    private void finishAfterUpload(View view) {
        dismissDialog();
        // Closes without setting a result.
        finish();
    }

    private void exitPage(View view) {
        dismissDialog();
        // Leaves the saved rows in the database.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tags Bugly crash reports from this screen with scene 160644.
        CrashReport.setUserSceneTag(this, 160644);
    }
}
