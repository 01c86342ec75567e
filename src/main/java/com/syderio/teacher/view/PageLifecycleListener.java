/*
 * Callbacks for init completion, for page changes with a content flag, and for page release.
 */
package com.syderio.teacher.view;

/**
 * 页面回调接口
 */
public interface PageLifecycleListener {

    void onInitComplete();
    void onPageChanged(int pageIndex, boolean hasContent);
    void onPageRelease(boolean isDisplayToUser,int position);
}
