// Stand-in for the PropertyAnimator helper of the lib.view.anim library (not served by any
// registry): only the members this app calls. A reusable chain over the view's own
// ViewPropertyAnimator: set target values, then start.
package lib.view.anim;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class PropertyAnimator {
    private final View view;
    private float scaleX = Float.NaN;
    private float scaleY = Float.NaN;
    private long duration = 300;

    private PropertyAnimator(View view) {
        this.view = view;
    }

    public static PropertyAnimator animate(View view) {
        return new PropertyAnimator(view);
    }

    public PropertyAnimator scaleX(float value) {
        scaleX = value;
        return this;
    }

    public PropertyAnimator scaleY(float value) {
        scaleY = value;
        return this;
    }

    public PropertyAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Animates to the values set since the last start. */
    public void start() {
        ViewPropertyAnimator animator = view.animate().setDuration(duration);
        if (!Float.isNaN(scaleX)) {
            animator.scaleX(scaleX);
        }
        if (!Float.isNaN(scaleY)) {
            animator.scaleY(scaleY);
        }
        scaleX = Float.NaN;
        scaleY = Float.NaN;
        animator.start();
    }
}
