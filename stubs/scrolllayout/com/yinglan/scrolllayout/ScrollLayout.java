// Stand-in for ScrollLayout (com.yinglan.scrolllayout, not served by the registry): only the members
// this app calls. A panel that sits at one of three offsets from its top (open = min offset,
// closed = max offset, exit = exit offset) and moves its content there.
package com.yinglan.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean supportExit;
    private boolean allowHorizontalScroll;
    private Status currentStatus = Status.CLOSED;

    public ScrollLayout(Context context) {
        super(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void scrollToOpen() {
        moveTo(Status.OPENED, minOffset);
    }

    public void scrollToClose() {
        moveTo(Status.CLOSED, maxOffset);
    }

    public void setToOpen() {
        moveTo(Status.OPENED, minOffset);
    }

    private void moveTo(Status status, int offset) {
        currentStatus = status;
        // The content slides down by its distance from the top of the panel.
        scrollTo(0, -offset);
    }
}
