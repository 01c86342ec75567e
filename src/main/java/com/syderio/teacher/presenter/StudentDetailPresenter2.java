/*
 * Loads one parent–student binding with getUserStudentDetail and binds it into a
 * RoundedProfileHolder. The view shows names, relation, phone, class, times, two images and an
 * approval status badge. showApproveConfirm asks for confirmation, and approveStudent then sends
 * checkUserStudent with the chosen status. On success loadDetail runs again for the same id, so
 * the badge and the visible sections reflect the new state. Tapping an image previews it, and
 * tapping the phone number hands it to DateUtils2.callPhone when it passes a simple mobile-number
 * check. Each request stores its subscription in the shared field, which the loading dialog's
 * cancel action unsubscribes.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.view.RoundedProfileHolder;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetBindStudentDetailResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 学生详情，带有审核状态
 */
public class StudentDetailPresenter2 extends BasePresenter2<RoundedProfileHolder> {

    /**
     * Minute-precision pattern used to redisplay CreatTime.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public StudentDetailPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * 处理返回的错误
     */
    private void handleError(Throwable e) {
        // Overload for Throwables, used by loadDetail. It does nothing once the view is gone, then
        // delegates to handleException.
        if (getView() == null) return;

        handleException(e);
    }

    /**
     * 取消加载
     */
    private void cancelLoading(final LoadingDialog dialog) {
        // Cancel action of the detail loading dialog.
        subscription.unsubscribe();
    }

