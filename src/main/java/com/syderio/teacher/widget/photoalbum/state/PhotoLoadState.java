package com.syderio.teacher.widget.photoalbum.state;

/**
 * App-wide flag for the class month grid: while loading, the screen does not attach and load the
 * grid again.
 */
public class PhotoLoadState {

    private static final PhotoLoadState INSTANCE = new PhotoLoadState();

    private volatile boolean loading;

    private PhotoLoadState() {
    }

    public static PhotoLoadState getInstance() {
        return INSTANCE;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
