/*
 * Contract for an animated show, hide, conditional show and reset.
 */
package com.syderio.teacher.widget.googlephotos.fastscroll.animation;

public interface VisibilityAnimator {
    void show();

    void hide();

    void showIfHidden();

    void reset();
}
