/*
 * Lets the user pick a background image for a message, either from a two-column grid of posters
 * loaded by MessageSelectPicturePresenter or from the device, and returns that choice to the
 * calling screen. The presenter fills the grid through the view getters and handles refresh,
 * paging and text search. The toolbar confirm action returns the presenter's selected images with
 * "local_file" false. A device pick goes through pickerLauncher, is compressed on a worker thread
 * by processMediaTask, and the first compressed path is returned with "local_file" true.
 * pickerLauncher is assigned in initView and passed to the presenter by initData and by the search
 * button, so it has to be set before either runs.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.MessageSelectPicturePresenter;
import com.syderio.teacher.mvp.view.MessageSelectBgView;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Implements MessageSelectBgView by exposing its bound views through getters, so the presenter,
 * not this class, decides what the grid, image and text show.
 */
public class MessageSelectBgMainActivity extends BaseActivity<com.syderio.teacher.view.RefreshImageTextViewsH3, MessageSelectPicturePresenter> implements MessageSelectBgView {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.btn_search)
    Button btn_search;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.edt_content)
    EditText edt_content;

    /**
     * Set only from the first compressed media path, right before it is returned as the "url"
     * extra.
     */
    private String selectedPath = "";
    /**
     * Replaced twice per pick: first by the picker's result list, then by the compressed list, so
     * index 0 points to the compressed file when the result is built.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Handed to the presenter rather than used here; its results come back to onPickerResult.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;

    @Override
    protected MessageSelectPicturePresenter createPresenter() {
        return new MessageSelectPicturePresenter(this);
    }

    /**
     * AndroidX only allows registerForActivityResult before the activity reaches STARTED, which is
     * why this is called from initView during creation.
     */
    private ActivityResultLauncher<Intent> createPickerLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult
        );
    }

    private void onPickerResult(ActivityResult result) {
        // A cancelled or failed pick returns quietly and leaves selectedMedia as it was.
        if (result.getResultCode() != RESULT_OK) {
            return;
        }

        selectedMedia = PictureSelector.obtainSelectorList(result.getData());

        // An empty selection shows the retry tip and starts no compression.
        if (selectedMedia.size() == 0) {
            showToastTip("选取照片出错，请重新选择");
        } else {
            // The dialog is shown first and its listener can cancel the task that is queued on the
            // next line.
            showLoadingDialogWithListener("图片处理中，请稍等", this::processSelectedMedia);
            ThreadUtil.execute(processMediaTask);
        }
    }

    /**
     * Called through the loading dialog's listener; asks ThreadUtil to drop processMediaTask so no
     * compression result is handled for that pick.
     */
    private void processSelectedMedia(LoadingDialog dialog) {
        ThreadUtil.cancel(processMediaTask);
    }

    /**
     * Compresses selectedMedia to AppConfig.COMPRESS_SIZE KB, then hands the first compressed path
     * back to the caller as a local file.
     */
    private final Runnable processMediaTask = new Runnable() {
        @Override
        public void run() {
            // Both callbacks switch to the UI thread with runOnUiThread because they touch
            // dialogs, set the result and finish the activity.
            PictureHelper.compressLocalMedia(selectedMedia, AppConfig.COMPRESS_SIZE, true, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> compressedResults) {
                    // Converts the compressed photos back into LocalMedia so returnSelectedPath
                    // reads the compressed path, not the original one.
                    selectedMedia = PictureHelper.toLocalMedia(compressedResults);
                    ThreadUtil.runOnUiThread(() -> returnSelectedPath());
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> strings, String msg) {
                    // On failure the tip dialog is replaced by a dialog showing the retry message,
                    // and the activity stays open so the user can pick again.
                    ThreadUtil.runOnUiThread(() -> {
                        dismissTipDialog();
                        showLoadingDialog("选取照片出错，请重新选择");
                    });
                }

                private void returnSelectedPath() {
                    // Needs at least one compressed entry; if several images were picked, only the
                    // first one is returned.
                    selectedPath = selectedMedia.get(0).getPath();

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("url", selectedPath);
                    // true tells the caller that "url" is a device file path; onConfirmClick sends
                    // false for presenter-chosen images.
                    resultIntent.putExtra("local_file", true);
                    setResult(RESULT_OK, resultIntent);
                    finish();

                    // finish() only schedules destruction, so the dialog is still dismissed after
                    // the result has been set.
                    dismissTipDialog();
                }
            });
        }
    };

    @Override
    public void afterInitView() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the search so it does not cover the grid that the
                // presenter reloads with posters matching the typed text.
                KeyboardUtils.hideSoftInput(MessageSelectBgMainActivity.this);
                presenter.loadPostersByMessage(pickerLauncher, edt_content.getText().toString());
            }
        });
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the field has text, e.g. typing "a" shows
                // it and deleting it again hides it.
                boolean is_value = StringUtils.isEmpty(edt_content.getText().toString());
                if (!is_value) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting empty text also fires afterTextChanged, which hides iv_close; the
                // message id is reset to "" before reloading so the full list comes back.
                edt_content.setText("");
                presenter.setMessageId("");
                presenter.reloadPosters();
            }
        });
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void initData() {
        // First load of the grid; it depends on pickerLauncher already being assigned in initView.
        presenter.loadPosters(true, pickerLauncher);
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.message_select));
        setToolbarSubTitle("确定");
        setToolbarSubTitleClickListener(this::onConfirmClick);

        // Two columns; the decoration below uses the same span count of 2 with a spacing of 20.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(new GridSpacingItemNotBothDecoration(2, 20, false, false));

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);

        recycleView.setOnLoadMoreListener(this::onLoadMoreRequested);
        recycleView.setFooterResource(R.layout.layout_load_more);

        // Created last in initView, which still runs during creation and so is early enough for
        // registration.
        pickerLauncher = createPickerLauncher();
    }

    /**
     * Returns whatever the presenter has selected; getSelectedImages may supply a value even when
     * nothing in the grid was tapped.
     */
    private void onConfirmClick(View view) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("url", presenter.getSelectedImages());
        resultIntent.putExtra("local_file", false);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void onRefreshRequested() {
        presenter.reloadPosters();
    }

    private void onLoadMoreRequested() {
        presenter.loadNextPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messageselectbg;
    }
}
