/*
 * Fades a view out after a delay and back in on demand, using two AnimatorSets inflated from
 * resources and targeted at the view. show() starts the hide set, which waits the configured delay
 * and then, unless cancelled, marks the view INVISIBLE. hide() cancels that pending hide and, only
 * if the view is already INVISIBLE, makes it VISIBLE and plays the show set. Scale pivots are
 * stored as fractions of the view's measured size and re-applied before each start. Instances come
 * from ScrollerAnimatorBuilder, whose base class holds the defaults.
 */
package com.syderio.teacher.widget.googlephotos.fastscroll.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import androidx.annotation.AnimatorRes;
import com.syderio.teacher.R;

public class ScrollerAnimator {
    protected final View view;
    protected AnimatorSet hideAnimator;
    protected AnimatorSet showAnimator;
    /**
     * Fraction of the measured width, where 0 is the left edge and 1 the right edge; pivotY works
     * the same way for height.
     */
    private float pivotX;
    private float pivotY;


    protected ScrollerAnimator(View view,
                               @AnimatorRes int showAnimatorRes,
                               @AnimatorRes int hideAnimatorRes,
                               float pivotX,
                               float pivotY,
                               int duration) {
        this.view = view;
        this.pivotX = pivotX;
        this.pivotY = pivotY;


        this.hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), hideAnimatorRes);
        this.hideAnimator.setStartDelay(duration);
        this.hideAnimator.setTarget(view);

        this.showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), showAnimatorRes);
        this.showAnimator.setTarget(view);


        this.hideAnimator.addListener(new AnimatorListenerAdapter() {

            // Needed because cancel() reports onAnimationCancel and then onAnimationEnd; without
            // the flag, a cancelled hide would still make the view INVISIBLE.
            boolean wasCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                this.wasCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!this.wasCancelled) {
                    view.setVisibility(View.INVISIBLE);
                }
                // Cleared after every end so the next uncancelled run hides the view again.
                this.wasCancelled = false;
            }
        });

        // The view may not be measured yet, which gives a zero pivot, so show() and hide()
        // re-apply the pivot before starting.
        this.updatePivot();
    }

    public void show() {
        this.updatePivot();
        this.hideAnimator.start();
    }

    public void hide() {
        this.hideAnimator.cancel();

        if (this.view.getVisibility() == View.INVISIBLE) {
            this.view.setVisibility(View.VISIBLE);
            this.updatePivot();
            this.showAnimator.start();
        }
    }

    protected void updatePivot() {
        // For example, pivotX 0.5 on a view measured 120 px wide puts the pivot at 60 px.
        this.view.setPivotX(this.pivotX * this.view.getMeasuredWidth());
        this.view.setPivotY(this.pivotY * this.view.getMeasuredHeight());
    }


    public static class ScrollerAnimatorBuilder extends BaseScrollerAnimatorBuilder<ScrollerAnimator> {

        public ScrollerAnimatorBuilder(View view) {
            super(view);
        }

        @Override
        public ScrollerAnimator build() {
            return new ScrollerAnimator(this.view,
                    this.showRes,
                    this.hideRes,
                    this.pivotX,
                    this.pivotY,
                    this.duration);
        }
    }

    public abstract static class BaseScrollerAnimatorBuilder<T extends ScrollerAnimator> {

        protected int showRes = R.animator.fastscroll__scroller_show;
        protected int hideRes = R.animator.fastscroll__scroller_hide;
        /**
         * Becomes the hide set's start delay in milliseconds, not its length.
         */
        protected int duration = 1000;
        protected float pivotX = 0.5f;
        protected float pivotY = 0.5f;
        protected final View view;

        public BaseScrollerAnimatorBuilder(View view) {
            this.view = view;
        }

        public BaseScrollerAnimatorBuilder<T> setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public BaseScrollerAnimatorBuilder<T> setPivotX(float pivotX) {
            this.pivotX = pivotX;
            return this;
        }

        public BaseScrollerAnimatorBuilder<T> setPivotY(float pivotY) {
            this.pivotY = pivotY;
            return this;
        }

        public abstract T build();
    }

}
