/*
 * Runs a notice-composing screen. It fills a list adapter with a header (title, cover, approver,
 * confirm type, link fields) and a footer (add text, image, video, music), and switches between a
 * normal notice built from content blocks and a link notice built from a URL and text. On start,
 * loadPoster chains to loadPrinciples and then to loadApproveTypes, whose reply may restore a
 * saved draft. Picked images are compressed on worker threads, and videos go through
 * VideoCompressor, which reports back to mainHandler. Normal notices leave through the preview
 * screen, and link notices are submitted directly or handed to an upload service.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.view.ButtonLayoutViews;
import com.syderio.teacher.download.UploadToAliServiceAddNotice;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.model.bean.MusicListBean;
import com.syderio.teacher.model.bean.NoticeTemplate;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.CustomResponse3;
import com.syderio.teacher.model.response.GetPrinciplesResponse;
import com.syderio.teacher.ui.activity.AddMessageContentMainActivity;
import com.syderio.teacher.ui.activity.AddMessageNewActivity;
import com.syderio.teacher.ui.activity.MessageSelectBgMainActivity;
import com.syderio.teacher.ui.activity.MusicSelectActivity;
import com.syderio.teacher.ui.activity.NoticeDetailNewMainActivity;
import com.syderio.teacher.ui.activity.NoticeTemplateSelectMainActivity;
import com.syderio.teacher.ui.adapter.AddMessageItemRecycleViewAdapter;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.util.VideoCompressor;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Uses activity, getView(), subscription, handleError and handleException from BasePresenter2.
 * Each request stored in subscription replaces the previous one, so every cancel listener stops
 * only the latest request.
 */
public class AddMessagePresenter extends BasePresenter2<ButtonLayoutViews> {
    // *** UI Components ***
    private AddMessageItemRecycleViewAdapter adapter;     // 消息内容列表适配器
    private View headerView;                              // 列表头部视图（通知类型、封面、音乐、标题等）
    private View footerView;                              // 列表尾部视图（添加文字/图片/视频/音乐按钮）
    private EditText linkEdit;                            // 链接通知的URL输入框
    private EditText contentEdit;                         // 链接通知的内容输入框
    private EditText titleEdit;                           // 通知标题输入框

    // *** Picker Dialogs ***
    private SinglePicker<String> confirmPicker;       // 确认类型选择器

    // *** Popup ***
    private CustomPopWindow popWindow = null;               // 通知类型弹出菜单（普通/链接）

    // *** Data Lists ***
    private List<String> confirmOptions;      // 确认类型选项列表：["不需确认","手动确认","签名确认"]
    /**
     * Holds the normal-notice blocks while the screen is in link mode, so that
     * switchToNormalNotice can put them back. It also receives the blocks of a draft or an edit
     * record before they are shown.
     */
    private ArrayList<MessageItemBean> messageItems = new ArrayList<>();    // 消息项列表（普通通知用）
    /**
     * Shared between the picker callbacks and the two compression runnables. A callback stores its
     * selection here, and the runnable compresses that selection and replaces it with the
     * compressed results.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();        // 待压缩处理的图片列表

    // *** State ***
    private boolean localFile;        // 封面是否为本地文件
    /**
     * Set by cancelVideoProcessing and cleared at the start of each cut. While it is true,
     * mainHandler drops a finished video.
     */
    private boolean cancelled = false;  // 视频处理被取消标志
    /**
     * True only when initView got edit=true together with a record. In that case onPosterResponse
     * keeps the record's cover and onApproveTypeResponse skips the draft.
     */
    private boolean editMode;         // 是否为编辑模式

    // *** Data Fields ***
    private int confirmType = -1;     // 确认类型（-1未选, 0不需确认, 1手动确认, 2签名确认）
    private String musicName;         // 选中的音乐名称
    /**
     * Holds either a server path, which is loaded through ImageLoader.buildUrl, or a local file
     * path when localFile is true. Every publishing check requires it to be non-empty.
     */
    private String posterPath;        // 封面图片路径
    private String approveUserId;     // 审批人 ID
    private String approveUserName;   // 审批人姓名
    private String musicPath;         // 选中的音乐路径

    /**
     * Holds the target file chosen in processVideo, or the source path when the compressor reports
     * USE_ORIGINAL_VIDEO. It is read when the cut completes.
     */
    private String cutVideoPath;      // 处理后的视频路径
    /**
     * Index, in the adapter's data, of the block being replaced. selectMedia sets it, and
     * updateLocalPath reads it when a re-picked image or video comes back.
     */
    public int editPosition;

