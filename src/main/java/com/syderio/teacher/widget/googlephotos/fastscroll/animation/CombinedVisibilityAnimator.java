/*
 * Drives the fast-scroller handle with two animators together: a ScrollerAnimator, whose show()
 * plays a delayed hide and whose hide() reveals the view, and an AnimatorPair of optional show and
 * hide AnimatorSets. show() reveals the view through the ScrollerAnimator and starts the pair's
 * show set. hide() schedules the delayed hide and starts the pair's hide set. A shown flag limits
 * showIfHidden() to scheduling the delayed hide when the last call was hide() or there was none.
 */
package com.syderio.teacher.widget.googlephotos.fastscroll.animation;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;

import androidx.annotation.AnimatorRes;
import androidx.annotation.Nullable;

public class CombinedVisibilityAnimator implements VisibilityAnimator {

    private final ScrollerAnimator animator;
    private final AnimatorPair delegate;
    /**
     * Set by show() and cleared by hide(). It starts false, so showIfHidden() acts before any
     * show().
     */
    private boolean shown;

    public CombinedVisibilityAnimator(ScrollerAnimator animator, AnimatorPair delegate) {
        this.animator = animator;
        this.delegate = delegate;
    }

    @Override
    public void show() {
        shown = true;
        animator.hide();
        delegate.show();
    }

    @Override
    public void hide() {
        shown = false;
        animator.show();
        delegate.hide();
    }

    @Override
    public void showIfHidden() {
        if (!shown) {
            animator.show();
        }
    }

    @Override
    public void reset() {
        // Reveals the view again and cancels any pending delayed hide, without touching the pair
        // or the shown flag.
        animator.hide();
    }

    public static class AnimatorPair {

        @Nullable
        private AnimatorSet showAnimator;

        @Nullable
        private AnimatorSet hideAnimator;

        protected AnimatorPair(View view, @AnimatorRes int showRes, @AnimatorRes int hideRes) {

            // A resource id of -1 leaves that side null, so show() and hide() skip it. Any other
            // id must name an animator resource whose root inflates to an AnimatorSet, or the cast
            // fails.
            if (showRes != -1) {
                showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), showRes);
                showAnimator.setTarget(view);
            }
            if (hideRes != -1) {
                hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), hideRes);
                hideAnimator.setTarget(view);
            }
        }

        public void show() {
            // The opposite set is cancelled first so the two never run on the view together;
            // hide() does the same in reverse.
            if (hideAnimator != null) {
                hideAnimator.cancel();
            }
            if (showAnimator != null) {
                showAnimator.start();
            }
        }

        public void hide() {
            if (showAnimator != null) {
                showAnimator.cancel();
            }
            if (hideAnimator != null) {
                hideAnimator.start();
            }
        }

        public static class AnimatorPairBuilder {

            private int showRes;
            private int hideRes;
            private View view;

            public AnimatorPairBuilder(View view) {
                this.view = view;
            }

            public AnimatorPair build() {
                return new AnimatorPair(view, showRes, hideRes);
            }

            public AnimatorPairBuilder setShowRes(@AnimatorRes int showRes) {
                this.showRes = showRes;
                return this;
            }

            public AnimatorPairBuilder setHideRes(@AnimatorRes int hideRes) {
                this.hideRes = hideRes;
                return this;
            }
        }
    }
}
