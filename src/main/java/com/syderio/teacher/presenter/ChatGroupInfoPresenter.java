/*
 * Drives a group-chat info screen: it loads group details from the teacher backend, then fills the
 * member grid, title, name, avatar and mute switch, and sends mute and avatar changes back to the
 * server. setChatInfo must run before any load, mute, upload or history call, because each of them
 * reads chatInfo's id. An avatar change goes pickImage, then uploadImage (through
 * AliVodUploadUtil), then updateGroupFace; clearChatHistory fetches the group's history through
 * the IM SDK and deletes each message locally. Backend calls share the inherited subscription
 * field, which the loading dialog's cancel listeners unsubscribe.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.MemberListBean;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.CustomResponse3;
import com.syderio.teacher.model.response.GetGroupDetailsResponse;
import com.syderio.teacher.view.SwitchSettingsViews;
import com.syderio.teacher.ui.adapter.ChatGroupUserListAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.AliVodUploadUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.config.SelectMimeType;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatGroupInfoPresenter extends BasePresenter2<SwitchSettingsViews> {


    /**
     * Set by setChatInfo; its id keys every backend and IM call in this class, so those calls need
     * it non-null.
     */
    private ChatInfo chatInfo;
    private String logTag = "ChatGroupInfoAtPresente";
    private int lastIndex = -1;
    /**
     * Set by the upload dialog's cancel and reset when each upload starts; read on the main thread
     * before an uploaded URL is sent to the server.
     */
    private boolean uploadCancelled = false;
    /**
     * Counters for one clearChatHistory run, reset at the start of deleteLocalMessages.
     */
    int deletedCount = 0;
    int totalMessages = 0;
    /**
     * Backing list shared with memberAdapter; onGroupDetailsLoaded refills it in place so the
     * adapter keeps seeing the same list object.
     */
    List<MemberListBean> members = new ArrayList<>();
    ChatGroupUserListAdapter memberAdapter = new ChatGroupUserListAdapter(members);

    public ChatGroupInfoPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Dropping the pending mute request means neither onMuteResult nor onMuteError runs, so the
     * switch keeps the state the user set.
     */
    private void onCancelMute(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * The flag is needed because the upload itself is not held in subscription; only the later
     * face-update request is.
     */
    private void onCancelUpload(LoadingDialog dialog) {
        uploadCancelled = true;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Only stops the pull-to-refresh spinner; the details request keeps running and its result is
     * still applied.
     */
    private void onCancelRefresh(LoadingDialog dialog) {
        getView().getSwipeRefreshLayout().setRefreshing(false);
    }

    /**
     * Shows at most 20 members but titles the screen with the full count, e.g. 25 members give 20
     * cells and the title 群信息(25). Type 1 or 2 enables the second row and shows its image; only
     * type 2 shows the first row. The mute switch is set last, without firing its listener.
     */
    private void onGroupDetailsLoaded(GetGroupDetailsResponse response) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        members.clear();
        // Exactly 20 members also take this branch, so the extra text view is shown for them too.
        if (response.data.MemberList.size() >= 20) {
            members.addAll(response.data.MemberList.subList(0, 20));
            getView().getTextView().setVisibility(View.VISIBLE);
        } else {

            members.addAll(response.data.MemberList);
            getView().getTextView().setVisibility(View.GONE);
        }
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
        getView().getRelativeLayout2().setEnabled(response.data.Type == 2 || response.data.Type == 1);
        getView().getImageView2().setVisibility((response.data.Type == 2 || response.data.Type == 1) ? View.VISIBLE : View.GONE);
        getView().getRelativeLayout().setVisibility(response.data.Type == 2 ? View.VISIBLE : View.GONE);
        getView().getTextView2().setText(response.data.Name);
        activity.setToolbarTitle("群信息(" + response.data.MemberList.size() + ")");
        ImageLoader.getInstance().display(activity,
                ImageLoader.getImageUrl(response.data.FaceImgPath, 0), 1, 4, 33,
                ImageLoader.getPlaceholder(response.data.Type), getView().getImageView());
        updateMuteSwitch(response.data.IsParentsShutUp);
    }

    /**
     * Failure path of the details request: toasts a pull-to-refresh hint, closes the dialog and
     * stops the spinner if the view is still attached.
     */
    private void onError(Throwable t) {
        ToastUtils.showShort("获取群信息失败，请下拉刷新重试");
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
    }

    /**
     * Kept in a field so updateMuteSwitch can detach and reattach the same listener around changes
     * made from code.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> onMuteSwitchChanged(buttonView, isChecked);

    private void onMuteSwitchChanged(CompoundButton compoundButton, boolean mute) {
        setMute(mute);
    }

    /**
     * 设置头像返回
     */
    private void onAvatarUpdated(CustomResponse2 result) {
        // Code 200 with a non-empty data treats data as the new image path and loads it into the
        // avatar view; 200 with empty data toasts a failure. Other codes go through
        // ErrorMessageUtil, falling back to the server-error string when msg is null.
        activity.dismissTipDialog();
        int errorCode = result.code;
        if (result.code == 200) {
            if (!TextUtils.isEmpty(result.data)) {
                ToastUtils.showShort("设置成功");

                if (getView() == null) {
                    return;
                }
                ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(result.data, 0),
                        2, 4, R.drawable.img_default_avatar, true, -2,
                        getView().getImageView());

            } else {
                ToastUtils.showShort("设置失败请重试");
            }

        } else {
            String errorMessage = ErrorMessageUtil.getErrorMessage(errorCode, result.msg == null ? ResourceUtils.getString(R.string.info_server_fatal_error) : result.msg);
            handleError(errorCode, errorMessage);
        }
    }

    /**
     * On a non-200 code the switch is flipped back to !mute so it matches the server;
     * updateMuteSwitch detaches the listener, so the flip sends no new request.
     */
    private void onMuteResult(boolean mute, CustomResponse3 result) {
        int errorCode = result.code;
        activity.dismissTipDialog();
        if (result.code == 200) {
            ToastUtils.showShort(mute ? "已开启禁言" : "已关闭禁言");
        } else {
            updateMuteSwitch(!mute);
            String errorMessage = ErrorMessageUtil.getErrorMessage(result.code, result.msg == null ? ResourceUtils.getString(R.string.info_server_fatal_error) : result.msg);
            handleError(errorCode, errorMessage);
        }
    }

    /**
     * Thrown errors roll the switch back the same way as a rejected response.
     */
    private void onMuteError(boolean mute, Throwable e) {
        handleException(e);
        updateMuteSwitch(!mute);
    }

    /**
     * The mute length is in seconds: on sends 365*24*3600 = 31,536,000, off sends 0. The loading
     * dialog opens after subscribing, and its cancel unsubscribes this request.
     */
    private void setMute(boolean mute) {
        subscription = TeacherApi.getInstance()
                .parentsForbidSendMsg(chatInfo.getId(), mute ? 365 * 24 * 3600L : 0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onMuteResult(mute, response), e -> onMuteError(mute, e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), dialog -> onCancelMute(dialog));
    }

    /**
     * Deletes messages one at a time; each success adds to deletedCount, and the 删除成功 toast
     * appears once the count reaches the list size, e.g. on the third success for 3 messages. An
     * empty list closes the dialog and toasts that nothing is stored locally.
     */
    private void deleteLocalMessages(List<V2TIMMessage> messages) {
        deletedCount = 0;
        totalMessages = messages.size();
        if (totalMessages == 0) {
            activity.dismissTipDialog();
            ToastUtils.showShort("本地无消息");
            return;
        }

        for (V2TIMMessage message : messages) {

            V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(message, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    deletedCount++;
                    // 删除成功
                    activity.dismissTipDialog();
                    if (deletedCount >= messages.size()) {
                        ToastUtils.showShort("删除成功");
                    } else {
                        String log = "删除成功" + deletedCount + "message= " + new Gson().toJson(message);
                    }


                }

                @Override
                public void onError(int code, String desc) {
                    // 删除失败
                    String log = "deleteMessageFromLocalStorage failed, code: " + code + "|desc: " + desc;
                    activity.dismissTipDialog();

                }
            });
        }
    }

    /**
     * Queries the IM SDK for this group's profile by the chat id; does nothing while chatInfo is
     * null.
     */
    private void fetchGroupInfo() {
        if (chatInfo != null) {
            V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(chatInfo.getId()), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                    if (v2TIMGroupInfoResults.size() > 0) {

                        V2TIMGroupInfoResult groupResult = v2TIMGroupInfoResults.get(0);

                        String log = "获取群资料=" + new Gson().toJson(groupResult.getGroupInfo());
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    String log = "getGroupsInfo failed, code: " + code + "|desc: " + desc;
                }
            });
        }
    }

    /**
     * The listener is removed before setChecked so a change made from code does not reach setMute
     * and send a request; returns early once the view is gone.
     */
    private void updateMuteSwitch(boolean mute) {
       if(getView()==null){
        return;
    }
        getView().getSwitch().setOnCheckedChangeListener(null);
        getView().getSwitch().setChecked(mute);
        getView().getSwitch().setOnCheckedChangeListener(onCheckedChangeListener);
        String log = "设置禁言控件=" + mute;

    }

    /**
     * Sends the uploaded image URL to the backend; onAvatarUpdated handles the response and the
     * inherited handleException handles errors.
     */
    public void updateGroupFace(String faceUrl) {
        subscription = TeacherApi.getInstance()
                .modifyGroupFaceImgV2(chatInfo.getId(), faceUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAvatarUpdated(response), this::handleException);
    }

    /**
     * Reloads without the loading dialog, since the swipe spinner already shows progress.
     */
    public void refresh() {
        loadGroupDetails(false);
    }

    /**
     * Stores the chat first, so later calls have it even when the view is gone; the adapter is
     * attached only while a view exists.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (getView() == null) {
            return;
        }
        getView().getRecyclerView().setAdapter(memberAdapter);
    }

    /**
     * 选择图片
     */
    public void pickImage(ActivityResultLauncher<Intent> launcher) {
        // Opens a single-image selector; the chosen result comes back through the given launcher.
        DateUtils2.requestPermissions();
        int selectImageNumber = 1;
        PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofImage(), selectImageNumber, true, true, false, 1, 0, new ArrayList<>(), 188, 3, launcher, null);
    }


    /**
     * A null path is ignored. On success the upload hops to the main thread before checking for
     * cancel; on error it closes the dialog and shows an upload-failed message.
     */
    public void uploadImage(String path) {
        if (path == null) {
            return;
        }
        // Cleared so a cancel from an earlier upload does not block this one.
        uploadCancelled = false;
        File file = new File(path);
        if (file.exists()) {
            AliVodUploadUtil.uploadImage(path, new AliVodUploadUtil.UploadCallback() {


                @Override
                public void onProgress(long uploadedSize, long totalSize) {

                }


                @Override
                public void onSuccess(String imageUrl) {
                    // Checked on the main thread, where the dialog's cancel listener also runs.
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {

                            if (!uploadCancelled) {
                                updateGroupFace(imageUrl);
                            }

                        }
                    });
                }

                @Override
                public void onFileIdReceived(String uploadKey) {
                }

                @Override
                public void onError(int errorcode) {

                    activity.dismissTipDialog();
                    activity.showLoadingDialog("上传失败");
                }
            });
        }
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), dialog -> onCancelUpload(dialog));
    }

    /**
     * Asks the IM SDK for up to 9999 of the group's history messages, with null as the starting
     * message, then hands them to deleteLocalMessages. The dialog's cancel listener is empty, so
     * this run can't be cancelled.
     */
    public void clearChatHistory() {


        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), dialog -> {
        });

        V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), 9999, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                String log = "获取消息=" + new Gson().toJson(v2TIMMessages);


                deleteLocalMessages(v2TIMMessages);
            }

            @Override
            public void onError(int code, String desc) {
                String log = "获取消息=getHistoryMessageList failed, code: " + code + "|desc: " + desc;
                activity.dismissTipDialog();
            }
        });
    }

    /**
     * With showLoading set, shows a cancellable dialog and stops at once if the view is gone. Then
     * it queries the IM SDK and requests backend details, whose result goes to
     * onGroupDetailsLoaded or onError; this request is not stored in subscription.
     */
    public void loadGroupDetails(boolean showLoading) {

        if (showLoading) {
            if (getView() == null) {
                return;
            }

            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), dialog -> onCancelRefresh(dialog));
        }
        fetchGroupInfo();
        TeacherApi.getInstance().getGroupDetails(chatInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onGroupDetailsLoaded(response), e -> onError(e));
    }
}
