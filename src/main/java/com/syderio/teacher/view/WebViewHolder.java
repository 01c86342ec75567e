/*
 * Exposes a WebView, an overlay View and a SwipeRefreshLayout through one type.
 */
package com.syderio.teacher.view;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 用于加载 WebView 的页面，包含一个覆盖视图和刷新控件
 */
public interface WebViewHolder {
    WebView getWebView();

    View getOverlayView();

    SwipeRefreshLayout getRefreshLayout();

}
