/*
 * Binds each SurveyStudent of the caller's list into a row with a round-placeholder avatar, the
 * name and an abnormal mark. There are no click handlers, and a null list shows no rows.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.ClassSurveyBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;

/**
 * 班级调研学生列表：头像、姓名，调研结果异常（State 非 0）的学生标出“异常”。
 */
public class ClassDetailSurveysRecycleViewAdapter extends RecyclerView.Adapter<ClassDetailSurveysRecycleViewAdapter.SurveyStudentHolder> {
    private final Context context;
    private final ArrayList<ClassSurveyBean.SurveyStudent> students;

    public ClassDetailSurveysRecycleViewAdapter(Context context, ArrayList<ClassSurveyBean.SurveyStudent> students) {
        this.context = context;
        this.students = students;
    }

    @Override
    public SurveyStudentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SurveyStudentHolder(LayoutInflater.from(context).inflate(R.layout.item_class_condition_recycleview, parent, false));
    }

    @Override
    public void onBindViewHolder(SurveyStudentHolder holder, int position) {
        ClassSurveyBean.SurveyStudent student = students.get(position);
        // A null name shows "-".
        holder.name.setText(student.StudentName == null ? "-" : student.StudentName);
        // The text is set on every bind, including the empty one, so a recycled row does not keep
        // the 异常 mark of the student it showed before.
        holder.state.setText(student.State != 0 ? "异常" : "");
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(student.ImgPath, 0), 2, 4,
                holder.avatar, R.drawable.ic_empty_avatar_circle);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return students == null ? 0 : students.size();
    }

    static class SurveyStudentHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView state;
        ImageView avatar;

        SurveyStudentHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            state = itemView.findViewById(R.id.tv_state);
            avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