    /**
     * 消息通知主界面展示控制器
     *
     * @param activity 当前界面的activity
     */
    public AddMessagePresenter(AddMessageNewActivity activity) {
        // Only hands the activity to BasePresenter2. Views are created later in initView, which
        // must run before any method that touches headerView, footerView or the adapter.
        super(activity);

    }
    /**
     * Cancel action of the edit-mode prompt in initView. It leaves the screen without setting a
     * result.
     */
    private void exitPage(View v) {
        activity.dismissDialog();
        activity.finish();
    }
    /**
     * The picker and its options are built once and then reused. The option positions 0, 1 and 2
     * become confirmType through onConfirmTypePicked.
     */
    private void showConfirmPicker(View v) {
        if (confirmPicker == null) {
            confirmOptions = new ArrayList<String>();
            confirmOptions.add("不需确认");
            confirmOptions.add("手动确认");
            confirmOptions.add("签名确认");
            confirmPicker = new SinglePicker<>(activity, confirmOptions);
            // 设置选择器颜色属性
            confirmPicker.setTopBackgroundColor(Color.parseColor("#FFFF6F61"));
            confirmPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
            confirmPicker.setOnItemPickListener((position, item) -> onConfirmTypePicked(position, item));
        }
        confirmPicker.show();
    }
    /**
     * Returns true when a check fails, after showing the matching prompt, so callers write if
     * (validateInput()) return. Checks run in this order: title, cover, approver (only when
     * approveType is 1), confirm type, then content. The first failure skips the rest.
     */
    private boolean validateInput() {
        if (StringUtils.isEmpty(this.titleEdit.getText().toString())) {
            activity.showLoadingDialog("请填写通知标题");

            return true;
        }

        if (StringUtils.isEmpty(this.posterPath)) {
            activity.showLoadingDialog("请选择封面");

            return true;
        }

        if (StringUtils.isEmpty(approveUserId) && approveType == 1) {
            activity.showLoadingDialog("请选择审批人员");

            return true;
        }

        if (confirmType == -1) {
            activity.showLoadingDialog("请选择是否需要确认");

            return true;
        }

        // Content passes if at least one block has a local media path, text or an image URL. A
        // list holding only the blank block seeded by initView fails this check.
        boolean flag = false;
        for(MessageItemBean item : adapter.getData()){
            if(!StringUtils.isEmpty(item.localPath) || !StringUtils.isEmpty(item.Text) || !StringUtils.isEmpty(item.Img)){
                flag = true;
                break;
            }
        }
        if(!flag){
            activity.showLoadingDialog("通知内容不能为空");

            return true;
        }

        return false;
    }
    /**
     * Key becomes the approver id sent with the notice, and Name becomes the label shown on screen
     * and saved in drafts.
     */
    private void onApproverPicked(int position, CustomKeyValue item) {
        approveUserId = item.Key;
        approveUserName = item.Name;
        ((TextView) headerView.findViewById(R.id.txt_approvalUser)).setText(item.Name);
    }
    private void showApproverPicker(View v) {
        // Built from principles, and built again when a different principles list has loaded
        // since.
        if(this.approvePicker == null || this.approveList != getPrinciples()){
            // approveList is the same list object as principles, so the null-to-empty replacement
            // below changes the loaded entries themselves. A null principles list is passed to the
            // picker as it is.
            approveList = getPrinciples();
            if (approveList != null) {
                for (CustomKeyValue item : approveList) {
                    if(item.Name == null){
                        item.Name = "";
                    }
                    if(item.Value == null){
                        item.Value = "";
                    }
                }
            }

            this.approvePicker = new SinglePicker<>(activity, approveList);
            //设置选择器颜色属性
            this.approvePicker.setTopBackgroundColor(Color.parseColor("#FFFF6F61"));
            this.approvePicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
            this.approvePicker.setOnItemPickListener((position, item) -> {
                    onApproverPicked(position, item);
            });
        }

        this.approvePicker.show();
    }
    /**
     * The chosen background comes back to the activity under request code 1100.
     */
    private void onSelectBgClick(View v) {
        activity.startActivityForResult(new Intent(activity, MessageSelectBgMainActivity.class), 1100);
    }
    /**
     * Reads the file that saveDraft writes: the app directory followed by the user id and .txt,
     * for example userId 42 gives app dir + 42.txt. An empty file, or text that DateUtils2.isJson
     * rejects, leaves the screen unchanged.
     */
    private void restoreDraft() {
        String userId = SPUtils.getInstance().getString("userId");
        String path = FileUtils2.getAppDir() + userId + ".txt";
        String data = FileIOUtils.readFile2String(path);
        if(!StringUtils.isEmpty(data) && DateUtils2.isJson(data)){
            MessageRecord record = new Gson().fromJson(data, MessageRecord.class);

            if (record != null) {
                restoreFromRecord(record);
            }
        }
    }
    /**
     * Closes the confirmation dialog, then passes the current cover and its local flag to the
     * template screen. The result returns under request code 1101.
     */
    private void onTemplateClick(View v) {
        activity.dismissDialog();

        Intent intent = new Intent(activity, NoticeTemplateSelectMainActivity.class);
        intent.putExtra("selectedPicture", this.posterPath);
        intent.putExtra("local_file", this.localFile);

        activity.startActivityForResult(intent, 1101);
    }
    /**
     * Builds the mode menu once, from bindViewListeners. The first row switches to a normal notice
     * and the second to a link notice. showMorePopup anchors the menu under the title view.
     */
    private void initPopWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.inflate_normal_notice_menu, null);
        LinearLayout item1Layout = contentView.findViewById(R.id.ll_normal_notice);
        LinearLayout item2Layout = contentView.findViewById(R.id.ll_link_notice);

        item1Layout.setOnClickListener( v -> switchToNormalNotice(v));
        item2Layout.setOnClickListener( v -> switchToLinkNotice(v));

        //创建popWindow
        popWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }
    /**
     * Last step of the start chain. cb.data becomes approveType, and 0 hides the approver row;
     * validateInput only asks for an approver when approveType is 1. The saved draft is restored
     * only on success and outside edit mode, so it is applied after the default cover and may
     * replace it.
     */
    private void onApproveTypeResponse(CustomResponse3 cb) {
        String message = "";

        int errorCode = cb.code;
        activity.dismissTipDialog();
        if (errorCode == 200) {
            approveType = cb.data;
            if (approveType == 0) headerView.findViewById(R.id.ll_approval).setVisibility(View.GONE);
            // 恢复草稿
            if(!this.editMode){
                this.restoreDraft();
            }
        }else {
            if (cb.msg == null) {
                message = ResourceUtils.getString(R.string.error_common);
            } else {
                message = cb.msg;
            }
            handleError(errorCode, ErrorMessageUtil.getErrorMessage(errorCode, message));
        }
    }
    /**
     * Cancel action of the template warning. It only closes the dialog.
     */
    private void dismissCancelPrompt(View v) {
        activity.dismissDialog();
    }
    /**
     * Unsubscribes whatever subscription currently holds, which is the approval-type request only
     * if no later request has replaced it.
     */
    private void cancelApproveLoad(LoadingDialog dlg) {
        subscription.unsubscribe();
    }
    /**
     * Applying a template clears the edited content, so the user must confirm first. Confirm opens
     * the template screen and cancel only dismisses the dialog.
     */
    private void confirmTemplateOverwrite(View v) {
        activity.showTwoButtonDialog("使用模板将会清空所有已编辑内容，是否继续？", "确定",
                "取消",
                vv -> {
                    onTemplateClick(vv);
                }, vv -> {
                    dismissCancelPrompt(vv);
                });
    }
    /**
     * Second step of the start chain. It stores the approver list that showApproverPicker reads,
     * then asks for the approval type without a loading dialog. On failure the chain stops here
     * and the approval type stays -1.
     */
    private void onPrinciplesResponse(GetPrinciplesResponse cb) {
        String message = "";

        int errorCode = cb.code;
        if (errorCode == 200) {
            //审批人列表
            principles = cb.data;

            loadApproveTypes(false);
        } else {
            if (cb.msg == null) {
                message = ResourceUtils.getString(R.string.error_common);
            } else {
                message = cb.msg;
            }
            handleError(errorCode, ErrorMessageUtil.getErrorMessage(errorCode, message));
        }
    }
    /**
     * Shows the normal/link menu under the title text view of the page.
     */
    private void showMorePopup(View v) {
        popWindow.showAsDropDown(this.getView().getTextView(), 0, 0);
    }
    private void cancelPrinciplesLoad(LoadingDialog dlg) {
        subscription.unsubscribe();
    }
    /**
     * Default action of the bottom button, set in bindViewListeners. Every field the preview needs
     * travels in one bundle: type2 carries confirmType and conType carries convType. The items
     * entry is the adapter's own data list cast to Serializable. The preview result returns under
     * request code 1200.
     */
    private void openPreviewStep(View v) {
        if (validateInput()) return;

        Intent intent = new Intent(activity, NoticeDetailNewMainActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("items", (Serializable) adapter.getData());
        bundle.putString("title", titleEdit.getText().toString());
        bundle.putString("content", contentEdit.getText().toString());
        bundle.putString("selectedPicture", posterPath);
        bundle.putString("musicUrl", this.musicPath);
        bundle.putBoolean("local_file", localFile);
        bundle.putString("approveUserId", approveUserId);
        bundle.putString("approveUserName", approveUserName);
        bundle.putInt("approveType", approveType);
        bundle.putInt("type2", confirmType);
        bundle.putInt("conType", convType);
        bundle.putBoolean("sendNotice", true);

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1200);
    }
    /**
     * Ends the screen after a direct link submission without setting a result, unlike
     * closeWithResult.
     */
    private void closeAfterSuccess(View v) {
        activity.dismissDialog();
        activity.finish();
    }
    /**
     * position is 0, 1 or 2, matching the order of confirmOptions. The chosen text is shown in the
     * header.
     */
    private void onConfirmTypePicked(int position, String item) {
        confirmType = position;
        ((TextView) headerView.findViewById(R.id.txt_type2Msg)).setText(item);
    }
    /**
     * Only code 200 counts as success. Any other code is mapped through ErrorMessageUtil, falling
     * back to the common error string when the server sent no message.
     */
    private void onLinkSubmitResponse(CustomResponse2 cb) {
        String message = "";
        int errorCode = cb.code;
        if (errorCode == 200) {
            activity.showAlertDialog("添加成功", "确定", false,
                    v -> {
                        closeAfterSuccess(v);
                    });
        } else {
            if (cb.msg == null) {
                message = ResourceUtils.getString(R.string.error_common);
            } else {
                message = cb.msg;
            }
            handleError(errorCode, ErrorMessageUtil.getErrorMessage(errorCode, message));
        }
    }
    /**
     * Bottom-button action after switchToNormalNotice. It builds the same bundle as
     * openPreviewStep, openPreviewFromEdit and openPreviewFromDraft, so a new extra must be added
     * to all four.
     */
    private void openPreviewFromPublish(View v){
        if (validateInput()) return;

        Intent intent = new Intent(activity, NoticeDetailNewMainActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("items", (Serializable) adapter.getData());
        bundle.putString("title", titleEdit.getText().toString());
        bundle.putString("content", contentEdit.getText().toString());
        bundle.putString("selectedPicture", posterPath);
        bundle.putString("musicUrl", this.musicPath);
        bundle.putBoolean("local_file", localFile);
        bundle.putString("approveUserId", approveUserId);
        bundle.putString("approveUserName", approveUserName);
        bundle.putInt("approveType", approveType);
        bundle.putInt("type2", confirmType);
        bundle.putInt("conType", convType);
        bundle.putBoolean("sendNotice", true);

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1200);
    }
    private void cancelLinkSubmit(LoadingDialog dlg) {
        subscription.unsubscribe();
    }
    /**
     * Puts back the blocks that switchToLinkNotice saved in messageItems, and reveals the
     * add-content and music rows. The per-type add buttons stay hidden until showMediaRows runs.
     * The title is kept, whereas the switch to link mode clears it.
     */
    private void switchToNormalNotice(View v) {
        headerView.findViewById(R.id.ll_template).setVisibility(View.VISIBLE);
        popWindow.dissmiss();
        convType = 1;
        // 切换为普通通知
        getView().getTextView().setText("普通通知");
        adapter.setNewData(messageItems);
        linkEdit.setVisibility(View.GONE);
        contentEdit.setVisibility(View.GONE);
        // 发布预览
        getView().getButton().setText("发布预览");
        footerView.findViewById(R.id.ll_addMsg).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.ll_addMusic).setVisibility(View.VISIBLE);
        getView().getButton().setOnClickListener(vv -> openPreviewFromPublish(vv));
    }
    /**
     * Ends the screen with RESULT_OK after the upload service has been started.
     */
    private void closeWithResult(View v) {
        activity.dismissDialog();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    /**
     * A local cover must be uploaded first, so a local file goes through requestUploadAuth and the
     * upload service. A server path is submitted at once.
     */
    private void publishLinkNotice(View v) {
        if (localFile) {
            this.requestUploadAuth(1);
        } else {
            this.submitLinkNotice();
        }
    }
    /**
     * Only the first authorisation entry is used, and a missing or empty list ends with a retry
     * prompt. The bundle carries everything the upload service needs to post the notice after the
     * cover upload. The screen therefore closes with RESULT_OK before the outcome is known.
     */
    private void onUploadAuthResponse(CreateUploadImageResponse cb) {
        String message = "";
        int errorCode = cb.code;
        if (errorCode == 200) {
            if (cb.data == null || cb.data.size() == 0) {
                activity.dismissTipDialog();
                activity.showLoadingDialog("图片上传失败，请重试");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("uploadAuth", cb.data.get(0).UploadAuth);
            bundle.putString("uploadAddress", cb.data.get(0).UploadAddress);
            bundle.putString("filePath", this.posterPath);
            bundle.putString("AId", cb.data.get(0).AId);

            bundle.putString("Title", ((EditText) headerView.findViewById(R.id.txt_title)).getText().toString());
            bundle.putString("Text", this.contentEdit.getText().toString());
            bundle.putString("fileType", "1");
            bundle.putString("URL", this.linkEdit.getText().toString());
            bundle.putString("CREATE_TAG", "END_START");
            bundle.putInt("conType", convType);
            bundle.putString("approveUserId", approveUserId);
            bundle.putInt("approveType", approveType);
            bundle.putInt("ConfirmType", confirmType);
            bundle.putString("MusicPath", this.musicPath == null ? "" : this.musicPath);
            bundle.putBoolean("local_file", true);
            bundle.putInt("dataSize", 1);

            Intent ii = new Intent(activity, UploadToAliServiceAddNotice.class);
            ii.putExtras(bundle);
            activity.startService(ii);

            activity.dismissTipDialog();

            activity.showAlertDialog("开始上传，请稍后查看上传结果", "确定", false, v -> {
                closeWithResult(v);
            });
        } else {
            if (cb.msg == null) {
                message = ResourceUtils.getString(R.string.error_common);
            } else {
                message = cb.msg;
            }
            handleError(errorCode, ErrorMessageUtil.getErrorMessage(errorCode, message));
        }
    }
    /**
     * Saves the current adapter list into messageItems before giving the adapter a new empty list,
     * so the blocks survive a later switch back. The title is cleared, and the template row, add
     * rows and music row are hidden. The bottom button now publishes instead of previewing.
     */
    private void switchToLinkNotice(View v) {
        headerView.findViewById(R.id.ll_template).setVisibility(View.GONE);
        popWindow.dissmiss();
        convType = 2;
        // 切换为链接通知
        titleEdit.setText("");
        messageItems = (ArrayList<MessageItemBean>) adapter.getData();
        adapter.setNewData(new ArrayList<MessageItemBean>());
        getView().getTextView().setText("链接通知");
        linkEdit.setVisibility(View.VISIBLE);
        contentEdit.setVisibility(View.VISIBLE);
        // 发布通知
        getView().getButton().setText("发布通知");
        footerView.findViewById(R.id.ll_addMsgItems).setVisibility(View.GONE);
        footerView.findViewById(R.id.ll_addMsg).setVisibility(View.GONE);
        footerView.findViewById(R.id.ll_addMusic).setVisibility(View.GONE);
        getView().getButton().setOnClickListener(vv -> publishLinkNotice(vv));
    }
    /**
     * Unsubscribes the current subscription, which is the upload-authorisation request unless a
     * later one replaced it.
     */
    private void cancelUploadAuth(LoadingDialog dlg) {
        subscription.unsubscribe();
    }
    /**
     * Bottom-button action set when restoreFromRecord brings back a normal-notice draft.
     */
    private void openPreviewFromEdit(View v) {
        if (validateInput()) return;

        Intent intent = new Intent(activity, NoticeDetailNewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", (Serializable) adapter.getData());
        bundle.putString("title", titleEdit.getText().toString());
        bundle.putString("content", contentEdit.getText().toString());
        bundle.putString("selectedPicture", posterPath);
        bundle.putString("musicUrl", this.musicPath);
        bundle.putBoolean("local_file", localFile);
        bundle.putString("approveUserId", approveUserId);
        bundle.putString("approveUserName", approveUserName);
        bundle.putInt("approveType", approveType);
        bundle.putInt("type2", confirmType);
        bundle.putInt("conType", convType);
        bundle.putBoolean("sendNotice", true);

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1200);
    }
    /**
     * First reply of the start chain, and dismissTipDialog runs before the code is checked. In
     * edit mode with a record, the record's cover is kept and the server default is ignored;
     * otherwise the default becomes posterPath, and localFile is left as it is. On success the
     * chain continues with loadPrinciples(false).
     */
    private void onPosterResponse(CustomResponse2 cb) {
        String message = "";
        int errorCode = cb.code;
        activity.dismissTipDialog();
        if (errorCode == 200) {
            if (!this.editMode || this.record == null) {
                posterPath = cb.data;
                ImageLoader.getInstance().load(activity, ImageLoader.buildUrl(posterPath, 0),
                        0, 0, (ImageView) headerView.findViewById(R.id.iv_poster), R.mipmap.default_notice_img_add);
            }

            loadPrinciples(false);
        }else {
            if (cb.msg == null) {
                message = ResourceUtils.getString(R.string.error_common);
            } else {
                message = cb.msg;
            }
            handleError(errorCode, ErrorMessageUtil.getErrorMessage(errorCode, message));
        }
    }
    /**
     * Bottom-button action for a restored link-notice draft. It chooses upload or direct submit by
     * localFile.
     */
    private void publishLinkFromDraft(View v) {
        if (localFile) {
            this.requestUploadAuth(1);
        } else {
            this.submitLinkNotice();
        }
    }
    /**
     * Unsubscribes the current subscription, which the poster request set in loadPoster.
     */
    private void cancelPosterFetch(LoadingDialog dlg) {
        subscription.unsubscribe();
    }
    /**
     * Runs on the thread created in processVideo. It resets cancelled so that an earlier cancel
     * does not drop this result, then compresses the first media into cutVideoPath. Progress and
     * the outcome come back as messages to mainHandler.
     */
    private void startVideoCut(ArrayList mallList) {
        cancelled = false;
        VideoCompressor.compressVideo(MediaPathUtil.getPath((LocalMedia) mallList.get(0)), cutVideoPath, mainHandler);
    }
    /**
     * Sets cancelled before stopping the compressor, so mainHandler ignores a completion message
     * that is already queued.
     */
    private void cancelVideoProcessing(Thread thread, LoadingDialog dlg) {
        cancelled = true;
        VideoCompressor.cancelCrop();
        thread.interrupt();
    }
    /**
     * Swaps the single add row for the text, image and video buttons.
     */
    private void showMediaRows(View v) {
        footerView.findViewById(R.id.ll_addMsgItems).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.ll_addMsg).setVisibility(View.GONE);
    }
    /**
     * The list holds at most 50 blocks. pos -1 with empty content tells the editor this is a new
     * block; openEditContent passes a real index instead. Both return under request code 9999.
     */
    private void openNewContentEditor(View v) {
        if(adapter.getData().size() >= 50){
            activity.showLoadingDialog("已达最大模块数量限制");

            return;
        }

        Intent intent = new Intent(activity, AddMessageContentMainActivity.class);
        intent.putExtra("pos", -1);
        intent.putExtra("content", "");
        activity.startActivityForResult(intent, 9999);
    }
    /**
     * The picker limit is the free room, for example 47 blocks allow 3 more images.
     */
    private void pickImages(View v) {
        if(adapter.getData().size() >= 50){
            activity.showLoadingDialog("已达最大模块数量限制");

            return;
        }

        this.pickMedia(0, 50 - adapter.getData().size());
    }
    /**
     * Allows at most 5 local videos: the limit starts at 5 and drops by one for each video block
     * with a local path. When it is used up, the prompt depends on min(50 - size, 5): 10 blocks
     * give 5 and the video-limit message, while 47 blocks give 3 and the other message.
     */
    private void pickVideo(View v) {
        if(adapter.getData().size() >= 50){
            activity.showLoadingDialog("已达最大模块数量限制");

            return;
        }

        int limit = 5;
        if(adapter.getData().size() > 0){
            for(int i = 0; i < adapter.getData().size(); i++){
                if(adapter.getData().get(i).isVideo && !StringUtils.isEmpty(adapter.getData().get(i).localPath))limit --;
            }
        }

        if(limit <= 0){
            int min = Math.min(50 - adapter.getData().size(), 5);
            if(min == 5)activity.showLoadingDialog("已达最大视频数量限制");else
            activity.showLoadingDialog("已达最大模板数量限制");

            return;
        }

        this.pickMedia(1, 1);
    }
    /**
     * Applies a draft read by restoreDraft. Music is kept only when the draft has a path, and
     * blocks replace messageItems only when the draft list is non-empty. An empty Uri restores the
     * normal mode with the draft blocks; any other value restores the link mode with its content
     * text.
     */
    private void restoreFromRecord(MessageRecord message) {
        // 恢复草稿
        localFile = message.local_file;

        if(!StringUtils.isEmpty(message.MusicPath)){
            musicPath = message.MusicPath;
            musicName = message.MusicName;
            ((TextView) footerView.findViewById(R.id.txt_musicName)).setText(message.MusicName);
        }

        if(message.data != null && message.data.size() > 0){
            this.messageItems = message.data;
        }

        if(!StringUtils.isEmpty(message.PosterImg)){
            // Paths containing "com.syderio" are loaded from disk as local files. Anything else goes
            // through buildUrl.
            if(!StringUtils.isEmpty(posterPath = message.PosterImg) && !message.PosterImg.contains("com.syderio")){
                ImageLoader.getInstance().load(
                        activity,
                        ImageLoader.buildUrl(posterPath, 0),
                        0,
                        0,
                        (ImageView)headerView.findViewById(R.id.iv_poster),
                        R.mipmap.default_notice_img_add);
            }else{
                if(!StringUtils.isEmpty(message.PosterImg))ImageLoader.getInstance().load(activity, new File(message.PosterImg),
                        0, 0, (ImageView)headerView.findViewById(R.id.iv_poster),
                        R.mipmap.default_notice_img_add);
            }
        }

        // ImgUrl is handled after PosterImg, so when both are set ImgUrl decides posterPath.
        // saveDraft writes the same value into both.
        if(!StringUtils.isEmpty(message.ImgUrl)){
            if(!StringUtils.isEmpty(posterPath = message.ImgUrl) && !message.ImgUrl.contains("com.syderio")){
                ImageLoader.getInstance().load(
                        activity,
                        ImageLoader.buildUrl(posterPath, 0),
                        0,
                        0,
                        (ImageView)headerView.findViewById(R.id.iv_poster),
                        R.mipmap.default_notice_img_add);
            }else{
                if(!StringUtils.isEmpty(message.ImgUrl))ImageLoader.getInstance().load(activity, new File(message.ImgUrl),
                        0, 0, (ImageView)headerView.findViewById(R.id.iv_poster),
                        R.mipmap.default_notice_img_add);
            }
        }

        if(!StringUtils.isEmpty(message.Uri)){
            linkEdit.setText(message.Uri);
        }

        // The approver fields are copied even when they are null, overwriting any earlier choice.
        approveUserName = message.ApprovalUser;
        approveUserId = message.ApprovalUserId;
        ((TextView) headerView.findViewById(R.id.txt_approvalUser)).setText(approveUserName);

        confirmType = message.ConfirmType;
        // Only 0, 1 and 2 have labels. For -1 or any other value the label stays as it was, while
        // confirmType still takes the value.
        switch(confirmType){
            case 0 :((TextView) headerView.findViewById(R.id.txt_type2Msg)).setText("不需确认");break;
            case 1 :((TextView) headerView.findViewById(R.id.txt_type2Msg)).setText("手动确认");break;
            case 2 :((TextView) headerView.findViewById(R.id.txt_type2Msg)).setText("签名确认");break;
            default:
        }

        if(!StringUtils.isEmpty(message.Title))titleEdit.setText(message.Title);

        if(StringUtils.isEmpty(message.Uri)){
            // 切换为普通通知
            convType = 1;

            getView().getTextView().setText("普通通知");
            adapter.setNewData(messageItems);
            linkEdit.setVisibility(View.GONE);
            contentEdit.setVisibility(View.GONE);
            // 发布预览
            getView().getButton().setText("发布预览");
            footerView.findViewById(R.id.ll_addMsg).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.ll_addMusic).setVisibility(View.VISIBLE);
            getView().getButton().setOnClickListener(vv -> openPreviewFromEdit(vv));
        }else{
            // 切换为链接通知
            convType = 2;

            getView().getTextView().setText("链接通知");
            linkEdit.setVisibility(View.VISIBLE);
            contentEdit.setVisibility(View.VISIBLE);
            // Content is preferred, and CONTENT is the fallback when Content is null.
            contentEdit.setText(message.Content != null ? message.Content : message.CONTENT);
            // 发布通知
            getView().getButton().setText("发布通知");
            footerView.findViewById(R.id.ll_addMsgItems).setVisibility(View.GONE);
            footerView.findViewById(R.id.ll_addMsg).setVisibility(View.GONE);
            footerView.findViewById(R.id.ll_addMusic).setVisibility(View.GONE);
            getView().getButton().setOnClickListener(vv -> publishLinkFromDraft(vv));
        }
    }
    /**
     * Passes the current music path to the music screen. The result returns under request code
     * 20089.
     */
    private void openMusicSelect(View v) {
        Intent intent = new Intent(activity, MusicSelectActivity.class);
        intent.putExtra("path", musicPath);

        activity.startActivityForResult(intent, 20089);
    }
    /**
     * Bottom-button action set by initView when an edited record is a normal notice.
     */
    private void openPreviewFromDraft(View v) {
        if (validateInput()) return;

        Intent intent = new Intent(activity, NoticeDetailNewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", (Serializable) adapter.getData());
        bundle.putString("title", titleEdit.getText().toString());
        bundle.putString("content", contentEdit.getText().toString());
        bundle.putString("selectedPicture", posterPath);
        bundle.putString("musicUrl", this.musicPath);
        bundle.putBoolean("local_file", localFile);
        bundle.putString("approveUserId", approveUserId);
        bundle.putString("approveUserName", approveUserName);
        bundle.putInt("approveType", approveType);
        bundle.putInt("type2", confirmType);
        bundle.putInt("conType", convType);
        bundle.putBoolean("sendNotice", true);

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1200);
    }
    /**
     * Bottom-button action set by initView when an edited record is a link notice.
     */
    private void publishLinkFromEdit(View v) {
        if (localFile) {
            this.requestUploadAuth(1);
        } else {
            this.submitLinkNotice();
        }
    }
    /**
     * Confirm action of the edit prompt. It keeps the screen open for editing.
     */
    private void dismissEditPrompt(View v) {
        activity.dismissDialog();
    }
    // ==================== 消息操作相关 ====================

    /**
     * 添加文字消息
     *
     * @param text 文字消息内容
     */
    public void addTextItem(String text) {
        // An id is the current time string followed by a random number from 0 to 999999, for
        // example the time string plus 123456. The block is appended to the adapter's own list and
        // the whole list is redrawn.
        final MessageItemBean item = new MessageItemBean();

        item.id = TimeUtils.getNowString() + new Random().nextInt(1000000);
        item.Text = text;

        adapter.getData().add(item);
        adapter.notifyDataSetChanged();
    }
    /**
     * Each picked image becomes one block holding only its local path. Nothing happens for null or
     * empty input.
     */
    public void addImageItems(List<LocalMedia> medias) {
        if (medias != null && medias.size() > 0) {
            for (LocalMedia img : medias) {
                MessageItemBean imgItem = new MessageItemBean();

                imgItem.id = TimeUtils.getNowString() + new Random().nextInt(1000000);
                imgItem.localPath = MediaPathUtil.getPath(img);

                adapter.getData().add(imgItem);
            }

            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Works like addImageItems but also sets isVideo, which pickVideo and openMediaPicker count
     * against the limit of 5.
     */
    public void addVideoItems(List<LocalMedia> medias) {
        // 根据媒体列表生成视频item
        if (medias != null && medias.size() > 0) {
            for (LocalMedia img : medias) {
                MessageItemBean imgItem = new MessageItemBean();

                imgItem.id = TimeUtils.getNowString() + new Random().nextInt(1000000);
                imgItem.localPath = MediaPathUtil.getPath(img);
                imgItem.isVideo = true;
                adapter.getData().add(imgItem);
            }

            adapter.notifyDataSetChanged();
        }
    }
    /**
     * (链接通知)提交链接通知到服务器
     */
    public synchronized void submitLinkNotice() {
        if (StringUtils.isEmpty(((EditText) headerView.findViewById(R.id.txt_title)).getText().toString())) {
            activity.showLoadingDialog("请输入标题地址");

            return;
        }

        if (StringUtils.isEmpty(linkEdit.getText().toString())) {
            activity.showLoadingDialog("请输入链接地址");

            return;
        }

        if (StringUtils.isEmpty(posterPath)) {
            activity.showLoadingDialog("请选择封面图片");

            return;
        }

        if (StringUtils.isEmpty(approveUserId) && approveType == 1) {
            activity.showLoadingDialog("请选择审批人员");

            return;
        }

        if (confirmType == -1) {
            activity.showLoadingDialog("请选择是否需要确认");

            return;
        }

        MessageItemBean msgBean = new MessageItemBean();
        msgBean.Text = this.contentEdit.getText().toString();

        ArrayList<MessageItemBean> msgItems = new ArrayList<>();
        msgItems.add(msgBean);

        // The request runs on the io scheduler, and onLinkSubmitResponse or handleException runs
        // on the main thread. The loading dialog shown next can cancel it through
        // cancelLinkSubmit.
        subscription = TeacherApi.getInstance().addNoticeNew(2, linkEdit.getText().toString(),
                        0, confirmType, SPUtils.getInstance().getString("classId"), posterPath,
                        approveType == 1 ? approveUserId : "", this.titleEdit.getText().toString(),
                        msgItems, this.musicPath).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(cb->this.onLinkSubmitResponse(cb),
                th->this.handleException(th));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dlg -> cancelLinkSubmit(dlg));
    }
    /**
     * 请求阿里云图片上传授权
     */
    public synchronized void requestUploadAuth(int pos) {
        if (StringUtils.isEmpty(((EditText) headerView.findViewById(R.id.txt_title)).getText().toString())) {
            activity.showLoadingDialog("请输入标题地址");

            return;
        }

        if (StringUtils.isEmpty(linkEdit.getText().toString())) {
            activity.showLoadingDialog("请输入链接地址");

            return;
        }

        if (StringUtils.isEmpty(posterPath)) {
            activity.showLoadingDialog("请选择封面图片");

            return;
        }

        if (StringUtils.isEmpty(approveUserId) && approveType == 1) {
            activity.showLoadingDialog("请选择审批人员");

            return;
        }

        if (confirmType == -1) {
            activity.showLoadingDialog("请选择是否需要确认");

            return;
        }

        subscription = TeacherApi.getInstance().createUploadImagesResponse(pos)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(cb->onUploadAuthResponse(cb),
                th->handleException(th));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dlg -> cancelUploadAuth(dlg));
    }
    private ArrayList<CustomKeyValue> principles;
    /**
     * Returns null until onPrinciplesResponse succeeds.
     */
    public ArrayList<CustomKeyValue> getPrinciples(){
        return principles;
    }
    /**
     * Stays -1 until the server answers. While it is -1 or 0, the approver check is skipped.
     */
    private int approveType = -1;   // 审批类型（0不需审批, 1需要审批）
    /**
     * 加载封面图片数据
     */
    public void loadPoster() {
        subscription = TeacherApi.getInstance().getDefaultNoticeImg()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(cb->onPosterResponse(cb),
                th->handleException(th));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dlg -> cancelPosterFetch(dlg));
    }
    /**
     * Used when an existing block's image is replaced. Only the first compressed image is used,
     * and it is written into the block at editPosition. It runs through ThreadUtil.execute and
     * posts its UI work back with runOnUiThread.
     */
    private final Runnable imagePickCompressTask = new Runnable() {
        public void run() {
            PictureHelper.compressLocalMedia(selectedMedia, AppConfig.COMPRESS_SIZE, false,
                    new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> result) {
                    selectedMedia = PictureHelper.toLocalMedia(result);
                    ThreadUtil.runOnUiThread(() -> {
                        updateLocalPath(MediaPathUtil.getPath(selectedMedia.get(0)));

                        activity.dismissTipDialog();
                    });
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> result, String errorMsg) {
                    ThreadUtil.runOnUiThread(() -> {
                        activity.dismissTipDialog();
                        activity.showToastTip("图片处理失败，请重试");
                    });
                }
            });
        }
    };
    /**
     * Used when images are added: each compressed image becomes a new block. On failure nothing is
     * added, and a toast asks the user to retry.
     */
    private final Runnable imageCompressTask = new Runnable() {
        public void run() {
            PictureHelper.compressLocalMedia(selectedMedia, AppConfig.COMPRESS_SIZE, false,
                    new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> result) {
                    selectedMedia = PictureHelper.toLocalMedia(result);
                    ThreadUtil.runOnUiThread(() -> {
                        addImageItems(selectedMedia);

                        activity.dismissTipDialog();
                    });
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> result, String errorMsg) {
                    ThreadUtil.runOnUiThread(() -> {
                        activity.dismissTipDialog();
                        activity.showToastTip("图片处理失败，请重试");
                    });
                }
            });
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // arg1 carries the percentage, so 37 is shown as 37%.
                case VideoCompressor.UPDATE_PROGRESS:
                    // 更新压缩进度
                    activity.updateTipText(msg.arg1 + "%");

                    break;
                // Stops the compressor and shows arg2 in the failure prompt.
                case VideoCompressor.CUT_VIDEO_FAIL:
                    activity.dismissTipDialog();
                    VideoCompressor.cancelCrop();
                    activity.showLoadingDialog("视频编辑失败：" + msg.arg2);

                    break;
                case 2224:
                    // 不支持的视频格式
                    activity.dismissTipDialog();
                    activity.showLoadingDialog("暂不支持的视频格式，开发中，请耐心等待");

                    break;
                // No break on purpose. The original path is stored here, then this case must fall
                // through into 1112, which builds the media item.
                case VideoCompressor.USE_ORIGINAL_VIDEO:
                    // 视频处理完成，记录输出路径后继续执行下面的分支
                    cutVideoPath = (String) msg.obj;
                // Skipped once the screen is closing or the user has cancelled. The path, either
                // the cut file or the original, is wrapped in a LocalMedia. pickType 0 adds it as
                // a new video block, and pickType 1 replaces the path of the block at
                // editPosition.
                case VideoCompressor.CUT_VIDEO_COMPLETED:
                    // 跳过销毁/取消状态下的操作
                    if (!activity.isDestroyed() && !activity.isFinishing() && !cancelled) {
                        // 将处理后的视频封装为LocalMedia列表
                        List<LocalMedia> selectedMedia = new ArrayList<>();
                        LocalMedia cutVideo = new LocalMedia();

                        cutVideo.setPath(cutVideoPath);
                        cutVideo.setRealPath(cutVideoPath);
                        cutVideo.setOriginalPath(cutVideoPath);
                        selectedMedia.add(cutVideo);

                        // 在主线程回调处理选择结果
                        activity.runOnUiThread(() -> {
                            activity.dismissTipDialog();

                            if (pickType == 0) {
                                addVideoItems(selectedMedia);
                            } else if (pickType == 1) {
                                updateLocalPath(MediaPathUtil.getPath(selectedMedia.get(0)));
                            }
                        });
                    }

                    break;
                default:
            }
        }
    };
    /**
     * Must run first, because it builds the adapter, header and footer that every other method
     * uses. Without a bundle, the list starts with one blank block and the start chain runs.
     * bindViewListeners runs before the edit branch, because it shows the mode switch that edit
     * mode then hides. A bundle without both edit=true and a record starts no request.
     */
    public void initView(Bundle arg) {
        ArrayList<MessageItemBean> datas = new ArrayList<>();
        if(arg == null){
            MessageItemBean bean = new MessageItemBean();
            bean.id = TimeUtils.getNowString() + new Random().nextInt(1000000);
            datas.add(bean);
            messageItems = datas;
        }

        adapter = new AddMessageItemRecycleViewAdapter(datas, this);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);

        headerView = LayoutInflater.from(activity).inflate(R.layout.header_view_notice, null);
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_view_notice, null);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);

        linkEdit = headerView.findViewById(R.id.edit_url);
        contentEdit = headerView.findViewById(R.id.edit_content);
        titleEdit = headerView.findViewById(R.id.txt_title);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns at 40 or more characters; the text is not cut. The check runs in both
                // onTextChanged and afterTextChanged, so one change can show two toasts.
                if(titleEdit.getText().toString().length() >= 40){
                    com.xuexiang.xutil.tip.ToastUtils.toast("输入内容不能超过40字哦~");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(titleEdit.getText().toString().length() >= 40){
                    com.xuexiang.xutil.tip.ToastUtils.toast("输入内容不能超过40字哦~");
                }
            }
        });

        // ll_addMsg reveals the per-type add buttons, and each add button checks the 50-block
        // limit itself.
        footerView.findViewById(R.id.ll_addMsg).setOnClickListener(v -> showMediaRows(v));
        footerView.findViewById(R.id.btn_addTxt).setOnClickListener(v -> openNewContentEditor(v));
        footerView.findViewById(R.id.btn_addImage).setOnClickListener(v -> pickImages(v));
        footerView.findViewById(R.id.btn_addVideo).setOnClickListener(v -> pickVideo(v));
        footerView.findViewById(R.id.ll_addMusic).setOnClickListener(v -> openMusicSelect(v));

        this.bindViewListeners();

        if(arg != null){
            // The record is kept in a field because onPosterResponse checks it later.
            this.editMode = arg.getBoolean("edit");
            this.record = (MessageRecord)arg.getSerializable("data");
            if(this.editMode && this.record != null){
                this.getView().getLinearLayout().setVisibility(View.GONE);

                if(!StringUtils.isEmpty(this.record.MusicPath)){
                    this.musicPath = this.record.MusicPath;
                    musicName = this.record.MusicName;
                    ((TextView) footerView.findViewById(R.id.txt_musicName)).setText(this.record.MusicName);
                }

                // For a normal notice, Content holds the block list as JSON. Plain text leaves
                // messageItems unchanged.
                if(!StringUtils.isEmpty(this.record.Content) && DateUtils2.isJson(this.record.Content)){
                    com.google.gson.reflect.TypeToken<ArrayList<MessageItemBean>> typeToken = new com.google.gson.reflect.TypeToken<ArrayList<MessageItemBean>>() {};
                    Type type = typeToken.getType();

                    this.messageItems = (ArrayList<MessageItemBean>) new Gson().fromJson(this.record.Content, type);
                }

                if(!StringUtils.isEmpty(this.record.PosterImg)){
                    // The cover is loaded as a URL through buildUrl whether or not the path
                    // contains UploadFiles. restoreFromRecord instead loads paths containing
                    // com.syderio from disk.
                    if(!StringUtils.isEmpty(posterPath = this.record.PosterImg) && this.record.PosterImg.contains("UploadFiles")){
                        ImageLoader.getInstance().load(
                                activity,
                                ImageLoader.buildUrl(posterPath, 0),
                                0,
                                0,
                                (ImageView) headerView.findViewById(R.id.iv_poster),
                                R.mipmap.default_notice_img_add);
                    }else{
                        if(!StringUtils.isEmpty(this.record.PosterImg))ImageLoader.getInstance().load(activity, ImageLoader.buildUrl(posterPath, 0),
                                0, 0, (ImageView) headerView.findViewById(R.id.iv_poster),
                                R.mipmap.default_notice_img_add);
                    }
                }

                if(!StringUtils.isEmpty(this.record.ImgUrl)){
                    // ImgUrl is handled after PosterImg, so when both are set ImgUrl decides
                    // posterPath.
                    if(!StringUtils.isEmpty(posterPath = this.record.ImgUrl) && this.record.ImgUrl.contains("UploadFiles")){
                        ImageLoader.getInstance().load(
                                activity,
                                ImageLoader.buildUrl(posterPath, 0),
                                0,
                                0,
                                (ImageView) headerView.findViewById(R.id.iv_poster),
                                R.mipmap.default_notice_img_add);
                    }else{
                        if(!StringUtils.isEmpty(this.record.ImgUrl))ImageLoader.getInstance().load(activity, ImageLoader.buildUrl(posterPath, 0),
                                0, 0, (ImageView) headerView.findViewById(R.id.iv_poster),
                                R.mipmap.default_notice_img_add);
                    }
                }

                if(!StringUtils.isEmpty(this.record.Uri)){
                    linkEdit.setText(this.record.Uri);
                }

                approveUserName = this.record.ApprovalUser;
                approveUserId = this.record.ApprovalUserId;
                ((TextView) headerView.findViewById(R.id.txt_approvalUser)).setText(approveUserName);

                confirmType = this.record.ConfirmType;
                switch(confirmType){
                    case 0 :((TextView) headerView.findViewById(R.id.txt_type2Msg)).setText("不需确认");break;
                    case 1 :((TextView) headerView.findViewById(R.id.txt_type2Msg)).setText("手动确认");break;
                    case 2 :((TextView) headerView.findViewById(R.id.txt_type2Msg)).setText("签名确认");break;
                }

                if(!StringUtils.isEmpty(this.record.Title))titleEdit.setText(this.record.Title);

                // 内容为JSON时取第一条文字作为链接通知内容
                if(!StringUtils.isEmpty(this.record.Content) && DateUtils2.isJson(this.record.Content)){
                    try{
                        com.google.gson.reflect.TypeToken<ArrayList<MessageItemBean>> typeToken = new com.google.gson.reflect.TypeToken<ArrayList<MessageItemBean>>() {};
                        Type type = typeToken.getType();

                        // A parsing error falls back to CONTENT, or to "-" when CONTENT is null. A
                        // list with no text block leaves the field empty.
                        ArrayList<MessageItemBean> contentItems = (ArrayList<MessageItemBean>) new Gson().fromJson(this.record.Content, type);
                        if(contentItems != null && contentItems.size() > 0){
                            for(MessageItemBean item : contentItems){
                                if(!StringUtils.isEmpty(item.Text)){
                                    contentEdit.setText(item.Text);

                                    break;
                                }
                            }
                        }
                    }catch (Exception err){
                        contentEdit.setText(this.record.CONTENT != null ? this.record.CONTENT : "-");
                    }
                }else{
                    contentEdit.setText(this.record.CONTENT != null ? this.record.CONTENT : "-");
                }

                // The mode follows Uri: empty gives a normal notice showing the record's blocks,
                // and anything else gives a link notice.
                if(StringUtils.isEmpty(this.record.Uri)){
                    // 切换为普通通知
                    convType = 1;

                    getView().getTextView().setText("普通通知");
                    adapter.setNewData(this.messageItems);
                    linkEdit.setVisibility(View.GONE);
                    contentEdit.setVisibility(View.GONE);
                    // 发布预览
                    getView().getButton().setText("发布预览");
                    footerView.findViewById(R.id.ll_addMsg).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_addMusic).setVisibility(View.VISIBLE);
                    getView().getButton().setOnClickListener(vv -> openPreviewFromDraft(vv));
                }else{
                    // 切换为链接通知
                    convType = 2;

                    // Because a bundle was given, the adapter data here is the empty list created
                    // at the top of initView.
                    this.messageItems = (ArrayList<MessageItemBean>) adapter.getData();
                    adapter.setNewData(new ArrayList<>());

                    getView().getTextView().setText("链接通知");
                    linkEdit.setVisibility(View.VISIBLE);
                    contentEdit.setVisibility(View.VISIBLE);
                    // 发布通知
                    getView().getButton().setText("发布通知");
                    footerView.findViewById(R.id.ll_addMsgItems).setVisibility(View.GONE);
                    footerView.findViewById(R.id.ll_addMsg).setVisibility(View.GONE);
                    footerView.findViewById(R.id.ll_addMusic).setVisibility(View.GONE);
                    getView().getButton().setOnClickListener(vv -> publishLinkFromEdit(vv));
                }

                // The first action keeps the user editing, and the second leaves the screen.
                activity.showTwoButtonDialog("修改后将发布为新通知,原通知将保留,是否继续进行修改？", "确定",
                        "取消", vv -> {dismissEditPrompt(vv);}, vv -> {
                            exitPage(vv);
                        });

                // 加载封面图片
                this.loadPoster();
            }
        }else{
            // 加载封面图片
            this.loadPoster();
        }
    }
    /**
     * 绑定UI组件的事件监听器
     */
    public void bindViewListeners() {
        headerView.findViewById(R.id.ll_type2).setOnClickListener( v -> showConfirmPicker(v));
        headerView.findViewById(R.id.ll_approveUser).setOnClickListener(v -> showApproverPicker(v));
        headerView.findViewById(R.id.btn_selectBg).setOnClickListener(v -> onSelectBgClick(v));
        headerView.findViewById(R.id.ll_template).setOnClickListener(v -> confirmTemplateOverwrite(v));

        initPopWindow();

        getView().getLinearLayout().setVisibility(View.VISIBLE);
        getView().getLinearLayout().setOnClickListener( v -> showMorePopup(v));
        getView().getButton().setOnClickListener( v -> openPreviewStep(v));
    }
    /**
     * 保存草稿到本地
     */
    public void saveDraft() {
        MessageRecord record = new MessageRecord();
        record.TITLE = this.titleEdit.getText().toString();
        record.Title = this.titleEdit.getText().toString();
        record.Content = this.contentEdit.getText().toString();
        record.CONTENT = this.contentEdit.getText().toString();
        record.MusicPath = this.musicPath;
        record.MusicName = this.musicName;
        record.ImgUrl = record.PosterImg = this.posterPath;
        record.data = (ArrayList<MessageItemBean>) adapter.getData();
        record.Type = 0;
        record.ConfirmType = this.confirmType;
        record.ApprovalUserId = this.approveUserId;
        record.ApprovalUser = approveUserName;
        record.Uri = this.linkEdit.getText().toString();
        record.ConType = convType;
        record.local_file = localFile;

        String userId = SPUtils.getInstance().getString("userId");
        String path = FileUtils2.getAppDir() + userId + ".txt";
        String message = new Gson().toJson(record);

        FileIOUtils.writeFileFromString(path, message);
    }
    /**
     * 音乐选择回调，更新音乐选择状态
     */
    public void onMusicSelected(Serializable serializable) {
        try {
            MusicListBean musicListBean = (MusicListBean)serializable;
            if(musicListBean != null && !TextUtils.isEmpty(musicListBean.FileUrl)){
                musicPath = musicListBean.FileUrl;
                musicName = musicListBean.Name;
                ((TextView)footerView.findViewById(R.id.txt_musicName)).setText(musicListBean.Name);
            }else{
                musicPath = null;
                musicName = null;
                ((TextView)footerView.findViewById(R.id.txt_musicName)).setText(R.string.no_music);
            }
        } catch (Exception ignored) {
        }
    }
    /**
     * 审批类型加载
     * @param isDisplayLoadingDialog 是否显示加载框
     */
    public void loadApproveTypes(boolean isDisplayLoadingDialog){
        subscription = TeacherApi.getInstance().getNoticeApprovalType()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(cb -> onApproveTypeResponse(cb),
                    th -> handleException(th));

        if(isDisplayLoadingDialog){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dlg -> cancelApproveLoad(dlg));
        }
    }
    /**
     * Replacement path used by selectMedia: it picks one item for the block at editPosition. For
     * videos the count starts at 5 and drops for each local video block, so 5 such blocks stop the
     * picker. For images it starts at 50 and drops for each local image block. Results go to
     * processVideo with type 1 or to imagePickCompressTask.
     */
    public void openMediaPicker(boolean isVideo) {
        if (isVideo) {
            int count = 5;
            if(adapter.getData().size() > 0){
                for(int i = 0; i < adapter.getData().size(); i++){
                    if(adapter.getData().get(i).isVideo && !StringUtils.isEmpty(adapter.getData().get(i).localPath))count --;
                }
            }

            if(count <= 0){
                activity.showLoadingDialog("已达最大视频数量限制");
                return;
            }

            PictureSelectorHelper.getInstance().openSelector(
                    SelectMimeType.ofVideo(), 2, true,
                    false, false, 1,
                    1, new ArrayList<>(),
                    1001, 2, null,
                    new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> selectMode) {
                    // Only a non-empty result is processed, as a replacement of type 1.
                    if (selectMode != null && selectMode.size() >= 1) processVideo(selectMode, 1);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // 图片数量限制
            int count = 50;
            if(adapter.getData().size() > 0){
                for(int i = 0; i < adapter.getData().size(); i++){
                    if(!adapter.getData().get(i).isVideo && !StringUtils.isEmpty(adapter.getData().get(i).localPath))count --;
                }
            }

            if(count <= 0){
                activity.showLoadingDialog("已达最大图片数量限制");
                return;
            }

            PictureSelectorHelper.getInstance().openSelector(
                    SelectMimeType.ofImage(), 1, true,
                    false, false, 1,
                    0, new ArrayList<>(),
                    1001, 2, null,
                    new OnResultCallbackListener<LocalMedia>() {
                // Cancelling the dialog asks ThreadUtil to cancel the replacement compression
                // task.
                private void cancelCompress(LoadingDialog dlg) {
                    ThreadUtil.cancel(imagePickCompressTask);
                }
                @Override
                public void onResult(ArrayList<LocalMedia> selectMode) {
                    if (selectMode != null && selectMode.size() > 0) {
                        selectedMedia = selectMode;

                        activity.showLoadingDialogWithListener("图片处理中，请稍等", dlg -> cancelCompress(dlg));

                        ThreadUtil.execute(imagePickCompressTask);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
    /**
     * 加载审批人员列表配置
     */
    public void loadPrinciples(boolean isDisplayLoadingDialog){
        subscription = TeacherApi.getInstance().getPrinciples(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(cb -> onPrinciplesResponse(cb),
                th -> handleException(th));

        if(isDisplayLoadingDialog){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dlg -> cancelPrinciplesLoad(dlg));
        }
    }
    /**
     * Records which block is being replaced before the picker opens, because the results arrive
     * later and read editPosition.
     */
    public void selectMedia(int pos, boolean video) {
        this.editPosition = pos;

        this.pickMediaDirect(video);
    }
    /**
     * localMode is stored even when filePath is empty; in that case posterPath and the image stay
     * as they were. A server path is loaded as a URL and a local one from disk. The flag later
     * decides whether publishing uploads the cover first.
     */
    public void setPoster(String filePath, boolean localMode) {
        this.localFile = localMode;

        if(!StringUtils.isEmpty(filePath) && !localMode){
            posterPath = filePath;

            ImageLoader.getInstance().load(
                    activity,
                    ImageLoader.buildUrl(posterPath, 0),
                    0,
                    0,
                    (ImageView)headerView.findViewById(R.id.iv_poster),
                    R.mipmap.default_notice_img_add);
        }else if(!StringUtils.isEmpty(filePath) && localMode){
            posterPath = filePath;

            ImageLoader.getInstance().load(activity, new File(filePath),
                    0, 0, (ImageView)headerView.findViewById(R.id.iv_poster),
                    R.mipmap.default_notice_img_add);
        }
    }
    /**
     * 打开媒体选择器
     *
     * @param pos   选择类型：0 图片，1 视频
     * @param limit 图片最多可选数量
     */
    public void pickMedia(int pos, int limit) {
        DateUtils2.requestPermissions();

        // 选择类型：0 图片，1 视频
        if (pos == 0) {
            PictureSelectorHelper.getInstance().openSelector(
                    SelectMimeType.ofImage(), 2, true,
                    false, false, limit,
                    0, new ArrayList<>(),
                    1001, 2, null,
                    new OnResultCallbackListener<LocalMedia>() {
                // Cancelling the dialog asks ThreadUtil to cancel the adding compression task.
                private void cancelCompress(LoadingDialog dlg) {
                    ThreadUtil.cancel(imageCompressTask);
                }
                @Override
                public void onResult(ArrayList<LocalMedia> selectMode) {
                    if (selectMode != null && selectMode.size() > 0) {
                        selectedMedia = selectMode;

                        activity.showLoadingDialogWithListener("图片处理中，请稍等", dlg -> cancelCompress(dlg));

                        ThreadUtil.execute(imageCompressTask);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (pos == 1) {
            // 视频
            PictureSelectorHelper.getInstance().openSelector(
                    SelectMimeType.ofVideo(), 2, true,
                    false, false, 1,
                    1, new ArrayList<>(),
                    1001, 2, null,
                    new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> selectMode) {
                    processVideo(selectMode, 0);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
    /**
     * Requests permissions, then opens the single-item replacement picker.
     */
    public void pickMediaDirect(boolean video) {
        DateUtils2.requestPermissions();

        this.openMediaPicker(video);
    }
    /**
     * 更新文字消息内容
     *
     * @param content 修改后的内容
     * @param pos     修改项的位置索引
     */
    public void updateTextItem(String content, int pos) {
        MessageItemBean item = adapter.getData().get(pos);

        item.Text = content;
        adapter.getData().set(pos, item);
        adapter.notifyItemChanged(pos);
        adapter.notifyDataSetChanged();
    }
    /**
     * 更新指定位置的媒体文件path
     *
     * @param path 媒体文件path
     */
    public void updateLocalPath(String path) {
        MessageItemBean item = adapter.getData().get(this.editPosition);

        item.localPath = path;
        adapter.getData().set(this.editPosition, item);
        adapter.notifyItemChanged(this.editPosition);
        adapter.notifyDataSetChanged();
    }
    /**
     * 应用选定的消息模板（文字、图片等）
     *
     * @param data 模板数据
     */
    public void applyTemplate(NoticeTemplate data) {
        titleEdit.setText(data.Title != null ? data.Title : "");

        if(!StringUtils.isEmpty(data.ImgUrl)){
            this.posterPath = data.ImgUrl;
            this.localFile = false;

            ImageLoader.getInstance().load(
                    activity,
                    ImageLoader.buildUrl(posterPath, 0),
                    0, 0,
                    (ImageView)headerView.findViewById(R.id.iv_poster),
                    R.mipmap.default_notice_img_add);
        }

        if(!StringUtils.isEmpty(data.MusicUrl)){
            this.musicPath = data.MusicUrl;
            this.musicName = data.MusicName;
            ((TextView) footerView.findViewById(R.id.txt_musicName)).setText(data.MusicName);
        }

        if(!StringUtils.isEmpty(data.Content)){
            MessageItemBean item = new MessageItemBean();

            item.id = TimeUtils.getNowString() + new Random().nextInt(1000000);
            item.localPath = "";
            item.Text = data.Content != null ? data.Content : "";
            item.Img = data.ImgUrl;

            adapter.getData().clear();
            adapter.getData().add(item);
        }else{
            ArrayList<MessageItemBean> datas = new ArrayList<>();

            if(!StringUtils.isEmpty(data.ContentJson)){
                try{
                    com.google.gson.reflect.TypeToken<ArrayList<MessageItemBean>> typeToken = new com.google.gson.reflect.TypeToken<ArrayList<MessageItemBean>>() {};
                    Type type = typeToken.getType();


                    datas = (ArrayList<MessageItemBean>) new Gson().fromJson(data.ContentJson, type);
                }catch (Exception err){
                    datas = new ArrayList<>();
                }
            }

            adapter.setNewData(datas);
        }

        adapter.notifyDataSetChanged();
    }
    //类型：0 添加，1 编辑
    private int pickType;
    /**
     * 处理选中的视频（裁剪、压缩）
     *
     * @param localMedias 选中的视频列表
     * @param pos         类型：0 添加，1 编辑
     */
    public void processVideo(ArrayList<LocalMedia> localMedias, int pos) {
        if (StringUtils.isEmpty(MediaPathUtil.getPath(localMedias.get(0)))) {
            activity.showLoadingDialog("视频路径错误，请重新选择");

            return;
        }

        pickType = pos;

        long uploadTime = TimeUtils.getNowMills();
        String path = FileUtils2.getAppDir() + uploadTime + "_cut_video.mp4";

        cutVideoPath = path;

        final Thread thread = new Thread(() -> startVideoCut(localMedias));

        thread.start();

        activity.showLoadingDialogWithListener("视频处理中，请稍等", dlg -> cancelVideoProcessing(thread, dlg));
    }
    /***********************/
    /****    编辑处理   ****/
    /***********************/
    /**
     * 打开文字内容编辑界面
     *
     * @param pos   编辑项的位置索引
     * @param value 传递给编辑界面的值
     */
    public void openEditContent(int pos, String value) {
        // 跳转内容编辑界面
        Intent intent = new Intent(activity, AddMessageContentMainActivity.class);

        intent.putExtra("pos", pos);
        intent.putExtra("content", value);
        activity.startActivityForResult(intent, 9999);
    }
    /**
     * 1 is a normal notice and 2 a link notice. It is sent as conType to the preview and the
     * upload service, and saved in drafts.
     */
    private int convType = 1;// 1.普通通知 2链接通知
    /**
     * Rebuilt by showApproverPicker whenever principles refers to a different list.
     */
    private SinglePicker<CustomKeyValue> approvePicker;
    private List<CustomKeyValue> approveList;
    /**
     * The edit-mode record from initView's bundle; it stays null when none was given.
     */
    private MessageRecord record;

}
