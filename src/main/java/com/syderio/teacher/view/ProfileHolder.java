/*
 * Exposes thirteen ordinal TextViews, two LinearLayout containers and an avatar of the app's
 * MyRoundImageView type. The text getters carry only ordinals, so the implementer decides which
 * field each one shows.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.teacher.widget.MyRoundImageView;

/**
 * 通用 ViewHolder 接口，适用于包含多个字段和圆角头像的布局
 */
public interface ProfileHolder {
    TextView getFirstTextView();
    TextView getSecondTextView();
    TextView getThirdTextView();
    TextView getFourthTextView();
    TextView getFifthTextView();
    TextView getSixthTextView();
    TextView getSeventhTextView();
    TextView getEighthTextView();
    TextView getNinthTextView();
    TextView getTenthTextView();
    TextView getEleventhTextView();
    TextView getTwelfthTextView();
    TextView getThirteenthTextView();

    LinearLayout getContainer();
    LinearLayout getSecondContainer();

    MyRoundImageView getAvatarView();
}
