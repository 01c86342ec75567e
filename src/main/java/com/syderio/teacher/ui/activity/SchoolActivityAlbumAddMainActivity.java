/*
 * Lets a teacher publish a photo album. It takes the photos passed in the launching intent, lets
 * the user reorder, delete, preview and add more through a drag view and the picture selector, and
 * collects a title, description, tag and viewing level. initData loads the passed photos, fills
 * the drag view after a delay and sets the default tag, which starts the request for the allowed
 * levels. On a confirmed submit, the list is rebuilt in the drag view's order, upload credentials
 * are requested for that many files, and the album and its files are written to the local
 * database. One UploadToAliService start is then issued per credential. mediaList is shared by the
 * picker, the drag view callbacks and the upload step, and its order must match the credentials
 * the server returns.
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
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.UploadToAliService;
import com.syderio.teacher.download.greendao.DBManager;
import com.syderio.teacher.download.greendao.FileUploadModel;
import com.syderio.teacher.download.greendao.SchoolActivityModel;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.GetAlbumLevelResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.DialogChoosePrivateMode;
import com.syderio.teacher.widget.DragLinearView;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

import rx.Subscription;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 相册- 发布相册
 */
public class SchoolActivityAlbumAddMainActivity extends BaseActivity {

    @BindView(R.id.dragLinearView)
    DragLinearView dragLinearView;
    @BindView(R.id.tv_tag_name)
    TextView tv_tag_name;
    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;
    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;
    @BindView(R.id.edt_describe)
    EditText edt_describe;
    @BindView(R.id.edt_title_name)
    EditText edt_title_name;

    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.cb_checkbox)
    CheckBox cb_checkbox;

    //上传总页数
    private ArrayList<LocalMedia> mediaList = new ArrayList<LocalMedia>();
    //图片选择器返回的待处理图片
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<LocalMedia>();

    /**
     * Holds the upload-credential request made by requestUploadTokens; cancelRequest and onDestroy
     * unsubscribe it.
     */
    Subscription uploadSubscription;
    Subscription levelSubscription;

    /**
     * Fixed tag choices filled once by initDefaultTags; each Key is later parsed as an int for the
     * upload's Type, so every Key must be numeric.
     */
    private List<CustomKeyValue> tagOptions = new ArrayList<>();
    /**
     * Viewing levels the server allows, filled by onAlbumLevelLoaded and handed to
     * DialogChoosePrivateMode; it starts empty, so the dialog has nothing to offer until the level
     * request succeeds.
     */
    private ArrayList<CustomKeyValue> modeOptions = new ArrayList<>();
    /**
     * Key of the chosen tag; an empty value stops submit at the tag check.
     */
    private String tagId = "";//标签
    /**
     * -1 means no level chosen yet, and onSubmitClick refuses to continue until the server default
     * or the dialog sets a real level.
     */
    private int level = -1;//查看权限

    /**
     * Built lazily on the first tag click and then reused, so its options are those in tagOptions
     * at that moment.
     */
    private SinglePicker<CustomKeyValue> tagPicker;
    //图片选择
    private ActivityResultLauncher<Intent> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_activity_upload_photos;
    }

    @Override
    protected com.syderio.teacher.ui.base.BasePresenter2 createPresenter() {
        return new com.syderio.teacher.ui.base.BasePresenter2<>(this);
    }

    /**
     * 保存上传至数据库
     */

    private void saveUplodatToDB() {
        // Writes one album row, plus one row per photo in mediaList linked by the same album id;
        // it runs only after the server has returned upload credentials.
        SchoolActivityModel modelApply = new SchoolActivityModel();
        // The album id is the current time in milliseconds turned into text, and each file row
        // below reuses it.
        modelApply.setAlbumId(String.valueOf(TimeUtils.getNowMills()));
        modelApply.setLevel(level);
        modelApply.setRemark(edt_describe.getText().toString());
        modelApply.setTitle(edt_title_name.getText().toString());
        modelApply.setTagId(tagId);
        modelApply.setType(1);
        // The tag name is read from the label rather than from tagOptions, so it matches whatever
        // onTagPicked last displayed.
        modelApply.setTagName(tv_tag_name.getText().toString());
        modelApply.setToNotSorting(cb_checkbox.isChecked());

        DBManager.getInstance().insertSchoolActivity(modelApply);

        for (int i = 0; i < mediaList.size(); i++) {
            FileUploadModel model = new FileUploadModel();
            model.setAlbumId(modelApply.getAlbumId());
            // Each file row stores the path resolved by MediaPathUtil, in the current order of
            // mediaList.
            model.setLocalPath(MediaPathUtil.getPath(mediaList.get(i)));
            model.setStatus(3);
            model.setType(1);
            DBManager.getInstance().insertFileUpload(model);
        }
    }

    /**
     * Fills the four fixed tags, preselects the first (Key "2") in both tagId and the label, then
     * starts the level request; it appends to tagOptions, so it must run only once.
     */
    public void initDefaultTags() {
        CustomKeyValue actTag = new CustomKeyValue();
        actTag.Key = "2";
        actTag.Name = "活动";
        tagOptions.add(actTag);

        CustomKeyValue worktag = new CustomKeyValue();
        worktag.Key = "3";
        worktag.Name = "作品集";
        tagOptions.add(worktag);

        CustomKeyValue hontag = new CustomKeyValue();
        hontag.Key = "4";
        hontag.Name = "荣誉墙";
        tagOptions.add(hontag);

        CustomKeyValue roundtag = new CustomKeyValue();
        roundtag.Key = "5";
        roundtag.Name = "环创";
        tagOptions.add(roundtag);

        // The default matches the first option, so submit passes the tag check without any user
        // action.
        tagId = "2";
        tv_tag_name.setText("活动");
        //权限初始化
        initModeData();
    }

    /**
     * Hides the keyboard and opens the level dialog over modeOptions; the chosen entry's Value
     * becomes the label and its Key, parsed as an int, becomes level.
     */
    private void showModePicker(View view) {
        KeyboardUtils.hideSoftInput(this);
        new DialogChoosePrivateMode(SchoolActivityAlbumAddMainActivity.
                this, modeOptions) {
            @Override
            public void onModeSelected(CustomKeyValue customKeyValue) {
                String mouse = customKeyValue.Value;
                tv_mode_name.setText(mouse);
                // Keys are the level strings sent by the server, so for example "2" gives level 2.
                level = Integer.parseInt(customKeyValue.Key);
            }
        }.show();

    }

    //相册权限初始化
    private void initModeData() {
        // This subscription is stored so that onDestroy can cancel it.
        levelSubscription = TeacherApi.getInstance()
                .getAlbumLevel()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(res -> onAlbumLevelLoaded(res), error -> onLoadError(error));
    }

    /**
     * Turns the server's comma-separated Level string into modeOptions and picks a default.
     * Example: with Level "1,2,3" and the "hasClass" preference false, only "2" is kept, its name
     * replaces "请选择" and level becomes 2. With "hasClass" true, all three are kept and "1" becomes
     * the default.
     */
    private void onAlbumLevelLoaded(GetAlbumLevelResponse response) {


        int code = response.code;
        // Closes any tip dialog before handling the result, whatever the code.
        dismissTipDialog();
        if (code == 200) {
            // An empty Level string leaves modeOptions empty and never attaches the click handler,
            // so the mode row stays inert.
            if (!StringUtils.isEmpty(response.data.Level)) {
                String[] levelMode = response.data.Level.split(",");
                if (levelMode.length > 0) {
                    for (int i = 0; i < levelMode.length; i++) {
                        if (!StringUtils.isEmpty(levelMode[i])) {
                            CustomKeyValue kv = new CustomKeyValue();
                            kv.Key = levelMode[i];
                            kv.Value = LeaveTypeUtils.getLevelName(levelMode[i]);
                            kv.path = String.valueOf(LeaveTypeUtils.getLevelIcon(levelMode[i]));
                            // Levels "1" and "3" are offered only when the stored "hasClass" flag
                            // is true; any other non-empty level is always offered.
                            if (SPUtils.getInstance().getBoolean(
                                    "hasClass")
                                    || (!levelMode[i].equals("1") &&
                                    !levelMode[i].equals("3"))) {
                                modeOptions.add(kv);
                                // Only the first accepted level replaces the placeholder, because
                                // after that the label no longer reads "请选择".
                                if (tv_mode_name.getText().toString().equals("请选择")) {
                                    tv_mode_name.setText(
                                            LeaveTypeUtils.getLevelName(levelMode[i]));
                                    level = Integer.parseInt(levelMode[i]);
                                }
                            }
                        }
                    }
                }
                // The mode row becomes clickable only after a 200 response with a non-empty Level.
                ll_mode.setOnClickListener(view -> showModePicker(view));
            }
        } else {
            // For non-200 codes, the presenter gets the server message, or the generic
            // request-failed text when msg is null.
            presenter.handleError(code, ErrorMessageUtil.getMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }


    @Override
    public void initView() {
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white), 0);

        new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        //初始化图片选择
        pickerLauncher = registerPicker();
    }

    @Override
    public void initData() {

        // Reads the "datas" parcelable list from the launching intent; a missing list becomes an
        // empty one so later size checks stay valid.
        Intent intent_album = getIntent();
        if (intent_album != null) {
            Bundle bundle = intent_album.getExtras();
            if (bundle != null) {
                mediaList = bundle.getParcelableArrayList("datas");
                if (mediaList == null) {
                    mediaList = new ArrayList<>();
                }
            }
        }
        //初始化拖拽图片
        setupDragView();

        // Sets the default tag and, through initModeData, starts the level request.
        initDefaultTags();
    }

    @Override
    public void afterInitView() {
        tv_tag_name.setOnClickListener(view -> showTagPicker(view));

        tv_cancel_upload.setOnClickListener(view -> onCancelUploadClick(view));

        tv_submit_upload.setOnClickListener(this::onSubmitClick);

        //监听点击文本的总数目
        edt_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the description length against a fixed 1000, e.g. 37 characters gives
                // "37/1000"; the counter itself does not limit input.
                if (editable != null) {
                    tv_count.setText(editable.length() + "/1000");
                } else {
                    tv_count.setText("0/1000");
                }

            }
        });


    }

    /**
     * Does nothing when there are no tags; otherwise it creates the picker once, hides the
     * keyboard and shows it.
     */
    private void showTagPicker(View v) {
        if (tagOptions == null || tagOptions.size() == 0) {
            return;
        }
        if (tagPicker == null) {
            tagPicker = new SinglePicker<>(this, tagOptions);
            tagPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
            tagPicker.setOnItemPickListener(
                    (index, item) -> onTagPicked(index, item));
        }
        KeyboardUtils.hideSoftInput(this);
        tagPicker.show();
    }

    private void onTagPicked(int index, CustomKeyValue item) {
        // A null Key or Name is stored as an empty string, and an empty tagId later stops submit.
        tagId = item.Key == null ? "" : item.Key;
        tv_tag_name.setText(item.Name == null ? "" : item.Name);

    }

    private void onCancelUploadClick(View v) {
        // With photos present, asks for confirmation that includes the count, e.g. "放弃上传3张照片？" for
        // three; with none, it closes at once.
        if (mediaList.size() > 0) {
            showTwoButtonDialog("放弃上传" + mediaList.size() + "张照片？", "确定", "取消",
                    view -> discardAndExit(view), view -> cancelDiscard(view));
        } else {
            finish();
        }
    }

    private void discardAndExit(View v) {
        dismissDialog();
        finish();
    }

    private void cancelDiscard(View v) {
        dismissDialog();
    }


    /**
     * Checks the title, tag, level and photos in that order, stops at the first missing one and
     * shows its message; only when all pass does it ask the user to confirm the upload count.
     */
    private void onSubmitClick(View v) { // 合格的文件提交
        if (StringUtils.isEmpty(edt_title_name.getText().toString())) {
            showLoadingDialog("请填写标题");
            return;
        }

        if (StringUtils.isEmpty(tagId)) {
            showLoadingDialog("请选择标签");
            return;
        }

        if (level == -1) {
            showLoadingDialog("请选择谁可以看");
            return;
        }

        if (mediaList.size() > 0) {
            showTwoButtonDialog("确定上传" + mediaList.size() + "张照片？",
                    "确定", "取消",
                    view -> onSubmitConfirmed(view), view -> cancelSubmit(view));
        } else {
            showLoadingDialog("请选择照片");
        }
    }

    private void onSubmitConfirmed(View v) {
        startUpload();
    }

    private void cancelSubmit(View v) {
        dismissDialog();
    }

    private void startUpload() {
        // Closes the confirm dialog and posts MessageEvent 30042 on the default EventBus before
        // building the upload list.
        dismissDialog();
        EventBus.getDefault().post(new MessageEvent(30042));

        //上传文件
        if (dragLinearView.getItemViewList() != null && dragLinearView.getItemViewList().size() > 0) {
            // Replaces mediaList with entries built from the drag view's items, so the upload
            // follows the order the user dragged into.
            mediaList = new ArrayList<>();
            for (View view : dragLinearView.getItemViewList()) {
                LocalMedia localMedia = new LocalMedia();
                // Each item view's tag holds the photo path, which is used for the path, real path
                // and original path alike.
                localMedia.setPath(String.valueOf(view.getTag()));
                localMedia.setRealPath(String.valueOf(view.getTag()));
                localMedia.setOriginalPath(String.valueOf(view.getTag()));
                mediaList.add(localMedia);
            }
        }

        if (mediaList != null && mediaList.size() > 0) {
            // Asks for exactly mediaList.size() credentials, which onUploadCreated then pairs with
            // mediaList by index.
            requestUploadTokens(mediaList.size());
        }
    }

    private void closeActivity(View v) {
        dismissDialog();
        finish();
    }

    /**
     * Clears stored user data, opens the teacher login screen and closes this one; it is used when
     * the server reports an expired login.
     */
    private void onLoginExpired(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Wires the add button to openImagePicker, item clicks to a preview and deletes to removal
     * from mediaList, then fills the drag view from mediaList after one second on the main
     * handler.
     */
    private void setupDragView() {
        dragLinearView.setOnAddClickListener(this::openImagePicker);
        dragLinearView.setOnItemViewListener(new DragLinearView.OnItemViewListener() {
            @Override
            public void onItemClick(View itemView, Object tag) {
                // The preview opens at the last entry whose path equals the clicked tag, or at 0
                // when none matches.
                int index = 0;
                for (int i = 0; i < mediaList.size(); i++) {
                    if (tag != null && tag.equals(MediaPathUtil.getPath(mediaList.get(i)))) {
                        index = i;
                    }
                }

                ImagePreviewHelper.preview(SchoolActivityAlbumAddMainActivity.this, index, mediaList, false);

            }

            @Override
            public void onImageClick(ImageView imageView, Object tag) {

            }
        });

        dragLinearView.setOnItemViewDelListener(new DragLinearView.OnItemDelListener() {
            @Override
            public void onItemDelete(View itemView, Object tag) {
                int index = 0;
                for (int i = 0; i < mediaList.size(); i++) {
                    // Matches the deleted item's tag against FileUtils2.getMediaPath of each
                    // entry, and the last match is removed from mediaList.
                    if (tag != null && tag.equals(FileUtils2.getMediaPath(mediaList.get(i)))) {
                        index = i;
                    }
                }

                mediaList.remove(index);
            }
        });

        //监听，刷新拖拽图片
        BaseApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty list leaves the drag view unchanged; each item uses the photo path as
                // both of its values.
                if (mediaList != null && mediaList.size() > 0) {
                    LinkedList<DragLinearView.ItemData> itemDatas = new LinkedList<>();
                    for (int i = 0; i < mediaList.size(); i++) {
                        itemDatas.add(new DragLinearView.ItemData(
                                MediaPathUtil.getPath(mediaList.get(i)), MediaPathUtil.getPath(mediaList.get(i))));
                    }
                    dragLinearView.setItems(itemDatas, false);
                }
            }

            //1000毫秒之后再刷新
        }, 1000L);
    }

    @Override
    public void onDestroy() {
        // Stops a pending level or token request when the screen goes away.
        if (levelSubscription != null && !levelSubscription.isUnsubscribed()) {
            levelSubscription.unsubscribe();
        }
        if (uploadSubscription != null) {
            if (!uploadSubscription.isUnsubscribed()) {
                uploadSubscription.unsubscribe();
            }
        }
        super.onDestroy();
    }

    /**
     * Requests permissions, then opens the image selector with a quota of 50 minus the photos
     * already held, e.g. 12 held allows 38 more; results return through pickerLauncher.
     */
    public void openImagePicker() {//图片选择
        DateUtils2.requestPermissions();
        PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofImage(),
                2, true, false, false,
                50 - mediaList.size(), 0, new ArrayList<LocalMedia>(), 1001,
                3, this.pickerLauncher, null);
    }

    public synchronized void requestUploadTokens(int fileNumber) {
        // Requests fileNumber upload credentials off the main thread and handles the reply on it;
        // the wait dialog shown next cancels the request when dismissed by the user.
        uploadSubscription = TeacherApi.getInstance()
                .createUploadImagesResponse(fileNumber)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(res -> onUploadCreated(res), error -> onLoadError(error));
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> cancelRequest(dialog));
    }

    /**
     * 通知服务进行上传
     */
    private void onUploadCreated(CreateUploadImageResponse response) {
        // On 200 it first stores the album and files locally, then starts one service per
        // credential. Codes 10010 and 10011 send the user to login, and any other code shows the
        // server message.
        int code = response.code;
        dismissTipDialog();
        if (code == 200) {

            //存放至数据库

            saveUplodatToDB();

            // With more than one credential, entry i is paired with mediaList.get(i), so the
            // server must return as many credentials as files, in the same order.
            if (response.data != null && response.data.size() > 1) {
                for (int i = 0; i < response.data.size(); i++) {

                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth", response.data.get(i).UploadAuth);
                    bundle.putString("uploadAddress", response.data.get(i).UploadAddress);
                    bundle.putString("filePath", MediaPathUtil.getPath(mediaList.get(i)));
                    bundle.putString("AId", response.data.get(i).AId);
                    bundle.putString("Title", edt_title_name.getText().toString());
                    bundle.putString("Remark", edt_describe.getText().toString());
                    bundle.putString("fileType", "1");

                    // Marks the first file "START", the last "END" and the rest "MID"; three files
                    // give START, MID, END, and two give START, END.
                    if (i == 0) {
                        bundle.putString("CREATE_TAG", "START");
                    } else if (i == response.data.size() - 1) {
                        bundle.putString("CREATE_TAG", "END");
                    } else {
                        bundle.putString("CREATE_TAG", "MID");
                    }
                    bundle.putInt("Level", level);
                    bundle.putInt("ToNotSorting", cb_checkbox.isChecked() ? 1 : 0);
                    // tagId is one of the numeric tag Keys here, because submit refused an empty
                    // one.
                    bundle.putInt("Type", Integer.parseInt(tagId));

                    Intent intent = new Intent(SchoolActivityAlbumAddMainActivity.this, UploadToAliService.class);
                    intent.putExtras(bundle);
                    startService(intent);
                }

                // Shown once, after every service has been started; its only button finishes the
                // screen with a result.
                showAlertDialog("开始上传，请稍后查看上传结果", "确定", false, view -> finishWithResult(view));
            } else if (response.data != null && response.data.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("uploadAuth", response.data.get(0).UploadAuth);
                bundle.putString("uploadAddress", response.data.get(0).UploadAddress);
                bundle.putString("filePath", MediaPathUtil.getPath(mediaList.get(0)));
                bundle.putString("AId", response.data.get(0).AId);
                bundle.putString("Title", edt_title_name.getText().toString());
                bundle.putString("Remark", edt_describe.getText().toString());
                bundle.putString("fileType", "1");
                bundle.putString("CREATE_TAG", "END");
                bundle.putInt("Level", level);
                bundle.putInt("ToNotSorting", cb_checkbox.isChecked() ? 1 : 0);
                bundle.putInt("Type", Integer.parseInt(tagId));

                Intent intent = new Intent(SchoolActivityAlbumAddMainActivity.this, UploadToAliService.class);
                intent.putExtras(bundle);
                startService(intent);

                // The single-file path also sets RESULT_OK before finishing.
                showAlertDialog("开始上传，请稍后查看上传结果", "确定", false, view -> finishWithResult(view));
            }
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, view -> onLoginExpired(view));
        } else {
            showLoadingDialog(ErrorMessageUtil.getMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    private void cancelRequest(LoadingDialog Dialog) {
        // Runs when the wait dialog is cancelled and stops the pending credential request, which
        // requestUploadTokens assigned just before showing that dialog.
        uploadSubscription.unsubscribe();
    }


    private void onPickResult(ActivityResult result) {
        // On a successful pick, stores the selection in pickedMedia and compresses it on a worker
        // thread behind a dialog; a cancelled pick or an empty selection changes nothing.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            pickedMedia = PictureSelector.obtainSelectorList(data);
            if (pickedMedia.size() > 0) {
                showLoadingDialogWithListener("图片处理中，请稍等", dialog -> runProcessing(dialog));
                ThreadUtil.execute(processRunnable);
            }
        }
    }

    private void runProcessing(LoadingDialog Dialog) {
        // Runs from the processing dialog's listener and asks ThreadUtil to cancel the compression
        // runnable.
        ThreadUtil.cancel(processRunnable);
    }

    // 压缩选中的图片，完成后加入上传列表并刷新拖拽视图
    private final Runnable processRunnable = new Runnable() {
        @Override
        public void run() {
            // Compresses pickedMedia to AppConfig.COMPRESS_SIZE. On success, the new photos are
            // appended to mediaList on the callback's thread and the drag view is updated on the
            // UI thread. On failure, a retry message replaces the processing dialog.
            PictureHelper.compressLocalMedia(pickedMedia, AppConfig.COMPRESS_SIZE,
                    false, new com.netease.image.library.listener.CompressImageListener() {
                        @Override
                        public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> a_2s) {
                            ArrayList<LocalMedia> newMedias = PictureHelper.toLocalMedia(a_2s);
                            mediaList.addAll(newMedias);
                            ThreadUtil.runOnUiThread(() -> updateDragView(newMedias));
                        }

                        @Override
                        public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> a_2s, String s) {
                            ThreadUtil.runOnUiThread(() -> {
                                dismissTipDialog();
                                showLoadingDialog("图片处理失败，请重试");
                            });
                        }

                        private void updateDragView(ArrayList<LocalMedia> localMedias) {

                            // Passes only the newly compressed photos to setItems, each path used
                            // twice as in setupDragView, and then closes the processing dialog.
                            LinkedList<DragLinearView.ItemData> itemDatas = new LinkedList<>();
                            for (int i = 0; i < localMedias.size(); i++) {
                                itemDatas.add(new DragLinearView.ItemData(
                                        MediaPathUtil.getPath(localMedias.get(i)),
                                        MediaPathUtil.getPath(localMedias.get(i))));
                            }
                            dragLinearView.setItems(itemDatas, false);

                            dismissTipDialog();

                        }
                    });
        }
    };

    private void finishWithResult(View v) {
        // Closes the dialog and reports RESULT_OK to the caller before finishing.
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    public void onLoadError(Throwable error) {
        // Shared error path for both requests: reports the exception to Bugly, closes any tip
        // dialog and shows the generic request-failed text.
        CrashReport.postCatchedException(error);
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    /**
     * 打开图片选择器
     */
    private ActivityResultLauncher<Intent> registerPicker() {
        // Uses the StartActivityForResult contract and routes every result to onPickResult.
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onPickResult(result));
    }

}
