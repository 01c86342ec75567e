/*
 * Runs the screen where a teacher writes and sends a message, either as an ordinary notice with up
 * to 18 attached images or as a link notice with a URL, plus a cover image, a confirmation style
 * and an optional approver. initView wires each control and, when the intent carries a
 * MessageRecord with the "edit" flag, fills the form from it and picks the submit handler to match
 * its type. The mode popup swaps the submit button's text and click listener at run time, so which
 * submit method runs depends on the last mode chosen. Picked images go through a background
 * compression task before being appended to selectedImages and shown in the grid. Form values go
 * to NoticePublishPresenter, which also reads the text fields back through the EditFieldViews
 * getters.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.NoticePublishPresenter;
import com.syderio.teacher.view.EditFieldViews;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.ui.adapter.SelectGridImageAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the activity and the EditFieldViews view that its own NoticePublishPresenter is
 * built with.
 */
public class AddMessageActivity extends BaseActivity<EditFieldViews, NoticePublishPresenter> implements EditFieldViews {

    @BindView(R.id.edt_title)
    EditText edt_title;

    @BindView(R.id.edt_content)
    EditText edt_content;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;


    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.ll_image_03)
    LinearLayout ll_image_03;

    @BindView(R.id.ll_image_02)
    LinearLayout ll_image_02;

    @BindView(R.id.ll_image_01)
    LinearLayout ll_image_01;

    @BindView(R.id.ll_target_01)
    LinearLayout ll_target_01;

    @BindView(R.id.ll_target)
    LinearLayout ll_target;

    @BindView(R.id.tv_add_more)
    TextView tv_add_more;

    @BindView(R.id.tv_target_mame)
    TextView tv_target_mame;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.tv_tag_mame)
    TextView tv_tag_mame;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.ll_arrow)
    LinearLayout ll_arrow;


    @BindView(R.id.edt_url)
    EditText edt_url;


    /**
     * Images shown in the grid and passed to every presenter submit or preview call; the pickers
     * only ever offer 18 minus its size, so it stays at 18 or fewer.
     */
    private ArrayList<LocalMedia> selectedImages = new ArrayList<>();
    /**
     * Result of the latest gallery pick; the compression callback replaces it with the compressed
     * list before it is appended to selectedImages.
     */
    private ArrayList<LocalMedia> pickedImages = new ArrayList<>();
    private SelectGridImageAdapter imageAdapter;

    private ActivityResultLauncher<Intent> pickerLauncher;


    private View popupView;


    /**
     * Record passed in through the "data" extra; in edit mode it seeds the form.
     */
    public MessageRecord messageRecord;


    private CustomPopWindow popupWindow = null;

    private SinglePicker<CustomKeyValue> targetPicker;
    private List<CustomKeyValue> targetList;
    /**
     * Key and display name of the chosen approver, set by applyTarget or copied from the edited
     * record.
     */
    private String approvalUserId;
    private String approvalUser;
    /**
     * Cover image reference: a remote image name, or a local file path when localFile is true, so
     * both fields must change together.
     */
    private String posterUrl = null;

    private int noticeType = 0;
    /**
     * -1 means no confirmation style chosen yet, which blocks the validated submits; 0, 1 and 2
     * match the picker's index order.
     */
    private int confirmType = -1;
    /**
     * 1 for an ordinary notice and 2 for a link notice; passed through to the presenter on every
     * submit.
     */
    private int messageType = 1;
    private boolean localFile;


    /**
     * Set from the "edit" extra; passed to submitNotice and decides whether initView fills the
     * form from messageRecord.
     */
    private boolean isEditMode = false;

    private SinglePicker<String> tagPicker;
    private List<String> tagList;

    /**
     * Returns the URL field; together with the next three getters this lets the presenter read
     * form fields without holding the view references itself.
     */
    @Override
    public EditText getEditText() {
        return edt_url;
    }

    @Override
    public EditText getEditText2() {
        return edt_title;
    }

    @Override
    public EditText getEditText3() {
        return edt_content;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_target;
    }

    @Override
    protected NoticePublishPresenter createPresenter() {
        return new NoticePublishPresenter(this);
    }

    /**
     * Stores the URL even when it is empty, but only loads it into the cover view when it is not
     * empty, so an empty value leaves the old picture shown.
     */
    public void setPosterImage(String url) {
        posterUrl = url;
        if (!StringUtils.isEmpty(posterUrl)) {
            ImageLoader.getInstance().loadImage(AddMessageActivity.this, ImageLoader.getImageUrl(posterUrl, 0), 0, 0,
                    iv_bg, R.drawable.default_picture);
        }
    }

    @Override
    public void afterInitView() {
        // The cover image opens the background chooser, whose answer comes back under request code
        // 1100.
        iv_bg.setOnClickListener(this::openBackgroundSelect);
    }

    @Override
    public void initView() {
        setToolbarTitle(ResourceUtils.getString(R.string.add_message));

        // New messages start as ordinary notices, matching messageType's initial value of 1.
        tv_date.setText("普通通知");

        // The popup must exist before the arrow listener below can show it.
        initPopupWindow();

        ll_arrow.setVisibility(View.VISIBLE);
        ll_arrow.setOnClickListener(this::showPopupWindow);

        // 九宫格
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Spacing for a 4-column grid, matching the layout manager's span count above.
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));
        imageAdapter = new SelectGridImageAdapter(this, imageAddListener);
        imageAdapter.setList(selectedImages == null ? new ArrayList<>()
                : selectedImages);
        // 最大图片选择数量 int
        imageAdapter.setSelectMax(18);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::previewImage);

        ll_image_03.setOnClickListener(this::pickImages);

        tv_add_more.setOnClickListener(this::pickMoreImages);

        ll_image_01.setOnClickListener(this::showConfirmPicker);
        ll_target_01.setOnClickListener(this::showTargetPicker);

        // Default submit handler for a new message; the mode popup and edit-mode setup replace it
        // with other handlers.
        btnSubmit.setOnClickListener(this::submitLinkMessage);

        Bundle bundle;
        MessageRecord record;
        // Any extras take this branch and load approvers; without extras only the custom config is
        // loaded.
        if ((bundle = this.getIntent().getExtras()) != null) {
            isEditMode = bundle.getBoolean("edit");
            record = (MessageRecord) bundle.getSerializable("data");
            messageRecord = record;

            if (isEditMode && record != null) {

                String imgs = messageRecord.Imgs;
                approvalUser = messageRecord.ApprovalUser;
                approvalUserId = messageRecord.ApprovalUserId;

                if (!StringUtils.isEmpty(imgs)) {
                    // Each comma-separated name becomes one remote LocalMedia, e.g. "a.jpg,b.jpg"
                    // gives two entries whose path and real path both hold the resolved image URL.
                    String[] strings = imgs.split(",");
                    if (strings.length > 0) {
                        for (String url : strings) {
                            LocalMedia media = new LocalMedia();
                            media.setPath(ImageLoader.getImageUrl(url, 0));
                            media.setRealPath(ImageLoader.getImageUrl(url, 0));
                            selectedImages.add(media);
                        }
                    }
                    imageAdapter.setList(selectedImages == null ? new ArrayList<>()
                            : selectedImages);
                    // 最大图片选择数量 int
                    imageAdapter.setSelectMax(18);
                    recyclerView.setAdapter(imageAdapter);

                    // With images present, the empty-state add block is hidden and the grid block
                    // shown.
                    ll_image_03.setVisibility(View.GONE);
                    ll_image_02.setVisibility(View.VISIBLE);
                }

                if (!StringUtils.isEmpty(messageRecord.PosterImg)) {
                    posterUrl = messageRecord.PosterImg;
                    ImageLoader.getInstance().loadImage(AddMessageActivity.this, ImageLoader.getImageUrl(posterUrl, 0), 0, 0,
                            iv_bg, R.drawable.default_picture);
                }

                // Checked after PosterImg, so when both are set ImgUrl wins as the cover.
                if (!StringUtils.isEmpty(messageRecord.ImgUrl)) {
                    posterUrl = messageRecord.ImgUrl;
                    ImageLoader.getInstance().loadImage(AddMessageActivity.this, ImageLoader.getImageUrl(messageRecord.ImgUrl, 0), 0, 0,
                            iv_bg, R.drawable.default_picture);
                }

                // Records without a Uri take their notice type from Type; link records use
                // NoticeType instead.
                if (StringUtils.isEmpty(messageRecord.Uri)) {
                    noticeType = messageRecord.Type;
                } else {
                    noticeType = messageRecord.NoticeType;

                    edt_url.setText(messageRecord.Uri);
                }

                this.confirmType = messageRecord.ConfirmType;
                this.tv_target_mame.setText(messageRecord.ApprovalUser);

                // Other confirmType values leave the confirmation label unchanged while still
                // keeping the value.
                switch (this.confirmType) {
                    case 0:
                        this.tv_tag_mame.setText("不需确认");
                        break;
                    case 1:
                        this.tv_tag_mame.setText("手动确认");
                        break;
                    case 2:
                        this.tv_tag_mame.setText("签名确认");
                        break;

                }

                edt_title.setText(messageRecord.Title);
                edt_content.setText(messageRecord.Content);

                // Non-empty upper-case TITLE and CONTENT fields override the values just set from
                // Title and Content.
                if (!StringUtils.isEmpty(messageRecord.TITLE))
                    edt_title.setText(messageRecord.TITLE);

                if (!StringUtils.isEmpty(messageRecord.CONTENT))
                    edt_content.setText(messageRecord.CONTENT);


                // A record with no Uri is edited as an ordinary notice; one with a Uri is edited
                // as a link notice.
                if (StringUtils.isEmpty(messageRecord.Uri)) {
                    messageType = 1;
                    tv_date.setText("普通通知");

                    if (selectedImages != null && selectedImages.size() > 0) {
                        ll_image_03.setVisibility(View.GONE);
                    } else {
                        ll_image_03.setVisibility(View.VISIBLE);
                    }

                    if (selectedImages.size() > 0) {
                        ll_image_02.setVisibility(View.VISIBLE);
                    }

                    edt_url.setVisibility(View.GONE);
                    this.btnSubmit.setText("发布预览");


                    // Only confirming this dialog switches the button to submitPreviewMessage;
                    // cancelling leaves the default submitLinkMessage handler in place.
                    showTwoButtonDialog("修改后将发布为新通知\n原通知将保留\n是否继续进行修改？", "确定", "取消",
                            view -> {
                                dismissDialog();
                                btnSubmit.setOnClickListener(this::submitPreviewMessage);
                            }, view -> {
                                dismissDialog();
                            });

                } else {
                    messageType = 2;
                    tv_date.setText("链接通知");

                    ll_image_03.setVisibility(View.GONE);
                    ll_image_02.setVisibility(View.GONE);
                    edt_url.setVisibility(View.VISIBLE);
                    edt_url.setText(messageRecord.Uri);
                    this.btnSubmit.setText("发布通知");
                    // Link edits go through submitEditedLink, which validates the form and asks
                    // for confirmation before submitting.
                    btnSubmit.setOnClickListener(this::submitEditedLink);
                }
            }

            // Runs whenever extras exist, even when the edit flag is false.
            presenter.loadApprovers(true);


        } else {
            presenter.loadCustomConfig();
        }

        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // registration has to stay on the setup path; the three picker-opening handlers depend on
        // this launcher.
        pickerLauncher = createPickerLauncher();
    }

    private ActivityResultLauncher<Intent> createPickerLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickerResult);
    }

    private void initPopupWindow() {
        // Inflated with no parent, because the view belongs to the popup window, not to the
        // activity layout.
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_add_message_type, null);

        LinearLayout ll_click1 = popupView.findViewById(R.id.ll_click1);
        LinearLayout ll_click2 = popupView.findViewById(R.id.ll_click2);

        ll_click1.setOnClickListener(this::switchToNoticeMode);
        ll_click2.setOnClickListener(this::switchToLinkMode);

        popupWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popupView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create(); // 创建PopupWindow
    }

    private void showPopupWindow(View view) {
        // Shows the popup just below the current type label.
        popupWindow.showAsDropDown(tv_date, 0, 0);
    }


    //////////////////////////////////////////////////////
    ///////////////////切换发布方式////////////////////////
    //////////////////////////////////////////////////////

    private void switchToNoticeMode(View view) {
        //切换普通通知
        popupWindow.dissmiss();

        // Shows the image add block again but only reveals the grid block when images are already
        // selected; the URL field is hidden.
        messageType = 1;

        tv_date.setText("普通通知");

        ll_image_03.setVisibility(View.VISIBLE);
        if (selectedImages.size() > 0) {
            ll_image_02.setVisibility(View.VISIBLE);
        }

        edt_url.setVisibility(View.GONE);
        this.btnSubmit.setText("发布预览");
        // In this mode the button runs submitLinkPreview, which opens the preview without
        // validating the form.
        btnSubmit.setOnClickListener(this::submitLinkPreview);

    }

    private void switchToLinkMode(View view) {
        //切换链接通知
        popupWindow.dissmiss();

        messageType = 2;
        tv_date.setText("链接通知");

        // Clears the title but keeps selected images and content, which the grid hides and later
        // submits still receive.
        edt_title.setText("");

        ll_image_03.setVisibility(View.GONE);
        ll_image_02.setVisibility(View.GONE);
        edt_url.setVisibility(View.VISIBLE);
        this.btnSubmit.setText("发布通知");
        // Link mode submits directly through submitNoticeMessage, with the full validation first.
        btnSubmit.setOnClickListener(this::submitNoticeMessage);
    }


    //////////////////////////////////////////////////////
    ///////////////////提交表单方法/////////////////////////
    //////////////////////////////////////////////////////

    private void submitNoticeMessage(View view) {
        // Checks run in a fixed order and the first empty field shows its prompt and stops; e.g. a
        // blank title and blank URL only report the title.
        if (StringUtils.isEmpty(edt_title.getText().toString())) {
            showLoadingDialog("请填写通知标题");
            return;
        }

        if (StringUtils.isEmpty(edt_content.getText().toString())) {
            showLoadingDialog("请填写通知内容");
            return;
        }

        if (StringUtils.isEmpty(posterUrl)) {
            showLoadingDialog("请选择封面");
            return;
        }

        if (StringUtils.isEmpty(edt_url.getText().toString())) {
            showLoadingDialog("请输入链接地址");
            return;
        }

        // An approver is required only when the presenter reports approve type 1.
        if (StringUtils.isEmpty(approvalUserId) && presenter.getApproveType() == 1) {
            showLoadingDialog("请选择审批人员");
            return;
        }

        if (confirmType == -1) {
            showLoadingDialog("请选择是否需要确认");
            return;
        }

        // The approver id is sent as an empty string unless approve type is 1.
        presenter.submitNotice(
                selectedImages,
                posterUrl,
                noticeType,
                confirmType,
                localFile,
                messageType,
                isEditMode,
                presenter.getApproveType() == 1 ? approvalUserId : "");
    }

    private void submitLinkPreview(View view) {
        // Passes the URL field's text even though this handler is set in ordinary-notice mode.
        presenter.openNoticeDetail(
                selectedImages,
                posterUrl,
                noticeType,
                confirmType,
                localFile,
                messageType,
                edt_url.getText().toString(),
                approvalUserId,
                approvalUser
        );
    }


    /**
     * Cancel path of the edit confirmation dialog; it only closes the dialog.
     */
    private void cancelEditSubmit(View view) {
        dismissDialog();
    }

    /**
     * Confirm path for link edits; the dialog is closed before submitting with the same arguments
     * as submitNoticeMessage.
     */
    private void confirmEditSubmit(View view) {
        dismissDialog();


        presenter.submitNotice(
                selectedImages,
                posterUrl,
                noticeType,
                confirmType,
                localFile,
                messageType,
                isEditMode,
                presenter.getApproveType() == 1 ? approvalUserId : ""
        );


    }


    /**
     * Same checks and order as submitNoticeMessage, but ends in a confirmation dialog instead of
     * submitting directly.
     */
    private void submitEditedLink(View v) {
        if (StringUtils.isEmpty(edt_title.getText().toString())) {
            showLoadingDialog("请填写通知标题");
            return;
        }

        if (StringUtils.isEmpty(edt_content.getText().toString())) {
            showLoadingDialog("请填写通知内容");
            return;
        }

        if (StringUtils.isEmpty(posterUrl)) {
            showLoadingDialog("请选择封面");
            return;
        }

        if (StringUtils.isEmpty(edt_url.getText().toString())) {
            showLoadingDialog("请输入链接地址");
            return;
        }

        if (StringUtils.isEmpty(approvalUserId) && presenter.getApproveType() == 1) {
            showLoadingDialog("请选择审批人员");
            return;
        }

        if (confirmType == -1) {
            showLoadingDialog("请选择是否需要确认");
            return;
        }

        showTwoButtonDialog("修改后将发布为新通知\n原通知将保留\n是否继续进行修改？", "确定", "取消",
                view -> confirmEditSubmit(view),
                view -> cancelEditSubmit(view));

    }



    /**
     * Preview for an edited ordinary notice; the URL argument is always empty here.
     */
    private void submitPreviewMessage(View view) {
        presenter.openNoticeDetail(
                this.selectedImages,
                posterUrl,
                noticeType,
                confirmType,
                localFile,
                messageType,
                "",
                approvalUserId,
                approvalUser
        );
    }

    /**
     * Opens the preview with whatever the form holds, with no validation, passing the current URL
     * text.
     */
    private void submitLinkMessage(View view) {
        presenter.openNoticeDetail(
                this.selectedImages,
                posterUrl,
                noticeType,
                confirmType,
                localFile,
                messageType,
                edt_url.getText().toString(),
                approvalUserId,
                approvalUser
        );
    }


    //////////////////////////////////////////////////////
    ////////////////////////退出编辑////////////////////////
    //////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {

        // Back press never leaves at once; only confirming the dialog finishes the activity.
        showTwoButtonDialog("将不保留编辑内容\n是否确定退出？", "确定", "取消",
                view -> closeOnBack(view),
                view -> dismissExitDialog(view));


    }

    private void closeOnBack(View view) {
        this.finish();
    }


    private void dismissExitDialog(View view) {
        dismissDialog();
    }

    private void cancelKeyExit(View view) {
        dismissDialog();
    }

    private void exitOnKeyBack(View view) {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming the back key here with true means the default back handling does not run for
        // this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showTwoButtonDialog("将不保留编辑内容\n是否确定退出？", "确定", "取消",
                    view -> exitOnKeyBack(view),
                    view -> cancelKeyExit(view));

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /////////////////////////////////////////////////////////
    ///////////////////设置是否需要签收功能的Picker/////////////////
    /////////////////////////////////////////////////////////


    private void showConfirmPicker(View view) {

        // The picker is built on first use and reused; the list order 0, 1, 2 is what
        // setConfirmType stores as confirmType.
        if (tagPicker == null) {
            tagList = new ArrayList<>();

            tagList.add("不需确认");
            tagList.add("手动确认");
            tagList.add("签名确认");

            tagPicker = new SinglePicker<>(this, tagList);

            tagPicker.setTopBackgroundColor(Color.parseColor("#FFFF6F61"));
            tagPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));


            tagPicker.setOnItemPickListener((index, item) -> setConfirmType(index, item));
        }

        tagPicker.show();
    }


    private void setConfirmType(int index, String item) {
        // Stores the picker index directly, e.g. choosing the third entry gives confirmType 2.
        confirmType = index;
        tv_tag_mame.setText(item);
    }

    private void showTargetPicker(View view) {
        if (targetPicker == null) {
            // The approver list is read from the presenter once, when the picker is first opened;
            // the cast needs the presenter to return an ArrayList.
            targetList = presenter.getKeyValues();

            targetPicker = new SinglePicker<>(this, (ArrayList<CustomKeyValue>) targetList);

            targetPicker.setTopBackgroundColor(Color.parseColor("#FFFF6F61"));
            targetPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));


            targetPicker.setOnItemPickListener((index, item) -> applyTarget(index, item));
        }

        targetPicker.show();
    }


    private void applyTarget(int index, CustomKeyValue item) {
        // Key becomes the id sent on submit; Name is both shown and passed to previews.
        approvalUserId = item.Key;
        approvalUser = item.Name;

        tv_target_mame.setText(approvalUser);
    }


    //////////////////////////////////////////////
    /////////////开启新的activity相关方法处/////////////
    //////////////////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1100:

                    // Cover chooser result: "local_file" decides whether the URL is loaded as a
                    // remote image or as a file on the device.
                    String url = data.getStringExtra("url");

                    localFile = data.getBooleanExtra("local_file", false);

                    // An empty URL changes neither branch's target, so posterUrl and the cover
                    // stay as before, although localFile has already been overwritten.
                    if (!StringUtils.isEmpty(url) && !localFile) {
                        posterUrl = url;
                        ImageLoader.getInstance().loadImage(AddMessageActivity.this, ImageLoader.getImageUrl(posterUrl, 0), 0, 0,
                                iv_bg, R.drawable.default_picture);
                    } else if (!StringUtils.isEmpty(url) && localFile) {
                        posterUrl = url;
                        ImageLoader.getInstance().loadImage(AddMessageActivity.this, new File(url), 0, 0,
                                iv_bg, R.drawable.default_picture);
                    }
                    break;

                case 1200:
                    // Posts the event, reports success to this activity's caller, then closes it.
                    EventBus.getDefault().post(new MessageEvent(20027));
                    setResult(RESULT_OK);
                    this.finish();
                    break;

            }
        }
    }

    private void openBackgroundSelect(View view) {
        Intent intent = new Intent(this, MessageSelectBgMainActivity.class);
        startActivityForResult(intent, 1100);
    }

    ///////////////////////////////////////此处关于图片选择器/////////////////////////////
    private void pickMoreImages(View view) {
        // Limits the pick to the remaining room, e.g. with 5 images selected the gallery allows up
        // to 13 more.
        PictureSelectorHelper.getInstance().openGallery(SelectMimeType.ofImage(), 2, true, false, false,
                18 - selectedImages.size(), 0, new ArrayList<>(),
                1001, 3, pickerLauncher, null);
    }

    private void pickImages(View view) {
        PictureSelectorHelper.getInstance().openGallery(SelectMimeType.ofImage(), 2, true, false, false,
                18 - selectedImages.size(), 0, new ArrayList<>(),
                1001, 3, pickerLauncher, null);
    }

    /**
     * The position goes straight to the preview helper as an index into selectedImages.
     */
    private void previewImage(int position, View v) {
        if (selectedImages.size() > 0) {
            ImagePreviewHelper.preview(this, position, selectedImages, false);
        }
    }

    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            // The picker result is kept apart and appended to selectedImages once processed.
            pickedImages = PictureSelector.obtainSelectorList(result.getData());

            // Processing starts only when something was picked; the loading dialog's listener is
            // wired to cancel the same task.
            if (pickedImages.size() > 0) {
                showLoadingDialogWithListener("图片处理中，请稍等", this::loadSelectedImages);
                ThreadUtil.execute(loadImagesTask);
            }
        }
    }

    /**
     * Called through the loading dialog's listener; it cancels the queued compression task.
     */
    private void loadSelectedImages(LoadingDialog dialog) {
        ThreadUtil.cancel(loadImagesTask);
    }

    /**
     * Runs on a ThreadUtil worker. It compresses the picked images to AppConfig.COMPRESS_SIZE KB,
     * then appends the compressed list to selectedImages.
     */
    private final Runnable loadImagesTask = new Runnable() {
        // compressLocalMedia is given a callback that moves both outcomes onto the UI thread
        // before touching views.
        @Override
        public void run() {
            PictureHelper.compressLocalMedia(pickedImages, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {
                // Appends to the existing list rather than replacing it, then re-attaches the
                // adapter and swaps the empty block for the grid.
                private void showImages() {
                    selectedImages.addAll(pickedImages);
                    imageAdapter.setList(selectedImages);
                    imageAdapter.setSelectMax(18);
                    recyclerView.setAdapter(imageAdapter);

                    ll_image_03.setVisibility(View.GONE);
                    ll_image_02.setVisibility(View.VISIBLE);
                    dismissTipDialog();
                }
                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> list, String path) {
                    // When compression fails, the uncompressed pickedImages are appended instead.
                    ThreadUtil.runOnUiThread(this::showImages);
                }
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> imageItems) {
                    // Replaces pickedImages with the compressed results before they are appended.
                    pickedImages = PictureHelper.toLocalMedia(imageItems);

                    ThreadUtil.runOnUiThread(this::showImages);
                }
            });
        }
    };

    /**
     * The grid's add cell opens the same gallery as the two add buttons.
     */
    private final SelectGridImageAdapter.AddClickListener imageAddListener =
            this::openImagePicker;

    private void openImagePicker() {
        PictureSelectorHelper.getInstance().openGallery(SelectMimeType.ofImage(), 2, true, false, false,
                18 - selectedImages.size(), 0, new ArrayList<>(),
                1001, 3, pickerLauncher, null);
    }

    @Override
    protected int getLayoutId() {
        // Layout whose views the ViewBinding class binds to the annotated fields above.
        return R.layout.activity_message_add_main;
    }





}
