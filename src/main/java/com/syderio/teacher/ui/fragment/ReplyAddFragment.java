/*
 * Composes a reply made of text plus images or a video, and hands the chosen media to
 * FeedbackPresenter2 on submit. Tapping the grid's add cell runs checkPermissionsAndPick, which
 * shows an image-or-video dialog whose choice calls openPicker; the picker answers through
 * pictureLauncher or videoLauncher. Image results are stored in pendingMedia, compressed on a
 * worker thread by processImagesTask and appended to selectedMedia on the UI thread, while a video
 * result replaces selectedMedia. selectedMedia is the one list shared by the grid, the preview and
 * the submit call. Both launchers are assigned at the end of initView, so openPicker relies on
 * initView having run.
 */
package com.syderio.teacher.ui.fragment;

import android.app.Activity;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.FeedbackPresenter2;
import com.syderio.teacher.view.EditOnlyHolder;
import com.syderio.teacher.ui.adapter.SelectGridImageAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.util.KeyboardUtils2;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.R;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

public class ReplyAddFragment extends BaseFragment<EditOnlyHolder, FeedbackPresenter2> implements EditOnlyHolder {
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.tv_03)
    TextView tv_03;
    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Grid adapter created in initView; the result handlers check it for null before refreshing
     * the grid.
     */
    private SelectGridImageAdapter adapter;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    private  ActivityResultLauncher<Intent> pictureLauncher;

    /**
     * Media shown in the grid, previewed on tap and sent on submit; image results are appended to
     * it, a video result replaces it.
     */
    private  ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Latest image picker result, kept until processImagesTask has compressed it.
     */
    private ArrayList<LocalMedia> pendingMedia = new ArrayList<>();

    /**
     * Character limit shared by the counter text and the trimming in the second TextWatcher.
     */
    int maxTextLength = 400;

    private ActivityResultLauncher<Intent> videoLauncher;

    /**
     * Registers the image picker callback; it is called from initView, like createVideoLauncher.
     */
    private ActivityResultLauncher<Intent> createPictureLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPictureResult
        );
    }

    private ActivityResultLauncher<Intent> createVideoLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onVideoResult
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_reply_main;
    }

    /**
     * Runs through ThreadUtil. It compresses pendingMedia to AppConfig.COMPRESS_SIZE KB and appends
     * the results to selectedMedia, then updates the grid on the UI thread.
     */
    private final Runnable processImagesTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.compressLocalMedia(
                    pendingMedia,
                    AppConfig.COMPRESS_SIZE,
                    false,
                    new com.netease.image.library.listener.CompressImageListener() {

                        // Called only from the success path on the UI thread; it shows
                        // selectedMedia in the grid with a limit of three and closes the loading
                        // dialog opened in onPictureResult, even when the adapter is null.
                        private void refreshImages() {
                            if (adapter != null) {
                                adapter.setList(selectedMedia);
                                adapter.setSelectMax(3);
                                recyclerView.setAdapter(adapter);
                            }
                            ((BaseActivity) getActivity()).dismissTipDialog();
                        }

                        @Override
                        public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> photos) {
                            // The conversion runs on the callback's thread; only the append and
                            // the grid update are posted, so selectedMedia is changed on the UI
                            // thread.
                            final ArrayList<LocalMedia> compressed = PictureHelper.toLocalMedia(photos);
                            ThreadUtil.runOnUiThread(() -> {
                                selectedMedia.addAll(compressed);
                                refreshImages();
                            });
                        }

                        @Override
                        public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> arrayList, String s) {
                            // On failure nothing is added to selectedMedia; the dialog is closed
                            // and a toast asks the user to try again.
                            ThreadUtil.runOnUiThread(() -> {
                                ((BaseActivity) getActivity()).dismissTipDialog();
                                ((BaseActivity) getActivity()).showToastTip("图片处理失败，请重试");
                            });
                        }
                    }
            );
        }
    };


    /**
     * Given as the listener of the loading dialog from onPictureResult; it asks ThreadUtil to
     * cancel processImagesTask.
     */
    private void cancelImageProcessing(LoadingDialog dialog) {
        ThreadUtil.cancel(processImagesTask);
    }

    /**
     * Ignores any result other than RESULT_OK. Otherwise it replaces pendingMedia with the picked
     * images, opens a loading dialog, and queues processImagesTask, which later appends the
     * compressed copies to selectedMedia.
     */
    private void onPictureResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            pendingMedia = PictureSelector.obtainSelectorList(result.getData());
            ((BaseActivity) getActivity()).showLoadingDialogWithListener(
                    "图片处理中，请稍等",
                    this::cancelImageProcessing
            );
            ThreadUtil.execute(processImagesTask);
        }
    }

    /**
     * A video pick replaces the whole selection and caps the grid at one item, so any images
     * picked before are dropped from the grid and from submission.
     */
    private void onVideoResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            ArrayList<LocalMedia> mediaList = PictureSelector.obtainSelectorList(result.getData());
            selectedMedia = mediaList;
            if (adapter != null) {
                adapter.setList(mediaList);
                adapter.setSelectMax(1);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void initView(View view) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnSubmit.setOnClickListener(this::onSubmitClick);

        // Three columns, matching the three-image limit that openPicker works with.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, 0, true, false));

        adapter = new SelectGridImageAdapter(getActivity(), addClickListener);

        // The limit starts at 999 and drops to 3 or 1 once images or a video come back from the
        // picker.
        adapter.setList(selectedMedia!=null? selectedMedia :new ArrayList<LocalMedia>());
        adapter.setSelectMax(999);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onImageItemClick);

        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 计算文字数量
                int number = maxTextLength + s.length();
                // number is maxTextLength plus the length, so subtracting 400 leaves the typed
                // length while maxTextLength is 400: 12 characters give 412 - 400, shown as
                // "12/400".
                tv_num.setText((number - 400) + "/" + maxTextLength);
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                // temp holds the text after the edit. If it is over the limit, the character
                // before the cursor is removed and the cursor goes to where that character was.
                if (temp.length() > maxTextLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    // setText runs this watcher again with the trimmed text, which is now within
                    // the limit, so the second pass skips the trimming; setSelection then puts the
                    // cursor back one place left.
                    editText.setText(s);
                    editText.setSelection(selectionStart - 1);
                }
                // Only the button's background follows the empty state; its click listener stays
                // the same.
                if (!StringUtils.isEmpty(editText.getText().toString())) {
                    btnSubmit.setBackgroundResource(R.drawable.shape_reply_submit_enable);
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.shape_reply_submit_disable);
                }
            }
        });
        pictureLauncher = createPictureLauncher();
        videoLauncher = createVideoLauncher();
    }


    @Override
    protected FeedbackPresenter2 createPresenter() {
        return new FeedbackPresenter2((BaseActivity) getActivity());
    }

    /**
     * Returns the bound text box to users of the EditOnlyHolder interface.
     */
    @Override
    public EditText getEditText() {
        return editText;
    }


    /**
     * 0：选择图片，1：选择视频
     */
    public void openPicker(int type) {
        // Type 0 opens the image picker with room for 3 minus the media already chosen: with one
        // selected, two more can be picked. Any other type opens the video picker for one item,
        // pre-selected with selectedMedia.
        if (type == 0) {
            PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofImage(), 2,
                    true,
                    false,
                    false, 3 - selectedMedia.size(),
                    0,
                    new ArrayList<LocalMedia>(),
                    1001,
                    3, pictureLauncher, null);
        } else {
            PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofVideo(), 2,
                    true,
                    false,
                    false, 1,
                    1,
                    selectedMedia,

                    1002,3,videoLauncher, null);
        }
    }

    private void onSubmitClick(View view) {
        // Passes selectedMedia as it is; with no pick it is the list created with the field.
        presenter.submitFeedback(selectedMedia);
    }

    private void onImageItemClick(final int position, View v) {
        // Previews from the tapped position within selectedMedia, the same list the grid shows.
        ImagePreviewHelper.preview(getActivity(), position, selectedMedia, false);
    }

    /**
     * When the soft keyboard is up it is hidden first and the dialog is posted 200 ms later on the
     * main handler; otherwise the dialog opens at once. In both branches the first button picks
     * images and the second picks a video.
     */
    private void checkPermissionsAndPick() {
        if (KeyboardUtils.isSoftInputVisible(getActivity())) {
            KeyboardUtils2.hideKeyboard(getActivity());
            BaseApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PictureHelper.getInstance().showCameraOrVideoDialog(((BaseActivity) getActivity()).promptDialog, new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton dialog) {
                            openPicker(0);
                        }
                    }, new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton dialog) {
                            openPicker(1);
                        }
                    });
                }
            }, 200);
        } else {
            PictureHelper.getInstance().showCameraOrVideoDialog(((BaseActivity) getActivity()).promptDialog, new PromptButtonListener() {
                @Override
                public void onClick(PromptButton dialog) {
                    openPicker(0);
                }
            }, new PromptButtonListener() {
                @Override
                public void onClick(PromptButton dialog) {
                    openPicker(1);
                }
            });
        }
    }

    /**
     * Runs when the grid's add cell is tapped.
     */
    private SelectGridImageAdapter.AddClickListener addClickListener = () -> checkPermissionsAndPick();
}
