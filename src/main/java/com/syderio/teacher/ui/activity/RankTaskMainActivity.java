/*
 * Shows a teacher's rank card (name, avatar, rank and score taken from the launching Intent) and
 * sends on media picked through two result launchers. Both launchers are registered in initView
 * and handed to the presenter in initData, so initData has to run after initView. An image pick is
 * compressed on a worker thread by imageCountTask, which then calls loadRank with the compressed
 * count. handleUploadResponse then starts one UploadToAliService per returned entry, pairing entry
 * i with selectedMedia item i. A video pick is compressed by albumNavigationTask and the result is
 * passed to the album add screen. selectedMedia is shared by all these steps and is replaced on
 * each pick and after each successful compression.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.TeachTaskPresenter;
import com.syderio.teacher.view.StatTextViews;
import com.syderio.teacher.download.UploadToAliService;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.UploadDataBean;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class RankTaskMainActivity extends BaseActivity<StatTextViews, TeachTaskPresenter> implements StatTextViews {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_back)
    TextView tv_back;

    @BindView(R.id.roundedImageView)
    RoundedImageView roundedImageView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_score)
    TextView tv_score;

    @BindView(R.id.tv_finish_01)
    TextView tv_finish_01;
    @BindView(R.id.tv_finish_02)
    TextView tv_finish_02;
    @BindView(R.id.tv_finish_03)
    TextView tv_finish_03;
    @BindView(R.id.tv_finish_04)
    TextView tv_finish_04;
    @BindView(R.id.tv_finish_05)
    TextView tv_finish_05;
    @BindView(R.id.tv_finish_06)
    TextView tv_finish_06;

    @BindView(R.id.tv_task_01)
    TextView tv_task_01;
    @BindView(R.id.tv_task_02)
    TextView tv_task_02;
    @BindView(R.id.tv_task_03)
    TextView tv_task_03;
    @BindView(R.id.tv_task_04)
    TextView tv_task_04;
    @BindView(R.id.tv_task_05)
    TextView tv_task_05;
    @BindView(R.id.tv_task_06)
    TextView tv_task_06;


    /**
     * Values read from the launching Intent in initView; rank and score fall back to 0 when their
     * extra is missing.
     */
    private String userName;
    private String headUrl;
    private int rank;
    private int score;


    /**
     * The current pick, replaced as a whole by each picker result and again by the compressed
     * list. handleUploadResponse indexes it in step with the server's upload entries.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Passed to the presenter in initData; their results come back to onImagePicked and
     * onVideoPicked.
     */
    private ActivityResultLauncher<Intent> pickImageLauncher;
    private ActivityResultLauncher<Intent> pickVideoLauncher;

    /**
     * Compresses the current selection, swaps selectedMedia for the compressed list, then opens
     * the album add page. A failed compression leaves the list as it is and shows an error.
     */
    private final Runnable albumNavigationTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.compressLocalMedia(selectedMedia, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> compressedList) {
                    // The compressed list replaces the selection before the page is opened, so the
                    // next screen receives the compressed items.
                    selectedMedia = PictureHelper.toLocalMedia(compressedList);
                    // The compression callback is not assumed to be on the main thread, so the
                    // Activity start and the dialog dismissal are posted there.
                    ThreadUtil.runOnMainThread(() -> openAlbumAddPage());
                }

                private void openAlbumAddPage() {
                    Intent intent = new Intent(RankTaskMainActivity.this, SchoolActivityAlbumAddMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("datas", selectedMedia);
                    intent.putExtras(bundle);
                    launchIntent(intent);
                    dismissTipDialog();
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> images, String rawError) {
                    ThreadUtil.runOnMainThread(() -> {
                        dismissTipDialog();
                        showLoadingDialog("图片处理失败，请重试");
                    });
                }
            });
        }
    };


    /**
     * Compresses the picked images and replaces selectedMedia with the result. Then, on the main
     * thread, it requests one upload entry per compressed item through loadRank. A failed
     * compression leaves selectedMedia uncompressed and shows an error instead of calling
     * loadRank.
     */
    private final Runnable imageCountTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.compressLocalMedia(selectedMedia, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> compressedList) {
                    selectedMedia = PictureHelper.toLocalMedia(compressedList);
                    ThreadUtil.runOnMainThread(() -> loadRankAfterCompress());
                }

                private void loadRankAfterCompress() {
                    // The size is read after the swap, so it counts the compressed list; for
                    // example, 3 compressed images give loadRank(3).
                    loadRank(selectedMedia.size());
                    dismissTipDialog();
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> images, String rawError) {
                    ThreadUtil.runOnMainThread(() -> {
                        dismissTipDialog();
                        showLoadingDialog("图片处理失败，请重试");
                    });
                }
            });
        }
    };


    /**
     * registerForActivityResult must be called before the Activity is started, which is why both
     * factories are called only from initView.
     */
    private ActivityResultLauncher<Intent> createPickImageLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onImagePicked);
    }

    private ActivityResultLauncher<Intent> createPickVideoLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onVideoPicked);
    }

    /**
     * Dialog listener that cancels imageCountTask through ThreadUtil.cancel; the dialog argument is
     * not used.
     */
    private void runImageCountTask(LoadingDialog loadingDialog) {
        ThreadUtil.cancel(imageCountTask);
    }

    /**
     * Cancelled picks are ignored. An empty result still replaces selectedMedia but starts
     * nothing; a non-empty one shows a progress dialog whose listener cancels the task, then runs
     * imageCountTask off the main thread.
     */
    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }

        selectedMedia = PictureSelector.obtainSelectorList(result.getData());
        if (selectedMedia.size() > 0) {
            showLoadingDialogWithListener("图片处理中，请稍等", this::runImageCountTask);
            ThreadUtil.execute(imageCountTask);
        }
    }

    /**
     * Progress-dialog listener for the video path; it cancels albumNavigationTask through
     * ThreadUtil.cancel, and the dialog argument is not used.
     */
    private void runAlbumNavigationTask(LoadingDialog loadingDialog) {
        ThreadUtil.cancel(albumNavigationTask);
    }

    /**
     * Same flow as onImagePicked, except that the compressed result ends on the album add screen
     * instead of in an upload request.
     */
    private void onVideoPicked(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }

        selectedMedia = PictureSelector.obtainSelectorList(result.getData());
        if (selectedMedia.isEmpty()) {
            return;
        }

        showLoadingDialogWithListener("图片处理中，请稍等", this::runAlbumNavigationTask);
        ThreadUtil.execute(albumNavigationTask);
    }


    private List<LoginResponse.TeachClass> classes;

    @Override
    public void initView() {


        StatusBarUtil.setTransparent(this);

        userName = getIntent().getStringExtra("name");
        headUrl = getIntent().getStringExtra("headUrl");
        rank = getIntent().getIntExtra("rank", 0);
        score = getIntent().getIntExtra("score", 0);

        // classes stays null when the Intent carries no extras, and that null is what the
        // presenter receives in initData.
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            classes = (List<LoginResponse.TeachClass>) bundleExtra.getSerializable("classes");
        }

        // Created here rather than in initData, so that both exist before initData hands them to
        // the presenter.
        pickImageLauncher = createPickImageLauncher();
        pickVideoLauncher = createPickVideoLauncher();

    }


    @Override
    public void initData() {
        presenter.loadScoreItems(classes, pickImageLauncher, pickVideoLauncher);

        tv_name.setText(userName);
        // The rank is shown after a fixed prefix; for example, rank 3 gives "排名:3", and a missing
        // extra shows 0.
        tv_rank.setText("排名:" + rank);
        tv_score.setText(String.valueOf(score));

        ImageLoader.getInstance().load(this, ImageLoader.getImageUrl(headUrl, 0), 1, 0, roundedImageView, R.drawable.ic_04c4);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_task_main;
    }

    @Override
    public void afterInitView() {

        // The text and icon back controls both just close the screen.
        tv_back.setOnClickListener(this::onBackClick);
        iv_back.setOnClickListener(this::onHomeClick);

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onHomeClick(View v) {
        finish();
    }

    /**
     * Action of the login-expired dialog: it clears stored user data and replaces this screen with
     * the login screen.
     */
    private void onLogoutClick(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    @Override
    protected TeachTaskPresenter createPresenter() {
        return new TeachTaskPresenter(this);
    }

    /**
     * Confirm action of the upload-started alert; it opens the download and upload screen.
     */
    private void onDownloadClick(View v) {
        dismissDialog();
        launchActivity(DownloadAndUploadMainActivity.class);
    }


    /**
     * Error callback of loadRank's request; it closes the progress dialog and shows the generic
     * request_failed text.
     */
    public void onLoadError(Throwable t) {
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    /**
     * Handles the reply to createUploadImagesResponse on the main thread. Code 200 starts one
     * UploadToAliService per returned entry, and codes 10010 and 10011 send the user back to
     * login. Any other code is shown through ErrorMessageUtil, with request_failed as the text
     * when msg is null. A 200 reply with null or empty data starts nothing.
     */
    private void handleUploadResponse(CreateUploadImageResponse response) {
        int code = response.code;
        dismissTipDialog();

        if (code == 200) {
            ArrayList<UploadDataBean> data = response.data;
            // Entry i is paired with selectedMedia item i, so the reply's order and count are tied
            // to the list whose size loadRank sent.
            if (data != null && data.size() > 1) {
                // Each pass builds one service Intent; with 3 entries the CREATE_TAG values come
                // out START, MID, END, and with 2 they are START, END with no MID.
                for (int i = 0; i < response.data.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth", response.data.get(i).UploadAuth);
                    bundle.putString("uploadAddress", response.data.get(i).UploadAddress);
                    bundle.putString("filePath", MediaPathUtil.getPath(selectedMedia.get(i)));
                    bundle.putString("AId", response.data.get(i).AId);

                    bundle.putString("fileType", "2");
                    // Marks the first, middle and last file of the batch for the upload service
                    if (i == 0) {
                        bundle.putString("CREATE_TAG", "START");
                    } else if (i == response.data.size() - 1) {
                        bundle.putString("CREATE_TAG", "END");
                    } else {
                        bundle.putString("CREATE_TAG", "MID");
                    }

                    Intent intent = new Intent(this, UploadToAliService.class);
                    intent.putExtras(bundle);
                    startService(intent);
                }
                // The alert appears once, after every service in the batch has been started, and
                // only on this multi-entry path.
                showAlertDialog("开始上传，请稍后查看上传结果", "确定", false, this::onDownloadClick);
            }

            ArrayList<UploadDataBean> uploads = response.data;
            // A single entry is tagged END alone, with no START, and its service starts without
            // the upload alert.
            if (uploads != null && uploads.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("uploadAuth", response.data.get(0).UploadAuth);
                bundle.putString("uploadAddress", response.data.get(0).UploadAddress);
                bundle.putString("filePath", MediaPathUtil.getPath(selectedMedia.get(0)));
                bundle.putString("AId", response.data.get(0).AId);
                bundle.putString("fileType", "2");
                bundle.putString("CREATE_TAG", "END");
                Intent intent = new Intent(this, UploadToAliService.class);
                intent.putExtras(bundle);
                startService(intent);
            }


        } else if (code == 10011 || code == 10010) {
            // Both codes are treated as an expired login; the dialog's action runs onLogoutClick.
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onLogoutClick);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            // For example, code 500 with a null msg passes 500 and the request_failed text to
            // ErrorMessageUtil.
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(errorCode, msg == null ? ResourceUtils.getString(R.string.request_failed) : msg));
        }
    }


    /**
     * Requests size upload entries on the io scheduler and delivers the reply to
     * handleUploadResponse or onLoadError on the main thread. The progress dialog's listener
     * unsubscribes, so once it fires, neither callback runs. When this is called on the main
     * thread, as imageCountTask does, the dialog is shown before any callback can dismiss it.
     */
    public synchronized void loadRank(int size) {
        Subscription subscription = TeacherApi.getInstance().createUploadImagesResponse(size)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleUploadResponse, this::onLoadError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
    }

    /**
     * The getters hand out the row views in an order that does not follow their names. For
     * example, getTextView5 gives tv_finish_01, getTextView9 gives tv_finish_02 and getTextView12
     * gives tv_task_01, so callers of StatTextViews fill whichever view each getter maps to here.
     */
    @Override
    public TextView getTextView2() {
        return tv_task_06;
    }

    @Override
    public TextView getTextView3() {
        return tv_finish_06;
    }

    @Override
    public TextView getTextView() {
        return tv_finish_05;
    }

    @Override
    public TextView getTextView4() {
        return tv_task_05;
    }

    @Override
    public TextView getTextView5() {
        return tv_finish_01;
    }

    @Override
    public TextView getTextView6() {
        return tv_finish_03;
    }

    @Override
    public TextView getTextView7() {
        return tv_finish_04;
    }

    @Override
    public TextView getTextView8() {
        return tv_task_02;
    }

    @Override
    public TextView getTextView9() {
        return tv_finish_02;
    }

    @Override
    public TextView getTextView10() {
        return tv_task_04;
    }

    @Override
    public TextView getTextView11() {
        return tv_task_03;
    }

    @Override
    public TextView getTextView12() {
        return tv_task_01;
    }


}
