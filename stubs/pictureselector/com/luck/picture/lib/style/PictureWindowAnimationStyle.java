// Stand-in for PictureSelector v3's PictureWindowAnimationStyle (not usable from the registry here):
// the picker window's enter/exit animations; 0 means the default animation.
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {
    public int activityEnterAnimation;
    public int activityExitAnimation;

    public PictureWindowAnimationStyle() {
    }
}
