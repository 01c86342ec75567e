/*
 * Binds each AttCountsBean into one row of the student list: the avatar from ImgPath with the
 * empty-avatar placeholder, the name, and the three day counts as labels. Implementing
 * LoadMoreModule lets the owner attach paging to the list.
 */
package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.AttCountsBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;

/**
 * The students of 学生考勤 with their attendance counts (出勤, 请假,
 * 缺勤); a row click is handled by BabyAttendancePresenter (daily detail).
 */
public class BabyAttendanceRecycleAdapter extends BaseQuickAdapter<AttCountsBean, BaseViewHolder> implements LoadMoreModule {

    public BabyAttendanceRecycleAdapter(ArrayList<AttCountsBean> list) {
        super(R.layout.item_baby_attendance_recycleview, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AttCountsBean item) {
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.ImgPath, 0), 1, 0,
                (ImageView) holder.getView(R.id.iv_head), R.drawable.ic_empty_avatar);
        holder.setText(R.id.tv_name, item.Name);
        // Each count is wrapped in its label, so ArrivedCount 18 shows "出勤18天"; the other two
        // labels are built the same way.
        holder.setText(R.id.tv_arrived, "出勤" + item.ArrivedCount + "天");
        holder.setText(R.id.tv_leaved, "请假" + item.LeavedCount + "天");
        holder.setText(R.id.tv_absence, "缺勤" + item.AbsenceCount + "天");
    }
}
