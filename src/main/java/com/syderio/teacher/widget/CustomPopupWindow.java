package com.syderio.teacher.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 弹出菜单，可在页面上加一层半透明遮罩。The mask covers the page below the anchor view (e.g. the
 * app bar stays uncovered) while the popup shows, and goes away with it.
 * setDimColor, the name some screens use, is the same as setMaskColor.
 */
public class CustomPopupWindow extends PopupWindow {
    private boolean maskEnabled;
    private int maskColor = 0xA0000000;
    private int maskAlpha = -1;
    private int maskWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int maskHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private View anchorView;
    private View maskView;

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void enableMask() {
        maskEnabled = true;
    }

    public void setMaskColor(int color) {
        maskColor = color;
    }

    /**
     * Alpha (0-255) the mask colour is shown with; a negative value keeps the colour's own alpha.
     */
    public void setMaskAlpha(int alpha) {
        maskAlpha = alpha;
    }

    public void setDimColor(int color) {
        setMaskColor(color);
    }

    public void setMaskWidth(int width) {
        maskWidth = width;
    }

    public void setMaskHeight(int height) {
        maskHeight = height;
    }

    /**
     * The mask starts under this view.
     */
    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    /** Background colour of the popup's own view. */
    public void setPanelColor(int color) {
        if (getContentView() != null) {
            getContentView().setBackgroundColor(color);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        addMask(anchorView != null ? anchorView : anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        addMask(anchorView != null ? anchorView : parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        removeMask();
        super.dismiss();
    }

    private void addMask(View anchor) {
        if (!maskEnabled || anchor == null || isShowing()) {
            return;
        }
        removeMask();
        View root = anchor.getRootView();
        if (!(root instanceof ViewGroup)) {
            return;
        }
        int[] anchorPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        // Under a given anchor the mask starts at its bottom edge; a plain parent is covered whole.
        int top = anchor == anchorView ? anchorPos[1] + anchor.getHeight() : 0;
        maskView = new View(anchor.getContext());
        maskView.setBackgroundColor(maskAlpha < 0 ? maskColor : (maskColor & 0x00FFFFFF) | (maskAlpha << 24));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(maskWidth, maskHeight);
        params.topMargin = top;
        ((ViewGroup) root).addView(maskView, params);
    }

    private void removeMask() {
        if (maskView != null && maskView.getParent() instanceof ViewGroup) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        maskView = null;
    }
}
