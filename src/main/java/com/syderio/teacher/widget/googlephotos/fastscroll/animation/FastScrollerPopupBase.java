package com.syderio.teacher.widget.googlephotos.fastscroll.animation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syderio.teacher.widget.googlephotos.fastscroll.FastScroller;

/**
 * Supplies the fast scroller's handle and bubble views and their show/hide animators. The
 * animators are built on first use, after the views exist.
 */
public abstract class FastScrollerPopupBase {

    private FastScroller scroller;
    private VisibilityAnimator handleAnimator;
    private VisibilityAnimator bubbleAnimator;

    public void setFastScroller(FastScroller scroller) {
        this.scroller = scroller;
    }

    protected FastScroller getScroller() {
        return scroller;
    }

    protected Context getContext() {
        return scroller.getContext();
    }

    public abstract View createHandleView(ViewGroup parentView);

    /**
     * Holds the bubble; the scroller adds the bubble view into it.
     */
    public abstract ViewGroup createBubbleContainer(ViewGroup parentView);

    public abstract View createBubbleView(ViewGroup parentView);

    public abstract TextView getBubbleText();

    /**
     * Offset from the handle's top to the bubble's top, along the scroll axis.
     */
    public abstract int computeBubbleOffset();

    protected abstract VisibilityAnimator createHandleAnimator();

    protected abstract VisibilityAnimator createBubbleAnimator();

    private VisibilityAnimator handleAnimator() {
        if (handleAnimator == null) {
            handleAnimator = createHandleAnimator();
        }
        return handleAnimator;
    }

    private VisibilityAnimator bubbleAnimator() {
        if (bubbleAnimator == null) {
            bubbleAnimator = createBubbleAnimator();
        }
        return bubbleAnimator;
    }

    public void onHandleGrabbed() {
        handleAnimator().show();
        bubbleAnimator().show();
    }

    public void onHandleReleased() {
        handleAnimator().hide();
        bubbleAnimator().hide();
    }

    public void onScrollStarted() {
        handleAnimator().showIfHidden();
    }

    public void onScrollFinished() {
        handleAnimator().hide();
    }
}
