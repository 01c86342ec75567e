/*
 * Drives a teacher's screen for reviewing one student's survey task and the comment thread on it.
 * Loading is chained: loadStudentTask picks the first mark, loadMarkDetail fills an inflated
 * header and stores taskStateId, and loadComments builds the reply list with that header on top.
 * Replies go out through submitComment. Plain text is posted directly. Images are uploaded by a
 * started service. Videos are first compressed on a worker thread, whose Handler messages then
 * start the video upload. Every request overwrites the shared subscription field, so each dialog's
 * cancel listener only stops whichever request is current.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.download.UploadToAliServiceAddSurveyTaskComment;
import com.syderio.teacher.model.bean.TaskComment;
import com.syderio.teacher.model.bean.UploadDataBean;
import com.syderio.teacher.model.response.CreateUploadFileResponse;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.GetMarkDetailResponse;
import com.syderio.teacher.model.response.GetStudentTaskResponse;
import com.syderio.teacher.model.response.GetSurveyCommentsResponse;
import com.syderio.teacher.view.FrameEditRecyclerHolder;
import com.syderio.teacher.ui.activity.SurveyTaskCompleteDetail2MainActivity;
import com.syderio.teacher.ui.activity.VideoViewFullScreenActivity;
import com.syderio.teacher.ui.adapter.SelectGridImageAdapter2;
import com.syderio.teacher.ui.adapter.SurveyCommentRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.VideoCompressor;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syderio.teacher.R;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 调研任务点评详情及评论 Presenter。
 */
public class SurveyCommentPresenter extends BasePresenter2<FrameEditRecyclerHolder> {

    /**
     * Grid adapter for the answer attachments shown in the header; it is rebuilt by
     * setupImageGrid.
     */
    private SelectGridImageAdapter2 adapter;
    private RecyclerView mCircleRecylerView;
    /**
     * Holds the student's answer attachments from the mark detail, not the teacher's picked media.
     * The upload methods take their own list parameter of the same name, which shadows this field.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Set by onMarkDetailLoaded. sendReply and both upload responses read it, so they need mark
     * detail to have loaded first.
     */
    private String taskStateId;
    /**
     * Stays null until onCommentsLoaded or addCommentLocally creates it. onSendReplyResponse uses
     * it without a check.
     */
    private SurveyCommentRecycleViewAdapter replyAdapter;
    private LinearLayout ll_empty_task;
    /**
     * Header view inflated by initViews. onCommentsLoaded attaches it to each new reply adapter.
     */
    private View view;
    private RoundedImageView ivImg;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvTime;
    /**
     * First holds the compression output path chosen in submitVideoComment. A USE_ORIGINAL_VIDEO
     * message replaces it with the path carried in msg.obj.
     */
    private String cutVideoPath;
    /**
     * Set by cancelVideoCompression so that a completion message arriving after the user cancels
     * does not start an upload.
     */
    private boolean cancel = false;
    /**
     * Comment text kept for the handler, which starts the video upload later and has no other
     * access to it.
     */
    private String text;
    @SuppressLint("HandlerLeak")
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case VideoCompressor.UPDATE_PROGRESS://压缩中
                    activity.updateTipText(msg.arg1 + "%");
                    break;
                case VideoCompressor.USE_ORIGINAL_VIDEO://压缩完成，继续执行上传
                    // This case has no break, so it falls through to the completion branch and
                    // uploads the original file instead of a compressed copy.
                    cutVideoPath = (String) msg.obj;
                case VideoCompressor.CUT_VIDEO_COMPLETED:
                    // Compression can finish after the screen has closed. Without these checks, an
                    // upload and its dialogs would start on a dead activity.
                    if (activity.isDestroyed() || activity.isFinishing())
                        return;

