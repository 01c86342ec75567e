/*
 * Declares nearly the same detail-form getters as DetailFormHolder but without a RecyclerView; it
 * is a separate type, so one implementer does not satisfy the other.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用 ViewHolder，适用于包含多个信息字段的布局
 */
public interface DetailFormNoListHolder {
    // 各类元素的 getter 方法

    TextView getTitleText();

    TextView getSubtitleText();

    TextView getStatusText();

    /**
     * Takes the place of DetailFormHolder's getStatusRow; the remaining row getters match that
     * interface.
     */
    LinearLayout getTimeRow();

    TextView getPriceText();

    LinearLayout getPriceRow();

    TextView getDateText();

    TextView getTimeText();

    LinearLayout getDateRow();

    TextView getCountText();

    LinearLayout getCountRow();

    TextView getRemarkText();

    LinearLayout getRemarkRow();

    TextView getAuthorText();

    TextView getScoreText();

    LinearLayout getScoreRow();

    TextView getTagText();

    LinearLayout getTagRow();

    TextView getCodeText();

    TextView getNoteText();

    TextView getUnitText();

    TextView getLevelText();
}
