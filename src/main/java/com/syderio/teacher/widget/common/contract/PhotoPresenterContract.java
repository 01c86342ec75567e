package com.syderio.teacher.widget.common.contract;

import com.syderio.teacher.model.data.PhotoItem;

/**
 * What the sectioned photo grid (BaseGalleryView and its adapter) asks of its presenter. The three
 * key sets match the grid modes: primary = one student, secondary = one class, filtered = a class
 * within a date range.
 */
public interface PhotoPresenterContract {

    void refreshPrimary(boolean fromSwipe, String primaryKey);

    void refreshSecondary(boolean fromSwipe, String secondaryKey);

    void refreshFiltered(boolean fromSwipe, String secondaryKey, String tertiaryKey, String quaternaryKey);

    void loadMorePrimary(String primaryKey);

    void loadMoreSecondary(String secondaryKey);

    void loadMoreFiltered(String secondaryKey, String tertiaryKey, String quaternaryKey);

    /**
     * Loads the next page of one section (one date) only.
     */
    void loadSectionPrimary(String sectionKey, String primaryKey);

    void loadSectionSecondary(String sectionKey, String secondaryKey);

    void loadSectionFiltered(String sectionKey, String secondaryKey);

    /**
     * Called by the adapter after it flipped the item's selected flag.
     */
    void toggleSelection(PhotoItem photo);
}
