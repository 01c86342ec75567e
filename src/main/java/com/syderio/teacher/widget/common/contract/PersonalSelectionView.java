package com.syderio.teacher.widget.common.contract;

/**
 * What the photo grid tells its screen outside select mode: a tap opens the preview, a long press
 * asks for select mode.
 */
public interface PersonalSelectionView {

    void previewImage(String url, int index);

    void onItemLongPressed(int position);
}
