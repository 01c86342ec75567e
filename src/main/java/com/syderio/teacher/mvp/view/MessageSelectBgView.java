package com.syderio.teacher.mvp.view;

import com.syderio.teacher.view.RefreshImageTextViewsH3;

/**
 * The poster picker screen (MessageSelectBgMainActivity). Its
 * presenter, MessageSelectPicturePresenter, works on RefreshImageTextViewsH3, so this is that view.
 */
public interface MessageSelectBgView extends RefreshImageTextViewsH3 {
}
