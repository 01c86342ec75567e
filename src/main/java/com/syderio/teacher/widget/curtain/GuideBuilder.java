/*
 * Collects a target view, an overlay layout id and an optional listener. show() then creates a
 * GuideController from them and adds it over the fragment's activity window. Each setter returns
 * the builder for chaining. Unset values stay null or 0, and a layout id of 0 means no layout is
 * inflated.
 */
package com.syderio.teacher.widget.curtain;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 新手引导的配置：高亮哪个视图、蒙层上放哪个布局、显示和关闭时的回调。show() 生成 GuideController。
 */
public class GuideBuilder {

    public interface OnGuideListener {
        void onGuideShown(GuideController controller);

        void onGuideDismissed(GuideController controller);
    }

    private final Fragment fragment;
    private View targetView;
    private int layoutId;
    private OnGuideListener listener;

    public GuideBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public GuideBuilder setOnGuideListener(OnGuideListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 页面没有附着到 Activity 时不显示，返回 null。
     */
    public GuideController show() {
        Activity activity = fragment.getActivity();
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        GuideController controller = new GuideController(activity, targetView, layoutId, listener);
        // The decor view is the window's root, so the overlay is laid over the whole window; the
        // controller's show() then calls onGuideShown.
        controller.show((ViewGroup) activity.getWindow().getDecorView());
        return controller;
    }
}
