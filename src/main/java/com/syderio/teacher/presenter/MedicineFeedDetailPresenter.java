/*
 * Shows one medicine-feeding request and lets the teacher confirm that it was carried out.
 * loadDetail fetches the record, and onDetailLoaded passes it to bindRecord, which fills the
 * ProfileViews texts, the status badge and up to four thumbnails and wires the click handlers.
 * Clicking the approve text opens a confirmation dialog through confirmFeed. Confirming submits
 * through feedMedicine, and a successful result reloads the detail so the screen is redrawn. Each
 * request is kept in the inherited subscription field, and a loading dialog's cancel callback
 * unsubscribes whichever request that field holds at the time.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.data.MedicineFeedRecord;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetMedicineFeedDetailResponse;
import com.syderio.teacher.view.ProfileViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MedicineFeedDetailPresenter extends BasePresenter2<ProfileViews> {
    /**
     * Set by each loadDetail call to the id being loaded.
     */
    private String recordId;
    /**
     * Output format for the application time; the input string is parsed by TimeUtils.string2Date
     * using its default pattern.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public MedicineFeedDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载喂药详情后
     * @param response
     */
    private void onDetailLoaded(GetMedicineFeedDetailResponse response) {
        int code = response.code;
        // The dialog is dismissed before the view check, so it closes even when the view is
        // already gone.
        activity.dismissTipDialog();
        if(getView() == null) return;

        // A 200 with null data leaves the screen as it is. Other codes report the server message,
        // or the unknown-error string when the server sends none.
        if (code == 200) {
            MedicineFeedRecord data = response.data;
            if (data != null) {
                bindRecord(data);
            }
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
     * 获取记录详情时出现错误
     * @param e
     */
    private void onDetailError(Throwable e) {
        // Errors are reported only while a view is attached; otherwise handleException is not
        // called.
        if(getView() == null) return;

        handleException(e);
    }

    /**
     * 获取记录详情卡片时取消
     * @param customLoadingDialog
     */
    private void onDetailCancel(LoadingDialog customLoadingDialog) {
        // Unsubscribes whatever request the shared subscription field holds when the dialog is
        // cancelled.
        subscription.unsubscribe();
    }

    /**
     * 点击确认投药
     * @param record
     * @param view
     */
    private void onApproveClick(MedicineFeedRecord record, View view) {
        // Only the record's FeedMedicineId is passed on, and both the confirmation dialog and the
        // submit use it.
        confirmFeed(record.FeedMedicineId);
    }

    /**
     * 显示图片时
     * @param urls
     * @param v
     */
    private void previewImage0(ArrayList<LocalMedia> urls, View v) {
        // Opens the preview at index 0, the first image, which bindRecord shows in
        // RoundedImageView4.
        ImagePreviewHelper.preview(activity, 0, urls, false);
    }

    /**
     * 显示图片时
     * @param urls
     * @param v
     */
    private void previewImage1(ArrayList<LocalMedia> urls, View v) {
        // Opens the preview at index 1, the second image, which bindRecord shows in
        // RoundedImageView3.
        ImagePreviewHelper.preview(activity, 1, urls, false);
    }

    /**
     * 显示图片时
     * @param urls
     * @param v
     */
    private void previewImage2(ArrayList<LocalMedia> urls, View v) {
        // Opens the preview at index 2, the third image, which bindRecord shows in
        // RoundedImageView2.
        ImagePreviewHelper.preview(activity, 2, urls, false);
    }

    /**
     * 显示图片时
     * @param urls
     * @param v
     */
    private void previewImage3(ArrayList<LocalMedia> urls, View v) {
        // Opens the preview at index 3, the fourth image, which bindRecord shows in
        // RoundedImageView.
        ImagePreviewHelper.preview(activity, 3, urls, false);
    }

    /**
     * 显示详情
     * @param record
     */
    private void bindRecord(MedicineFeedRecord record) {
        // The header uses StudentName even when it is null, while the other text fields fall back
        // to an empty string.
        getView().getTextView13().setText(record.StudentName + "的喂药申请");
        getView().getTextView3().setText(record.Instructions == null ? "" : record.Instructions);
        getView().getTextView4().setText(record.DrugName == null ? "" : record.DrugName);
        getView().getTextView12().setText(record.Symptom == null ? "" : record.Symptom);
        getView().getTextView7().setText(record.ClassName == null ? "" : record.ClassName);
        getView().getTextView2().setText("提交人：" + (record.CreateUser == null ? "" : record.CreateUser));
        String dateStr;
        // States 1 and 2 are finished records. State 1 shows as handled with the success
        // background, and state 2 as cancelled with the warning background. Both hide
        // LinearLayout3, which state 0 shows, and fill in the handling time and the handler.
        if (record.State == 1 || record.State == 2) {
            getView().getTextView8().setText(record.State == 1 ? "已处理" : "已取消");
            if (record.State == 1) {
                getView().getTextView8().setBackgroundResource(R.drawable.shape_rect_status_button_back_success);
            } else {
                getView().getTextView8().setBackgroundResource(R.drawable.shape_rect_status_button_back_warning);
            }
            //记录时间
            if (!StringUtils.isEmpty(record.Createtime)) {
                // The application time is parsed and reformatted to minutes. An empty Createtime
                // leaves TextView9 untouched.
                dateStr = dateFormat.format(TimeUtils.string2Date(record.Createtime));
                getView().getTextView9().setText("申请时间：" + dateStr);
            }
            getView().getLinearLayout3().setVisibility(View.GONE);
            getView().getLinearLayout().setVisibility(View.VISIBLE);
            getView().getTextView11().setText("处理时间：");
            // Confirmtime is shown as received, without reformatting.
            getView().getTextView10().setText(record.Confirmtime == null ? "" : record.Confirmtime);

            getView().getTextView().setVisibility(View.VISIBLE);
            getView().getTextView().setText("处理人：" + (record.ApprovalUser == null ? "" : record.ApprovalUser));
        } else if (record.State == 0) {
            getView().getTextView8().setBackgroundResource(R.drawable.shape_rect_status_button_back_success);
            getView().getTextView8().setText("等待审批");
            getView().getLinearLayout3().setVisibility(View.VISIBLE);
            //记录时间
            if (!StringUtils.isEmpty(record.Createtime)) {
                dateStr = dateFormat.format(TimeUtils.string2Date(record.Createtime));
                getView().getTextView9().setText("申请时间：" + dateStr);
            }
        }
        // Listeners are set on every bind, so a reload replaces them with ones that hold the new
        // record.
        getView().getTextView5().setOnClickListener(v -> onApproveClick(record, v));
        getView().getTextView6().setOnClickListener(v -> {
            ArrayList<LocalMedia> urls = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            // The signature opens on its own through preview. Its path and real path are
            // both the resolved URL.
            media.setPath(ImageLoader.getImageUrl(record.SignUrl, 0));
            media.setRealPath(ImageLoader.getImageUrl(record.SignUrl, 0));
            urls.add(media);
            ImagePreviewHelper.preview(activity, 0, urls, false);
        });
        // ImgUrls is a comma-separated list. Every entry goes into urls for the preview, but only
        // the first four are drawn. Example: "a,b" fills RoundedImageView4 and RoundedImageView3
        // and makes RoundedImageView2 and RoundedImageView invisible, and the preview still gets
        // both entries.
        if (!StringUtils.isEmpty(record.ImgUrls)) {
            String[] imgUrls = record.ImgUrls.split(",");
            ArrayList<LocalMedia> urls = new ArrayList<>();
            for (String imgUrl : imgUrls) {
                LocalMedia media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(imgUrl, 0));
                urls.add(media);
            }
            // split drops trailing empty strings, so a value made only of commas gives a
            // zero-length array. In that case the first thumbnail and LinearLayout2 are hidden
            // too.
            if(imgUrls.length > 0) {
                ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(imgUrls[0], 0), 2, 8,
                        getView().getRoundedImageView4(), R.drawable.shape_image_holder);
                getView().getRoundedImageView4().setOnClickListener(v -> previewImage0(urls, v));
            } else {
                getView().getRoundedImageView4().setVisibility(View.INVISIBLE);
                getView().getLinearLayout2().setVisibility(View.GONE);
            }
            if(imgUrls.length > 1) {
                ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(imgUrls[1], 0), 2, 8,
                        getView().getRoundedImageView3(), R.drawable.shape_image_holder);
                getView().getRoundedImageView3().setOnClickListener(v -> previewImage1(urls, v));
            } else {
                getView().getRoundedImageView3().setVisibility(View.INVISIBLE);
            }
            if(imgUrls.length > 2) {
                ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(imgUrls[2], 0), 2, 8,
                        getView().getRoundedImageView2(), R.drawable.shape_image_holder);
                getView().getRoundedImageView2().setOnClickListener(v -> previewImage2(urls, v));
            } else {
                getView().getRoundedImageView2().setVisibility(View.INVISIBLE);
            }
            if(imgUrls.length > 3) {
                ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(imgUrls[3], 0), 2, 8,
                        getView().getRoundedImageView(), R.drawable.shape_image_holder);
                getView().getRoundedImageView().setOnClickListener(v -> previewImage3(urls, v));
            } else {
                getView().getRoundedImageView().setVisibility(View.INVISIBLE);
            }
        } else {
            // With no images at all, LinearLayout2 is hidden and the thumbnail views are left as
            // they were.
            getView().getLinearLayout2().setVisibility(View.GONE);
        }
    }

    private void onConfirmFeed(String recordId, View v) {
        // The confirmation dialog is closed before the submit starts.
        activity.dismissDialog();
        feedMedicine(recordId);
    }

    private void onCancelFeed(View v) {
        activity.dismissDialog();
    }

    private void onFeedResult(String recordId, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        // On success a tip is shown and loadDetail runs with the same id, which opens a new
        // loading dialog and binds the record again.
        if (code == 200) {
            activity.showSuccessTip("喂药成功");
            loadDetail(recordId);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.unknown_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(errorCode, msg));
        }
    }

    private void onFeedCancel(LoadingDialog customLoadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * 点击确认完成
     */
    public void confirmFeed(String recordId) {
        // Nothing is sent until the first button is tapped; the second button only closes the
        // dialog.
        activity.showTwoButtonDialog("您确定已完成喂药吗？", "确定", "取消",
                v -> onConfirmFeed(recordId, v),
                v -> onCancelFeed(v));
    }

    /**
     * 提交喂药完成
     */
    public void feedMedicine(String recordId) {
        // Submit failures go straight to handleException, without the view check used for the
        // detail request.
        subscription = TeacherApi.getInstance().confirmFeedMedicine(recordId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onFeedResult(recordId, response), this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.load_data_message), a -> onFeedCancel(a));
    }

    /**
     * 加载喂药信息
     */
    public void loadDetail(String recordId) {
        this.recordId = recordId;
        // Each call replaces the stored subscription, so a later cancel applies only to the latest
        // request.
        subscription = TeacherApi.getInstance().getFeedMedicineDetail(recordId, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onDetailLoaded(response), e -> onDetailError(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.load_data_message), a -> onDetailCancel(a));
    }
}
