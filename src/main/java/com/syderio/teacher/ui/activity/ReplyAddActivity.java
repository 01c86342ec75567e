/*
 * Lets the user write a reply of up to 400 characters and attach media, then passes the attached
 * list to FeedbackPresenter.submitFeedback from the toolbar's subtitle action. Tapping the grid's
 * add cell opens a dialog to choose image or video; openMediaPicker launches the matching picker,
 * and results return to onImagePicked or onVideoPicked. Image results are held in selectedVideos
 * while imageCountTask compresses them on a worker thread and appends them to selectedImages,
 * while a video result replaces selectedImages directly. selectedImages is what the grid shows,
 * what previews open and what is submitted.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.FeedbackPresenter;
import com.syderio.teacher.view.SingleFieldViews;
import com.syderio.teacher.ui.adapter.SelectGridImageAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.tuicore.R;

import java.util.ArrayList;

import me.leefeng.promptlibrary.c_2;

public class ReplyAddActivity extends BaseActivity<SingleFieldViews, FeedbackPresenter> implements SingleFieldViews {

    @BindView(2131362389)
    EditText editText;
    @BindView(2131364597)
    TextView tv_num;
    @BindView(2131362011)
    Button btnSubmit;
    @BindView(2131364304)
    TextView tv_03;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(2131363696)
    RecyclerView recyclerView2;

    private SelectGridImageAdapter photoAdapter;

    private ArrayList<LocalMedia> selectedImages = new ArrayList<>();
    private ArrayList<LocalMedia> selectedVideos = new ArrayList<>();

    private ActivityResultLauncher<Intent> pickImageLauncher;
    private ActivityResultLauncher<Intent> pickVideoLauncher;

    /**
     * Character limit used by afterTextChanged; the counter text hard-codes 400 as well, so the
     * two must change together.
     */
    int maxLength = 400;

    private ActivityResultLauncher<Intent> createPickImageLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onImagePicked);
    }

    private ActivityResultLauncher<Intent> createPickVideoLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onVideoPicked);
    }

    /**
     * Compresses the list last returned by the image picker, held in selectedVideos, with
     * AppConfig.compressMaxSize. It appends the compressed items to selectedImages on the main
     * thread; callback a receives the compressed list and b the failure.
     */
    private final Runnable imageCountTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.compressLocalMedia(selectedVideos, AppConfig.compressMaxSize, false, new com.netease.image.library.e.a_2() {
                @Override
                public void a(ArrayList<com.netease.image.library.b.a_2> compressedList) {
                    final ArrayList<LocalMedia> compressed = PictureHelper.toLocalMedia(compressedList);
                    // The list change and the adapter and RecyclerView updates must happen on the
                    // main thread.
                    ThreadUtil.runOnMainThread(() -> {
                        selectedImages.addAll(compressed);
                        updatePhotoAdapter();
                    });
                }

                private void updatePhotoAdapter() {
                    if (photoAdapter != null) {
                        photoAdapter.setData(selectedImages);
                        // After an image pick the grid limit is 3; after a video pick it is 1.
                        photoAdapter.setSelectionLimit(3);
                        recyclerView.setAdapter(photoAdapter);
                    }
                    // The progress dialog is closed even when photoAdapter is null.
                    dismissTipDialog();
                }

                @Override
                public void b(ArrayList<com.netease.image.library.b.a_2> arrayList, String rawError) {
                    ThreadUtil.runOnMainThread(() -> {
                        dismissTipDialog();
                        showLoadingDialog("图片处理失败，请重试");
                    });
                }

            });
        }
    };

    private void runImageCountTask(LoadingDialog loadingDialog) {
    }

    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }

        // The image result becomes imageCountTask's input; there is no empty check here, so the
        // task runs for an empty result too.
        selectedVideos = PictureSelector.obtainSelectorList(result.getData());
        showLoadingDialogWithListener("图片处理中，请稍等", this::runImageCountTask);
        ThreadUtil.submit(imageCountTask);
    }

    private void onVideoPicked(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }

        // A video result replaces selectedImages entirely rather than appending, so images picked
        // earlier leave the grid.
        selectedImages = PictureSelector.obtainSelectorList(result.getData());
        if (photoAdapter != null) {
            photoAdapter.setData(selectedImages);
            photoAdapter.setSelectionLimit(1);
            recyclerView.setAdapter(photoAdapter);
        }
    }

    private void onSubmitClick(View v) {
        // Submits selectedImages as it stands; the presenter can reach the typed text through
        // getEditText.
        presenter.submitFeedback(selectedImages);
    }

    private void onMediaItemClick(int position, View v) {
        ImagePreviewHelper.previewImage(this, position, selectedImages, false);
    }

    private void onPickImageChosen(c_2 p) {
        openMediaPicker(0);
    }

    private void onPickVideoChosen(c_2 p) {
        openMediaPicker(1);
    }

    private void showMediaPickDialog() {
        PictureHelper.getInstance().showCameraOrVideoDialog(promptDialog, this::onPickImageChosen, this::onPickVideoChosen);
    }

    /**
     * Called by the grid's add cell; it opens the image-or-video dialog, whose two actions call
     * openMediaPicker(0) and openMediaPicker(1).
     */
    private SelectGridImageAdapter.AddClickListener addMediaListener = this::showMediaPickDialog;

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    /**
     * Type 0 opens the image picker with a count of 3 - selectedImages.size() (for example 2 when
     * one item is already chosen) and a new empty list. Type 1 opens the video picker with a count
     * of 1 and passes selectedImages where the image call passes the empty list. Any other type
     * does nothing beyond resetting the click timer.
     */
    public void openMediaPicker(int type) {
        DateUtils2.resetClickTimer();
        if (type == 0) {
            PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofImage(), 2, true, false, false, 3 - selectedImages.size(), 0, new ArrayList<>(),
                    1001, 3, pickImageLauncher, null);
        } else if (type == 1) {
            PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofVideo(), 2, true, false, false, 1, 1, selectedImages,
                    1002, 3, pickVideoLauncher, null);
        }
    }

    @Override
    public void initView() {

        setToolbarTitle(ResourceUtils.getString(2131886421));
        setToolbarSubTitle("提交");
        setToolbarSubTitleClickListener(this::onSubmitClick);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, 0, true, false));

        photoAdapter = new SelectGridImageAdapter(this, addMediaListener);
        // The initial limit of 999 is replaced by 3 or 1 after the first pick.
        photoAdapter.setData(selectedImages == null ? new ArrayList<>() : selectedImages);
        photoAdapter.setSelectionLimit(999);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(this::onMediaItemClick);

        editText.addTextChangedListener(new TextWatcher() {
            // Ends up holding the latest s, because onTextChanged overwrites what
            // beforeTextChanged stored; afterTextChanged reads its length.
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previousText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();

                // The counter shows the plain text length: maxLength is added here and 400
                // subtracted below. For example, 120 characters give 400 + 120 - 400 = 120 and the
                // text "120/400".
                length = maxLength + length;

                tv_num.setText((length - 400) + "/400");
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();

                // 限制文本长度
                if (previousText.length() > maxLength) {
                    // Removes the characters beyond the limit that sit just before the cursor.
                    int excess = s.length() - maxLength;
                    // For example, 405 characters with the cursor at 405 give excess 5 and from
                    // 400, so characters 400 to 405 are removed and the cursor lands at 400.
                    // Math.max keeps from at 0 or above when the cursor sits near the start.
                    int from = Math.max(0, selectionEnd - excess);
                    s.delete(from, from + excess);
                    // setText fires this watcher again, but the text is then 400 characters long,
                    // so no further deletion happens.
                    editText.setText(s);
                    editText.setSelection(from);
                }
            }
        });

        // Registered here, before the Activity starts, as registerForActivityResult requires.
        pickImageLauncher = createPickImageLauncher();
        pickVideoLauncher = createPickVideoLauncher();

    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160629);
    }

    @Override
    protected int getLayoutId() {
        return 2131558457;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

}
