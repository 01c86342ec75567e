/*
 * Lists the students of a payment order with name and avatar, plus a flag that controls the
 * ll_select area in each row.
 */
package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.response.GetOrderClassDetailResponse;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

public class PaymentManageStudentFraAdapter extends BaseQuickAdapter<GetOrderClassDetailResponse.StudentsBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Starts false and is only ever set to true, by enableSelectMode; nothing in this adapter
     * resets it.
     */
    private boolean selectable = false;

    public PaymentManageStudentFraAdapter(@Nullable List<GetOrderClassDetailResponse.StudentsBean> data) {
        super(R.layout.item_payment_manager_student_recycler_adapter_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetOrderClassDetailResponse.StudentsBean item) {
        // setGone hides ll_select while selectable is true and shows it while it is false.
        helper.setText(R.id.tv_name, item.Name)
                .setGone(R.id.ll_select, selectable);
        // A missing head image falls back to default_head_student.
        ImageLoader.getInstance().display(getContext(), ImageLoader.getImageUrl(item.HeadImgPath, 0), 1, 0, 47,
                R.drawable.default_head_student, (ImageView) helper.getView(R.id.iv_head));
    }


    /**
     * Only flips the flag, so rows already on screen change only when they are rebound; callers
     * need to notify the adapter afterwards.
     */
    public void enableSelectMode() {
        selectable = true;
    }
}
