/*
 * Shows payment items as rows with a pie chart, a name, two times and the paid and unpaid counts.
 * BaseQuickAdapter inflates item_payment_manager_recycler_adapter_layout for each row and calls
 * convert to fill it.
 */
package com.syderio.teacher.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.PayMentManagerAdpaterBean;
import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

public class PaymentManageAdapter extends BaseQuickAdapter<PayMentManagerAdpaterBean, BaseViewHolder> implements LoadMoreModule {
    public PaymentManageAdapter(@Nullable List<PayMentManagerAdpaterBean> data) {
        super(R.layout.item_payment_manager_recycler_adapter_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayMentManagerAdpaterBean item) {
        // The chart is fully reconfigured on every bind because holders are recycled. A zero hole
        // radius draws a solid pie, values show as percentages, and the description and legend are
        // turned off.
        PieChart pieChart = helper.getView(R.id.pc_pie);
        pieChart.setCenterText("");
        pieChart.setUsePercentValues(true);
        pieChart.setHoleRadius(0f);
        pieChart.getDescription().setEnabled(false);
        pieChart.setTransparentCircleAlpha(0);
        pieChart.getLegend().setEnabled(false);
        // item.piedata is built by the caller; this adapter only displays it.
        pieChart.setData(item.piedata);
        // Clearing highlights keeps a recycled chart from showing the previous item's selected
        // slice, and invalidate redraws it with the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();

        // The counts are wrapped as 未缴费 (unpaid) and 已缴费 (paid), each followed by the number and
        // 人.
        helper
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_time, item.showTime)
                .setText(R.id.tv_payment_create_time, item.creatTime)
                .setText(R.id.tv_no_payment_count, "未缴费 " + item.noPayCount + "人")
                .setText(R.id.tv_has_payment_count, "已缴费 " + item.isPaycount + "人");
    }
}
