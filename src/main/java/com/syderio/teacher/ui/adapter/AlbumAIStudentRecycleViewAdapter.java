/*
 * Binds the students of a class to avatar rows on the class album page. Each row shows the
 * student's photo Total, a name and a head image, and implements LoadMoreModule so
 * BaseQuickAdapter's load-more support applies. Entries with no StudentId get a fixed label and a
 * different fallback image. Tapping a row opens BabyPersonalMainActivity for that student, or for
 * the unassigned set.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.ui.activity.BabyPersonalMainActivity;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.R;

import java.util.ArrayList;

/**
 * 宝贝相册（相册管家 班级主页）学生头像列表
 */

public class AlbumAIStudentRecycleViewAdapter extends BaseQuickAdapter<StudentDetailInfo, BaseViewHolder> implements LoadMoreModule {
    /**
     * Not shown in the rows; forwarded as the "classId" extra on every tap.
     */
    public String classId;
    
    public AlbumAIStudentRecycleViewAdapter(ArrayList<StudentDetailInfo> list, String classId) {
        super(R.layout.item_album_student_recycle, list);
        this.classId = classId;
    }
    
    
    @Override
    protected void convert(BaseViewHolder holder, StudentDetailInfo item) {
        // Leaves the row untouched when its data entry is null.
        if (item == null) return;
        holder.setText(R.id.tv_count, String.valueOf(item.Total));
        
        // A null or empty StudentId marks the unassigned entry. That row shows the fixed label
        // instead of StudentName and uses default_img_other as the fallback image.
        if (StringUtils.isEmpty(item.StudentId)) {
            holder.setText(R.id.tv_className, "未分发");
            ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.HeadImg, 0), 1, 0, ((ImageView) holder.getView(R.id.imgView_photo)), R.drawable.default_img_other);
        } else {
            ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.HeadImg, 0), 1, 0, ((ImageView) holder.getView(R.id.imgView_photo)), R.drawable.sdcard_upload_default_ic);
            holder.setText(R.id.tv_className, item.StudentName);
        }
        
        holder.getView(R.id.ll_student_root).setOnClickListener(view -> openStudentDetail(item, view));
    }
    
    private void openStudentDetail(StudentDetailInfo item, View view) {
        // Both branches send the same three keys. For the unassigned entry, studentName and
        // studentId are empty strings.
        if (StringUtils.isEmpty(item.StudentId)) {
            Intent intent = new Intent(getContext(), BabyPersonalMainActivity.class);
            intent.putExtra("studentName", "");
            intent.putExtra("studentId", "");
            intent.putExtra("classId", classId);
            getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), BabyPersonalMainActivity.class);
            intent.putExtra("studentName", item.StudentName);
            intent.putExtra("studentId", item.StudentId);
            intent.putExtra("classId", classId);
            getContext().startActivity(intent);
        }
    }
    
}
