/*
 * Shows a web page whose address comes from the launching Intent's extras inside an
 * AdvancedWebView, with the given title in the toolbar. init reads the url, title and two optional
 * header values and closes the screen when the extras or url are missing or reading them fails.
 * initView adds the non-empty headers and loads the page. Back presses, activity results and
 * pause, resume and destroy are passed on to the web view, and the listener callbacks do nothing.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.tencent.bugly.crashreport.CrashReport;

import im.delight.android.webview.AdvancedWebView;

public class MyWebViewActivity extends BaseActivity implements AdvancedWebView.Listener {

    private Intent intent;
    private Bundle bundle;
    private String url;
    private String title;
    /**
     * Values from the head1 and head2 extras; each is sent as an extra HTTP header only when
     * non-empty.
     */
    private String userAgent;
    private String payMap;

    @BindView(R.id.mWebView)
    public AdvancedWebView mWebView;

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_webview;
    }

    @Override
    public void init() {
        try {
            intent = getIntent();
            bundle = intent.getExtras();
            // With no extras or no url there is nothing to load, so the screen closes at once.
            if (null == bundle) {
                finish();
                return;
            }

            url = bundle.getString("url");
            if(TextUtils.isEmpty(url)){
                finish();
                return;
            }
            title = bundle.getString("title");
            userAgent = bundle.getString("head1");
            payMap = bundle.getString("head2");

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void initView() {
        setToolbarTitle(title);

        if(!StringUtils.isEmpty(userAgent)){
            // Headers are added before loadUrl so that the first load already carries them.
            mWebView.addHttpHeader("CcbCloudSchoolWebViewUserAgent", userAgent);
        }

        if(!StringUtils.isEmpty(payMap)){
            mWebView.addHttpHeader("PayMap", payMap);
        }

        // This activity acts both as the host activity and as the page-event listener.
        mWebView.setListener(this, this);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the web view receive results for activities it started itself.
        mWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The web view consumes the back press while it can still navigate back
        if (!mWebView.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the activity's own teardown runs.
        mWebView.onDestroy();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();

        // Tags crash reports from this screen with the scene id 160661.
        CrashReport.setUserSceneTag(this, 160661);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
