/*
 * Lets a teacher edit an existing album's title, remark, tag and visibility level, and optionally
 * add photos to it. initData reads the AlbumBean extra, and initTagOptions and bindAlbumData then
 * fill the form and start the level fetch. On submit, after the title and tag are validated,
 * either an update request is sent or, when photos were picked, one upload credential is requested
 * per photo. Each photo is then handed to its own UploadToAliService start, after the batch is
 * recorded locally. Picked images are compressed off the main thread and appended to
 * selectedMedia, whose order must match the order of the returned credentials.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.UploadToAliService;
import com.syderio.teacher.download.greendao.DBManager;
import com.syderio.teacher.download.greendao.FileUploadModel;
import com.syderio.teacher.download.greendao.SchoolActivityModel;
import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.request.UpdateAlyAlbumRequest;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetAlbumLevelResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.widget.DialogChoosePrivateMode;
import com.syderio.teacher.widget.DragLinearView;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.image.library.bean.Photo;
import com.netease.image.library.listener.CompressImageListener;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolActivityAlbumEditMainActivity extends BaseActivity {

    /**
     * Comes from the "data" extra, or is an empty bean when that extra is missing; its AlbumId
     * identifies the album in both the update request and every upload.
     */
    private AlbumBean albumBean;
    /**
     * Read from the "pos" extra (default 0) and only sent back in the success MessageEvent.
     */
    private int position;
    /**
     * Read from the "tabIndex" extra (default 0) and sent back as the event's message count.
     */
    private int tabIndex;
    /**
     * Holds whichever update or upload-credential request was started last; both loading-dialog
     * cancel listeners and onDestroy unsubscribe it.
     */
    private Subscription subscription;
    /**
     * Kept apart from subscription so that starting an update or upload does not overwrite the
     * level fetch's handle.
     */
    private Subscription levelSubscription;


    @BindView(R.id.tv_tag_name)
    TextView tv_tag_name;

    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;

    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;

    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;

    @BindView(R.id.edt_describe)
    EditText edt_describe;

    @BindView(R.id.edt_title_name)
    EditText edt_title_name;

    /**
     * Built lazily on the first tap and reused, so it always shows the tagOptions list as it was
     * filled in initTagOptions.
     */
    private SinglePicker<CustomKeyValue> tagPicker;
    private List<CustomKeyValue> tagOptions = new ArrayList<>();
    /**
     * Key of the chosen tag, later parsed with Integer.parseInt; empty means no tag, which blocks
     * submit.
     */
    private String tagId = "";


    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.dragLinearView)
    DragLinearView dragLinearView;

    @BindView(R.id.cb_checkbox)
    CheckBox cb_checkbox;

    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    /**
     * Stays -1 until a fetched level key matches the album's Level or the user picks a mode.
     */
    private int level = -1;

    /**
     * Photos queued for upload; index i is paired with credential i in handleUploadTokenResponse.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Raw result of the latest picker session, read later by loadMediaRunnable on a worker thread.
     */
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<>();
    private ActivityResultLauncher<Intent> pickerLauncher;

    @Override
    protected BasePresenter2 createPresenter() {
        return new BasePresenter2<>(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_school_album;
    }

    @Override
    public void afterInitView() {
        tv_tag_name.setOnClickListener(this::showTagPicker);
        tv_cancel_upload.setOnClickListener(this::onCancelClick);
        tv_submit_upload.setOnClickListener(this::onSubmitClick);

        edt_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the current length against a 1000 limit, e.g. 25 characters gives "25/1000".
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null)
                    tv_count.setText(s.length() + "/1000");
                else
                    tv_count.setText("0/1000");
            }
        });
    }

    private void onCancelClick(View v) {
        dismissDialog();
        finish();
    }

    /**
     * Validation runs title first, then tag, and each failure shows a message and stops; only with
     * both set does the flow branch on whether photos were picked.
     */
    private void onSubmitClick(View view) {
        if (StringUtils.isEmpty(edt_title_name.getText().toString())) {
            showLoadingDialog("请填写标题");
            return;
        }

        if (StringUtils.isEmpty(tagId)) {
            showLoadingDialog("请选择标签");
            return;
        }

        if (selectedMedia.size() > 0) {
            showTwoButtonDialog("确定上传" + selectedMedia.size() + "张照片？",
                    "确定",
                    "取消",
                    this::collectSelectedMedia,
                    this::onUploadCancel);
        } else {
            updateAlbum();
        }
    }

    /**
     * Rebuilds selectedMedia from the drag view's items in their on-screen order, using each
     * view's tag string as path, real path and original path, so a reordered grid uploads in
     * displayed order. If the view has no items, selectedMedia is left as it is. One credential is
     * then requested per entry.
     */
    private void collectSelectedMedia(View v) {
        dismissDialog();
        if (dragLinearView.getItemViewList() != null && dragLinearView.getItemViewList().size() > 0) {
            selectedMedia = new ArrayList<>();
            for (View view : dragLinearView.getItemViewList()) {
                LocalMedia media = new LocalMedia();
                media.setPath(String.valueOf(view.getTag()));
                media.setRealPath(String.valueOf(view.getTag()));
                media.setOriginalPath(String.valueOf(view.getTag()));
                selectedMedia.add(media);
            }
        }
        requestUploadTokens(selectedMedia.size());
    }

    private void onUploadCancel(View v) {
        dismissDialog();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            //从intent取出Bundle
            Bundle bundle = intent.getExtras();
            position = intent.getIntExtra("pos", 0);
            tabIndex = intent.getIntExtra("tabIndex", 0);
            if (null != bundle) {
                // When the bundle holds no bean, a message is shown and tag setup is skipped, so
                // tagOptions stays empty and the tag picker will not open.
                albumBean = (AlbumBean) bundle.getSerializable("data");
                if (albumBean == null) {
                    showLoadingDialog("信息有误");
                    albumBean = new AlbumBean();
                } else {
                    initTagOptions();
                }
            }
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white), 0);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);

        // AndroidX requires result launchers to be registered before the activity is started, so
        // this happens during view setup rather than when the add button is tapped.
        pickerLauncher = registerImagePicker();
        initDragView();

    }

    @Override
    public void onDestroy() {
        // Both requests are cut off here so that their callbacks cannot reach views after the
        // activity is destroyed.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        if (levelSubscription != null && !levelSubscription.isUnsubscribed())
            levelSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Builds the request from the current form. tagId is known to be non-empty because
     * onSubmitClick checked it, classId comes from the "classId" preference, and level may still
     * be -1 if no level matched.
     */
    public void updateAlbum() {
        UpdateAlyAlbumRequest request = new UpdateAlyAlbumRequest();
        request.setAlbumId(albumBean.AlbumId);
        request.setType(Integer.parseInt(tagId));
        request.setTitle(edt_title_name.getText().toString());
        request.setRemark(edt_describe.getText().toString());
        request.setClassId(SPUtils.getInstance().getString("classId"));
        request.setLevel(level);

        subscription = TeacherApi.getInstance().updateAlyAlbum(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUpdateResponse, this::onRequestError);
        // The loading dialog's cancel listener drops the request through cancelUpdateRequest.
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_tip), this::cancelUpdateRequest);
    }

    /**
     * A 200 code splits on the boolean data into a success dialog or a failure message. Codes
     * 10010 and 10011 lead to the re-login dialog, and any other code shows ErrorMessageUtil's
     * text, falling back to the default string when msg is null.
     */
    private void handleUpdateResponse(CustomResponse response) {
        int code = response.code;
        dismissTipDialog();
        if (code == 200) {
            if (response.data) {
                showAlertDialog("修改成功",
                        "确定",
                        true,
                        this::saveEditResult);
            } else {
                showLoadingDialog("修改失败");
            }
        } else if (code == 10011
                || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.error_message_401),
                    "确定",
                    true,
                    this::onReloginClick);
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.default_error_message) : response.msg));
        }
    }

    /**
     * Copies the saved form values into the same bean, then posts it on EventBus with code 20054,
     * position and tabIndex, so a listener can update its list entry before this screen finishes.
     */
    private void saveEditResult(View v) {
        albumBean.Title = edt_title_name.getText().toString();
        albumBean.Type = Integer.parseInt(tagId);
        albumBean.Remark = edt_describe.getText().toString();
        albumBean.Level = level;
        MessageEvent event = new MessageEvent(20054, albumBean);
        event.setMessagePosition(position);
        event.setMessageCount(tabIndex);
        EventBus.getDefault().post(event);
        finish();
    }

    private void cancelUpdateRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Clears stored user data, opens the login screen and closes this one.
     */
    private void onReloginClick(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Asks the server for count upload credentials, one per photo, and keeps the handle in the
     * shared subscription field.
     */
    public synchronized void requestUploadTokens(int count) {
        subscription = TeacherApi.getInstance().createUploadImagesResponse(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUploadTokenResponse, this::onRequestError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_tip), this::cancelUploadRequest);
    }

    private void cancelUploadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Shared error handler for the update, credential and level requests: it reports the throwable
     * through Bugly's CrashReport, closes the tip dialog and shows the default error text.
     */
    public void onRequestError(Throwable e) {
        CrashReport.postCatchedException(e);
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.default_error_message));
    }

    /**
     * Local records are saved first, and then one service start is made per credential, pairing
     * credential i with selectedMedia.get(i). CREATE_TAG marks the batch position: with three
     * credentials the tags are START, MID, END, and a single credential gets only END. With null
     * or empty data the records are still saved, but no service starts and no dialog appears.
     */
    private void handleUploadTokenResponse(CreateUploadImageResponse response) {
        int code = response.code;
        dismissTipDialog();
        if (code == 200) {
            saveLocalRecords();

            if (response.data != null && response.data.size() > 1) {
                for (int i = 0; i < response.data.size(); i++) {
                    Bundle bundle = new Bundle();
                    /*上传所需的 uploadAuth */
                    bundle.putString("uploadAuth", response.data.get(i).UploadAuth);
                    /*上传所需的 uploadAddress */
                    bundle.putString("uploadAddress", response.data.get(i).UploadAddress);
                    /*媒体文件路径*/
                    bundle.putString("filePath", FileUtils2.getMediaPath(selectedMedia.get(i)));
                    bundle.putString("AId", response.data.get(i).AId);
                    bundle.putString("Title", edt_title_name.getText().toString());
                    bundle.putString("Remark", edt_describe.getText().toString());
                    bundle.putString("fileType", "1");
                    bundle.putBoolean("IsEdit", true);
                    bundle.putString("albumId", albumBean.AlbumId);
                    if (i == 0) {
                        bundle.putString("CREATE_TAG", "START");
                    } else if (i == response.data.size() - 1) {
                        bundle.putString("CREATE_TAG", "END");
                    } else {
                        bundle.putString("CREATE_TAG", "MID");
                    }
                    bundle.putInt("Level", level);
                    // The checkbox state is passed as 1 or 0 under "ToNotSorting" to every upload
                    // in the batch.
                    bundle.putInt("ToNotSorting", cb_checkbox.isChecked() ? 1 : 0);
                    bundle.putInt("Type", 1);
                    Intent intent = new Intent(this, UploadToAliService.class);
                    intent.putExtras(bundle);
                    startService(intent);
                }
                // The false flag is passed to this dialog as well, and confirming sets RESULT_OK
                // before finishing.
                showAlertDialog("开始上传，请稍后查看上传结果",
                        "确定",
                        false,
                        this::finishWithResultOk);
            } else if (response.data != null && response.data.size() == 1) {
                Bundle bundle = new Bundle();
                /*上传所需的 uploadAuth */
                bundle.putString("uploadAuth", response.data.get(0).UploadAuth);
                /*上传所需的 uploadAddress */
                bundle.putString("uploadAddress", response.data.get(0).UploadAddress);
                /*媒体文件路径*/
                bundle.putString("filePath", FileUtils2.getMediaPath(selectedMedia.get(0)));
                bundle.putString("AId", response.data.get(0).AId);
                bundle.putString("Title", edt_title_name.getText().toString());
                bundle.putString("Remark", edt_describe.getText().toString());
                bundle.putString("fileType", "1");
                bundle.putString("CREATE_TAG", "END");
                bundle.putInt("Level", level);
                bundle.putBoolean("IsEdit", true);
                bundle.putString("albumId", albumBean.AlbumId);
                bundle.putInt("ToNotSorting", cb_checkbox.isChecked() ? 1 : 0);
                bundle.putInt("Type", 1);
                Intent intent = new Intent(this, UploadToAliService.class);
                intent.putExtras(bundle);
                startService(intent);

                // This single-photo path finishes through finishAfterUpload, which sets no result
                // code.
                showAlertDialog("开始上传，请稍后查看上传结果",
                        "确定",
                        false,
                        this::finishAfterUpload);
            }

        } else if (code == 10011
                || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.error_message_401),
                    "确定",
                    true,
                    this::onLoginRedirectClick);
        } else if (code == 10020) {
            showAlertDialog(ResourceUtils.getString(R.string.error_message_402),
                    "确定",
                    true,
                    this::onLogoutRedirectClick);
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.default_error_message) : response.msg));
        }
    }

    private void finishWithResultOk(View v) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }


    private void onLoginRedirectClick(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onLogoutRedirectClick(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void finishAfterUpload(View v) {
        dismissDialog();
        finish();
    }

    /**
     * Inserts one SchoolActivityModel whose local album id is the current time in milliseconds and
     * whose AlbumIdOnline is the server album id. It then inserts one FileUploadModel per selected
     * photo, linked by that local id, with status 3 and type 1. All fields are read from the form
     * at this moment.
     */
    private void saveLocalRecords() {
        SchoolActivityModel model = new SchoolActivityModel();
        model.setAlbumId(String.valueOf(TimeUtils.getNowMills()));
        model.setLevel(level);
        model.setRemark(edt_describe.getText().toString());
        model.setTitle(edt_title_name.getText().toString());
        model.setTagId(tagId);
        model.setType(1);
        model.setEdit(true);
        model.setTagName(tv_tag_name.getText().toString());
        model.setAlbumIdOnline(albumBean.AlbumId);
        model.setToNotSorting(cb_checkbox.isChecked());
        DBManager.getInstance().insertSchoolActivity(model);

        for (int i = 0; i < selectedMedia.size(); i++) {
            FileUploadModel fileUploadModel = new FileUploadModel();
            fileUploadModel.setAlbumId(model.getAlbumId());
            fileUploadModel.setLocalPath(FileUtils2.getMediaPath(selectedMedia.get(i)));
            fileUploadModel.setStatus(3);
            fileUploadModel.setType(1);
            DBManager.getInstance().insertFileUpload(fileUploadModel);
        }
    }

    /**
     * Does nothing while tagOptions is empty, which is the case when initData got no bean.
     */
    private void showTagPicker(View anchor) {
        if (tagOptions == null || tagOptions.size() == 0) {
            return;
        }

        if (tagPicker == null) {
            tagPicker = new SinglePicker<>(this, tagOptions);
            // The highlight color is parsed as an ARGB hex string, with alpha FF first.
            tagPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
            tagPicker.setOnItemPickListener(this::onTagSelected);
        }
        KeyboardUtils.hideSoftInput(this);
        tagPicker.show();
    }

    /**
     * A null key or name becomes an empty string, and an empty tagId then fails submit validation.
     */
    private void onTagSelected(int position, CustomKeyValue item) {
        tagId = item.Key == null ? "" : item.Key;
        tv_tag_name.setText(item.Name == null ? "" : item.Name);
    }


    /**
     * Adds four fixed tags with keys "2" to "5", then binds the album; each call appends, so it
     * runs once from initData.
     */
    public void initTagOptions() {
        CustomKeyValue activity = new CustomKeyValue();
        activity.Key = "2";
        activity.Name = "活动";
        tagOptions.add(activity);

        CustomKeyValue works = new CustomKeyValue();
        works.Key = "3";
        works.Name = "作品集";
        tagOptions.add(works);

        CustomKeyValue honor = new CustomKeyValue();
        honor.Key = "4";
        honor.Name = "荣誉墙";
        tagOptions.add(honor);

        CustomKeyValue environment = new CustomKeyValue();
        environment.Key = "5";
        environment.Name = "环创";
        tagOptions.add(environment);
        bindAlbumData();
    }

    /**
     * tagId is taken from the album Type without checking it against the four options. The label
     * is set only for types 2 to 5, so any other type leaves the label unchanged while still
     * passing the tag check.
     */
    private void bindAlbumData() {
        edt_describe.setText(albumBean.Remark == null ? "" : albumBean.Remark);
        edt_title_name.setText(albumBean.Title == null ? "" : albumBean.Title);

        // Starts the asynchronous level fetch, whose result sets level and enables the mode row.
        loadAlbumLevels();
        tagId = String.valueOf(albumBean.Type);
        switch (albumBean.Type) {
            case 2:
                tv_tag_name.setText("活动");
                break;
            case 3:
                tv_tag_name.setText("作品集");
                break;
            case 4:
                tv_tag_name.setText("荣誉墙");
                break;
            case 5:
                tv_tag_name.setText("环创");
                break;
        }
    }

    private void loadAlbumLevels() {
        levelSubscription = TeacherApi.getInstance().getAlbumLevel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLevelResponse, this::onRequestError);
    }

    /**
     * A 200 response's Level is a comma-separated key list, and empty pieces are skipped, so
     * "1,,3" gives keys "1" and "3". Each key gets a display name and icon from LeaveTypeUtils.
     * The mode row only becomes clickable when this list string is non-empty.
     */
    private void handleLevelResponse(GetAlbumLevelResponse response) {
        int code = response.code;
        dismissTipDialog();
        if (code == 200) {
            if (!StringUtils.isEmpty(response.data.Level)) {
                String[] modes = response.data.Level.split(",");
                if (modes.length > 0) {
                    for (int i = 0; i < modes.length; i++) {
                        if (!StringUtils.isEmpty(modes[i])) {
                            CustomKeyValue modeListSort = new CustomKeyValue();
                            modeListSort.Key = modes[i];
                            modeListSort.Value = LeaveTypeUtils.getLevelName(modes[i]);
                            modeListSort.path = String.valueOf(LeaveTypeUtils.getLevelIcon(modes[i]));
                            modeList.add(modeListSort);
                        }
                    }
                }
                // Keys are parsed as ints and compared with the album's Level, so keys "1","3" and
                // Level 3 set level to 3 and show that key's name.
                for (CustomKeyValue value : modeList) {
                    if (Integer.parseInt(value.Key) == albumBean.Level) {
                        level = albumBean.Level;
                        tv_mode_name.setText(value.Value);
                    }
                }

                ll_mode.setOnClickListener(this::showModePicker);
            }
        } else {
            // Non-200 codes are handed to the presenter's error handling with the resolved
            // message.
            presenter.handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.default_error_message) : response.msg));
        }
    }

    /**
     * Filled only by handleLevelResponse, and each response appends to it.
     */
    private final ArrayList<CustomKeyValue> modeList = new ArrayList<>();

    /**
     * Hides the keyboard, then lists modeList in a dialog; picking an entry shows its name and
     * sets level from its key.
     */
    private void showModePicker(View anchor) {
        KeyboardUtils.hideSoftInput(this);
        new DialogChoosePrivateMode(this, modeList) {
            @Override
            public void onModeSelected(CustomKeyValue item) {
                tv_mode_name.setText(item.Value);
                level = Integer.parseInt(item.Key);
            }
        }.show();
    }

    /**
     * Allows up to 100 rows, and the add button opens the image picker.
     */
    private void initDragView() {
        dragLinearView.setMaxRows(100);
        dragLinearView.setOnAddClickListener(this::openImagePicker);
        dragLinearView.setOnItemViewListener(new DragLinearView.OnItemViewListener() {
            @Override
            public void onItemClick(View view, Object object) {
                int currentPosition = 0;
                for (int i = 0; i < selectedMedia.size(); i++) {
                    if (object != null && object.equals(FileUtils2.getMediaPath(selectedMedia.get(i)))) {
                        currentPosition = i;
                    }
                }

                ImagePreviewHelper.preview(SchoolActivityAlbumEditMainActivity.this, currentPosition, selectedMedia, false);
            }


            @Override
            public void onItemImage(ImageView itemView, Object object) {
            }
        });
        dragLinearView.setOnItemViewDelListener(new DragLinearView.OnItemDelListener() {
            @Override
            public void onItemDelete(View view, Object object) {
                int currentPosition = 0;
                for (int i = 0; i < selectedMedia.size(); i++) {
                    if (object != null && object.equals(FileUtils2.getMediaPath(selectedMedia.get(i)))) {
                        currentPosition = i;
                    }
                }

                selectedMedia.remove(currentPosition);
            }
        });
    }

    /**
     * Requests permissions, then opens the selector for images only. The allowance is 50 minus the
     * photos already queued, e.g. 12 queued allows 38 more, and the result returns through
     * pickerLauncher.
     */
    public void openImagePicker() {
        DateUtils2.requestPermissions();
        // 开启相册选择图片
        PictureSelectorHelper.getInstance()
                .openSelector(SelectMimeType.ofImage(),
                        2,
                        true,
                        false,
                        false,
                        50 - selectedMedia.size(),
                        0,
                        new ArrayList<>(),
                        1001,
                        3,
                        pickerLauncher,
                        null);
    }

    private ActivityResultLauncher<Intent> registerImagePicker() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickResult);
    }

    /**
     * Acts only on RESULT_OK with at least one image. It shows a cancelable loading dialog and
     * runs compression on a worker thread.
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            pickedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (pickedMedia.size() > 0) {
                showLoadingDialogWithListener("图片处理中，请稍等", this::onPickProcessingCancel);
                ThreadUtil.execute(loadMediaRunnable);
            }
        }
    }

    /**
     * Cancelling the loading dialog cancels the compression runnable through ThreadUtil.
     */
    private void onPickProcessingCancel(LoadingDialog dialog) {
        ThreadUtil.cancel(loadMediaRunnable);
    }

    private final Runnable loadMediaRunnable = new Runnable() {
        @Override
        public void run() {

            // Compresses pickedMedia to AppConfig.COMPRESS_SIZE. On success the converted items
            // are appended to selectedMedia from the callback's thread, and the grid update is
            // posted to the UI thread. On failure the dialog is closed and a retry message is
            // shown.
            PictureHelper.compressLocalMedia(pickedMedia, AppConfig.COMPRESS_SIZE, false, new CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<Photo> result) {
                    ArrayList<LocalMedia> mediaList = PictureHelper.toLocalMedia(result);
                    selectedMedia.addAll(mediaList);
                    ThreadUtil.runOnUi(() -> showPreviewItems(mediaList));
                }

                @Override
                public void onCompressFailed(ArrayList<Photo> result, String error) {
                    ThreadUtil.runOnUi(() -> {
                        dismissTipDialog();
                        showLoadingDialog("图片处理失败，请重试");
                    });
                }

                // Builds one ItemData per newly compressed photo, with its path as both values, so
                // that each view's tag matches the paths used in the click, delete and submit
                // lookups. Only this batch is passed to setItems, and then the loading dialog
                // closes.
                private void showPreviewItems(ArrayList<LocalMedia> mediaList) {
                    LinkedList<DragLinearView.ItemData> item = new LinkedList<>();
                    for (int i = 0; i < mediaList.size(); i++) {
                        item.add(new DragLinearView.ItemData(FileUtils2.getMediaPath(mediaList.get(i)), FileUtils2.getMediaPath(mediaList.get(i))));
                    }
                    dragLinearView.setItems(item);
                    dismissTipDialog();
                }
            });
        }
    };

}
