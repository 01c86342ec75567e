/*
 * Binds InformationDetailActivity's back button, share text, WebView, progress bar and refresh
 * layout by id, then releases them in unbind; the base class handles the views it declares.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class InformationDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    private InformationDetailActivity target;

    @UiThread
    public InformationDetailActivity_ViewBinding(InformationDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        target.ibtn_back = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtn_back'", ImageButton.class);
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        // The webView field maps to the id mWebView; like every lookup here, it throws if the view
        // is missing or of another type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    }

    /**
     * Only nulls the fields; the WebView itself is stopped and destroyed in the activity's
     * onDestroy. A second call throws because target is already cleared.
     */
    @Override
    public void unbind() {
        InformationDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ibtn_back = null;
        target.tv_share = null;
        target.webView = null;
        target.progressBar = null;
        target.srl_refresh = null;
        super.unbind();
    }
}
