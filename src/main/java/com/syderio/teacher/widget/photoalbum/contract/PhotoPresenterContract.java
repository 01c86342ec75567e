package com.syderio.teacher.widget.photoalbum.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.data.PhotoItem;

import java.util.List;

/**
 * The photo presenter as the class month screen (AlbumAIClassMonthMainActivity) calls it: a
 * class's photos within a month range.
 */
public interface PhotoPresenterContract extends com.syderio.teacher.widget.common.contract.PhotoPresenterContract {

    void loadData(boolean fromSwipe, String classId, String start, String end);

    void loadMore(String classId, String start, String end);

    void handleItemAction(String date, RecyclerView recyclerView, int position, String studentName);

    /**
     * Removes the photo from the screen's grid.
     */
    void removeItem(PhotoItem photo);

    boolean isSelectionEmpty();

    List<PhotoItem> getSelectedItems();

    void clearSelectedItems();

    void deleteItems(List<PhotoItem> photos);

    void transferItems(List<PhotoItem> photos, List<String> studentIds);

    void downloadSelected();

    void clear();

    void onDestroy();
}
