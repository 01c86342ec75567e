/*
 * Lets the user pick a head photo, checks that it is large enough, compresses it in the
 * background, shows it in iv_head and returns its path to the caller as the "path" extra when the
 * toolbar subtitle is tapped. initView reads the starting path from the launching intent and
 * registers the picker launcher, whose results arrive in onPickerResult. That callback, the
 * compress task and the submit handler all share photoPath and selectedMedia. The compress
 * callback replaces selectedMedia and then moves to the main thread before it sets photoPath and
 * touches any view.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.PhotoPickerHelper;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;

public class CustomAddPhotoActivity extends BaseActivity {

    /**
     * Shows the chosen photo; once it has one, iv is hidden in its place.
     */
    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.iv)
    ImageView iv;



    private PhotoPickerHelper photoHelper;

    /**
     * Path of the current photo, where an empty string means none. It starts from the intent in
     * initView, is replaced after a successful compression, and onSubmitClick rejects it while it
     * is empty.
     */
    private String photoPath = "";

    /**
     * Holds the picker result, which is then replaced by the compressed list; only index 0 is ever
     * read.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    private boolean useCustomCamera;

    private ActivityResultLauncher<Intent> pickerLauncher;

    /**
     * registerForActivityResult must be called before the activity is started, so the launcher is
     * created once in initView and its results are routed to onPickerResult.
     */
    private ActivityResultLauncher<Intent> createPickerLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult
        );
    }

    /**
     * onPickerResult queues this on ThreadUtil after the size check. It compresses selectedMedia
     * with fixed limits, and the listener reports back on whatever thread the helper uses.
     */
    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.compressLocalMediaResized(selectedMedia, 300000, 300, 1000, true, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> compressedImageList) {
                    selectedMedia = PictureHelper.toLocalMedia(compressedImageList);
                    // photoPath and the views are changed only inside this main-thread block.
                    ThreadUtil.runOnMainThread(() -> {
                        photoPath = selectedMedia.get(0).getPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                        // Decoding confirms that the compressed file is a readable image. If it is
                        // not, the preview stays as it was, but photoPath already holds the new
                        // path.
                        if (!StringUtils.isEmpty(photoPath) && bitmap != null) {
                            iv_head.setVisibility(View.VISIBLE);
                            iv.setVisibility(View.GONE);
                            iv_head.setBackground(null);
                            ImageLoader.getInstance().load(CustomAddPhotoActivity.this, new File(photoPath), 0, 0, iv_head, R.drawable.default_head);
                        }
                        // Closes the processing dialog opened in onPickerResult, whether or not
                        // the preview changed.
                        dismissTipDialog();
                    });
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> list, String message) {
                    ThreadUtil.runOnMainThread(() -> {
                        // On failure photoPath is left as it was, so submitting still returns the
                        // previous photo.
                        dismissTipDialog();
                        showLoadingDialog("图片处理失败，请重试");
                    });
                }
            });
        }
    };

    /**
     * Passed as the processing dialog's listener. It asks ThreadUtil to cancel compressTask, and
     * the dialog argument is not used.
     */
    private void startCompress(LoadingDialog dialog) {
        ThreadUtil.cancel(compressTask);
    }

    private void onPickerResult(ActivityResult result) {
        // Only RESULT_OK is handled, so a cancelled picker leaves everything unchanged.
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if(selectedMedia.size() == 0) {
                showToastTip("选取照片出错，请重新选择");
                return;
            }
            // The size check reads the cropped file (getCutPath), not the original path. If that
            // file cannot be decoded, nothing is shown at all.
            Bitmap bitmap= BitmapFactory.decodeFile(selectedMedia.get(0).getCutPath());
            if(bitmap != null) {
                int bitmap_height = bitmap.getHeight();
                int bitmap_width = bitmap.getWidth();
                // Both sides must be at least 300 px: a 300x300 crop passes, while 300x299 is
                // rejected.
                if(bitmap_height >= 300 && bitmap_width >= 300) {
                    // The dialog is shown before the task is queued, so it is already up when the
                    // compress callback dismisses it.
                    showLoadingDialogWithListener("图片处理中，请稍等", dialog -> startCompress(dialog));
                    ThreadUtil.execute(compressTask);
                }else {
                    showLoadingDialog("图片像素不能低于300，请重新选择");
                }
            }

        }
    }

    public void onPhotoPicked() {

    }

    private void onHeadClick(View view) {
        onPhotoPicked();
    }


    private void onSubmitClick(View view) {
        // Two checks run in order: the path must not be empty, and the file must exist on disk. A
        // path that initView loaded as a URL fails the second check.
        if(StringUtils.isEmpty(photoPath)) {
            showLoadingDialog("请选择头像照片");
            return;
        }
        if(!new File(photoPath).exists()) {
            showLoadingDialog("请选择照片");
            return;
        }
        // The photo path is handed back to the caller under the "path" key.
        setResult(RESULT_OK, new Intent().putExtra("path", photoPath == null ? "" : photoPath));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_add_photo_main;
    }

    @Override
    public void initView() {
        photoHelper = new PhotoPickerHelper(this);
        // A missing "path" extra becomes "", so the preview is skipped.
        photoPath = getIntent().getStringExtra("path") != null ? getIntent().getStringExtra("path") : "";
        useCustomCamera = getIntent().getBooleanExtra("isUseCustomCamera", false);
        if(!StringUtils.isEmpty(photoPath)) {
            iv_head.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            iv_head.setBackground(null);
            // Paths that contain the app package name are loaded as local files; anything else is
            // turned into a URL with buildUrl.
            if(photoPath.contains("com.syderio.teacher")) {
                ImageLoader.getInstance().load(BaseApp.getAppContext(), new File(photoPath), 0, 0, iv_head, R.drawable.default_head);
            }else {
                ImageLoader.getInstance().load(BaseApp.getAppContext(), ImageLoader.buildUrl(photoPath, 0), 0, 0, iv_head, R.drawable.default_head);
            }
        }
        setToolbarTitle(ResourceUtils.getString(R.string.custom_add_photo));
        setToolbarSubTitle("完成");
        // Submitting is bound to the toolbar subtitle, not to a button.
        setToolbarSubTitleClickListener(this::onSubmitClick);
        pickerLauncher = createPickerLauncher();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 161011);
    }

    @Override
    public void afterInitView() {
        // The head click listener is attached after the views are initialised.
        iv_head.setOnClickListener(this::onHeadClick);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter is created for this screen.
        return null;
    }
}
