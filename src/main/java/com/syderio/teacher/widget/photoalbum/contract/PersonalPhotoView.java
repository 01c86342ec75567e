package com.syderio.teacher.widget.photoalbum.contract;

/**
 * The class month screen as the photo presenter sees it. The screen names some callbacks its
 * own way; the defaults map the presenter's names onto them.
 */
public interface PersonalPhotoView extends com.syderio.teacher.widget.album.contract.PersonalPhotoView {

    void updateItemTitle(int count, String date);

    /**
     * Clears the grid before a reload.
     */
    void onRefresh();

    void onRefreshStart();

    void onLoadMoreEnd();

    void setSelectable(boolean selectable);

    void setSelectMode(boolean selectMode);

    @Override
    default void onPhotoUpdated(int count, String date) {
        updateItemTitle(count, date);
    }

    @Override
    default void onLoadCompleted() {
        onRefresh();
    }

    @Override
    default void onRefreshRequested() {
        onRefreshStart();
    }

    @Override
    default void onLoadFinished() {
        onLoadMoreEnd();
    }

    @Override
    default void setRefreshEnabled(boolean enabled) {
        setSelectable(enabled);
    }
}
