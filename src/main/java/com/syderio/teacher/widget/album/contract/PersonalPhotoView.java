package com.syderio.teacher.widget.album.contract;

import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.model.data.PictureOneDate;

import java.util.LinkedHashMap;

/**
 * The screen as StudentPhotoPresenter sees it. The photo and photoalbum screens reach it through
 * their own PersonalPhotoView, which extends this one.
 */
public interface PersonalPhotoView {

    /**
     * replace is true when groups holds the whole list, false when it is one more page.
     */
    void onPhotosLoaded(boolean replace, LinkedHashMap<String, PictureOneDate> groups);

    /**
     * A section got count more photos (they are already in its list).
     */
    void onPhotoUpdated(int count, String date);

    /**
     * The list is about to be reloaded from the start.
     */
    void onLoadCompleted();

    /**
     * Stops the pull-to-refresh indicator.
     */
    void onRefreshRequested();

    /**
     * A load ended with an error or a relogin prompt.
     */
    void onLoadFinished();

    void setRefreshEnabled(boolean enabled);

    void updateSelectedCount(int count);

    /**
     * The photo is gone on the server; remove it from the grid.
     */
    void onItemClick(PhotoItem item);
}
