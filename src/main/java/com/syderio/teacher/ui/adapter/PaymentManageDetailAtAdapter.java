/*
 * Shows the line items of a payment detail, each with a name and an amount, through
 * BaseQuickAdapter and its load-more support.
 */
package com.syderio.teacher.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.PaymentManageDetailAtAdapterBean;

import java.util.List;

public class PaymentManageDetailAtAdapter extends BaseQuickAdapter<PaymentManageDetailAtAdapterBean, BaseViewHolder> implements LoadMoreModule {
    public PaymentManageDetailAtAdapter(@Nullable List<PaymentManageDetailAtAdapterBean> data) {
        super(R.layout.itme_payment_manager_detail_recycler_adapter_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentManageDetailAtAdapterBean item) {
        // Both texts follow one colour rule: mIsCost true uses the secondary text colour and false
        // uses the error colour. The amount arrives already formatted in mAmountString and is
        // shown as is.
        helper
                .setText(R.id.tv_item_name, item.ItemName)
                .setText(R.id.tv_money, item.mAmountString)
                .setTextColorRes(R.id.tv_item_name, item.mIsCost ? R.color.text_color_main_sub : R.color.text_color_error)
                .setTextColorRes(R.id.tv_money, !item.mIsCost ? R.color.text_color_error : R.color.text_color_main_sub);
    }
}
