package com.syderio.teacher.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

/**
 * Binds back button, share text, WebView, progress bar and refresh layout by id. Any of them
 * missing or of another type throws on bind. The fields exist only between bind and unbind.
 */
public class InformationDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    private InformationDetailActivity target;

    @UiThread
    public InformationDetailActivity_ViewBinding(InformationDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        target.ibtn_back = Utils.findRequiredViewAsType(source, 2131362767, "field 'ibtn_back'", ImageButton.class);
        target.tv_share = Utils.findRequiredViewAsType(source, 2131364708, "field 'tv_share'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, 2131364959, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, 2131363613, "field 'progressBar'", ProgressBar.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, 2131364061, "field 'srl_refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws. All five fields are cleared before the base class unbinds, so
        // the activity no longer holds these views.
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
