/*
 * Loads a student's profile into a RoundImageHolder view and opens the student's group chat.
 * loadStudent fetches the detail, onDetailLoaded stores it in studentInfo, and bindStudent draws
 * the avatar, the sex icon, the texts and the host activity's tabs. An avatar click either
 * previews a local file or, for photo-host URLs, asks the server about the image through
 * uploadAvatar and previews the answer. openChat reads studentInfo and logs in to IM first when
 * needed. It then joins the group on the server before entering it, or enters at once when the
 * student's group is already joined. Requests share the inherited subscription field, which the
 * loading dialogs' cancel callbacks unsubscribe.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.ChatGroupListBean;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.GetStudentDetailResponse;
import com.syderio.teacher.view.RoundImageHolder;
import com.syderio.teacher.ui.activity.StudentDetailMainActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ConversationUtils;
import com.syderio.teacher.util.ChatNavigator;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.io.File;
import java.util.ArrayList;

public class StudentDetailPresenter extends BasePresenter2<RoundImageHolder> {
    /**
     * Last student loaded successfully through onDetailLoaded. openChat depends on it, and calling
     * bindStudent alone does not set it.
     */
    private StudentDetailInfo studentInfo;
    /**
     * The same object as the base activity, kept with its concrete type so that bindStudent can
     * call initTabs.
     */
    private StudentDetailMainActivity detailActivity;

    public StudentDetailPresenter(StudentDetailMainActivity activity) {
        super(activity);
        this.detailActivity = activity;
    }

    /**
     * 加载界面时取消
     * @param customLoadingDialog
     */
    private void onJoinCancel(LoadingDialog customLoadingDialog) {
        // Used as the cancel callback of loadStudent's dialog; it unsubscribes whatever the shared
        // subscription field holds.
        subscription.unsubscribe();
    }

    /**
     * 收到返回的数据
     * @param response
     */
    private void onJoinResult(ChatGroupListBean group, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        // Only a 200 from the join request leads into the chat. Other codes show the server
        // message, or the unknown-error string when the server sends none.
        if (code == 200) {
            enterGroup(group);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.unknown_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(errorCode, msg));
        }
    }

    /**
     * 显示图片
     * @param studentInfo
     * @param v
     */
    private void previewAvatar(StudentDetailInfo studentInfo, View v) {
        ArrayList<LocalMedia> urls = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        // The stored path is used as is, without getImageUrl, because this preview is only bound
        // for paths loaded as local files.
        media.setPath(studentInfo.ImgUrl);
        urls.add(media);
        ImagePreviewHelper.preview(activity, 0, urls, false);
    }

    /**
     * 点击头像
     * @param studentInfo
     * @param v
     */
    private void onAvatarClick(StudentDetailInfo studentInfo, View v) {
        // A null or empty ImgUrl makes the click do nothing.
        if(!StringUtils.isEmpty(studentInfo.ImgUrl)) {
            // Photo-host URLs are reduced to an object key and sent to uploadAvatar. Any other URL
            // is resolved through getImageUrl and previewed directly.
            if(studentInfo.ImgUrl.contains("face.photo-host.example")) {
                // The URL is cut at the first '?' and then the https host prefix is removed, so
                // the host prefix followed by "p/x.jpg?sig=1" becomes "p/x.jpg".
                String[] temps = studentInfo.ImgUrl.split("\\?");
                if(temps.length > 0) {
                    uploadAvatar(temps[0].replace("https://face.photo-host.example/", ""));
                } else {
                    //显示大图
                    ArrayList<LocalMedia> urls = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setRealPath(ImageLoader.getImageUrl(studentInfo.ImgUrl, 0));
                    media.setPath(ImageLoader.getImageUrl(studentInfo.ImgUrl, 0));
                    urls.add(media);
                    ImagePreviewHelper.preview(activity, 0, urls, false);
                }
            } else {
                //显示大图
                ArrayList<LocalMedia> urls = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setRealPath(ImageLoader.getImageUrl(studentInfo.ImgUrl, 0));
                media.setPath(ImageLoader.getImageUrl(studentInfo.ImgUrl, 0));
                urls.add(media);
                ImagePreviewHelper.preview(activity, 0, urls, false);
            }
        }
    }

    /**
     * 加入群聊
     * @param group
     */
    private void joinGroup(ChatGroupListBean group) {
        // This call is not stored in subscription, so no dialog cancel reaches it; a failure only
        // shows a retry toast.
        TeacherApi.getInstance().addTencentImGroupAndMember(group.getGroupId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onJoinResult(group, response),
                        e -> ToastUtils.showShort("加入错误点击重试"));
    }

    /**
     * 进入群聊
     * @param group
     */
    private void enterGroup(ChatGroupListBean group) {
        // A group type of 2 is passed as a boolean flag, and the last two arguments are the fixed
        // values 2 and true.
        ChatNavigator.startChat(
                group.getGroupId(),
                group.getGroupName(),
                group.isParentsShutUp(),
                group.getGroupType() == 2,
                2,
                true);

    }

    /**
     * 获取原图地址后
     * @param response
     */
    private void onAvatarUploaded(CustomResponse2 response) {
        int code = response.code;
        activity.dismissTipDialog();
        // On 200, response.data is resolved through getImageUrl and previewed as a single image.
        if (code == 200) {
            //显示大图
            ArrayList<LocalMedia> urls = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setRealPath(ImageLoader.getImageUrl(response.data, 0));
            media.setPath(ImageLoader.getImageUrl(response.data, 0));
            urls.add(media);
            ImagePreviewHelper.preview(activity, 0, urls, false);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.unknown_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(errorCode, msg));
        }
    }

    /**
     * 获取原图地址时取消
     * @param customLoadingDialog
     */
    private void onAvatarCancel(LoadingDialog customLoadingDialog) {
        // Cancel callback of uploadAvatar's dialog; it unsubscribes the current shared
        // subscription.
        subscription.unsubscribe();
    }

    /**
     * 返回详情后
     * @param response
     */
    private void onDetailLoaded(GetStudentDetailResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        // The data is stored and bound only while a view is attached; otherwise studentInfo keeps
        // its earlier value.
        if (code == 200) {
            if(getView() == null) return;
            studentInfo = response.data;
            bindStudent(studentInfo);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.unknown_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(errorCode, msg));
        }
    }

    /**
     * 显示学生详情
     * @param studentDetail
     */
    public void bindStudent(StudentDetailInfo studentDetail) {
        if(getView() == null) return;
        // Paths containing the app package name are loaded as a File and previewed directly. All
        // other paths are resolved through getImageUrl, and clicking them takes the original-image
        // flow.
        if(studentDetail.ImgUrl != null && studentDetail.ImgUrl.contains("com.syderio.teacher")) {
            ImageLoader.getInstance().load(BaseApp.getAppContext(), new File(studentDetail.ImgUrl), 1, 4,
                    getView().getAvatarView(), R.drawable.shape_grey_rect_sold_out_round_2dp);
            getView().getAvatarView().setOnClickListener(v -> previewAvatar(studentDetail, v));
        } else {
            ImageLoader.getInstance().load(BaseApp.getAppContext(), ImageLoader.getImageUrl(studentDetail.ImgUrl, 0), 1, 4,
                    getView().getAvatarView(), R.drawable.shape_grey_rect_sold_out_round_2dp);
            getView().getAvatarView().setOnClickListener(v -> onAvatarClick(studentDetail, v));
        }

        // Sex 0 picks the male icon, and every other value picks the female one.
        if(studentDetail.Sex == 0) {
            getView().getIconView().setImageResource(R.drawable.icon_male2);
        } else {
            getView().getIconView().setImageResource(R.drawable.icon_female2);
        }
        // A null name shows "-", and a null address shows an empty string.
        getView().getDescriptionText().setText(studentDetail.StudentName == null ? "-" : studentDetail.StudentName);
        // Only the first 10 characters of Birthday are shown; a null value or one shorter than 10
        // shows nothing.
        getView().getSubtitleText().setText(studentDetail.Birthday != null && studentDetail.Birthday.length() >= 10 ? studentDetail.Birthday.substring(0, 10) : "");
        getView().getNameText().setText(studentDetail.Address == null ? "" : studentDetail.Address);
        // Tabs are built from ParentFaceType when the first student is bound.
        detailActivity.initTabs(studentDetail.ParentFaceType);
    }

    /**
     * 获取头像原图地址
     * @param pic
     */
    public void uploadAvatar(String pic) {
        // The response is handled by onAvatarUploaded, and failures go to handleException.
        subscription = TeacherApi.getInstance().getOssOriUrl(pic)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onAvatarUploaded(response), this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.load_data_message), a -> onAvatarCancel(a));
    }

    /**
     * 加载学生详情
     * @param studentId
     * @param schoolId
     */
    public void loadStudent(String studentId, String schoolId) {
        subscription = TeacherApi.getInstance().getStudentDetail(studentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onDetailLoaded(response), this::handleException);
        // The dialog's cancel runs onJoinCancel, which unsubscribes this detail request because it
        // is now the stored subscription.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.load_data_message), a -> onJoinCancel(a));
    }

    /**
     * 进入群聊
     */
    public void openChat() {
        // Without a loaded student, a message is shown in the loading dialog and nothing else
        // happens.
        if (this.studentInfo == null) {
            this.activity.showLoadingDialog("群消息获取失败");
            return;
        }
        // The group object carries only the id and name taken from studentInfo.
        ChatGroupListBean group = new ChatGroupListBean();
        group.setGroupId(this.studentInfo.ImGroupId);
        group.setGroupName(this.studentInfo.ImGroupName);
        // When IM is ready, the group decision runs at once; otherwise the same decision runs in
        // the login success callback.
        if (ConversationUtils.isImReady) {
            if (this.studentInfo.IsImGroupCreated) {
                if (!this.studentInfo.IsJoinedImGroup) {
                    //没有加入去加入
                    joinGroup(group);
                } else {
                    //加入直接进入
                    enterGroup(group);
                }
            } else {
                this.activity.showLoadingDialog("该群未创建");
            }
        } else {
            // onError does nothing, so a failed login leaves the screen unchanged with no message.
            ConversationUtils.login(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    if (studentInfo.IsImGroupCreated) {
                        if (!studentInfo.IsJoinedImGroup) {
                            //没有加入去加入
                            joinGroup(group);
                        } else {
                            //加入直接进入
                            enterGroup(group);
                        }
                    } else {
                        activity.showLoadingDialog("该群未创建");
                    }
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }
}
