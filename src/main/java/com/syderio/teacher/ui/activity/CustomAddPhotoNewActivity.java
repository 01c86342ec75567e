/*
 * Lets the user pick a head photo from an album chooser, rejects crops under 30 KiB or under 300
 * px on either side, compresses the photo in the background with the AppConfig limits and previews
 * it. btn_submit then returns the path together with the parentId and pos the screen was launched
 * with. The head image opens the chooser, the album choice starts the gallery through
 * pickerLauncher, and the result reaches onPickerResult and then compressTask. The compress
 * callback sets photoPath and updates views only on the main thread.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.CameraPermissionUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.PhotoPickerHelper;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.image.library.listener.CompressImageListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;

public class CustomAddPhotoNewActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.iv)
    ImageView iv;

    /**
     * Submits the photo; it is bound in initView.
     */
    @BindView(R.id.btn_submit)
    Button btn_submit;


    private PhotoPickerHelper photoHelper;

    private String photoPath = "";

    /**
     * Holds the picker result, which is then replaced by the compressed list; only index 0 is
     * read.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Created in initView and handed to openGallery, so gallery results reach onPickerResult.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;

    /**
     * registerForActivityResult must run before the activity is started, which is why initView
     * creates the launcher once.
     */
    private ActivityResultLauncher<Intent> createPickerLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult
        );
    }

    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            // The size and width limits come from AppConfig constants rather than literals.
            PictureHelper.compressLocalMediaResized(selectedMedia, AppConfig.COMPRESS_SIZE, AppConfig.COMPRESS_OPTIMIZED_IMAGE_SIZE, AppConfig.COMPRESS_BITMAP_WIDTH, true, new CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> compressedImageList) {
                    selectedMedia = PictureHelper.toLocalMedia(compressedImageList);
                    ThreadUtil.runOnMainThread(() -> {
                        photoPath = selectedMedia.get(0).getPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                        // A compressed file that cannot be decoded leaves the preview unchanged,
                        // but photoPath has already moved to it.
                        if (!StringUtils.isEmpty(photoPath) && bitmap != null) {
                            iv_head.setVisibility(View.VISIBLE);
                            iv.setVisibility(View.GONE);
                            iv_head.setBackground(null);
                            ImageLoader.getInstance().load(CustomAddPhotoNewActivity.this, new File(photoPath), 0, 0, iv_head, R.drawable.default_head);
                        }
                        // Closes the processing dialog in both the decoded and undecoded cases.
                        dismissTipDialog();
                    });
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> list, String message) {
                    ThreadUtil.runOnMainThread(() -> {
                        dismissTipDialog();
                        // After a failure photoPath keeps its earlier value.
                        showLoadingDialog("图片处理失败，请重试");
                    });
                }
            });
        }
    };

    /**
     * The processing dialog's listener calls this, and it asks ThreadUtil to cancel compressTask;
     * the dialog argument is unused.
     */
    private void startCompress(LoadingDialog dialog) {
        ThreadUtil.cancel(compressTask);
    }

    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() == 0) {
                showToastTip("选取照片出错，请重新选择");
                return;
            }
            // File.length is in bytes, so the limit is 30 × 1024 = 30720: a 30000-byte crop is
            // rejected. A missing file reports length 0 and is rejected too.
            if (new File(selectedMedia.get(0).getCutPath()).length() < 30 * 1024L) {
                showLoadingDialog("照片质量不能小于30kb，请重新采取");
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(selectedMedia.get(0).getCutPath());
            if (bitmap != null) {
                int bitmap_height = bitmap.getHeight();
                int bitmap_width = bitmap.getWidth();
                // Both sides must be at least 300 px: 320x300 passes, while 299x500 does not.
                if (bitmap_height >= 300 && bitmap_width >= 300) {
                    // The dialog is shown before the task is queued, so the compress callback
                    // always has a dialog to dismiss.
                    showLoadingDialogWithListener("图片处理中，请稍等", dialog -> startCompress(dialog));
                    ThreadUtil.execute(compressTask);
                } else {
                    showLoadingDialog("图片像素不能低于300，请重新选择");
                }
            }
        }
    }

    private void onHeadClick(View view) {
        showPickDialog();
    }


    private void onSubmitClick(View view) {
        // The path must be non-empty and must exist as a local file, so a URL-style path from
        // initView cannot be submitted.
        if (StringUtils.isEmpty(photoPath)) {
            showLoadingDialog("请选择头像照片");
            return;
        }
        if (!new File(photoPath).exists()) {
            showLoadingDialog("请选择头像照片");
            return;
        }
        // parentId and pos are returned exactly as they were received, next to the path.
        setResult(RESULT_OK, new Intent()
                .putExtra("parentId", parentId)
                .putExtra("path", photoPath == null ? "" : photoPath)
                .putExtra("pos", pos));
        finish();
    }

    private void onCameraClick(View view) {
        photoHelper.dismiss();
    }
    private void onAlbumClick(View view) {
        photoHelper.dismiss();
        // Closes the chooser first, then opens the image gallery through pickerLauncher.
        PictureSelectorHelper.getInstance().openGallery(SelectMimeType.ofImage(), 1, true, true, true, true, false,
                1, 0, new ArrayList<>(), 188, 3, pickerLauncher, null);
    }

    public void showPickDialog() {
        // CameraPermissionUtils.prepare runs before the chooser is shown.
        CameraPermissionUtils.prepare();
        photoHelper.show(true, this::onCameraClick, this::onAlbumClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_add_photo_new_main;
    }
    /**
     * Both values are read in initView: parentId can be null, and pos defaults to 0.
     */
    private String parentId;
    private int pos;

    @Override
    public void initView() {
        photoHelper = new PhotoPickerHelper(this);
        photoPath = getIntent().getStringExtra("path") != null ? getIntent().getStringExtra("path") : "";
        parentId =getIntent().getStringExtra("parentId");
        pos=getIntent().getIntExtra("pos",0);
        if (!StringUtils.isEmpty(photoPath)) {
            iv_head.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            iv_head.setBackground(null);
            // Paths that contain the app package name are loaded as local files; others go through
            // buildUrl as URLs.
            if (photoPath.contains("com.syderio.teacher")) {
                ImageLoader.getInstance().load(this, new File(photoPath), 0, 0, iv_head, R.drawable.default_head);
            } else {
                ImageLoader.getInstance().load(this, ImageLoader.buildUrl(photoPath, 0), 0, 0, iv_head, R.drawable.default_head);
            }
        }
        setToolbarTitle(ResourceUtils.getString(R.string.custom_add_photo));
        // The launcher is registered here, before any click can open the gallery.
        pickerLauncher = createPickerLauncher();
        btn_submit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160649);
    }

    @Override
    public void afterInitView() {
        // The head click listener is attached after initView has created photoHelper, which
        // showPickDialog needs.
        iv_head.setOnClickListener(this::onHeadClick);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }
}