                    if (cancel)
                        return;
                    // Wraps the output path in a one-item list because uploadVideo reads only
                    // element 0 for its file name.
                    ArrayList<LocalMedia> localMedias = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(cutVideoPath);
                    localMedia.setRealPath(cutVideoPath);
                    localMedia.setOriginalPath(cutVideoPath);
                    localMedias.add(localMedia);
                    //调接口上传
                    activity.runOnUiThread(() -> uploadVideo(text, localMedias));
                    break;
                case VideoCompressor.CUT_VIDEO_FAIL://视频编辑失败
                    activity.dismissTipDialog();
                    VideoCompressor.cancelCrop();
                    // The failure text is shown through showLoadingDialog, and msg.arg2 is
                    // appended as it comes from VideoCompressor.
                    activity.showLoadingDialog("视频编辑失败：" + msg.arg2);
                    break;
                // The numeric code 2224 is answered only by closing the tip dialog and showing the
                // unsupported-format notice.
                case 2224:
                    activity.dismissTipDialog();
                    activity.showLoadingDialog("暂不支持的视频格式，开发中，请耐心等待");
                    break;
            }
        }
    };

    public SurveyCommentPresenter(BaseActivity activity) {
        super(activity);
    }

    private void initViews(){
        // A fresh header is inflated on every mark-detail load. The fields below point into that
        // new view, so any earlier header becomes detached.
        view = LayoutInflater.from(activity).inflate(R.layout.item_survey_task_comment_head, null);
        mCircleRecylerView = view.findViewById(R.id.recyclerView);
        ll_empty_task = view.findViewById(R.id.ll_null);
        ivImg = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tv_name);
        tvContent = view.findViewById(R.id.tv_content);
        tvTime = view.findViewById(R.id.tv_time);
        // Attachments are laid out three per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 3,
                RecyclerView.VERTICAL, false);
        mCircleRecylerView.setLayoutManager(manager);
    }
    // ==================== 功能 1：获取学生任务 ====================

    public void loadStudentTask(String taskId, String orderNo, String studentName) {
        // First step of the load chain. Only on success with at least one mark does it go on to
        // loadMarkDetail.
        subscription = TeacherApi.getInstance()
                .getStudentTask(taskId, orderNo)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onStudentTaskLoaded(studentName, result), this::handleException);

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                this::cancelStudentTaskRequest);
    }

    /**
     * A non-empty Marks list is also passed whole to the activity. Only element 0 has its detail
     * loaded. The studentName given by the caller, not result.data.StudentName, goes on to the
     * header title.
     */
    private void onStudentTaskLoaded(String studentName, GetStudentTaskResponse result) {
        int code = result.code;
        activity.dismissTipDialog();
        if (code == 200) {
            if (result.data.Marks != null && result.data.Marks.size() != 0) {
                // 取第一个点评记录，加载数据
                ((SurveyTaskCompleteDetail2MainActivity) activity).showMarkReply(result.data.Marks,result.data.StudentName);
                loadMarkDetail(result.data.Marks.get(0).MarkId, studentName);
            }else{
                // With no marks, the content frame is hidden and the linear layout is shown in its
                // place.
                getView().getFrameLayout().setVisibility(View.GONE);
                getView().getLinearLayout().setVisibility(View.VISIBLE);

            }

        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, result.msg
                    != null ? result.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    /**
     * Unsubscribes the shared field, which by now may point at a later request in the chain.
     */
    private void cancelStudentTaskRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    // ==================== 功能 2：发送回复 ====================

    public void sendReply(String text) {
        // Posts a text-only comment against the taskStateId set by the last mark detail, with an
        // empty third argument.
        subscription = TeacherApi.getInstance()
                .addCommentSurvey(text, taskStateId, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onSendReplyResponse(text, result), this::handleException);

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                this::cancelSendReplyRequest);
    }

    private void cancelSendReplyRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Success requires both code 200 and a non-empty data string. A 200 with empty data changes
     * nothing on screen. The new comment is built locally from stored profile values rather than
     * reloaded from the server.
     */
    private void onSendReplyResponse(String text, CustomResponse2 result) {
        int code = result.code;
        activity.dismissTipDialog();
        if (code == 200) {
            if (!StringUtils.isEmpty(result.data)) {
                // 本地追加自己发布的评论
                TaskComment reply = new TaskComment();
                reply.Content = text;
                reply.CreateTime = TimeUtils.getNowString();
                reply.UserName = SPUtils.getInstance().getString("trueName");
                reply.UserId = SPUtils.getInstance().getString("userId");
                reply.HeadImg = SPUtils.getInstance().getString("userHeadImageUrl");
                replyAdapter.addData(reply);
                replyAdapter.notifyDataSetChanged();
                // This runs before the view null check, because ll_empty_task belongs to the
                // presenter's inflated header.
                ll_empty_task.setVisibility(View.GONE);
                if (getView()==null)
                    return;
                // Scrolls to the last adapter position so the new comment is visible.
                getView().getRecyclerView().scrollToPosition(replyAdapter.getItemCount() - 1);
                // 清空输入框
                getView().getEditText().setText("");
            }
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, result.msg
                    != null ? result.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    // ==================== 功能 3：加载评论列表 ====================

    public void loadComments(String taskStateId) {
        // Last step of the load chain. It expects initViews to have run, because the result
        // handler uses view and ll_empty_task.
        subscription = TeacherApi.getInstance()
                .getSurveyComments(taskStateId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCommentsLoaded, this::handleException);

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                this::cancelCommentsRequest);
    }

    /**
     * The view check comes before the code check, so a closed screen also skips error handling. A
     * new adapter replaces any earlier one, and a null ListObj becomes an empty list so the header
     * still shows.
     */
    private void onCommentsLoaded(GetSurveyCommentsResponse result) {
        int code = result.code;
        activity.dismissTipDialog();
        if (getView()==null)
            return;
        if (code == 200) {
            if (result.data.ListObj == null || result.data.ListObj.size() == 0) {
                ll_empty_task.setVisibility(View.VISIBLE);
            } else {
                ll_empty_task.setVisibility(View.GONE);
            }
            getView().getFrameLayout().setVisibility(View.VISIBLE);
            getView().getLinearLayout().setVisibility(View.GONE);
            replyAdapter = new SurveyCommentRecycleViewAdapter(result.data.ListObj == null
                    ? new ArrayList<>() : result.data.ListObj);
            replyAdapter.addHeaderView(view);
            getView().getRecyclerView().setAdapter(replyAdapter);

        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, result.msg
                    != null ? result.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    private void cancelCommentsRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    // ==================== 功能 4：获取点评详情 ====================

    public void loadMarkDetail(String markId, String studentName) {
        // Called with the first mark's id from onStudentTaskLoaded. It is public, so it can also
        // reload another mark.
        subscription = TeacherApi.getInstance()
                .getMarkDetail(markId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onMarkDetailLoaded(studentName, result), this::handleException);

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                this::cancelMarkDetailRequest);
    }
    /**
     * A 200 response with null data does nothing, and comments are not loaded. On success it
     * rebuilds the header, fills the attachment grid when paths exist, and sets name, avatar,
     * comment and time. It then loads comments for the returned TaskStateId.
     */
    private void onMarkDetailLoaded(String studentName, GetMarkDetailResponse result) {
        int code = result.code;
        activity.dismissTipDialog();
        if (code == 200) {
            if (result.data != null) {
                initViews();
                if (!StringUtils.isEmpty(result.data.AnswerFilePath)) {
                    // AnswerFilePath is a comma-separated list. For example, "a.jpg,b.mp4" gives
                    // two grid items. When the field is null or empty, the previous selectList is
                    // kept and the grid is not rebuilt.
                    String[] AnswerFilePath = result.data.AnswerFilePath.split(",");
                    selectList = new ArrayList<>();
                    for (String path : AnswerFilePath) {
                        selectList.add(toLocalMedia(path));
                    }
                    setupImageGrid();
                }
                // The title is the caller's student name, the character 的, then the returned
                // UserName.
                tvName.setText(studentName + "的" + result.data.UserName);
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getFullUrl(result.data.UserImg, 0),
                        1, 0, ivImg, R.drawable.pic_default_user);
                tvContent.setText(result.data.Comment);
                // A missing MarkDate falls back to the current time, so the time line is never
                // built from null.
                String dateText =result.data.MarkDate==null? TimeUtils.getNowString(): result.data.MarkDate;
                String format =     DateUtils3.formatTime(dateText);
                tvTime.setText(format);
                taskStateId = result.data.TaskStateId;
                //加载评论
                loadComments(taskStateId);
            }
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, result.msg
                    != null ? result.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    private void cancelMarkDetailRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    // ==================== 功能 5：创建上传图片响应 ====================


    private void onImageUploadResponse(String text, List<LocalMedia> selectList,
                                       CreateUploadImageResponse result) {
        int code = result.code;
        if (code == 200) {
            ArrayList<UploadDataBean> data = result.data;
            // A 200 with an empty upload-data list is treated as a failure, because the service
            // would have no entries to upload to.
            if (data == null || data.size() == 0) {
                activity.dismissTipDialog();
                activity.showLoadingDialog("图片上传失败，请重试");
                return;
            }
            // Unlike the text reply, this comment is sent as JSON with TaskStateId and no HeadImg.
            TaskComment reply = new TaskComment();
            reply.Content = text;
            reply.UserId = SPUtils.getInstance().getString("userId");
            reply.UserName = SPUtils.getInstance().getString("trueName");
            reply.CreateTime = TimeUtils.getNowString();
            reply.TaskStateId = taskStateId;
            Gson jsonParser = new Gson();
            String jsonData = jsonParser.toJson(reply);
            Intent intent = new Intent(activity, UploadToAliServiceAddSurveyTaskComment.class);
            Bundle bundle = new Bundle();
            // The extra keys selectListActivity, data and jsonData are read by the service, so
            // renaming them breaks the upload.
            bundle.putSerializable("selectListActivity", (Serializable) selectList);
            bundle.putSerializable("data", result.data);
            bundle.putString("jsonData", jsonData);
            intent.putExtras(bundle);
            activity.startService(intent);
            // The dialog only confirms that uploading has begun. Pressing its button clears the
            // input and hides both image views.
            activity.showAlertDialog("开始上传，请稍后", "确定", false, (View view) -> {
                activity.dismissTipDialog();
                activity.dismissDialog();
                if (getView()==null)
                    return;
                // 清空输入框
                getView().getEditText().setText("");
                getView().getImageView2().setVisibility(View.GONE);
                getView().getImageView().setVisibility(View.GONE);
            });
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, result.msg
                    != null ? result.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    // ==================== 功能 6：创建上传视频响应 ====================


    private void onVideoUploadResponse(String text, List<LocalMedia> selectList,
                                       CreateUploadFileResponse result) {
        int code = result.code;
        if (code == 200) {
            if ( result.data == null ) {
                activity.dismissTipDialog();
                activity.showLoadingDialog("视频上传失败，请重试");
                return;
            }
            TaskComment reply = new TaskComment();
            reply.Content = text;
            reply.UserId = SPUtils.getInstance().getString("userId");
            reply.UserName = SPUtils.getInstance().getString("trueName");
            reply.CreateTime = TimeUtils.getNowString();
            reply.TaskStateId = taskStateId;
            // Wraps the single object in a list, so the service receives a list under data in both
            // the image and the video paths.
            ArrayList data = new ArrayList<>();
            data.add(result.data);
            Gson jsonParser = new Gson();
            String jsonData = jsonParser.toJson(reply);
            Intent intent = new Intent(activity, UploadToAliServiceAddSurveyTaskComment.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectListActivity", (Serializable) selectList);
            bundle.putSerializable("data", data);
            bundle.putString("jsonData", jsonData);
            intent.putExtras(bundle);
            activity.startService(intent);
            activity.showAlertDialog("开始上传，请稍后", "确定", false, (View view) -> {
                activity.dismissTipDialog();
                activity.dismissDialog();
                if (getView()==null)
                    return;
                // 清空输入框
                getView().getEditText().setText("");
                getView().getImageView2().setVisibility(View.GONE);
                getView().getImageView().setVisibility(View.GONE);
            });

        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, result.msg
                    != null ? result.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    // ==================== 内部方法 ====================

    public void submitComment(String com, ArrayList<LocalMedia> selectList) {
        if (StringUtils.isEmpty(com)) {
            activity.showToastTip("点评内容不能为空");
            return;
        }
        if (selectList != null && selectList.size() > 0) {
            String path = FileUtils2.getMediaPath(selectList.get(0));
            if (FileTypeUtils.isVideo(path)) {
                // 视频
                submitVideoComment(selectList, com);
            } else {
                // 图片
                uploadImages(com, selectList);
            }
        } else {
            sendReply(com);
        }
    }


    /**
     * Uses a local Subscription, so its cancel listener stops this request and not the shared
     * field.
     */
    public void uploadImages(String text, List<LocalMedia> selectList) {
        // The value 1 is passed to createUploadImagesResponse as it stands.
        Subscription subscription =TeacherApi.getInstance()
                .createUploadImagesResponse(1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onImageUploadResponse(text, selectList, result), this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                (v) -> subscription.unsubscribe());
    }
    /**
     * Only the first item's file name is sent when creating the upload. The handler calls this
     * with a one-item list holding the compressed or original path.
     */
    public void uploadVideo(String text, List<LocalMedia> selectList) {
        Subscription subscription =TeacherApi.getInstance()
                .createUploadVideoFiles("", FileUtils2.getFileName(FileUtils2.getMediaPath(selectList.get(0))), "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onVideoUploadResponse(text, selectList, result), this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                (v) -> subscription.unsubscribe());
    }

    /**
     * Starts compression on a new thread, then opens a dialog whose cancel stops that run.
     */
    public void submitVideoComment(ArrayList<LocalMedia> selectList, String text) {
        if (StringUtils.isEmpty(MediaPathUtil.getPath(selectList.get(0)))) {
            activity.showLoadingDialog("视频路径错误，请重新选择");
            return;
        }
        // Output goes into the cache directory, named by the current millisecond and suffix
        // _cut_video.mp4. Runs in different milliseconds therefore get different files.
        cutVideoPath = FileUtils2.getCachePath() + TimeUtils.getNowMills() + "_cut_video.mp4";
        this.text = text;
        // The flag is reset before each run starts so a cancel from an earlier compression does
        // not block this one.
        cancel = false;
        Thread crop = new Thread(() -> compressVideoTask(selectList));
        crop.start();
        activity.showLoadingDialogWithListener("视频处理中，请稍等", (v) -> cancelVideoCompression(crop, v));
    }

    /**
     * Runs on the worker thread. All results come back through handle, not as a return value.
     */
    private void compressVideoTask(ArrayList<LocalMedia> selectList) {
        VideoCompressor.compressVideo(MediaPathUtil.getPath(selectList.get(0)), cutVideoPath, handle);
    }

    /**
     * Sets the flag first, so the handler drops a completion that races with the cancel. It then
     * stops the compressor and interrupts the thread.
     */
    private void cancelVideoCompression(Thread crop, LoadingDialog dialog) {
        cancel = true;
        VideoCompressor.cancelCrop();
        crop.interrupt();
    }

    // ==================== 适配器相关 ====================

    private LocalMedia toLocalMedia(String url) {
        LocalMedia localMedia = new LocalMedia();
        if (!StringUtils.isEmpty(url)) {
            localMedia.setPath(ImageLoader.getFullUrl(url, 0));
            localMedia.setPath(ImageLoader.getFullUrl(url, 0));
            localMedia.setRealPath(ImageLoader.getFullUrl(url, 0));
            localMedia.setOriginalPath(ImageLoader.getFullUrl(url, 0));
            localMedia.setCompressPath(ImageLoader.getFullUrl(url, 0));
            localMedia.setCutPath(ImageLoader.getFullUrl(url, 0));
        }
        return localMedia;
    }

    /**
     * Select max equals the list size, so the grid is sized to exactly the answer attachments. The
     * click listener opens each one for viewing.
     */
    public void setupImageGrid() {
        adapter = new SelectGridImageAdapter2(activity);
        adapter.setList(selectList==null?new ArrayList<>():selectList);
        adapter.setSelectMax(selectList.size());
        mCircleRecylerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> onMediaItemClick(position, v));
    }

    /**
     * Uses the grid position directly as an index into selectList. Entries with an empty path are
     * ignored.
     */
    private void onMediaItemClick(int position, View v) {
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            String realPath = MediaPathUtil.getPath(media);
            if (!StringUtils.isEmpty(realPath)) {
                if (FileTypeUtils.isVideo(realPath)) {
                    Intent intent = new Intent(activity, VideoViewFullScreenActivity.class);
                    // local is false because these entries hold remote URLs made by toLocalMedia.
                    intent.putExtra("local", false);
                    intent.putExtra("url", realPath);
                    activity.startActivity(intent);
                } else {
                    ImagePreviewHelper.preview(activity, position, selectList, false);
                }
            }
        }
    }
    /**
     * Appends a comment built elsewhere. If comments have not loaded yet, it first creates a bare
     * adapter with no header.
     */
    public void addCommentLocally(TaskComment comment) {
         if (getView()==null)
            return;
        if (replyAdapter == null) {
            replyAdapter = new SurveyCommentRecycleViewAdapter(new ArrayList<>());
            getView().getRecyclerView().setAdapter(replyAdapter);
        }
        replyAdapter.addData(comment);
        replyAdapter.notifyDataSetChanged();
        ll_empty_task.setVisibility(View.GONE);
        // 清空输入框
        getView().getEditText().setText("");
        // Scrolls to the last index of the data list rather than of the adapter item count used in
        // onSendReplyResponse.
        getView().getRecyclerView().scrollToPosition(replyAdapter.getData().size() - 1);
    }
}
