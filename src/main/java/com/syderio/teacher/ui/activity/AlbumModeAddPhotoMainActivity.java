/*
 * Builds a batch of photos toward a target count before uploading them. Each pick from the photo
 * selector is compressed on a background thread and added to selectedList on the UI thread. The
 * grid and two counters are then redrawn from that list. While fewer than count photos are held,
 * the remaining label only shows how many are still needed. At count or more, it becomes the
 * button that hands albumId, selectedList and pos to the presenter's upload.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.VideoUploadPresenter;
import com.syderio.teacher.ui.adapter.SelectGridImageAdapter3;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 批量添加图片
 */
public class AlbumModeAddPhotoMainActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shows how many photos are held so far.
     */
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Doubles as the upload button once the target count is reached.
     */
    @BindView(R.id.tv_remain_count)
    TextView tv_remain_count;
    /**
     * Captured in initView before any change, so updateCounts can restore the label's original
     * look when the list drops below count again.
     */
    private Drawable remainBackground;
    private SelectGridImageAdapter3 adapter;

    /**
     * Target number of photos from the intent, default 0; it also caps the adapter through
     * setSelectMax.
     */
    private int count;
    /**
     * Not used here except as the last argument to startUpload.
     */
    private int pos;

    private String albumId;

    /**
     * Accumulates compressed photos across picks; resultList only holds the raw output of the
     * latest pick.
     */
    private ArrayList<LocalMedia> selectedList = new ArrayList<>();
    private ArrayList<LocalMedia> resultList = new ArrayList<>();

    private ActivityResultLauncher<Intent> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_album_photo_main;
    }

    @Override
    protected VideoUploadPresenter createPresenter() {
        return new VideoUploadPresenter(this);
    }

    private ActivityResultLauncher<Intent> registerPickerLauncher() {
        // Results come back to onPickResult.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);
    }

    private void processImages(LoadingDialog dialog) {
        // Runs from the loading dialog's listener and cancels the shared processTask through
        // ThreadUtil.
        ThreadUtil.cancel(processTask);
    }

    /**
     * 选择图片后回调
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            // Replaces resultList on each pick, so processTask always compresses only the latest
            // selection.
            resultList = PictureSelector.obtainSelectorList(result.getData());
            // The dialog is shown before the task is queued, and both result paths end by
            // dismissing it.
            showLoadingDialogWithListener("图片处理中，请稍等", (dialog) -> {
                processImages(dialog);
            });
            ThreadUtil.execute(processTask);
        }
    }

    /**
     * Handed to the adapter as its add-cell callback.
     */
    private SelectGridImageAdapter3.OnAddClickListener addPhotoListener = () -> {
        onAddClick();
    };

    public void onAddClick() {
    }

    /**
     * A single Runnable instance is reused so ThreadUtil.cancel can match it.
     */
    private final Runnable processTask = new Runnable() {
        @Override
        public void run() {
            // Compresses resultList with AppConfig.COMPRESS_SIZE on the worker thread; the
            // callbacks below move results back to the UI thread.
            PictureHelper.compressLocalMedia(resultList,
                    AppConfig.COMPRESS_SIZE, false,
                    new com.netease.image.library.listener.CompressImageListener() {
                        @Override
                        public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> resultList) {
                            final ArrayList<LocalMedia> compressed = PictureHelper.toLocalMedia(resultList);
                            ThreadUtil.runOnUiThread(() -> {
                                // Appended rather than replaced, so earlier picks stay in the
                                // grid.
                                selectedList.addAll(compressed);
                                onImagesLoaded();
                            });
                        }

                        @Override
                        public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> list, String error) {
                            // On failure selectedList is left unchanged; only the dialog closes
                            // and the error text is shown.
                            ThreadUtil.runOnUiThread(() -> {
                                dismissTipDialog();
                                Toast.makeText(AlbumModeAddPhotoMainActivity.this, "图片处理失败：" + error, Toast.LENGTH_SHORT).show();
                            });
                        }
                    });
        }
    };

    public void onImagesLoaded() {
        // Posts to the UI thread again, so it can be called from any thread.
        ThreadUtil.runOnUiThread(() -> {
            refreshUi();
        });
    }

    private void refreshUi() {
        // The adapter is given the list and set on the recycler again, so the grid redraws with
        // the new photos.
        adapter.setList(selectedList);
        recyclerView.setAdapter(adapter);

        // For count 20 with 15 photos, remain is 5 and the label asks for 5 more; with 20 or more
        // it turns into the upload button.
        int remain = count - selectedList.size();
        if (remain > 0) {
            tv_remain_count.setText("还需上传" + remain + "张照片即可成册");
            // An empty listener clears the upload action while the target is not met.
            tv_remain_count.setOnClickListener(view -> {
            });
        } else {
            tv_remain_count.setText("立即上传");
            tv_remain_count.setBackgroundResource(R.drawable.ic_0791);
            tv_remain_count.setOnClickListener(view -> {
                onUploadClick(view);
            });
        }

        tv_count.setText("已上传" + selectedList.size() + "张");

        // Closes the processing dialog opened in onPickResult.
        dismissTipDialog();
    }

    private void onItemClick(int position, View v) {
        // position indexes selectedList; an empty list opens no preview.
        if (selectedList.size() > 0) {
            ImagePreviewHelper.preview(AlbumModeAddPhotoMainActivity.this, position, selectedList, false);
        }
    }

    /**
     * 立即上传
     */
    private void onUploadClick(View view) {
        ((VideoUploadPresenter) presenter).startUpload(albumId, selectedList, pos);
    }

    /**
     * 立即上传
     */
    private void onRemainUploadClick(View view) {
        ((VideoUploadPresenter) presenter).startUpload(albumId, selectedList, pos);
    }

    @Override
    public void initView() {
        setToolbarTitle("批量上传");
        // Missing extras leave count and pos at 0 and albumId null.
        count = getIntent().getIntExtra("count", 0);
        pos = getIntent().getIntExtra("pos", 0);
        albumId = getIntent().getStringExtra("albumId");

        // Shows the full target as still needed before any photo is added.
        tv_remain_count.setText("还需上传" + count + "张照片即可成册");
        remainBackground = tv_remain_count.getBackground();

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 10, true, true));

        adapter = new SelectGridImageAdapter3(AlbumModeAddPhotoMainActivity.this, addPhotoListener);
        // selectedList is set at declaration, so the empty-list fallback never runs.
        adapter.setList(selectedList == null ? new ArrayList<>() : selectedList);
        adapter.setSelectMax(count);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> {
            onItemClick(position, v);
        });
        // Adapter list changes recount from selectedList without rebuilding the grid.
        adapter.setOnListChangeListener(() -> {
            updateCounts();
        });

        // The Activity Result API needs the launcher registered before the activity is started.
        pickerLauncher = registerPickerLauncher();
    }

    private void updateCounts() {
        // Same thresholds as refreshUi; unlike refreshUi, it also puts back the original
        // background when the count falls below the target.
        int remain = count - selectedList.size();
        if (remain > 0) {
            tv_remain_count.setText("还需上传" + remain + "张照片即可成册");
            tv_remain_count.setBackground(remainBackground);
            tv_remain_count.setOnClickListener(view -> {
            });
        } else {
            tv_remain_count.setText("立即上传");
            tv_remain_count.setBackgroundResource(R.drawable.ic_0791);
            tv_remain_count.setOnClickListener(view -> {
                onRemainUploadClick(view);
            });
        }

        // Recounted on every list change, so removals are reflected too.
        tv_count.setText("已上传" + selectedList.size() + "张");
    }
}
