package com.syderio.teacher.widget.googlephotos.listener;

/**
 * Receives pinch gestures on the photo grid, so the screen can switch to a denser or coarser
 * view.
 */
public interface SwitchViewListener {

    /**
     * scaleFactor is the detector's factor for this step: above 1 spreads, below 1 pinches.
     */
    void onScale(float scaleFactor);
}
