/*
 * Shows a student's answers, picked from a list of marks, and lets the teacher post a comment made
 * of text plus an optional image or video. initView reads the marks and student name from the
 * intent, builds the mark picker and registers the two picker launchers. initData then has
 * SurveyCommentPresenter load either a task described by the JSON extras or the first mark. A
 * picked image is compressed by compressTask on a ThreadUtil worker, and a picked video is cut on
 * its own thread that reports through messageHandler. Both paths leave mediaList holding what the
 * submit buttons pass to the presenter, and EventBus upload events clear the input after a
 * successful post.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.SurveyCommentPresenter;
import com.syderio.teacher.view.FrameEditRecyclerHolder;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.model.bean.TaskComment;
import com.syderio.teacher.model.request.AddSurveyTaskRequest;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.util.VideoCompressor;
import com.syderio.teacher.widget.CacheVideoView;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.dueeeke.videocontroller.StandardVideoController2;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.R;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyTaskCompleteDetail2MainActivity extends BaseActivity<FrameEditRecyclerHolder, SurveyCommentPresenter> implements FrameEditRecyclerHolder {

    @BindView(R.id.edt_add_comment)
    EditText edt_add_comment;

    @BindView(R.id.frame_data)
    FrameLayout frame_data;

    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    @BindView(R.id.iv_media)
    ImageView iv_media;

    @BindView(R.id.iv_picture)
    AppCompatImageView iv_picture;

    @BindView(R.id.iv_video)
    AppCompatImageView iv_video;

    @BindView(R.id.ll_frame)
    LinearLayout ll_frame;

    @BindView(R.id.ll_null)
    LinearLayout ll_null;

    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rl_add_comment)
    RelativeLayout rl_add_comment;

    @BindView(R.id.rl_reply)
    RelativeLayout rl_reply;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.tv_submit_t)
    TextView tv_submit_t;

    @BindView(R.id.view_line)
    View view_line;

    /**
     * Player with a StandardVideoController2 attached, created in initView.
     */
    private CacheVideoView videoView;

    private ActivityResultLauncher<Intent> pictureLauncher;

    private ActivityResultLauncher<Intent> videoLauncher;

    /**
     * Mark list from the "Marks" intent extra; null or empty hides the reply bar and shows the
     * empty layout.
     */
    private ArrayList<AddSurveyTaskRequest.MarkDay> marks;

    private String imagePath;

    private String studentName;

    private SinglePicker<CustomKeyValue> markPicker;

    /**
     * Picker rows built from marks by fillMarkPicker, in the same order, so row i is mark i.
     */
    private ArrayList<CustomKeyValue> markItems = new ArrayList();

    /**
     * Media passed to submitComment. Only index 0 is ever previewed or cut. It is replaced, not
     * cleared, on delete, on video pick and after a successful upload.
     */
    private ArrayList<LocalMedia> mediaList = new ArrayList<>();

    /**
     * Raw image selection waiting for compressTask; compressed results are appended to mediaList,
     * never to this list.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Output file of the current video cut, set by cutVideo before the thread starts, or taken
     * from msg.obj when the original video is used.
     */
    private String cutVideoPath;

    /**
     * Set by cancelVideoCut and reset by cutVideo, so a cut result that arrives after the user
     * cancelled is dropped.
     */
    private boolean cancelled = false;

    /**
     * Receives progress and result codes posted by VideoCompressor.compressVideo from the cut
     * thread started in cutVideo.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        // Shows mediaList[0], already repointed to cutVideoPath, in the preview with its delete
        // button, then closes the progress dialog.
        @SuppressLint("WrongConstant")
        private void showCompressedPreview() {
            SurveyTaskCompleteDetail2MainActivity.this.iv_media.setVisibility(View.VISIBLE);
            SurveyTaskCompleteDetail2MainActivity.this.iv_delete.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(SurveyTaskCompleteDetail2MainActivity.this, new File(FileUtils2.getMediaPath(SurveyTaskCompleteDetail2MainActivity.this.mediaList.get(0))), 2, 0, SurveyTaskCompleteDetail2MainActivity.this.iv_media, R.drawable.default_picture);
            SurveyTaskCompleteDetail2MainActivity.this.dismissTipDialog();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            // Progress arrives in arg1 as a bare number, so 42 is shown as "42%" in the running
            // dialog.
            if (what == VideoCompressor.UPDATE_PROGRESS) {
                SurveyTaskCompleteDetail2MainActivity.this.updateTipText(msg.arg1 + "%");
                return;
            }
            boolean applyResult = true;
            // Both success codes write the video path into mediaList[0], but only if the screen
            // is still alive and the cut was not cancelled. Otherwise the result is discarded.
            if (what == VideoCompressor.CUT_VIDEO_COMPLETED) {
                if (!SurveyTaskCompleteDetail2MainActivity.this.isDestroyed() && !SurveyTaskCompleteDetail2MainActivity.this.isFinishing() && !SurveyTaskCompleteDetail2MainActivity.this.cancelled) {
                    SurveyTaskCompleteDetail2MainActivity.this.mediaList.get(0).setPath(SurveyTaskCompleteDetail2MainActivity.this.cutVideoPath);
                    SurveyTaskCompleteDetail2MainActivity.this.mediaList.get(0).setRealPath(SurveyTaskCompleteDetail2MainActivity.this.cutVideoPath);
                    SurveyTaskCompleteDetail2MainActivity.this.mediaList.get(0).setCompressPath(SurveyTaskCompleteDetail2MainActivity.this.cutVideoPath);
                    SurveyTaskCompleteDetail2MainActivity.this.runOnUiThread(() -> showCompressedPreview());
                    return;
                }
                return;
            }
            switch (what) {
                // On failure the crop is cancelled as well, and the dialog shows arg2 after the
                // failure text.
                case VideoCompressor.CUT_VIDEO_FAIL:
                    SurveyTaskCompleteDetail2MainActivity.this.dismissTipDialog();
                    VideoCompressor.cancelCrop();
                    SurveyTaskCompleteDetail2MainActivity.this.showLoadingDialog("视频编辑失败：" + msg.arg2);
                    return;
                // Shows a fixed unsupported-format message instead of a preview; mediaList keeps
                // the picked path.
                case 2224:
                    SurveyTaskCompleteDetail2MainActivity.this.dismissTipDialog();
                    SurveyTaskCompleteDetail2MainActivity.this.showLoadingDialog("暂不支持的视频格式，开发中，请耐心等待");
                    return;
                case VideoCompressor.USE_ORIGINAL_VIDEO:
                    // The original path comes from msg.obj and is stored even when the result is
                    // then ignored.
                    SurveyTaskCompleteDetail2MainActivity.this.cutVideoPath = (String) msg.obj;
                    if (SurveyTaskCompleteDetail2MainActivity.this.isDestroyed() || SurveyTaskCompleteDetail2MainActivity.this.isFinishing() || SurveyTaskCompleteDetail2MainActivity.this.cancelled) {
                        applyResult = false;
                    }
                    if (applyResult) {
                        SurveyTaskCompleteDetail2MainActivity.this.mediaList.get(0).setPath(SurveyTaskCompleteDetail2MainActivity.this.cutVideoPath);
                        SurveyTaskCompleteDetail2MainActivity.this.mediaList.get(0).setRealPath(SurveyTaskCompleteDetail2MainActivity.this.cutVideoPath);
                        SurveyTaskCompleteDetail2MainActivity.this.mediaList.get(0).setCompressPath(SurveyTaskCompleteDetail2MainActivity.this.cutVideoPath);
                        SurveyTaskCompleteDetail2MainActivity.this.runOnUiThread(() -> showCompressedPreview());
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Runs off the UI thread through ThreadUtil.execute and compresses selectedMedia to
     * AppConfig.COMPRESS_SIZE. Each listener callback hops back to the UI thread before it touches
     * mediaList or views.
     */
    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.compressLocalMedia(SurveyTaskCompleteDetail2MainActivity.this.selectedMedia, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {
                @SuppressLint("WrongConstant")
                private void refreshPreview() {
                    // The guard keeps get(0) from failing when compression returned no images; the
                    // preview shows only the first entry, even if earlier images are still in the
                    // list.
                    if (SurveyTaskCompleteDetail2MainActivity.this.mediaList.size() > 0) {
                        SurveyTaskCompleteDetail2MainActivity.this.iv_media.setVisibility(View.VISIBLE);
                        SurveyTaskCompleteDetail2MainActivity.this.iv_delete.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().load(SurveyTaskCompleteDetail2MainActivity.this, new File(FileUtils2.getMediaPath(SurveyTaskCompleteDetail2MainActivity.this.mediaList.get(0))), 2, 0, SurveyTaskCompleteDetail2MainActivity.this.iv_media, R.drawable.default_picture);
                    }
                    SurveyTaskCompleteDetail2MainActivity.this.dismissTipDialog();
                }

                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> compressedImages) {
                    // Conversion happens on the callback thread, and only the addAll and view work
                    // run on the UI thread.
                    final ArrayList<LocalMedia> compressed = PictureHelper.toLocalMedia(compressedImages);
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SurveyTaskCompleteDetail2MainActivity.this.mediaList.addAll(compressed);
                            refreshPreview();
                        }
                    });
                }

                // A failed compression leaves mediaList unchanged and shows an error.
                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> paths, String msg) {
                    ThreadUtil.runOnUiThread(() -> {
                        SurveyTaskCompleteDetail2MainActivity.this.dismissTipDialog();
                        SurveyTaskCompleteDetail2MainActivity.this.showLoadingDialog("图片处理失败，请重试");
                    });
                }
            });
        }
    };

    /**
     * Both launchers are registered from initView, because registerForActivityResult must be
     * called before the activity is started.
     */
    private ActivityResultLauncher<Intent> createPictureLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPictureResult(result));
    }

    private ActivityResultLauncher<Intent> createVideoLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onVideoResult(result));
    }

    /**
     * Builds one picker row per mark. The key is MarkId, or "" when it is null. The label is the
     * 1-based position followed by at most the first 10 characters of MarkDate, so the third mark
     * becomes "第3次 " plus that 10-character prefix. A null MarkDate passes the length check
     * untouched and prints as "null".
     */
    private void fillMarkPicker(ArrayList<AddSurveyTaskRequest.MarkDay> list) {
        markItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CustomKeyValue customKeyValue = new CustomKeyValue();
            customKeyValue.Key = list.get(i).MarkId != null? list.get(i).MarkId : "";
            int markNumber = i + 1;
            String markDate = list.get(i).MarkDate;
            if (!StringUtils.isEmpty(list.get(i).MarkDate) && list.get(i).MarkDate.length() > 9) {
                markDate = list.get(i).MarkDate.substring(0, 10);
            }
            customKeyValue.Name = "第" + markNumber + "次 " + markDate;
            markItems.add(customKeyValue);
        }
        markPicker = new SinglePicker<>(this, markItems);
        markPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
        markPicker.setOnItemPickListener((index, item) -> onMarkPicked(index, item));
    }

    /**
     * Only RESULT_OK is handled, and cancelling the picker leaves mediaList as it was.
     */
    private void onPictureResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            // A video already at the head of mediaList is dropped so that images and a video are
            // never submitted together.
            if (mediaList.size() > 0 && FileTypeUtils.isVideo(FileUtils2.getMediaPath(mediaList.get(0)))) {
                mediaList.clear();
            }
            if (selectedMedia.size() > 0) {
                // The dialog goes up before the task is queued, and its listener cancels
                // compressTask through startCompress.
                showLoadingDialogWithListener("图片处理中，请稍等", dialog -> startCompress(dialog));
                ThreadUtil.execute(compressTask);
            }
        }
    }

    /**
     * Called by the image dialog's listener; it asks ThreadUtil to cancel compressTask, and images
     * already appended stay in mediaList.
     */
    private void startCompress(LoadingDialog dialog) {
        ThreadUtil.cancel(compressTask);
    }

    private void onVideoResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            // The video selection replaces mediaList, which drops any compressed images.
            mediaList = PictureSelector.obtainSelectorList(result.getData());
            if (mediaList.size() > 0) {
                cutVideo();
            }
        }
    }

    private void onDeleteClick(View v) {
        iv_media.setVisibility(View.GONE);
        iv_delete.setVisibility(View.GONE);
        // Replaced with a new list rather than cleared, and the file on disk is left alone.
        mediaList = new ArrayList<>();
    }

    private void onPictureClick(View v) {
        openSelector(0);
    }

    private void onVideoClick(View v) {
        openSelector(1);
    }

    /**
     * Same action as onSubmitClick. tv_submit is the button shown while the keyboard is hidden,
     * and both submit the current text with mediaList.
     */
    private void onTextSubmitClick(View v) {
        KeyboardUtils.hideSoftInput(this);
        presenter.submitComment(edt_add_comment.getText().toString(), mediaList);
    }

    private void onSubmitClick(View v) {
        KeyboardUtils.hideSoftInput(this);
        presenter.submitComment(edt_add_comment.getText().toString(), mediaList);
    }

    /**
     * Previews starting at index 0; there is nothing to open while mediaList is null or empty.
     */
    private void onMediaClick(View v) {
        if (mediaList != null && mediaList.size() > 0) {
            ImagePreviewHelper.preview(this, 0, mediaList, false);
        }
    }

    /**
     * Runs on every global layout pass of the comment field. With a root height of 2400 and a
     * visible bottom of 1400 the difference is 1000, which is above 800, so the keyboard layout
     * with the submit bar and the tap-to-hide frame is used.
     */
    private void onLayoutChanged() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int heightDifference = screenHeight - rect.bottom;
        // the soft keyboard is treated as shown when it covers more than a third of the window
        if (heightDifference > screenHeight / 3) {
            rl_add_comment.setBackgroundResource(R.drawable.ic_07c7);
            view_line.setVisibility(View.GONE);
            tv_submit.setVisibility(View.GONE);
            ll_submit.setVisibility(View.VISIBLE);
            ll_frame.setVisibility(View.VISIBLE);
            return;
        }
        rl_add_comment.setBackgroundResource(R.drawable.ic_07c3);
        view_line.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
        ll_submit.setVisibility(View.GONE);
        ll_frame.setVisibility(View.GONE);
    }

    /**
     * markPicker stays null until showMarkReply runs, so with no marks the toolbar action does
     * nothing.
     */
    private void onReplyToggle(View view) {
        cn.qqtheme.framework.popup.BasicPopup basePickerDialog = markPicker;
        if (basePickerDialog != null && basePickerDialog.isShowing()) {
            markPicker.dismiss();
        } else if (markPicker != null) {
            markPicker.show();
        }
    }

    /**
     * Reloads the detail for the picked mark's key, which is "" for a mark without MarkId.
     */
    private void onMarkPicked(int index, CustomKeyValue item) {
        presenter.loadMarkDetail(item.Key, studentName);
    }

    /**
     * Runs on the thread made in cutVideo, and blocking work here does not freeze the UI; results
     * reach messageHandler.
     */
    private void runVideoCut() {
        VideoCompressor.compressVideo(FileUtils2.getMediaPath(mediaList.get(0)), cutVideoPath, messageHandler);
    }

    /**
     * cancelled is set first, so a completion message that is already queued is ignored by
     * messageHandler; the crop is then stopped and the worker interrupted.
     */
    private void cancelVideoCut(Thread thread, LoadingDialog dialog) {
        cancelled = true;
        VideoCompressor.cancelCrop();
        thread.interrupt();
    }


    /**
     * Switches the toolbar into mark mode, where its more-button toggles the picker, rebuilds the
     * picker from list and shows the reply bar.
     */
    public void showMarkReply(ArrayList<AddSurveyTaskRequest.MarkDay> list, String studentName) {
        setToolbarTitle(studentName + "的答案");
        setToolbarMoreBackground(R.drawable.ic_053c);
        setToolbarMoreIcon(R.drawable.ic_053c, 40, 30);
        setToolbarMoreClick(true, this::onReplyToggle);
        fillMarkPicker(list);
        rl_reply.setVisibility(View.VISIBLE);
    }

    /**
     * Wires all click handlers. The layout listener on the comment field re-runs the keyboard
     * check whenever the window resizes.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void afterInitView() {
        iv_delete.setOnClickListener(view -> onDeleteClick(view));
        iv_picture.setOnClickListener(view -> onPictureClick(view));
        iv_video.setOnClickListener(view -> onVideoClick(view));
        tv_submit_t.setOnClickListener(view -> onTextSubmitClick(view));
        tv_submit.setOnClickListener(view -> onSubmitClick(view));
        iv_media.setOnClickListener(view -> onMediaClick(view));
        edt_add_comment.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged());
        edt_add_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus also hides the keyboard, so it does not stay open over the media
                // bar.
                if (!hasFocus) {
                    KeyboardUtils.hideSoftInput(view);
                }
            }
        });
        ll_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (KeyboardUtils.isSoftInputVisible(SurveyTaskCompleteDetail2MainActivity.this)) {
                    KeyboardUtils.hideSoftInput(view);
                }
            }
        });
    }

    /**
     * These getters hand the bound views to SurveyCommentPresenter through
     * FrameEditRecyclerHolder; ll_null serves as its empty-state layout.
     */
    @Override
    public LinearLayout getLinearLayout() {
        return ll_null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_task_complete_detail1_main;
    }

  
    /**
     * JSON extras take priority. They need "id" and "studentid", and a missing key throws
     * JSONException, which is swallowed, so nothing is loaded. Without extras the first mark of
     * marks is loaded, and with no marks the empty layout replaces frame_data.
     */
    @Override
    public void initData() {
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject json = new JSONObject(extras);
                String taskId = json.getString("id");
                presenter.loadStudentTask(taskId, json.getString("studentid"), studentName);
            } catch (JSONException unused) {
            }
        } else {
            ArrayList<AddSurveyTaskRequest.MarkDay> markList = marks;
            if (markList == null || markList.size() == 0) {
                ll_null.setVisibility(View.VISIBLE);
                frame_data.setVisibility(View.GONE);
                return;
            }
            ll_null.setVisibility(View.GONE);
            frame_data.setVisibility(View.VISIBLE);
            presenter.loadMarkDetail(marks.get(0).MarkId, studentName);
        }
    }

    /**
     * marks and studentName, read here, are what initData and showMarkReply rely on. studentName
     * is null when the intent has no extras, and the title then starts with "null".
     */
    @Override
    public void initView() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                marks = (ArrayList)getIntent().getExtras().getSerializable("Marks");
                studentName = getIntent().getExtras().getString("StudentName");
                setToolbarTitle(studentName + "的答案");
                imagePath = getIntent().getExtras().getString("ImgPath");
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        ArrayList<AddSurveyTaskRequest.MarkDay> markList = marks;
        if (markList != null && markList.size() > 0) {
            showMarkReply(marks, studentName);
        } else {
            rl_reply.setVisibility(View.GONE);
        }
        // The guard avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        videoView = new CacheVideoView(this);
        StandardVideoController2 standardVideoController = new StandardVideoController2(this);
        videoView.setVideoController(standardVideoController);
        this.pictureLauncher = createPictureLauncher();
        this.videoLauncher = createVideoLauncher();
    }

    @Override
    protected SurveyCommentPresenter createPresenter() {
        return new SurveyCommentPresenter(this);
    }

    @Override
    public EditText getEditText() {
        return edt_add_comment;
    }

    @Override
    public FrameLayout getFrameLayout() {
        return frame_data;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ImageView getImageView() {
        return iv_media;
    }

    @Override
    public ImageView getImageView2() {
        return iv_delete;
    }

    /**
     * Unregisters before super so no upload event is delivered to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress messageEventUploadProgress) {
        TaskComment taskComment;
        switch (messageEventUploadProgress.getMessageType()) {
            case 30002:
                // For type 30002 the uploaded file's description may hold the new comment as JSON,
                // and it is then added locally without a reload. Success handling runs even when
                // desc is empty or not JSON.
                String desc = messageEventUploadProgress.getUploadFileInfo().getVodInfo().getDesc();
                if (!StringUtils.isEmpty(desc) && DateUtils2.isJson(desc)) {
                    Gson jsonParser = new Gson();
                    taskComment = jsonParser.fromJson(desc, TaskComment.class);
                    presenter.addCommentLocally(taskComment);
                }
                showSuccessTip("评论成功");
                edt_add_comment.setText("");
                iv_delete.setVisibility(View.GONE);
                iv_media.setVisibility(View.GONE);
                mediaList = new ArrayList<>();
                return;
            // For type 30003 the text and media are kept so the user can retry.
            case 30003:
                showToastTip("添加评论失败，请重试");
                return;
            default:
                return;
        }
    }

    /**
     * 0 opens the image picker with an empty preselection; any other value opens the video picker
     * with mediaList preselected. Each result goes to its own launcher.
     */
    public void openSelector(int mediaType) {
        DateUtils2.requestPermissions();
        if (mediaType == 0) {
            PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofImage(), 2, true, false, false, 1, 0, new ArrayList(), 1001, 3, pictureLauncher, null);
        } else {
            PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofVideo(), 2, true, false, false, 1, 1, mediaList, 1001, 3, videoLauncher, null);
        }
    }

    /**
     * The output name uses the current epoch milliseconds, so a value of 1000 gives the video
     * directory followed by "1000_cut_video.mp4".
     */
    public void cutVideo() {
        cutVideoPath = FileUtils2.getVideoDir() + TimeUtils.getNowMills() + "_cut_video.mp4";
        // An empty source path stops here, before any thread starts; cutVideoPath is still set.
        if (StringUtils.isEmpty(FileUtils2.getMediaPath(mediaList.get(0)))) {
            showLoadingDialog("视频路径错误，请重新选择");
            return;
        }
        // Reset before the new thread starts, so a cancel from an earlier cut does not discard
        // this result.
        cancelled = false;
        Thread thread = new Thread(() -> runVideoCut());
        thread.start();
        // The dialog's listener holds this thread so that cancelling can interrupt it.
        showLoadingDialogWithListener("视频处理中，请稍等", dialog2 -> cancelVideoCut(thread, dialog2));
    }
}
