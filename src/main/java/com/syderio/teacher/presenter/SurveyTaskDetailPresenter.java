/*
 * Loads one survey task from TeacherApi, shows its fields in the ProfileDetailHolder view, and
 * handles the detail screen's actions: delete, edit, open the questions or completion detail, and
 * share a web link through SendMessageToWX. loadTask is the entry point. On a 200 response,
 * onTaskLoaded stores the task in surveyTask and bindDetail fills the view, then builds both
 * popups, menuPopup and detailPopup. Most later handlers read surveyTask and the popups, so they
 * depend on a successful load first. Both requests store their Rx subscription in the inherited
 * subscription field, and the loading dialog's cancel listener unsubscribes whichever one was
 * stored last.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.view.ProfileDetailHolder;
import com.syderio.teacher.model.bean.MessageEventDeleteTask;
import com.syderio.teacher.model.bean.SurveyQuestion;
import com.syderio.teacher.model.request.AddSurveyTaskRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetSurveyTaskResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.activity.EditChildTaskMainActivity;
import com.syderio.teacher.ui.activity.SurveyTaskCompleteDetailMainActivity;
import com.syderio.teacher.ui.activity.SurveyTaskQuestionRecycleViewMainActivity;
import com.syderio.teacher.ui.activity.VideoViewFullScreenActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.BitmapUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syderio.teacher.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SurveyTaskDetailPresenter extends BasePresenter2<ProfileDetailHolder> {
    /**
     * Task from the last successful load; null until a 200 response arrives, and read by the
     * share, edit, delete and navigation handlers.
     */
    private AddSurveyTaskRequest surveyTask;
    /**
     * Bottom share sheet, rebuilt by each createPopupWindow call and shown or hidden from the
     * menu's share row.
     */
    private CustomPopupWindow detailPopup;
    /**
     * Classes handed to loadTask; they are passed on to the edit screen under the key "classes".
     */
    private List<LoginResponse.TeachClass> teachClasses;
    /**
     * List row index given to loadTask, reused by performDelete so the delete event names the
     * right row.
     */
    private int position;
    private IWXAPI wxApi;
    /**
     * Drop-down with edit, delete and share rows; it stays null until bindDetail has run once.
     */
    private CustomPopWindow menuPopup = null;
    private View popupAnchorView;

    /**
     * A single IWXAPI client is created here and reused by every sendWebpage call of this
     * presenter.
     */
    public SurveyTaskDetailPresenter(BaseActivity activity) {
        super(activity);
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
    }

    public void showMenu() {
        // Before the task has loaded, or once the view has detached, the menu tap is ignored.
        if (menuPopup == null || getView() == null) {
            return;
        }
        // The negative x offset shifts the drop-down 60 dp to the left of the anchor's left edge.
        menuPopup.showAsDropDown(getView().getLinearLayout2(), -ResourceUtils.dp2px(60), 0);
    }

    /**
     * to is a SendMessageToWX.Req scene constant, such as WXSceneSession or WXSceneTimeline, and
     * is copied into req.scene.
     */
    public void shareTo(int to) {
        new Thread(() -> {
            // The URL is built and sent on the main thread. Any exception, for example surveyTask
            // still being null, is printed and the share is dropped.
            BaseApp.runOnMainThread(() -> {
                try {
                    // The link is the configured baseUrl plus a fixed page path, with taskId and
                    // the schoolId from SPUtils, and an empty Share value at the end. For task 7
                    // and school 3 the tail reads
                    // mobileWeb/activity.html?taskId=7&schoolId=3&Share=.
                    StringBuilder sb = new StringBuilder();
                    sb.append(AppConfig.baseUrl);
                    sb.append("mobileWeb/activity.html?taskId=");
                    sb.append(surveyTask.SurveyTaskId);
                    sb.append("&schoolId=");
                    sb.append(SPUtils.getInstance().getString("schoolId"));
                    sb.append("&Share=");
                    sendWebpage(sb.toString(), to);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }).start();
    }

    /**
     * Wraps the link in a webpage message titled with the task name, adds a short description and
     * a thumbnail, and sends it to the scene chosen by the caller.
     */
    private void sendWebpage(String url, int to) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = surveyTask.Name;
        String content = surveyTask.Content;
        if (!StringUtils.isEmpty(content)) {
            // The description keeps at most the first 60 chars of Content. A null or empty Content
            // leaves the description unset.
            if (content.length() > 60) {
                content = content.substring(0, 60);
            }
            msg.description = content;
        }
        // The thumbnail always comes from a bundled drawable, not from the task's own media.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_053b);
        msg.thumbData = BitmapUtils.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = to;
        wxApi.sendReq(req);
    }

    /**
     * The transaction id is the type followed by the current millis, for example "webpage" plus
     * the timestamp digits. A null type gives the digits alone.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void updateRemindTime(int lastRemindTime) {
        // Overwrites LastRemindTime on the loaded task with the current time string from
        // TimeUtils. surveyTask must already be loaded.
        surveyTask.LastRemindTime = com.blankj.utilcode.util.TimeUtils.getNowString();
    }

    /**
     * Stores position and classes for the later delete and edit actions, then fetches the task.
     * remainDays and lastRemindTime are carried through to the bind step.
     */
    public void loadTask(String taskId, int remainDays, String lastRemindTime, int position, List<LoginResponse.TeachClass> classes) {
        this.position = position;
        this.teachClasses = classes;
        // The network call runs on the io scheduler and the result arrives on the main thread.
        // Errors go to handleException, and the subscription is kept so the dialog's cancel can
        // stop it.
        subscription = TeacherApi.getInstance().getSurveyTask(taskId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        it -> onTaskLoaded(remainDays, lastRemindTime, position, it),
                        this::handleException
                );
        // The dialog opens after subscribing. Cancelling it calls cancelLoadRequest, which
        // unsubscribes the pending fetch.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> cancelLoadRequest(dialog));
    }

    private void onTaskLoaded(int remainDays, String lastRemindTime, int position, GetSurveyTaskResponse resp) {
        int code = resp.code;
        // The loading dialog is dismissed for every code, before the success check.
        activity.dismissTipDialog();
        // Only code 200 binds the task. Any other code shows an error made from the code and the
        // server msg, with a default string when msg is null.
        if (code == 200) {
            surveyTask = resp.data;
            bindDetail(remainDays, lastRemindTime, position);
        } else {
            int statusCode = resp.code;
            String msg = resp.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(statusCode, msg));
        }
    }

    /**
     * Unsubscribes whatever is in subscription at the moment; loadTask and requestDeleteTask each
     * overwrite that field.
     */
    private void cancelLoadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Sends the delete for surveyTaskId. position is carried through to the delete event once the
     * user confirms the success alert.
     */
    public void requestDeleteTask(String surveyTaskId, int position) {
        subscription = TeacherApi.getInstance().deleteSurveyTask(surveyTaskId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        it -> onDeleteTaskResponse(position, it),
                        this::handleException
                );
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> cancelDeleteTaskRequest(dialog));
    }

    private void onDeleteTaskResponse(int position, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // On success a non-cancelable alert appears, and only its confirm button posts the
            // event and closes the screen.
            activity.showAlertDialog("删除成功", "确定", false, v -> finishAfterDelete(position, v));
        } else {
            int statusCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(statusCode, msg));
        }
    }

    /**
     * The list position and the task's id are posted before finish so the list screens can drop
     * that row.
     */
    private void finishAfterDelete(int position, View v) {
        EventBus.getDefault().post(new MessageEventDeleteTask("delete", position, surveyTask.SurveyTaskId));
        activity.finish();
    }

    private void cancelDeleteTaskRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Writes the loaded task into the view, sets up the media block, applies the approval-status
     * layout, and rebuilds both popups. It returns early if the view has detached.
     */
    private void bindDetail(int remainDays, String lastRemindTime, int position) {
        if (getView() == null) {
            return;
        }
        getView().getTextView9().setText(surveyTask.Name);
        getView().getTextView11().setText(surveyTask.Content);
        // The caller's remainDays replaces the server value before it is shown in the countdown
        // and participant line.
        surveyTask.RemainDays = remainDays;
        getView().getTextView().setText("剩余" + surveyTask.RemainDays + "天截止 | " + surveyTask.PartakeCount + "人已参加");
        getView().getTextView3().setText(surveyTask.CreatorName);
        getView().getTextView6().setText(surveyTask.ClassName);
        getView().getTextView4().setText(surveyTask.Days + "次");
        String startTime = surveyTask.SartTime;
        String endTime = surveyTask.EndTime;
        String start = null;
        // Times longer than 15 chars are cut to their first 16, so a value shaped like yyyy-MM-dd
        // HH:mm:ss becomes yyyy-MM-dd HH:mm. Null or shorter values leave the part null.
        if (startTime != null && startTime.length() > 15) {
            start = surveyTask.SartTime.substring(0, 16);
        }
        String end = null;
        if (endTime != null && endTime.length() > 15) {
            end = surveyTask.EndTime.substring(0, 16);
        }
        getView().getTextView14().setText(start + " - " + end);
        getView().getTextView13().setText(surveyTask.Tags);

        // The questions row is hidden when there are no questions, but its click listener below is
        // still attached.
        if (surveyTask.Questions == null || surveyTask.Questions.size() == 0) {
            getView().getLinearLayout().setVisibility(View.GONE);
        }
        getView().getLinearLayout().setOnClickListener(v -> openQuestions(v));
        getView().getLinearLayout4().setOnClickListener(v -> openCompleteDetail(position, lastRemindTime, v));

        // FilePath is a comma-separated list. The first entry decides the mode: a video uses only
        // files[0], otherwise every entry is shown as an image. An empty FilePath hides the block
        // like a null one.
        String filePath = surveyTask.FilePath;
        if (!StringUtils.isEmpty(filePath)) {
            String[] files = filePath.split(",");
            // A FilePath made only of commas splits into an empty array. That case takes the else
            // branch and hides the media block.
            if (files.length > 0) {
                ArrayList<LocalMedia> images = new ArrayList<>();
                // Video mode keeps a single "video" LocalMedia, but the click plays files[0]
                // through playVideo instead of using that list.
                if (FileTypeUtils.isVideo(files[0])) {
                    LocalMedia m = new LocalMedia();
                    m.setPath(ImageLoader.getImageUrl(files[0], 0));
                    m.setMimeType("video");
                    images.add(m);
                    getView().getRelativeLayout2().setOnClickListener(v -> playVideo(files, v));
                    if (!StringUtils.isEmpty(files[0])) {
                        // first video frame as cover
                        ImageLoader.getInstance().loadImage(activity,
                                files[0] + "?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto",
                                0, 0, getView().getRoundedImageView(), R.drawable.default_picture);
                    }
                    getView().getAppCompatImageView().setVisibility(View.VISIBLE);
                } else {
                    // Image mode shows files[0] as the cover and the count label from
                    // files.length, so "a.jpg,b.jpg" gives 2. Every entry is added to the preview
                    // list.
                    ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(files[0], 500),
                            2,
                            10, getView().getRoundedImageView(), R.drawable.default_picture);

                    getView().getTextView7().setText(files.length + "张");
                    getView().getAppCompatImageView().setVisibility(View.GONE);
                    for (String s : files) {
                        LocalMedia m = new LocalMedia();
                        m.setPath(ImageLoader.getImageUrl(s, 0));
                        images.add(m);
                    }
                    getView().getRelativeLayout2().setOnClickListener(v -> previewImages(images, v));
                }
            } else {
                getView().getRelativeLayout2().setVisibility(View.GONE);
            }
        } else {
            getView().getRelativeLayout2().setVisibility(View.GONE);
        }
        // Status 0 and 2 show a running or ended label, chosen by State == 2. Status 1 shows the
        // under-review label unless the task has ended. Status 3 hides the label and the
        // completion row and shows Reason. Statuses 1 to 3 show the approval block with
        // ApprovalUser, and any other value changes nothing here.
        switch (surveyTask.ApprovalStatus) {
            case 0:
                if (surveyTask.State == 2) {
                    getView().getTextView10().setText("已结束");
                    getView().getTextView10().setAlpha(0.5f);
                } else {
                    getView().getTextView10().setText("进行中");
                    getView().getTextView10().setAlpha(1f);
                }
                getView().getLinearLayout5().setVisibility(View.GONE);
                getView().getLinearLayout4().setVisibility(View.VISIBLE);
                break;
            case 1:
                if (surveyTask.State == 2) {
                    getView().getTextView10().setText("已结束");
                    getView().getTextView10().setAlpha(0.5f);
                    getView().getLinearLayout4().setVisibility(View.VISIBLE);
                } else {
                    getView().getTextView10().setText("审核中");
                    getView().getTextView10().setAlpha(1f);
                    getView().getLinearLayout4().setVisibility(View.GONE);
                }
                getView().getLinearLayout5().setVisibility(View.VISIBLE);
                getView().getTextView12().setVisibility(View.GONE);
                getView().getTextView2().setVisibility(View.GONE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView5().setText(surveyTask.ApprovalUser);
                break;
            case 2:
                if (surveyTask.State == 2) {
                    getView().getTextView10().setText("已结束");
                    getView().getTextView10().setAlpha(0.5f);
                } else {
                    getView().getTextView10().setText("进行中");
                    getView().getTextView10().setAlpha(1f);
                }
                getView().getLinearLayout4().setVisibility(View.VISIBLE);
                getView().getLinearLayout5().setVisibility(View.VISIBLE);
                getView().getTextView12().setVisibility(View.VISIBLE);
                getView().getTextView12().setText("审核通过");
                getView().getTextView2().setVisibility(View.GONE);
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView5().setText(surveyTask.ApprovalUser);
                break;
            case 3:
                getView().getLinearLayout4().setVisibility(View.GONE);
                getView().getTextView10().setVisibility(View.GONE);
                getView().getLinearLayout5().setVisibility(View.VISIBLE);
                getView().getTextView12().setVisibility(View.VISIBLE);
                getView().getTextView12().setText("审核不通过");
                getView().getTextView2().setVisibility(View.VISIBLE);
                getView().getTextView2().setText(surveyTask.Reason);
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView5().setText(surveyTask.ApprovalUser);
                break;
        }
        // The popups are built after the task is stored, because the menu's rows depend on
        // ApprovalStatus and CanModify.
        setupMenuPopup();
        createPopupWindow();
    }

    /**
     * Opens the full-screen player on files[0], using the URL from getImageUrl with width 0 and
     * the "local" flag set to false.
     */
    private void playVideo(String[] files, View v) {
        Intent intent = new Intent(activity, VideoViewFullScreenActivity.class);
        intent.putExtra("local", false);
        intent.putExtra("url", ImageLoader.getImageUrl(files[0], 0));
        activity.startActivity(intent);
    }

    private void previewImages(ArrayList<LocalMedia> images, View v) {
        // Opens the gallery at index 0 over every image collected in bindDetail.
        ImagePreviewHelper.preview(activity, 0, images, false);
    }

    private void openQuestions(View v) {
        Intent intent = new Intent(activity, SurveyTaskQuestionRecycleViewMainActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<SurveyQuestion> questions = surveyTask.Questions;
        // When Questions is null an empty list is sent, so the "questions" extra is always a list.
        bundle.putSerializable("questions", questions != null ? questions : new ArrayList<SurveyQuestion>());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens the completion detail screen and stores lastRemindTime on the task first. The
     * "questions" extra is only a flag saying whether any questions exist.
     */
    private void openCompleteDetail(int position, String lastRemindTime, View v) {
        Intent intent = new Intent(activity, SurveyTaskCompleteDetailMainActivity.class);
        intent.putExtra("taskId", surveyTask.SurveyTaskId);
        intent.putExtra("taskState", surveyTask.State);
        intent.putExtra("position", position);
        surveyTask.LastRemindTime = lastRemindTime;
        intent.putExtra("lastRemindTime", lastRemindTime);
        intent.putExtra("questions", surveyTask.Questions != null && surveyTask.Questions.size() > 0);
        activity.startActivity(intent);
    }

    /**
     * Hides TextView8 and inflates the menu. Statuses 0 and 1 show the edit row only when
     * CanModify is 1 and hide it when it is 0; other values leave the layout default. Status 2
     * hides edit and status 3 hides share. Delete is never hidden.
     */
    private void setupMenuPopup() {
        if (getView() == null) {
            return;
        }
        getView().getTextView8().setVisibility(View.GONE);

        View menuView = LayoutInflater.from(activity).inflate(R.layout.popup_notice_detail, null);
        LinearLayout classWorkingEditLl = menuView.findViewById(R.id.ll_edit);
        LinearLayout classWorkingDeleteLl = menuView.findViewById(R.id.ll_delete);
        LinearLayout publishSubjectTeacherCheckLl = menuView.findViewById(R.id.ll_share);
        View viewLine = menuView.findViewById(R.id.view_line);
        View viewLineMore = menuView.findViewById(R.id.view_line_more);
        switch (surveyTask.ApprovalStatus) {
            case 0:
            case 1:
                if (surveyTask.CanModify == 0) {
                    classWorkingEditLl.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                } else if (surveyTask.CanModify == 1) {
                    classWorkingEditLl.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                classWorkingEditLl.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                break;
            case 3:
                publishSubjectTeacherCheckLl.setVisibility(View.GONE);
                viewLineMore.setVisibility(View.GONE);
                break;
        }
        classWorkingDeleteLl.setOnClickListener(v -> confirmDeleteTask(v));
        classWorkingEditLl.setOnClickListener(v -> editTask(v));
        publishSubjectTeacherCheckLl.setOnClickListener(v -> toggleMenu(v));

        // Focusable and outside-touchable, so a tap outside closes the drop-down.
        menuPopup = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(menuView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }

    private void confirmDeleteTask(View v) {
        // Each menu action closes the drop-down first. Here confirm leads to performDelete, and
        // cancel only dismisses the dialog.
        menuPopup.dissmiss();
        activity.showTwoButtonDialog("确定删除此任务？", "确定", "取消", v1 -> performDelete(v1), v1 -> hideLoading(v1));
    }

    private void editTask(View v) {
        menuPopup.dissmiss();
        Intent intent = new Intent(activity, EditChildTaskMainActivity.class);
        Bundle b = new Bundle();
        // The cast throws ClassCastException if the list passed to loadTask is not Serializable.
        b.putSerializable("classes", (Serializable) teachClasses);
        b.putSerializable("data", surveyTask);
        intent.putExtras(b);
        // The edit screen is started for a result with request code 1000, and it receives the
        // whole loaded task as "data".
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Closes the menu, then shows the share sheet at the bottom or hides it if it is already
     * showing. Nothing happens while detailPopup is null or the view has detached.
     */
    private void toggleMenu(View v) {
        menuPopup.dissmiss();
        if (detailPopup != null && detailPopup.isShowing()) {
            detailPopup.dismiss();
        } else {
            if (detailPopup != null) {
                if (getView() == null) {
                    return;
                }
                detailPopup.showAtLocation(getView().getLinearLayout3(), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void hideLoading(View v) {
        // Closes the confirm dialog without deleting anything.
        activity.dismissDialog();
    }

    private void performDelete(View v) {
        activity.dismissDialog();
        // Deletes the loaded task, using the row position kept from loadTask.
        requestDeleteTask(surveyTask.SurveyTaskId, position);
    }

    /**
     * Returns null until a load has succeeded.
     */
    public AddSurveyTaskRequest getSurveyTask() {
        return surveyTask;
    }

    /**
     * Inflates a new share sheet on each call and replaces the previous one. The sheet is full
     * width, sized to its content, and animated from the bottom.
     */
    public void createPopupWindow() {
        popupAnchorView = LayoutInflater.from(activity).inflate(R.layout.share_main_layout_v2, null);
        bindPopupButtons(popupAnchorView);
        detailPopup = new CustomPopupWindow(
                popupAnchorView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        detailPopup.setFocusable(true);
        detailPopup.setBackgroundDrawable(new BitmapDrawable());
        detailPopup.setAnimationStyle(R.style.popwin_anim_bottom_menu);

        // dims the background behind the share popup
        detailPopup.setMaskHeight(-1);
        detailPopup.setDimColor(Color.parseColor("#a0000000"));
        detailPopup.enableMask();
        // The anchor is set only while the view is attached; otherwise the sheet is kept without
        // one.
        if (getView() == null) {
            return;
        }
        detailPopup.setAnchorView(getView().getRelativeLayout());
    }

    /**
     * Wires the two share targets and the cancel button, and hides the delete and forward rows
     * that this layout also contains.
     */
    private void bindPopupButtons(View popupAnchorView) {
        popupAnchorView.findViewById(R.id.ll_wx).setOnClickListener(v1 -> shareToSession(v1));
        popupAnchorView.findViewById(R.id.ll_pyq).setOnClickListener(v1 -> shareToTimeline(v1));
        popupAnchorView.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        popupAnchorView.findViewById(R.id.ll_forward).setVisibility(View.GONE);
        popupAnchorView.findViewById(R.id.tvTitleCancel).setOnClickListener(v1 -> dismissDetailPopup(v1));
    }

    /**
     * Closes the sheet before sending to a single chat session.
     */
    private void shareToSession(View v) {
        detailPopup.dismiss();
        shareTo(SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Closes the sheet before sending to the timeline scene.
     */
    private void shareToTimeline(View v) {
        detailPopup.dismiss();
        shareTo(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void dismissDetailPopup(View v) {
        detailPopup.dismiss();
    }
}
