package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.ContentDetailPresenter;
import com.syderio.teacher.view.WebViewHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.FileOpenUtils;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.ImageDownloadUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.FullscreenHolder;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.syderio.teacher.R;
import com.xuexiang.xutil.tip.ToastUtils;

public class InformationDetailActivity extends BaseActivity<WebViewHolder, ContentDetailPresenter> implements WebViewHolder {


    private String id;

    @BindView(R.id.mWebView)
    WebView webView;
    private WebSettings webSettings;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.ibtn_back)
    ImageButton ibtn_back;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;


    /**
     * The WebView's fullscreen video view; set in enterFullscreen and cleared in exitFullscreen,
     * and checked by both and by onKeyDown.
     */
    View customView;
    /**
     * Container added to the window's decor view around customView; removed and nulled in
     * exitFullscreen.
     */
    FullscreenHolder fullscreenHolder;
    /**
     * Callback from onShowCustomView, told that the view is hidden when fullscreen ends.
     */
    WebChromeClient.CustomViewCallback customViewCallback;


    /**
     * Shared match-parent params used both for the video inside fullscreenHolder and for
     * fullscreenHolder inside the decor view.
     */
    private static final WindowManager.LayoutParams FULLSCREEN_PARAMS = new WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_detail;
    }

    @Override
    protected ContentDetailPresenter createPresenter() {
        return new ContentDetailPresenter(this);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Called from initView only when an id is present.
     */
    public void initWebView() {

        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webSettings = webView.getSettings();

        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        // Together with the wide viewport, loads pages zoomed out so their full width fits the
        // screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // Lets a secure page load insecure sub-resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(InformationDetailActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The activity is forced to landscape after the video view is attached, and back
                // to portrait after it is removed.
                enterFullscreen(view, callback);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public void onHideCustomView() {
                exitFullscreen();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Above 90 the bar is hidden; at 90 or below it is shown with the value, e.g. 40
                // shows 40 and 95 hides the bar. Visibility is changed only when it differs.
                if (newProgress > 90) {
                    if (progressBar.getVisibility() != View.GONE) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            // True between onPageStarted and onPageFinished.
            private boolean loading = false;

            // 证书异常时，用户选择继续访问
            private void proceedSslError(SslErrorHandler handler, View webView) {
                dismissDialog();
                handler.proceed();
            }

            // 证书异常时，用户选择取消访问
            private void cancelSslError(SslErrorHandler handler, View webView) {
                dismissDialog();
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loading = true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // The load waits on the handler until the user picks a button: the first calls
                // proceed, the second cancel, each after dismissing the dialog.
                showTwoButtonDialog("当前网站证书异常，\n是否确定继续访问？", "确定", "取消",
                        view -> proceedSslError(handler, view),
                        view -> cancelSslError(handler, view));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Returning true keeps the WebView from loading the URL; an empty URL is dropped.
                if (TextUtils.isEmpty(s)) {
                    return true;
                }

                // Only these schemes are loaded by the WebView itself; the "ftp" check has no
                // colon, so any URL starting with those letters passes.
                if (s.startsWith("http:") || s.startsWith("https:") || s.startsWith("ftp")) {
                    return false;
                }

                // 页面通过 js://mutual 协议回调原生操作
                if (s.startsWith("js://mutual")) {
                    if (s.contains("send=111")) {
                        presenter.likeContent();
                    } else if (s.contains("send=222")) {
                        presenter.showReportDialog();
                    }
                }

                return true;
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {

            // getExtra holds the image URL for the image hit types checked in onLongClick; the
            // saved file's path is passed to messageHandler as a Message.
            private void saveImage(WebView.HitTestResult hitTestResult, View view) {
                dismissDialog();
                ImageDownloadUtils.download(hitTestResult.getExtra(), new ImageDownloadUtils.ImageDownloadCallback() {
                    @Override
                    public void onDownloaded(String path) {
                        Message message = Message.obtain();
                        message.obj = path;
                        messageHandler.sendMessage(message);
                    }
                });
            }

            private void cancelSave(View view) {
                dismissDialog();
            }

            @Override
            public boolean onLongClick(View v) {
                // Only image and image-link hit types prompt to save; returning true consumes
                // every long press, so the WebView's own long-press handling never runs.
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    showTwoButtonDialog("保存图片到本地？", "确认", "取消",
                            view -> saveImage(hitTestResult, view),
                            view -> cancelSave(view));
                }

                return true;
            }
        });
    }

    // 下载完成后在主线程处理保存的文件
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Videos and other files go to the gallery through different FileOpenUtils calls; the
            // toast text is the same in both cases.
            String filePath = (String) msg.obj;
            if (FileTypeUtils.isVideo(filePath)) {
                FileOpenUtils.insertVideoToGallery(BaseApp.getAppContext(), filePath);
            } else {
                FileOpenUtils.insertImageToGallery(BaseApp.getAppContext(), filePath);
            }
            ToastUtils.toast("图片保存成功");
        }
    };

    @Override
    public View getOverlayView() {
        // Gives the presenter the base activity's app bar as the overlay view.
        return mAppBar;
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
        ibtn_back.setOnClickListener(this::onBackClick);
        tv_share.setOnClickListener(this::onShareClick);
        srl_refresh.setOnRefreshListener(this::onRefreshPage);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the article for the id read in initView; onRefreshPage repeats the same call.
        presenter.loadContent(id);
    }

    @Override
    public void initView() {
        super.initView();
        srl_refresh.setColorSchemeResources(R.color.colorPrimary);
        mAppBar.setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white), 0);
        id = getIntent().getStringExtra("id");
        // With no id the error text is shown and the WebView is never configured and sharing is
        // not set up; unlike the list screen, the activity stays open.
        if (TextUtils.isEmpty(id)) {
            showLoadingDialog("参数错误请重试");
            return;
        }
        initWebView();
        // Prepares sharing with the desc and cover extras; tv_share later calls presenter.share().
        presenter.initWxShare(getIntent().getStringExtra("desc"),
                getIntent().getStringExtra("cover"));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onShareClick(View view) {
        presenter.share();
    }

    private void onRefreshPage() {
        presenter.loadContent(id);
    }

    @Override
    protected void onDestroy() {
        // The page is blanked and stopped, the clients detached, then the WebView destroyed and
        // the field nulled, which onKeyDown's null check allows for.
        super.onDestroy();

        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back priority: an open tipDialog is closed, then fullscreen video is left, then WebView
        // history goes back one step; only if none applies does the activity handle back itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
                return true;
            }
            if (customView != null) {
                exitFullscreen();
                return true;
            } else {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    private void setFullscreenFlag(boolean isFullscreen) {
        // false sets FLAG_FULLSCREEN and true clears it: enterFullscreen passes false to hide the
        // status bar, exitFullscreen passes true to restore it.
        int addFlag = isFullscreen ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(addFlag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        // A second custom view while one is shown is refused at once by telling its callback it is
        // hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        View decorView = getWindow().getDecorView();

        FrameLayout root = (FrameLayout) getWindow().getDecorView();
        fullscreenHolder = new FullscreenHolder(this);
        fullscreenHolder.addView(view, FULLSCREEN_PARAMS);

        root.addView(fullscreenHolder, FULLSCREEN_PARAMS);
        customView = view;
        setFullscreenFlag(false);
        customViewCallback = callback;
    }

    /**
     * No-op when nothing is fullscreen. Otherwise removes the holder, clears the state and tells
     * the WebView through the stored callback that its custom view is gone.
     */
    private void exitFullscreen() {
        if (customView == null) {
            return;
        }
        setFullscreenFlag(true);
        ViewGroup root = (FrameLayout) getWindow().getDecorView();
        root.removeView(fullscreenHolder);
        fullscreenHolder = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }
}
