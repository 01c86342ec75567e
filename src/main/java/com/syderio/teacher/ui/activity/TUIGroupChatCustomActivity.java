/*
 * Group-chat screen that hosts TUIGroupChatFragment and adds three hooks to it. Admin message
 * revokes go to the server through TeacherApi. Each successful send fires a score request whose
 * result is ignored. Videos picked in the input bar are cut by VideoCompressor, with a
 * CutVideoHandler reporting back. One LoadingDialog is built lazily and reused, and its dismiss
 * listener together with processCancelled lets the user abandon a video in progress.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.VideoCompressor;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.dialog.listener.DismissListener;
import com.syderio.teacher.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIBaseChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatFragment;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;

public class TUIGroupChatCustomActivity extends TUIBaseChatActivity implements ChatView.OnAdminRevokeMessageListener, ChatView.OnSendSuccessMessageListener , ChatView.OnVideoHandleListener {
    /**
     * The tag is taken from TUIC2CChatActivity, so this screen's log lines appear under that class
     * name.
     */
    private static final String LOG_TAG = TUIC2CChatActivity.class.getSimpleName();

    private GroupChatPresenter presenter;

    private TUIGroupChatFragment groupChatFragment;
    public LoadingDialog loadingDialog;
    /**
     * Set by the dialog's dismiss listener and cleared at each onHandle. While it is true,
     * CutVideoHandler discards a finished cut.
     */
    boolean processCancelled = false;

    /**
     * Calls addTeacherScore on the io scheduler and drops both the result and any error.
     */
    private void loadCustomStatus() {
        TeacherApi api = TeacherApi.getInstance();
        api.addTeacherScore()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> {
                }, throwable -> {
                });
    }

    /**
     * Sends the revoke with the stored userId. A 200 reply shows success or failure from its
     * boolean data, any other code shows the server's msg, and a request error shows a generic
     * retry toast.
     */
    private void revokeMessage( String msgId, long msgSeq, String elemBean) {
        TeacherApi api = TeacherApi.getInstance();
        api.revokeMessage(msgId, msgSeq, SPUtils.getInstance().getString("userId"), elemBean)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.code==200) {
                        ToastUtils.showShort(data.data?"撤回成功":"撤回失败");
                    } else {
                        ToastUtils.showShort(data.msg);
                    }
                }, throwable -> ToastUtils.showShort("撤回错误请重试"));
    }

    public void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismissTip();
        }
    }

    public void updateProgress(String progressMessage) {
        if (loadingDialog != null) {
            loadingDialog.updateTip(progressMessage);
        }
    }

    /**
     * The listener is attached only when the dialog is first built, so listeners passed on later
     * calls are not used. A dialog that is already showing just gets its text replaced.
     */
    public void showProgress(String progressMessage, DismissListener listener) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setOnDismissListener(listener);
        }
        loadingDialog.updateTip(progressMessage);
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.showLoadingWithMode(progressMessage, LoadingDialog.TipDisplayMode.Clear);
    }

    @Override
    public void initChat(ChatInfo info) {
        TUIChatLog.i(LOG_TAG, "inti chat " + info);

        if(!TUIChatUtils.isGroupChat(info.getType())) {
            TUIChatLog.e(LOG_TAG, "init group chat failed , chatInfo = " + info);
            com.xuexiang.xutil.tip.ToastUtils.toast("init group chat failed.");
        }
        GroupInfo chatInfo = (GroupInfo)info;
        chatInfo.setOppoChannelID("104561");
        groupChatFragment = new TUIGroupChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        groupChatFragment.setArguments(bundle);

        presenter = new GroupChatPresenter();
        presenter.initListener();
        groupChatFragment.setPresenter(presenter);
        groupChatFragment.setListener(this);
        groupChatFragment.setOnSendSuccessMessageListener(this);

        // Places the fragment in the empty_view container. commitAllowingStateLoss lets the commit
        // go through even after state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, groupChatFragment).commitAllowingStateLoss();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // wait until the fragment has created its chat view
                while (groupChatFragment.getChatView() == null) { }
                // Registers this activity so that picked videos arrive in onHandle.
                groupChatFragment.getChatView().getInputLayout().setOnVideoHandleListener(TUIGroupChatCustomActivity.this);
            }
        }).start();
    }

    @Override
    public void onAdminRevokeMessageListener( String msgId, long msgSeq, String elemBean) {
        revokeMessage(msgId, msgSeq, elemBean);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onHandle(String videoPath, IUIKitCallback callback, ArrayList<LocalMedia> mediaList) {
        groupChatFragment.getChatView().getInputLayout().onEmptyClick();
        showProgress("视频处理中，请稍等", new DismissListener() {
            @Override
            public void onDismiss(LoadingDialog dialog) {
                // Marks the job cancelled and stops the cut when the user closes the dialog.
                processCancelled = true;
                VideoCompressor.cancelCrop();
            }
        });
        // The name is the current time in milliseconds followed by _cut_video.mp4. It sits in an
        // array so CutVideoHandler can replace it.
        final String[] outputPath = {FileUtils2.getAppDir() + TimeUtils.getNowMills() + "_cut_video.mp4"};
        // Reset before starting, so a cancel from an earlier video does not drop this one.
        processCancelled = false;
        // videoPath is passed twice: once as the input to cut, and once as the source
        // CutVideoHandler uploads if the cut fails.
        VideoCompressor.compressVideo(videoPath , outputPath[0] ,
                new CutVideoHandler(TUIGroupChatCustomActivity.this, outputPath, mediaList, callback, videoPath));
    }

    @Override
    public void onSendSuccess() {
        loadCustomStatus();
    }
}
