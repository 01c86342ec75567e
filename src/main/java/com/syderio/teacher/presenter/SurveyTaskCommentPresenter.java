/*
 * Drives a survey task detail screen: a student's marks, the questions of one mark, that mark's
 * comment thread, and posting comments with optional images or a video. submitSurveyTask fetches
 * the marks and chains loadMarkDetail for the first one. handleMarkDetail inflates a header
 * holding the comment list, places it above the questions, stores taskStateId and chains
 * loadSurveyComments. Text comments go straight to addCommentSurvey. Images, and video after
 * compression, first get upload descriptors, then media, descriptors and comment JSON go to
 * UploadToAliServiceAddSurveyTaskComment. The inherited subscription field is shared by the
 * chained requests, so a dialog cancel stops whichever request was assigned last.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.download.UploadToAliServiceAddSurveyTaskComment;
import com.syderio.teacher.model.bean.SurveyQuestion;
import com.syderio.teacher.model.bean.TaskComment;
import com.syderio.teacher.model.response.CreateUploadFileResponse;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.GetMarkDetailResponse;
import com.syderio.teacher.model.response.GetStudentTaskResponse;
import com.syderio.teacher.model.response.GetSurveyCommentsResponse;
import com.syderio.teacher.view.EditRecyclerHolder;
import com.syderio.teacher.ui.activity.SurveyTaskCompleteDetail1MainActivity;
import com.syderio.teacher.ui.adapter.ChildTaskQuestionRecycleViewAdapter4;
import com.syderio.teacher.ui.adapter.SurveyCommentRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.VideoCompressor;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SurveyTaskCommentPresenter extends BasePresenter2<EditRecyclerHolder> {
    /**
     * 评论区主页
     */
    private View headerView;

    /**
     * 评论列表
     */
    private RecyclerView commentList;
    /**
     * 评论空布局
     */
    private LinearLayout emptyView;

    /**
     * Set only by handleMarkDetail. Text comments and upload JSON both carry it, so posting
     * depends on a mark detail having loaded.
     */
    private String taskStateId;

    /**
     * 任务列表的adapter
     */
    private ChildTaskQuestionRecycleViewAdapter4 questionAdapter;
    /**
     * Null until comments load or a comment is first added; the add paths create an empty one on
     * demand.
     */
    private SurveyCommentRecycleViewAdapter commentAdapter;

    public SurveyTaskCommentPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 显示学生的打卡记录，并加载第一条的详情
     */
    private void handleStudentTaskResult(GetStudentTaskResponse getStudentTaskResponse) {
        int code = getStudentTaskResponse.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // No marks shows the empty layout and ends the chain. Otherwise the activity must be a
            // SurveyTaskCompleteDetail1MainActivity for the cast to succeed.
            if (getStudentTaskResponse.data.Marks == null || getStudentTaskResponse.data.Marks.size() == 0) {
                getView().getRecyclerView().setVisibility(View.GONE);
                getView().getLinearLayout().setVisibility(View.VISIBLE);
            } else {
                ((SurveyTaskCompleteDetail1MainActivity) activity).showMarks(getStudentTaskResponse.data.Marks, getStudentTaskResponse.data.StudentName);
                // Only the first mark's detail is loaded automatically; it replaces the shared
                // subscription.
                loadMarkDetail(getStudentTaskResponse.data.Marks.get(0).MarkId);

            }

        } else {
            String msg = getStudentTaskResponse.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(getStudentTaskResponse.code, msg != null ? msg : ResourceUtils.getString(R.string.common_request_error)));
        }
    }

    // 取消网络请求
    private void cancelStudentTask(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * First step of the chain: requests the student's task record for classStudentId and date,
     * behind a cancellable loading dialog.
     */
    public void submitSurveyTask(String classStudentId, String date) {
        subscription = TeacherApi.getInstance().getStudentTask(classStudentId, date)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleStudentTaskResult(response)
                        , this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_request_waiting), dialog -> cancelStudentTask(dialog));
    }

    /**
     * 添加本地评论
     */
    public void addLocalComment(TaskComment taskComment) {
        if (getView() == null) {
            return;
        }
        if (commentAdapter == null) {
            ArrayList<TaskComment> commentArrayList = new ArrayList<>();
            commentAdapter = new SurveyCommentRecycleViewAdapter(commentArrayList);
            commentList.setAdapter(commentAdapter);
        }
        commentAdapter.addData(taskComment);
        commentAdapter.notifyDataSetChanged();
        getView().getRecyclerView().setFocusable(true);
        getView().getRecyclerView().setFocusableInTouchMode(true);
        if (questionAdapter != null) {
            getView().getRecyclerView().scrollToPosition(questionAdapter.getItemCount() - 1);
        }
        getView().getEditText().setText("");
        commentList.scrollToPosition(commentAdapter.getData().size() - 1);
    }

    /**
     * 提交评论
     */
    public void submitComment(String content, ArrayList<LocalMedia> images) {
        // Empty text is rejected even when media is attached; a self-closing tip shows the
        // message.
        if (StringUtils.isEmpty(content)) {
            activity.showToastTip("点评内容不能为空");
        } else {
            // Only the first selected item decides the path: if it is a video the selection goes
            // through compression, otherwise every item is uploaded as an image.
            if (images != null && images.size() > 0) {
                boolean isVideo = FileTypeUtils.isVideo(FileUtils2.getMediaPath(images.get(0)));
                if (isVideo) {
                    startVideoCut(images, content);
                } else {
                    uploadImages(content, images);
                }
            } else {
                submitTextComment(content);
            }

        }
    }

    /**
     * Replaces the shared subscription, so a cancel from this dialog stops the comment request.
     */
    public void loadSurveyComments(String taskStateId) {
        subscription = TeacherApi.getInstance().getSurveyComments(taskStateId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleCommentsList(response)
                        , this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_request_waiting), dialog -> cancelSurveyComments(dialog));
    }

    private void handleCommentsList(GetSurveyCommentsResponse getSurveyCommentsResponse) {
        int code = getSurveyCommentsResponse.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // Non-null data shows the list even if ListObj is empty; a null ListObj is swapped for
            // an empty list so the adapter always has a backing list. Null data shows the empty
            // view.
            if (getSurveyCommentsResponse.data != null) {
                commentList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                ArrayList<TaskComment> comments = getSurveyCommentsResponse.data.ListObj;
                if (comments == null) {
                    comments = new ArrayList<>();
                }
                commentAdapter = new SurveyCommentRecycleViewAdapter(comments);
                commentList.setAdapter(commentAdapter);
            } else {
                commentList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            String msg = getSurveyCommentsResponse.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(getSurveyCommentsResponse.code, msg != null ? msg : ResourceUtils.getString(R.string.common_request_error)));
        }
    }

    // 取消网络请求
    private void cancelSurveyComments(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Each successful mark detail also triggers a fresh comment load through handleMarkDetail.
     */
    public void loadMarkDetail(String markId) {
        subscription = TeacherApi.getInstance().getMarkDetail(markId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleMarkDetail(response)
                        , this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_request_waiting), dialog -> cancelMarkDetail(dialog));
    }

    private void handleMarkDetail(GetMarkDetailResponse getStudentTaskResponse) {
        int code = getStudentTaskResponse.code;
        activity.dismissTipDialog();
        if (code == 200) {
            if (getView() == null) {
                return;
            }
            if (getStudentTaskResponse.data != null) {
                // The header is inflated again on every mark detail, so the comment list and empty
                // view are new instances until handleCommentsList gives them an adapter.
                initViews();
                ArrayList<SurveyQuestion> taskQuestion = getStudentTaskResponse.data.Questions;
                if (taskQuestion != null && taskQuestion.size() > 0) {
                    questionAdapter = new ChildTaskQuestionRecycleViewAdapter4(getStudentTaskResponse.data.Questions);
                    // The header holding the comments sits at the top of the question adapter, so
                    // questions and comments scroll as one list.
                    questionAdapter.addHeaderView(headerView);
                    getView().getRecyclerView().setAdapter(questionAdapter);
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getLinearLayout().setVisibility(View.GONE);
                } else {
                    getView().getRecyclerView().setVisibility(View.GONE);
                    getView().getLinearLayout().setVisibility(View.VISIBLE);
                }
                // Stored even when there are no questions, so comments still load and can be
                // posted.
                taskStateId = getStudentTaskResponse.data.TaskStateId;
                loadSurveyComments(taskStateId);
            } else {
                getView().getRecyclerView().setVisibility(View.GONE);
                getView().getLinearLayout().setVisibility(View.VISIBLE);
            }
        } else {
            String msg = getStudentTaskResponse.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(getStudentTaskResponse.code, msg != null ? msg : ResourceUtils.getString(R.string.common_request_error)));
        }
    }

    // 取消网络请求
    private void cancelMarkDetail(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Callback of the upload-started alert. It closes both dialogs and clears the text and both
     * image previews; the upload itself carries on in the service.
     */
    private void resetCommentInput(View v) {
        activity.dismissTipDialog();
        activity.dismissDialog();
        if (getView() == null) {
            return;
        }
        getView().getEditText().setText("");
        getView().getImageView2().setVisibility(View.GONE);
        getView().getImageView().setVisibility(View.GONE);
    }

    /**
     * Text-only comment sent with an empty third argument. The same content is passed to the
     * result handler to build the local copy.
     */
    public void submitTextComment(String content) {
        subscription = TeacherApi.getInstance().addCommentSurvey(content, taskStateId, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleCommentResult(content, response)
                        , this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_request_waiting), dialog -> cancelComment(dialog));
    }

    /**
     * The comment is shown only when data is non-empty. It is built locally from the stored user
     * fields rather than reloaded. If no comment list has loaded, an empty adapter is created on
     * demand.
     */
    private void handleCommentResult(String content, CustomResponse2 commentResponse) {
        int code = commentResponse.code;
        activity.dismissTipDialog();
        if (code == 200) {
            if (getView() == null) {
                return;
            }
            if (!StringUtils.isEmpty(commentResponse.data)) {
                TaskComment taskComment = new TaskComment();
                taskComment.Content = content;
                taskComment.CreateTime = TimeUtils.getNowString();
                taskComment.UserName = SPUtils.getInstance().getString("trueName");
                taskComment.UserId = SPUtils.getInstance().getString("userId");
                taskComment.HeadImg = SPUtils.getInstance().getString("userHeadImageUrl");
                if (commentAdapter == null) {
                    commentAdapter = new SurveyCommentRecycleViewAdapter(new ArrayList<>());
                    commentList.setAdapter(commentAdapter);
                }
                commentAdapter.addData(taskComment);
                commentAdapter.notifyDataSetChanged();
                getView().getRecyclerView().setFocusable(true);
                getView().getRecyclerView().setFocusableInTouchMode(true);
                if (questionAdapter != null) {
                    getView().getRecyclerView().scrollToPosition(questionAdapter.getItemCount() - 1);
                }
                // The comment list is scrolled after the outer list, so the new comment ends up
                // visible inside the header.
                commentList.scrollToPosition(commentAdapter.getData().size() - 1);
                getView().getEditText().setText("");
            }

        } else {
            String msg = commentResponse.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(commentResponse.code, msg != null ? msg : ResourceUtils.getString(R.string.common_request_error)));
        }
    }

    // 取消网络请求
    private void cancelComment(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 提交评论绑定照片文件
     */
    public void uploadImages(String content, List<LocalMedia> imagePaths) {
        // A local Subscription is used so the dialog's cancel stops this request even if the
        // shared field is reassigned meanwhile.
        Subscription uploadImagesSubscription = TeacherApi.getInstance().createUploadImagesResponse(1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleImageUploadResult(content, imagePaths, response)
                        , this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_request_waiting), dialog -> uploadImagesSubscription.unsubscribe());
    }

    private void handleImageUploadResult(String content, List<LocalMedia> imagePaths, CreateUploadImageResponse getStudentTaskResponse) {
        int code = getStudentTaskResponse.code;
        if (code == 200) {
            // A null or empty descriptor list counts as a failure. On success the tip dialog stays
            // open until the alert's callback closes it.
            if (getStudentTaskResponse.data == null || getStudentTaskResponse.data.size() == 0) {
                activity.dismissTipDialog();
                activity.showLoadingDialog("图片上传失败，请重试");
            } else {

                // The comment carries content, user id, name, time and taskStateId, and goes to
                // the service as JSON; nothing is added to the local list here.
                TaskComment taskComment = new TaskComment();
                taskComment.Content = content;
                taskComment.UserId = SPUtils.getInstance().getString("userId");
                taskComment.UserName = SPUtils.getInstance().getString("trueName");
                taskComment.CreateTime = TimeUtils.getNowString();
                taskComment.TaskStateId = taskStateId;
                Gson jsonParser = new Gson();
                String json = jsonParser.toJson(taskComment);

                Intent intent = new Intent(activity, UploadToAliServiceAddSurveyTaskComment.class);
                Bundle bundle = new Bundle();
                // The cast needs the runtime list to be Serializable; submitComment passes an
                // ArrayList.
                bundle.putSerializable("selectListActivity", (Serializable) imagePaths);
                bundle.putSerializable("data", getStudentTaskResponse.data);
                bundle.putString("jsonData", json);
                intent.putExtras(bundle);

                // The media, descriptors and comment JSON travel as extras, and the service
                // started here does the upload.
                activity.startService(intent);

                activity.showAlertDialog("开始上传，请稍后", "确定", false, v -> resetCommentInput(v));
            }

        } else {
            String msg = getStudentTaskResponse.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg != null ? msg : ResourceUtils.getString(R.string.common_request_error)));
        }
    }

    /**
     * 提交评论绑定视频文件
     */
    public void uploadVideo(String content, List<LocalMedia> localMedias) {
        // Only the first item is used. Its path, passed through FileUtils2.getFileName, is the
        // second argument of the request.
        LocalMedia media = localMedias.get(0);
        String path = FileUtils2.getMediaPath(media);
        path = FileUtils2.getFileName(path);
        // Local subscription for the same reason as in uploadImages.
        Subscription uploadVideoSubscription = TeacherApi.getInstance().createUploadVideoFiles("", path, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleVideoUploadResult(content, localMedias, response)
                        , this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_request_waiting), dialog -> uploadVideoSubscription.unsubscribe());
    }

    private void handleVideoUploadResult(String content, List<LocalMedia> imagePaths, CreateUploadFileResponse getStudentTaskResponse) {
        int code = getStudentTaskResponse.code;
        if (code == 200) {
            if (getStudentTaskResponse.data == null) {
                activity.dismissTipDialog();
                activity.showLoadingDialog("视频上传失败，请重试");
            } else {
                TaskComment taskComment = new TaskComment();
                taskComment.Content = content;
                taskComment.UserId = SPUtils.getInstance().getString("userId");
                taskComment.UserName = SPUtils.getInstance().getString("trueName");
                taskComment.CreateTime = TimeUtils.getNowString();
                taskComment.TaskStateId = taskStateId;
                // The single descriptor is wrapped in a list so the "data" extra has the same list
                // form as the image path.
                ArrayList dataList = new ArrayList<>();
                dataList.add(getStudentTaskResponse.data);
                Gson jsonParser = new Gson();
                String json = jsonParser.toJson(taskComment);

                Intent intent = new Intent(activity, UploadToAliServiceAddSurveyTaskComment.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectListActivity", (Serializable) imagePaths);
                bundle.putSerializable("data", dataList);
                bundle.putString("jsonData", json);
                intent.putExtras(bundle);
                activity.startService(intent);

                activity.showAlertDialog("开始上传，请稍后", "确定", false, v -> resetCommentInputAfterVideo(v));
            }
        } else {
            String msg = getStudentTaskResponse.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg != null ? msg : ResourceUtils.getString(R.string.common_request_error)));
        }
    }

    /**
     * Same reset as resetCommentInput, used as the callback of the video upload alert.
     */
    private void resetCommentInputAfterVideo(View v) {
        activity.dismissTipDialog();
        activity.dismissDialog();
        if (getView() == null) {
            return;
        }
        getView().getEditText().setText("");
        getView().getImageView2().setVisibility(View.GONE);
        getView().getImageView().setVisibility(View.GONE);
    }

    /**
     * Must run before anything touches commentList or emptyView. The layout is inflated without a
     * parent because the question adapter adds it as a header.
     */
    public void initViews() {
        headerView = LayoutInflater.from(activity).inflate(R.layout.layout_surveycomment_view, null);
        commentList = headerView.findViewById(R.id.survey_comment_list);
        emptyView = headerView.findViewById(R.id.ll_commnet_empty_view);
        commentList.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * An empty path shows an error and stops. The output name is the cache path, the current
     * millis and a fixed suffix, so millis 12345 gives the cache path followed by
     * "12345_cut_video.mp4". The comment is kept in pendingComment because the handler, not this
     * method, starts the upload.
     */
    public void startVideoCut(ArrayList<LocalMedia> selectList, String comment) {
        String path = MediaPathUtil.getPath(selectList.get(0));
        if (StringUtils.isEmpty(path)) {
            activity.showLoadingDialog("视频路径错误，请重新选择");
            return;
        }

        cutVideoPath = FileUtils2.getCachePath() + TimeUtils.getNowMills() + "_cut_video.mp4";
        pendingComment = comment;
        cancelled = false;
        // Compression runs off the main thread; progress and results come back as messages to
        // mediaHandler.
        Thread cutVideoThread = new Thread(() -> runVideoCut(selectList));

        cutVideoThread.start();
        activity.showLoadingDialogWithListener("视频处理中，请稍等", dialog -> cancelVideoCut(cutVideoThread, dialog));

    }

    /**
     * Set by cancelVideoCut and reset by each startVideoCut; a completion message arriving after a
     * cancel is dropped.
     */
    private boolean cancelled = false;

    private void runVideoCut(ArrayList<LocalMedia> selectList) {
        VideoCompressor.compressVideo(MediaPathUtil.getPath(selectList.get(0)), cutVideoPath, mediaHandler);
    }

    /**
     * The flag is set first, so a completion message that still arrives is ignored; then the
     * compressor is cancelled and the thread interrupted.
     */
    private void cancelVideoCut(Thread thread, LoadingDialog dialog) {
        cancelled = true;
        VideoCompressor.cancelCrop();
        thread.interrupt();
    }

    /**
     * Shared by startVideoCut and the handler; a second startVideoCut overwrites both this and
     * pendingComment.
     */
    private String cutVideoPath;
    private String pendingComment;

    @SuppressLint("HandlerLeak")
    private Handler mediaHandler = new Handler() {

        private void uploadPendingVideo(ArrayList<LocalMedia> selectList) {
            uploadVideo(pendingComment, selectList);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case VideoCompressor.UPDATE_PROGRESS: //处理进度
                    // arg1 is shown as a percentage, for example 42 becomes "42%".
                    activity.updateTipText(msg.arg1 + "%");
                    break;
                case 2224: //不支持的视频格式
                    activity.dismissTipDialog();
                    activity.showLoadingDialog("暂不支持的视频格式，开发中，请耐心等待");
                    break;
                case VideoCompressor.USE_ORIGINAL_VIDEO:
                    // 使用返回的输出路径，然后按处理完成继续上传
                    cutVideoPath = (String) msg.obj;
                case VideoCompressor.CUT_VIDEO_COMPLETED: //视频处理完成
                    // Skips the upload if the screen is closing or the user cancelled the
                    // processing dialog.
                    if (activity.isDestroyed() || activity.isFinishing() || cancelled) {
                        return;
                    }
                    // A single LocalMedia is built with its path, real path and original path all
                    // set to the output file, so uploadVideo reads that file as item 0.
                    ArrayList<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(cutVideoPath);
                    localMedia.setRealPath(cutVideoPath);
                    localMedia.setOriginalPath(cutVideoPath);
                    selectList.add(localMedia);

                    // runOnUiThread makes the upload start on the UI thread.
                    activity.runOnUiThread(() -> uploadPendingVideo(selectList));

                    break;
                case VideoCompressor.CUT_VIDEO_FAIL: //视频处理出错
                    activity.dismissTipDialog();
                    VideoCompressor.cancelCrop();
                    // The failure text is followed by msg.arg2 as sent by the compressor.
                    activity.showLoadingDialog("视频编辑失败：" + msg.arg2);
                    break;
            }
        }
    };
}