    private void previewUserImage(StudentDetailInfo detailInfo, View view) {
        // An empty URL makes the tap do nothing. Otherwise a single-item preview opens at index 0.
        if (!StringUtils.isEmpty(detailInfo.UserImgUrl)) {
            ArrayList<LocalMedia> localMediaList = new ArrayList<>();

            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageLoader.buildImageUrl(detailInfo.UserImgUrl, 0));
            localMediaList.add(localMedia);

            ImagePreviewHelper.preview(activity, 0, localMediaList, false);
        }
    }

    private void previewStudentImage(StudentDetailInfo detailInfo, View view) {
        if (!StringUtils.isEmpty(detailInfo.StudentImgUrl)) {
            ArrayList<LocalMedia> localMediaList = new ArrayList<>();

            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageLoader.buildImageUrl(detailInfo.StudentImgUrl, 0));
            localMediaList.add(localMedia);

            ImagePreviewHelper.preview(activity, 0, localMediaList, false);
        }
    }

    private void callStudent(StudentDetailInfo detailInfo, View view) {
        // The number must be non-empty and match RegexUtils.isMobileSimple, or the tap is ignored.
        if (!StringUtils.isEmpty(detailInfo.Cellphone) && RegexUtils.isMobileSimple(detailInfo.Cellphone)) {
            DateUtils2.callPhone(activity, detailInfo.Cellphone);
        }
    }

    /**
     * 绑定详情布局
     *
     * @param detailInfo detailInfo
     */
    private void bindDetail(final StudentDetailInfo detailInfo) {
        // Null fields are shown as empty text so stale values from an earlier bind do not remain.
        getView().getTextView6().setText(detailInfo.StudentName == null ? "" : detailInfo.StudentName);
        getView().getTextView5().setText(detailInfo.UserName == null ? "" : detailInfo.UserName);
        getView().getTextView().setText(detailInfo.Relation == null ? "" : detailInfo.Relation);

        getView().getTextView2().setText(detailInfo.Cellphone == null ? "" : detailInfo.Cellphone);

        getView().getTextView3().setText(detailInfo.ClassName == null ? "" : detailInfo.ClassName);

        getView().getTextView8().setText(detailInfo.UpdateTime == null ? "" : detailInfo.UpdateTime);

        // CreatTime is parsed with TimeUtils.string2Date and reformatted with dateFormat. If that
        // throws, the raw string is shown instead, and an empty value shows "暂无".
        if (!StringUtils.isEmpty(detailInfo.CreatTime)) {
            try {
                String formatDate = dateFormat.format(TimeUtils.string2Date(detailInfo.CreatTime));
                getView().getTextView7().setText(formatDate);
            } catch (Exception e) {
                getView().getTextView7().setText(detailInfo.CreatTime);
            }
        } else {
            getView().getTextView7().setText("暂无");
        }

        // The listeners capture this detailInfo. A later bindDetail after reloading replaces them
        // with ones for the new data.
        getView().getRoundedImageView2().setOnClickListener(v -> previewUserImage(detailInfo, v));

        getView().getRoundedImageView().setOnClickListener(v -> previewStudentImage(detailInfo, v));

        getView().getTextView2().setOnClickListener(v -> callStudent(detailInfo, v));

        // 图片加载
        ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.buildImageUrl(detailInfo.UserImgUrl, 0),
                2, 4, getView().getRoundedImageView2(), R.mipmap.occupier);
        ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.buildImageUrl(detailInfo.StudentImgUrl, 0),
                2, 4, getView().getRoundedImageView(), R.mipmap.occupier);

        // Status 0 shows linearLayout2 and hides linearLayout. Statuses 1 and 2 show linearLayout
        // and hide linearLayout2, and 3 to 5 hide both. Statuses 0 and 1 use background shape 1
        // and all others use shape 2. Any other value leaves the badge and both layouts as they
        // were.
        switch (detailInfo.Status) {
            case 0:
                // 待审批
                getView().getTextView4().setBackgroundResource(R.drawable.approve_state_shape_bg1);
                getView().getTextView4().setText("等待审批");
                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getLinearLayout2().setVisibility(View.VISIBLE);
                break;
            case 1:
                // 已通过
                getView().getTextView4().setBackgroundResource(R.drawable.approve_state_shape_bg1);
                getView().getTextView4().setText("已通过");
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                getView().getLinearLayout2().setVisibility(View.GONE);
                break;
            case 2:
                // 不通过

                getView().getTextView4().setBackgroundResource(R.drawable.approve_state_shape_bg2);
                getView().getTextView4().setText("不通过");
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                getView().getLinearLayout2().setVisibility(View.GONE);
                break;

            case 3:
                getView().getTextView4().setBackgroundResource(R.drawable.approve_state_shape_bg2);
                getView().getTextView4().setText("停止服务");
                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getLinearLayout2().setVisibility(View.GONE);
                break;

            case 4:
                getView().getTextView4().setBackgroundResource(R.drawable.approve_state_shape_bg2);
                getView().getTextView4().setText("接送码无效");
                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getLinearLayout2().setVisibility(View.GONE);
                break;

            case 5:
                getView().getTextView4().setBackgroundResource(R.drawable.approve_state_shape_bg2);
                getView().getTextView4().setText("毕业/转移");
                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getLinearLayout2().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 审批请求返回的结果
     */
    private void handleApproveResponse(String userStudentId, CustomResponse response) {
        int status = response.code;
        activity.dismissTipDialog();

        if (getView() == null) return;

        // On success the detail is fetched again so bindDetail redraws the status, instead of the
        // status being patched locally.
        if (status == 200) {
            activity.showSuccessTip("确认成功！");
            loadDetail(userStudentId);
        } else {
            handleError(status, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.service_error_msg) : response.msg));
        }
    }

    /**
     * 取消审批请求
     *
     * @param dialog dialog
     */
    private void cancelApproval(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 批准
     */
    private void approveStudent(String userStudentId, int approveStatus, View view) {
        // Closes the confirm dialog, then sends the status exactly as chosen in
        // showApproveConfirm, with the reviewer id taken from SPUtils.
        activity.dismissDialog();
        subscription = TeacherApi.getInstance().checkUserStudent(SPUtils.getInstance().getString("userId"),
                userStudentId, approveStatus)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response -> handleApproveResponse(userStudentId, response)), this::handleException);

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_msg),
                dialog -> cancelApproval(dialog));
    }

    private void onApproveCancel(View view) {
        activity.dismissDialog();
    }

    /**
     * 详情请求返回的数据
     *
     * @param response response
     */
    private void handleDetailResponse(GetBindStudentDetailResponse response) {
        int status = response.code;
        activity.dismissTipDialog();

        if (getView() == null) return;

        if (status == 200) {
            StudentDetailInfo detailInfo = response.data;
            if (detailInfo != null) {
                bindDetail(detailInfo);
            }
        } else {
            handleError(status, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.service_error_msg) : response.msg));
        }
    }

    public void showApproveConfirm(String userStudentId, int approveStatus) {
        // Only 1 gets the "pass" wording. Every other status gets the "not pass" title.
        String title = approveStatus == 1 ?
                "您确认通过审核吗？" : "您确认不通过审核吗？";
        activity.showTwoButtonDialog(title, "确认", "取消",
                v -> approveStudent(userStudentId, approveStatus, v),
                v -> onApproveCancel(v));
    }

    /**
     * 获取学生详情
     */
    public void loadDetail(String userStudentId) {
        // Always shows a loading dialog. Server errors go to the inherited handleError(int,
        // String) and thrown errors to handleError(Throwable).
        subscription = TeacherApi.getInstance().getUserStudentDetail(userStudentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response -> handleDetailResponse(response)), e -> handleError(e));

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_msg),
                dialog -> cancelLoading(dialog));
    }
}
