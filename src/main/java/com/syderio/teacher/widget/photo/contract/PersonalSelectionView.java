package com.syderio.teacher.widget.photo.contract;

/**
 * The student photo screen as the grid sees it: a tap previews (onAlbumClick), a long press asks
 * for select mode (onSelectModeRequested).
 */
public interface PersonalSelectionView extends com.syderio.teacher.widget.common.contract.PersonalSelectionView {

    void onAlbumClick(String url, int index);

    void onSelectModeRequested(int position);

    @Override
    default void previewImage(String url, int index) {
        onAlbumClick(url, index);
    }

    @Override
    default void onItemLongPressed(int position) {
        onSelectModeRequested(position);
    }
}
