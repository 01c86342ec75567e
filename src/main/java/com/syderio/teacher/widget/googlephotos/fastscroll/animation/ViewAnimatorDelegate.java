/*
 * Adapts a ScrollerAnimator to VisibilityAnimator: show() reveals via its hide(), hide() schedules
 * the delayed fade via its show(), and showIfHidden() and reset() do nothing.
 */
package com.syderio.teacher.widget.googlephotos.fastscroll.animation;

public class ViewAnimatorDelegate implements VisibilityAnimator {

    private final ScrollerAnimator animator;


    public ViewAnimatorDelegate(ScrollerAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void show() {
        animator.hide();
    }

    @Override
    public void hide() {
        animator.show();
    }

    @Override
    public void showIfHidden() {

    }

    @Override
    public void reset() {

    }
}
