package com.syderio.teacher.widget.photoalbum.contract;

/**
 * The class month screen as the grid sees it: a tap previews (onItemAction), a long press enters
 * select mode (onItemLongPress).
 */
public interface PersonalSelectionView extends com.syderio.teacher.widget.common.contract.PersonalSelectionView {

    void onItemAction(String url, int index);

    void onItemLongPress(int position);

    @Override
    default void previewImage(String url, int index) {
        onItemAction(url, index);
    }

    @Override
    default void onItemLongPressed(int position) {
        onItemLongPress(position);
    }
}
