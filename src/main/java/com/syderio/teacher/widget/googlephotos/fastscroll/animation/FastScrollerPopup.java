/*
 * Builds the parts of a fast-scroll popup and the animators that show and hide them. The parts are
 * an inflated bubble container, an inflated bubble label and a plain handle View sized for the
 * scroller's orientation. Each create*Animator method reads the view that createBubbleContainer or
 * createHandleView stored in a field, so those must run first; the animator builder uses the view
 * at once. The bubble gets a ViewAnimatorDelegate pivoting on its bottom-right corner. The handle
 * gets a CombinedVisibilityAnimator whose hide waits 1500 ms.
 */
package com.syderio.teacher.widget.googlephotos.fastscroll.animation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.syderio.teacher.R;

public class FastScrollerPopup extends FastScrollerPopupBase {

    protected View bubbleLayout;
    protected View handleView;
    protected View bubbleView;

    @Override
    public int computeBubbleOffset() {
        // Vertical: half the handle height minus half the bubble height, so a 40 px handle and a
        // 30 px bubble give 20 - 15 = 5. Horizontal: half the handle width minus the full bubble
        // width, so 40 and 30 give 20 - 30 = -10.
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
        // The bubble layout's root must be a TextView or this cast fails, and createBubbleView
        // must have run or this returns null.
        return (TextView) this.bubbleView;
    }

    @Override
    public View createBubbleView(ViewGroup parentView) {
        this.bubbleView = LayoutInflater.from(this.getContext()).inflate(R.layout.fastscroll__default_bubble,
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
                .setShowRes(R.animator.fastscroll__popup_show)
                .setHideRes(R.animator.fastscroll__popup_hide)
                .build();

        return new CombinedVisibilityAnimator(animator, delegate);
    }

    @Override
    public View createHandleView(ViewGroup parentView) {

        this.handleView = new View(this.getContext());

        // Width and height dimensions swap with the scroll orientation
        int handleWidth = this.getContext().getResources().getDimensionPixelSize(this.getScroller().isVertical() ? R.dimen.fastscroll__handle_width : R.dimen.fastscroll__handle_height);
        int handleHeight = this.getContext().getResources().getDimensionPixelSize(this.getScroller().isVertical() ? R.dimen.fastscroll__handle_height : R.dimen.fastscroll__handle_width);

        LinearLayout.LayoutParams handleLayoutParams = new LinearLayout.LayoutParams(handleWidth, handleHeight);

        // The inset is applied on the left only, whatever the orientation.
        handleLayoutParams.leftMargin = this.getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);

        this.handleView.setBackgroundResource(R.drawable.ic_0635);
        this.handleView.setLayoutParams(handleLayoutParams);

        return this.handleView;

    }

    @Override
    public ViewGroup createBubbleContainer(ViewGroup parentView) {
        this.bubbleLayout = LayoutInflater.from(this.getContext()).inflate(R.layout.fastscroll_default_timeline, parentView, false);
        return (ViewGroup) this.bubbleLayout;
    }
}
