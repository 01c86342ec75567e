/*
 * Shows one student's submitted survey answers and lets the teacher post a comment with text plus
 * one picked image set or video. initView reads the student name and a serializable list of mark
 * days from the intent, builds a picker over those submissions and registers for EventBus.
 * initData then either passes an id pair from the JSON extras string to the presenter or loads the
 * first mark's detail. Picked images are compressed on a worker thread and appended to
 * selectedMedia, while a picked video replaces it. Submitting hands the text and selectedMedia to
 * the presenter, and an upload-progress event later reports failure or inserts the returned
 * comment and resets the input.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.SurveyTaskCommentPresenter;
import com.syderio.teacher.view.EditRecyclerHolder;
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

/**
 * 学生提交的作业详情
 *
 */
public class SurveyTaskCompleteDetail1MainActivity extends BaseActivity<EditRecyclerHolder, SurveyTaskCommentPresenter> implements EditRecyclerHolder {
    private String studentName;
    /**
     * Rebuilt by setupOptionPicker with one entry per mark day, in the same order, so a picker
     * position maps to the mark day at that index.
     */
    private ArrayList<CustomKeyValue> commentOptions = new ArrayList<>();
    @BindView(R.id.edt_add_comment)
    EditText edt_add_comment;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Stays null when the intent has no mark days, which is why onOptionPickerClick checks it
     * before use.
     */
    private SinglePicker<CustomKeyValue> optionPicker;
    /**
     * Both launchers are created in initView; openMediaPicker hands them to the selector, so it
     * needs initView to have run first.
     */
    private ActivityResultLauncher<Intent> pictureLauncher;
    private ActivityResultLauncher<Intent> videoLauncher;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    /**
     * Null when the intent has no "Marks" extra; initData reads its first element to choose the
     * detail to load.
     */
    private ArrayList<AddSurveyTaskRequest.MarkDay> markDays;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_submit_t)
    TextView tv_submit_t;
    @BindView(R.id.rl_reply)
    RelativeLayout rl_reply;
    @BindView(R.id.frame_data)
    FrameLayout frame_data;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.rl_add_comment)
    RelativeLayout rl_add_comment;
    @BindView(R.id.iv_media)
    ImageView iv_media;
    //要提交评论的多媒体
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    // 待处理提交评论的多媒体
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<>();
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.iv_picture)
    AppCompatImageView iv_picture;
    @BindView(R.id.iv_video)
    AppCompatImageView iv_video;
    @BindView(R.id.ll_frame)
    LinearLayout ll_frame;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_task_complete_main1;
    }

    // 启动子线程压缩图片
    private final Runnable uploadMediaRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads pickedMedia when the task runs, so it compresses whatever the picture launcher
            // stored just before it queued this task.
            PictureHelper.compressLocalMedia(pickedMedia, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {
                //图片处理失败
                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> imageItems, String errorMsg) {
                    // On failure selectedMedia is left as it was; only the progress dialog is
                    // replaced on the UI thread.
                    ThreadUtil.runOnUiThread(() -> {
                        dismissTipDialog();
                        showLoadingDialog("图片处理失败，请重试");
                    });
                }

                //图片处理成功
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> imageItems) {
                    // The conversion runs on the callback thread, so only the finished list
                    // crosses to the UI thread.
                    final ArrayList<LocalMedia> compressed = PictureHelper.toLocalMedia(imageItems);
                    // The compress callback is not on the main thread, so the list change, view
                    // updates and the dialog dismissal are posted to it.
                    ThreadUtil.runOnUiThread(() -> {
                        // Appends rather than replaces: with one image already kept and one more
                        // picked, the list holds two, and the preview still shows the first.
                        selectedMedia.addAll(compressed);
                        if (selectedMedia.size() > 0) {
                            iv_media.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().load(SurveyTaskCompleteDetail1MainActivity.this,
                                    new File(FileUtils2.getMediaPath(selectedMedia.get(0))),
                                    2, 0, iv_media, R.mipmap.app_ic_image);
                        }
                        dismissTipDialog();
                    });
                }
            });
        }
    };

    /**
     * 设置选择图片监听器
     */
    private ActivityResultLauncher<Intent> createPictureLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        // Picked images first go to pickedMedia, not selectedMedia, because they
                        // only count once compression succeeds.
                        pickedMedia = PictureSelector.obtainSelectorList(result.getData());
                        //如果之前选择了视频,则清空视频
                        if (selectedMedia.size() > 0 && FileTypeUtils.isVideo(FileUtils2.getMediaPath(selectedMedia.get(0)))) {
                            selectedMedia.clear();
                        }
                        if (pickedMedia.size() > 0) {
                            // The dialog's listener cancels the queued task through ThreadUtil;
                            // the dialog is shown before the task is queued.
                            showLoadingDialogWithListener("图片处理中，请稍等", dialog -> {
                                ThreadUtil.cancel(uploadMediaRunnable);
                            });
                            ThreadUtil.execute(uploadMediaRunnable);
                        }
                    }

                });
    }

    /**
     * 设置选择视频监听器
     */
    private ActivityResultLauncher<Intent> createVideoLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        // A video replaces selectedMedia outright with no compression step, which
                        // also discards any images kept earlier.
                        selectedMedia = PictureSelector.obtainSelectorList(result.getData());
                        if (selectedMedia.size() > 0) {
                            iv_media.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().load(this, new File(FileUtils2.getMediaPath(selectedMedia.get(0))), 2, 0,
                                    iv_media, R.mipmap.app_ic_image);
                        }
                    }
                });
    }

    /**
     * 初始化提交次数选择器
     */
    private void setupOptionPicker(ArrayList<AddSurveyTaskRequest.MarkDay> markDays) {
        commentOptions = new ArrayList<>();
        for (int i = 0; i < markDays.size(); i++) {
            CustomKeyValue commentOption = new CustomKeyValue();
            // A null MarkId becomes an empty key, so loadMarkDetail is never handed null from the
            // picker.
            commentOption.Key = markDays.get(i).MarkId != null ? markDays.get(i).MarkId : "";
            String markDate = markDays.get(i).MarkDate;
            // Only dates of 10 or more characters are cut to their first 10; shorter or empty
            // values are shown as given.
            if (!StringUtils.isEmpty(markDays.get(i).MarkDate) && markDays.get(i).MarkDate.length() > 9) {
                markDate = markDays.get(i).MarkDate.substring(0, 10);
            }
            // Labels count from 1: the third mark day (i = 2) reads "第3次 " followed by its date.
            commentOption.Name = "第" + (i + 1) + "次 " + markDate;
            commentOptions.add(commentOption);
        }

        optionPicker = new SinglePicker<>(this, commentOptions);
        optionPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
        // Picking an entry reloads the detail for that mark's key.
        optionPicker.setOnItemPickListener((position, data) -> {
            onOptionPicked(position, data);
        });
    }

    @Override
    protected SurveyTaskCommentPresenter createPresenter() {
        return new SurveyTaskCommentPresenter(this);
    }

    /**
     * Called from initView only when mark days exist; it turns the toolbar's extra button into a
     * toggle for the submission picker and shows the reply area.
     */
    public void showMarks(ArrayList<AddSurveyTaskRequest.MarkDay> markDays, String studentName) {
        setToolbarTitle(studentName + "的答案");
        setToolbarMoreBackground(R.mipmap.app_icon_choose);
        setToolbarMoreIcon(R.mipmap.app_icon_choose, 40, 30);
        setToolbarMoreClick(true, v -> onOptionPickerClick(v));
        setupOptionPicker(markDays);
        rl_reply.setVisibility(View.VISIBLE);
    }

    //设置点击监听
    @Override
    public void afterInitView() {
        iv_delete.setOnClickListener(v -> onDeleteClick(v));
        iv_picture.setOnClickListener(v -> onPictureClick(v));
        iv_video.setOnClickListener(v -> onVideoClick(v));
        tv_submit_t.setOnClickListener(v -> onSubmitTClick(v));
        tv_submit.setOnClickListener(v -> onSubmitClick(v));
        iv_media.setOnClickListener(v -> onMediaClick(v));
        // The global layout listener fires on every layout pass, so the keyboard state and the
        // bottom bar are rechecked each time.
        edt_add_comment.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateLayoutForKeyboard());
    }

    /**
     * Part of EditRecyclerHolder: the presenter reaches this screen's views through these getters
     * rather than through the activity's fields.
     */
    @Override
    public EditText getEditText() {
        return edt_add_comment;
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
    public void initData() {
        // A missing "id" or "studentid" key throws JSONException, and then nothing is loaded.
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                String studentId = jsonObject.getString("id");
                String utId = jsonObject.getString("studentid");
                presenter.submitSurveyTask(studentId, utId);
            } catch (JSONException e) {
            }
        } else {
            // Without extras the first mark day's detail is shown by default; an empty or null
            // list shows the empty-state view.
            if (markDays != null && markDays.size() != 0) {
                presenter.loadMarkDetail(markDays.get(0).MarkId);
            } else {
                recyclerView.setVisibility(View.GONE);
                ll_null.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化布局
     * 1收到学生数据
     * 2初始化数据显示布局
     */
    @Override
    public void initView() {
        // If there are no extras, studentName and markDays stay null and the reply area is hidden
        // below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            studentName = getIntent().getExtras().getString("StudentName");
            setToolbarTitle(studentName + "的答案");
            markDays = (ArrayList<AddSurveyTaskRequest.MarkDay>) getIntent().getExtras().getSerializable("Marks");
        }
        if (markDays != null && markDays.size() > 0) {
            showMarks(markDays, studentName);
        } else {
            rl_reply.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pictureLauncher = createPictureLauncher();
        videoLauncher = createVideoLauncher();
    }

    /**
     * Hands the delete icon to the presenter as the second image view.
     */
    @Override
    public ImageView getImageView2() {
        return iv_delete;
    }

    @Override
    protected void onDestroy() {
        //注销eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering here keeps EventBus from delivering events to a destroyed activity.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // 接收eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress vodEvent) {
        // Events of any other type are ignored.
        switch (vodEvent.getMessageType()) {
            case 30003:
                // The text and media are left in place, so the comment can be submitted again as
                // it is.
                showToastTip("添加评论失败，请重试");
                break;
            case 30002:
                String desc = vodEvent.getUploadFileInfo().getVodInfo().getDesc();
                // The comment is inserted locally only when the description is non-empty and
                // DateUtils2.isJson accepts it; otherwise the success tip still shows with no
                // local insert.
                if (!StringUtils.isEmpty(desc) && DateUtils2.isJson(desc)) {
                    TaskComment taskComment = new Gson().fromJson(desc, TaskComment.class);
                    presenter.addLocalComment(taskComment);
                }
                showSuccessTip("评论成功");
                edt_add_comment.setText("");
                iv_delete.setVisibility(View.GONE);
                iv_media.setVisibility(View.GONE);
                // Swaps in a new empty list so the next comment starts without media; pickedMedia
                // is not reset.
                selectedMedia = new ArrayList<>();
                break;
            default:
                break;
        }
    }

    private void onVideoClick(View v) {
        openMediaPicker(1);
    }

    private void onPictureClick(View v) {
        openMediaPicker(0);
    }

    /**
     * Both submit buttons behave identically; the adjustLayoutForKeyboardState method decides
     * which bar is visible.
     */
    private void onSubmitTClick(View v) {
        KeyboardUtils.hideSoftInput(this);
        String comment = edt_add_comment.getText().toString();
        presenter.submitComment(comment, selectedMedia);
    }

    private void onSubmitClick(View v) {
        KeyboardUtils.hideSoftInput(this);
        String comment = edt_add_comment.getText().toString();
        presenter.submitComment(comment, selectedMedia);
    }

    /**
     * Clears only the chosen media; the typed text is kept.
     */
    private void onDeleteClick(View v) {
        iv_media.setVisibility(View.GONE);
        iv_delete.setVisibility(View.GONE);
        selectedMedia = new ArrayList<>();
    }

    // 预览已选的多媒体
    private void onMediaClick(View v) {
        if (selectedMedia != null && selectedMedia.size() > 0) {
            ImagePreviewHelper.preview(this, 0, selectedMedia, false);
        }
    }

    /**
     * 是否显示多媒体按钮
     */
    private void updateLayoutForKeyboard() {
        // 判断软键盘是否打开
        Rect r = new Rect();
        // r receives the part of the window not covered by the soft keyboard or system bars.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHost = getWindow().getDecorView().getRootView().getHeight();
        // Open when the hidden strip is over a third of the root height: with a root of 2400 and
        // r.bottom 1400, 1000 > 800 gives open; with r.bottom 2300, 100 gives closed.
        boolean isOpen = screenHost - r.bottom > screenHost / 3;
        adjustLayoutForKeyboardState(isOpen);
    }

    /**
     * 软件盘状态转变
     */
    private void adjustLayoutForKeyboardState(boolean isOpen) {
        // 根据软键盘的状态调整布局
        if (isOpen) {
            // 软键盘已经打开，显示下面底部布局
            rl_add_comment.setBackgroundResource(R.mipmap.app_bg12);
            // While typing, the expanded bar with its own submit button and the media row replaces
            // the plain submit button and divider.
            view_line.setVisibility(View.GONE);
            tv_submit.setVisibility(View.GONE);
            ll_submit.setVisibility(View.VISIBLE);
            ll_frame.setVisibility(View.VISIBLE);
        } else {
            // 软键盘已经关闭，隐藏
            rl_add_comment.setBackgroundResource(R.mipmap.app_bg8);
            view_line.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.VISIBLE);
            ll_submit.setVisibility(View.GONE);
            ll_frame.setVisibility(View.GONE);
        }
    }

    private void onOptionPickerClick(View v) {
        // Toggles: a tap while the picker shows closes it, otherwise it opens.
        if (optionPicker != null && optionPicker.isShowing()) {
            optionPicker.dismiss();
        } else {
            if (optionPicker != null) {
                optionPicker.show();
            }
        }
    }

    private void onOptionPicked(int position, CustomKeyValue data) {
        presenter.loadMarkDetail(data.Key);
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_null;
    }

    /***
     * 打开多媒体选择器
     *
     * @param type 0图片 1视频
     */
    public void openMediaPicker(int type) {
        // Permissions are requested before each selector opens.
        DateUtils2.requestPermissions();
        if (type == 0) {
            // The result comes back through pictureLauncher into the callback built by
            // createPictureLauncher.
            PictureSelectorHelper.getInstance().openSelector(
                    SelectMimeType.ofImage(), 1, true,
                    false, false, 1, 0,
                    new ArrayList<>(), 1001, 3, pictureLauncher,
                    null);
        } else {
            // Any type other than 0 opens the video selector, whose result goes to videoLauncher.
            PictureSelectorHelper.getInstance().openSelector(
                    SelectMimeType.ofVideo(), 2, true,
                    false, false, 1, 1,
                    new ArrayList<>(), 1001, 3, videoLauncher,
                    null);

        }
    }
}
