package com.syderio.teacher.widget.googlephotos.fastscroll.animation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FastScrollerPopup extends FastScrollerPopupBase {

    protected View bubbleLayout;
    protected View handleView;
    protected View bubbleView;

    /**
     * When vertical, this offset centres the bubble on the handle: a 48 px handle and a 40 px
     * bubble give 24 - 20 = 4. When horizontal, the full bubble width is subtracted: 24 - 40 =
     * -16.
     */
    @Override
    public int computeBubbleOffset() {
        float handleHeight = getScroller().isVertical() ? this.handleView.getHeight() / 2f : this.handleView.getWidth() / 2f;
        int bubbleHeight = getScroller().isVertical() ? this.bubbleView.getHeight() / 2 : this.bubbleView.getWidth();
        return (int) (handleHeight - bubbleHeight);
    }

    @Override
    protected VisibilityAnimator createBubbleAnimator() {
        ScrollerAnimator animator = new ScrollerAnimator.ScrollerAnimatorBuilder(this.bubbleLayout)
                .setPivotX(1f)
                .setPivotY(1f)
                .build();
        return new ViewAnimatorDelegate(animator);
    }

    @Override
    public TextView getBubbleText() {
        return (TextView) this.bubbleView;
    }

    @Override
    public View createBubbleView(ViewGroup parentView) {
        // Not attached here: the parent only supplies layout params, and the caller adds the view.
        this.bubbleView = LayoutInflater.from(this.getContext()).inflate(2131558836,
                parentView,
                false);

        return this.bubbleView;
    }

    @Override
    protected VisibilityAnimator createHandleAnimator() {
        ScrollerAnimator animator = new ScrollerAnimator.ScrollerAnimatorBuilder(this.handleView)
                .setDuration(1500)
                .build();


        CombinedVisibilityAnimator.AnimatorPair delegate = new CombinedVisibilityAnimator.AnimatorPair.AnimatorPairBuilder(this.handleView)
                .setShowRes(2130837504)
                .setHideRes(2130837505)
                .build();

        return new CombinedVisibilityAnimator(animator, delegate);
    }

    @Override
    public View createHandleView(ViewGroup parentView) {

        this.handleView = new View(this.getContext());

        // Width and height dimensions swap with the scroll orientation
        int handleWidth = this.getContext().getResources().getDimensionPixelSize(this.getScroller().isVertical() ? 2131165647 : 2131165649);
        int handleHeight = this.getContext().getResources().getDimensionPixelSize(this.getScroller().isVertical() ? 2131165649 : 2131165647);

        LinearLayout.LayoutParams handleLayoutParams = new LinearLayout.LayoutParams(handleWidth, handleHeight);

        handleLayoutParams.leftMargin = this.getContext().getResources().getDimensionPixelSize(2131165580);

        this.handleView.setBackgroundResource(2131232309);
        this.handleView.setLayoutParams(handleLayoutParams);

        return this.handleView;

    }

    @Override
    public ViewGroup createBubbleContainer(ViewGroup parentView) {
        this.bubbleLayout = LayoutInflater.from(this.getContext()).inflate(2131558837, parentView, false);
        return (ViewGroup) this.bubbleLayout;
    }
}
