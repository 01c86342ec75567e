package com.syderio.teacher.widget.photo.state;

/**
 * App-wide flag for the student photo grid: while busy, the screen does not attach and load the
 * grid again.
 */
public class PhotoWidgetState {

    private static final PhotoWidgetState INSTANCE = new PhotoWidgetState();

    private volatile boolean busy;

    private PhotoWidgetState() {
    }

    public static PhotoWidgetState getInstance() {
        return INSTANCE;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
