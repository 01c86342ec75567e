/*
 * Draws a fixed header strip of five cells. Only the third cell, the only non-empty string, shows
 * the trauma icon, and every cell's line view is set to the width passed in.
 */
package com.syderio.teacher.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;

import java.util.Arrays;

public class HealthCheckIndexAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    private int itemWidth;

    public HealthCheckIndexAdapter(int itemWidth) {
        // The data is a fixed-size list from Arrays.asList, so items cannot be added to or removed
        // from it.
        super(R.layout.item_health_check_header, Arrays.asList("", "", "1", "", ""));
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setVisible(R.id.iv_trauma, !TextUtils.isEmpty(item));

        View line = helper.getView(R.id.line);
        ViewGroup.LayoutParams params = line.getLayoutParams();
        // Overrides the layout width on each bind, so the line's width in the XML has no effect.
        params.width = itemWidth;
        line.setLayoutParams(params);
    }
}
