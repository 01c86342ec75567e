package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.AttendanceForStudentAdpaterBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;

/**
 * One class's students for the attendance tab they were loaded
 * under (type 0 未到园, 1 已到园, 2 已离园, 3 请假). The actions of each state are child views whose
 * clicks AttendancePresenter2 handles: 到园/请假 for type 0, 离园 for type 1, the leave time for
 * type 3, 撤回 for types 1-3, and the parents' phones for every row.
 */
public class AttendanceForStudentAdapter extends BaseQuickAdapter<AttendanceForStudentAdpaterBean, BaseViewHolder> implements LoadMoreModule {

    public AttendanceForStudentAdapter(ArrayList<AttendanceForStudentAdpaterBean> list) {
        super(R.layout.item_attendance_for_student, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AttendanceForStudentAdpaterBean item) {
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.HeadImg, 0), 1, 0,
                (ImageView) holder.getView(R.id.iv_head), R.drawable.default_img_other);
        holder.setText(R.id.tv_name, item.Name);
        holder.setText(R.id.tv_class_name, item.ClassName);
        // 手动打卡 rows carry a mark
        holder.setGone(R.id.tv_manual, !item.IsArtificial);
        holder.setGone(R.id.tv_arrived, item.type != 0);
        holder.setGone(R.id.tv_leave, item.type != 0);
        holder.setGone(R.id.tv_go, item.type != 1);
        holder.setGone(R.id.tv_baby_leave_time, item.type != 3);
        holder.setGone(R.id.tv_cancel, item.type == 0);
    }
}
