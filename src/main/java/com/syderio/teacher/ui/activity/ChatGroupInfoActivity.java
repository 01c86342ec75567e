/*
 * Shows a chat group's details and lets the user change the group avatar. init reads a ChatInfo
 * from the launching intent, and initData passes it to ChatGroupInfoPresenter before asking it to
 * load the group. The presenter reaches the screen's views through the SwitchSettingsViews
 * getters. Picking an avatar is a chain of steps: a head click has the presenter open a picker
 * through resultLauncher, and onPictureSelected then runs compressTask on a background thread.
 * Once compression finishes, the first image is uploaded on the UI thread. selectedMedia is shared
 * by these steps and replaced along the way.
 */
package com.syderio.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.ChatGroupInfoPresenter;
import com.syderio.teacher.view.SwitchSettingsViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.ArrayList;

public class ChatGroupInfoActivity extends BaseActivity<SwitchSettingsViews, ChatGroupInfoPresenter>
        implements SwitchSettingsViews {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_mute)
    RelativeLayout rl_mute;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.sw_mute)
    Switch swMute;
    @BindView(R.id.sw_disturb)
    Switch swDisturb;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.iv_con)
    ImageView iv_con;

    /**
     * Null when the intent carries no CHAT_INFO extra. openGroupUserList guards against that case.
     */
    private ChatInfo chatInfo;
    /**
     * Set on the UI thread from the picker result, then reassigned from the compression callback.
     */
    private ArrayList<LocalMedia> selectedMedia;

    /**
     * The presenter reaches views only through these getters, and their generic names hide the
     * mapping. For example, getTextView is tvMore, getRelativeLayout is rl_mute and
     * getRelativeLayout2 is rlHead, so swapping a return value changes which view the presenter
     * drives.
     */
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rvUser;
    }

    @Override
    public TextView getTextView() {
        return tvMore;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return rl_mute;
    }

    @Override
    public ImageView getImageView() {
        return ivHead;
    }

    @Override
    public ImageView getImageView2() {
        return iv_con;
    }

    @Override
    protected ChatGroupInfoPresenter createPresenter() {
        return new ChatGroupInfoPresenter(this);
    }

    @Override
    public RelativeLayout getRelativeLayout2() {
        return rlHead;
    }

    @Override
    public TextView getTextView2() {
        return tvName;
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
        tvClear.setOnClickListener(this::onClearClick);
        tvMore.setOnClickListener(this::onMoreClick);
        rlHead.setOnClickListener(this::onHeadClick);
        // The report row only shows a fixed toast and sends nothing.
        tvReport.setOnClickListener(this::onReportClick);
    }

    @Override
    public Switch getSwitch() {
        return swMute;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_info;
    }

    @Override
    public void init() {
        super.init();
        // 通过获取传递传递过来的数据
        try {
            // A missing extra returns null without throwing. Only a failed cast or read reaches
            // the catch, which closes the screen.
            chatInfo = (ChatInfo) getIntent().getSerializableExtra("CHAT_INFO");
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The chat info must reach the presenter before the load call, which depends on it.
        presenter.setChatInfo(chatInfo);
        presenter.loadGroupDetails(true);
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("群信息");
        refresh.setOnRefreshListener(this::onRefresh);
        // Members are laid out in five columns.
        rvUser.setLayoutManager(new GridLayoutManager(this, 5));
        refresh.setColorSchemeResources(R.color.colorPrimary);
        // The avatar row starts disabled, so tapping it does nothing until it is enabled again.
        // The presenter can reach it through getRelativeLayout2.
        rlHead.setEnabled(false);
        // Result launchers must be registered before the activity is started, so this happens
        // during view setup rather than on click.
        resultLauncher = createResultLauncher();
    }

    private void onRefresh() {
        presenter.refresh();
    }

    private void onHeadClick(View view) {
        presenter.pickImage(resultLauncher);
    }

    private void onReportClick(View view) {
        showToastTip(getString(R.string.text_05ff));
    }

    private void onClearClick(View view) {
        presenter.clearChatHistory();
    }

    private void onMoreClick(View view) {
        openGroupUserList();
    }

    private void openGroupUserList() {
        // Only chat type 2 opens the member list. A null chat info or any other type is ignored.
        if (chatInfo == null || chatInfo.getType() != 2) {
            return;
        }

        Intent intent = new Intent(this, ChatGroupUserListActivity.class);
        // Uses the same CHAT_INFO key that init reads, so the next screen receives the same chat.
        intent.putExtra("CHAT_INFO", chatInfo);
        startActivity(intent);
    }

    /**
     * Runs off the UI thread. It compresses selectedMedia to AppConfig.COMPRESS_SIZE KB, then
     * replaces selectedMedia with the compressed list. The upload itself happens back on the UI
     * thread.
     */
    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            // Reads the list stored by onPictureSelected. Results come back through the listener
            // below, not as a return value.
            PictureHelper.compressLocalMedia(selectedMedia, AppConfig.COMPRESS_SIZE, true,
                    new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> result) {
                    // The compressed photos replace the picked list, so the upload uses the
                    // compressed file path.
                    selectedMedia = PictureHelper.toLocalMedia(result);
                    // The upload and dialog changes are posted back to the UI thread because this
                    // callback may run on a worker thread.
                    ThreadUtil.runOnUiThread(() -> uploadFirstImage());
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> result, String message) {
                    ThreadUtil.runOnUiThread(() -> {
                        dismissTipDialog();
                        showLoadingDialog("图片处理失败，请重试");
                    });
                }

                private void uploadFirstImage() {
                    // Only the first entry is uploaded, even when several images were picked.
                    String attachmentPath = selectedMedia.get(0).getPath();
                    presenter.uploadImage(attachmentPath);
                    dismissTipDialog();
                }
            });
        }
    };

    /**
     * The processing dialog's cancel listener: it stops compressTask instead of running it again.
     */
    private void startCompressTask(LoadingDialog dlg) {
        ThreadUtil.cancel(compressTask);
    }

    private void onPictureSelected(ActivityResult result) {
        // A cancelled pick, or any other result code, is ignored without a message.
        if (result.getResultCode() == Activity.RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            // An empty selection stops here with a toast, before any dialog or background work
            // starts.
            if (selectedMedia.size() == 0) {
                showToastTip("选取照片出错，请重新选择");
                return;
            }

            // The dialog is shown before the task is queued, so its cancel listener can remove the
            // pending task.
            showLoadingDialogWithListener("图片处理中，请稍等", this::startCompressTask);
            ThreadUtil.execute(compressTask);
        }
    }

    private ActivityResultLauncher<Intent> createResultLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPictureSelected);
    }

    /**
     * Assigned in initView. A head click that happens before that would pass null to the
     * presenter.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
}
