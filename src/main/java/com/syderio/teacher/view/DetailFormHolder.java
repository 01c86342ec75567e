/*
 * Exposes a detail screen's TextViews, a RefreshRecyclerView, and LinearLayout row getters whose
 * names match status, price, date, count, remark, score and tag.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * ViewHolder 接口，适用于包含 LinearLayout 和 RecyclerView 的布局
 */
public interface DetailFormHolder {
    TextView getTitleText();

    TextView getSubtitleText();

    TextView getStatusText();

    LinearLayout getStatusRow();

    TextView getPriceText();

    LinearLayout getPriceRow();

    TextView getDateText();

    /**
     * Date and time texts both sit beside a single row getter, getDateRow, with no separate time
     * row.
     */
    TextView getTimeText();

    LinearLayout getDateRow();

    TextView getCountText();

    LinearLayout getCountRow();

    TextView getRemarkText();

    LinearLayout getRemarkRow();

    /**
     * Author, code, note, level and unit texts have no row getter of their own.
     */
    TextView getAuthorText();

    TextView getScoreText();

    LinearLayout getScoreRow();

    TextView getTagText();

    LinearLayout getTagRow();

    TextView getCodeText();

    TextView getNoteText();

    RefreshRecyclerView getRecyclerView();

    TextView getLevelText();

    TextView getUnitText();
}
