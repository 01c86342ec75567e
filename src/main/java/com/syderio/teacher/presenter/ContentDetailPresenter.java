/*
 * Everything here depends on loadContent running first: it stores the id that liking, sharing and
 * reporting send, and its response supplies the title and today's report flag. initWxShare must
 * also run before share, because it sets the share text and the WeChat API object that ShareHelper
 * is given. The four requests all write the one subscription field, so a newer request replaces
 * the reference to an older one. Results arrive on the main thread. A failing code goes to
 * handleError with the server's msg, or the request_failed string when msg is null.
 */
package com.syderio.teacher.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.CustomResponse3;
import com.syderio.teacher.model.response.GetContentDetailResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ShareHelper;
import com.syderio.teacher.view.WebViewHolder;
import com.syderio.teacher.widget.OptionPickerDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of one article (InformationDetailActivity): loads its page into the WebView, likes and
 * reports it (the page asks for both through js://mutual), and shares its link to WeChat.
 */
public class ContentDetailPresenter extends BasePresenter2<WebViewHolder> {

    /**
     * Set only by loadContent; likeContent, share and report pass whatever it holds, which is null
     * if they run before a load.
     */
    private String contentId;
    private String title;
    private String desc;
    /**
     * Starts as the server's today-reported flag and turns true after a successful report, so a
     * second report attempt is blocked without reloading.
     */
    private boolean reported;
    private IWXAPI wxApi;

    public ContentDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadContent(String id) {
        contentId = id;
        subscription = TeacherApi.getInstance().getContentDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContentLoaded, this::onError);
    }

    private void onContentLoaded(GetContentDetailResponse response) {
        // A response that arrives after the view is gone is dropped, and the refresh spinner is
        // left alone.
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        // A 200 with null data also counts as a failure, because there would be no URL to load.
        if (response.code != 200 || response.data == null) {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
            return;
        }
        title = response.data.Title;
        reported = response.data.TodayReported;
        getView().getWebView().loadUrl(response.data.ContentUrl);
    }

    private void onError(Throwable e) {
        // The spinner is stopped only while a view remains, but the exception is handled either
        // way.
        if (getView() != null) getView().getRefreshLayout().setRefreshing(false);
        handleException(e);
    }

    /**
     * desc is the share text; the cover is not fetched, the app icon stands for it.
     */
    public void initWxShare(String desc, String cover) {
        this.desc = desc;
        // Until this runs, wxApi is null and onShareUrl hands null to ShareHelper.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
    }

    public void likeContent() {
        subscription = TeacherApi.getInstance().appContentLike(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onResult(response, "点赞成功"), this::handleException);
    }

    /**
     * Shared by liking and reporting; done is the success tip, and any other code goes to
     * handleError.
     */
    private void onResult(CustomResponse3 response, String done) {
        if (response.code == 200) {
            activity.showSuccessTip(done);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    public void share() {
        subscription = TeacherApi.getInstance().getAppContentShareUrl(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareUrl, this::handleException);
    }

    private void onShareUrl(CustomResponse2 response) {
        if (getView() == null) return;
        if (response.code != 200) {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
            return;
        }
        // The title comes from the last load, desc from initWxShare and the link from
        // response.data; share_icon is used as the image.
        new ShareHelper(activity, wxApi, getView().getWebView(), getView().getOverlayView(), title, desc,
                R.drawable.share_icon, null, response.data).share();
    }

    /**
     * One report a day: an article already reported today only shows a notice.
     */
    public void showReportDialog() {
        // Set both by the loaded article and by a successful report in this session.
        if (reported) {
            activity.showLoadingDialog("今天已经举报过了");
            return;
        }
        new OptionPickerDialog<String>(activity, Arrays.asList("色情低俗", "政治敏感", "广告营销", "内容不实", "其他"), "举报原因") {
            @Override
            public void onItemSelected(int position, String reason) {
                // Only the reason text is sent; position is not used.
                report(reason);
            }
        }.show();
    }

    private void report(String reason) {
        // The reporter's phone number is read from SPUtils under "userPhoneNum".
        subscription = TeacherApi.getInstance().appContentReport(contentId, SPUtils.getInstance().getString("userPhoneNum"), reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The flag is set only on 200, before the tip, so the next showReportDialog
                    // shows the notice instead of the picker.
                    if (response.code == 200) reported = true;
                    onResult(response, "举报成功");
                }, this::handleException);
    }
}
