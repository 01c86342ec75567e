/*
 * Shows a list of MyTeachers as rows with name, phone, a role label and an avatar, and opens the
 * dialer for a teacher's number when a row is tapped. onCreateViewHolder inflates
 * item_my_class_head_recycleview, and TeacherViewHolder looks up its child views once per holder.
 * onBindViewHolder then fills those views from the teachers entry at the given position. The
 * adapter keeps the list it is given rather than a copy, so getItemCount and every bind read what
 * that list holds at that moment.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MyTeachers;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.FpShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyClassHeadRecycleViewRecycleAdapter extends RecyclerView.Adapter<MyClassHeadRecycleViewRecycleAdapter.TeacherViewHolder> {
    private Context context;
    /**
     * Held by reference from the constructor, so when callers change this list they must notify
     * the adapter for the rows to match.
     */
    List<MyTeachers> teachers;

    public MyClassHeadRecycleViewRecycleAdapter(Context context, List<MyTeachers> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    @NonNull
    @Override
    public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_class_head_recycleview, viewGroup, false);
        return new TeacherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherViewHolder teacherViewHolder, int position) {
        // A null Name or Cellphone is shown as empty text rather than passed to setText as null.
        teacherViewHolder.nameText.setText(teachers.get(position).Name != null ? teachers.get(position).Name : "");
        teacherViewHolder.phoneText.setText(teachers.get(position).Cellphone != null ? teachers.get(position).Cellphone : "");
        // 0-班主任,1-副班主任,2-保育员,3-任课老师
        if (teachers.get(position).Type == 0) {
            teacherViewHolder.roleText.setText("班主任");
        } else if (teachers.get(position).Type == 1) {
            teacherViewHolder.roleText.setText("副班主任");
        } else if (teachers.get(position).Type == 2) {
            teacherViewHolder.roleText.setText("保育员");
        } else if (teachers.get(position).Type == 3) {
            teacherViewHolder.roleText.setText("任课老师");
        }
        // The avatar address is built by ImageLoader.getImageUrl with 0 as its second argument,
        // and default_headimg_male is passed as the default image.
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(teachers.get(position).ImgUrl, 0), 1, 0, teacherViewHolder.avatar, R.drawable.default_headimg_male);
        // The click reads teachers.get(position) at tap time, using the position from this bind. A null
        // phone number is passed on as an empty string.
        teacherViewHolder.clickLayout.setOnClickListener((v) -> {
            DateUtils2.callPhone(context, teachers.get(position).Cellphone != null ? teachers.get(position).Cellphone : "");
        });
    }

    @Override
    public int getItemCount() {
        // The row count reads the shared list directly, so it follows changes made to it by the
        // caller.
        return teachers.size();
    }

    class TeacherViewHolder extends RecyclerView.ViewHolder {
        TextView phoneText;
        TextView nameText;
        TextView roleText;
        FpShadowLayout clickLayout;

        RoundedImageView avatar;

        /**
         * The layout must contain tv_phone, tv_name, roleText, clickLayout and iv_head; a missing
         * id leaves its field null, and binding then throws NullPointerException.
         */
        TeacherViewHolder(@NonNull View itemView) {
            super(itemView);
            phoneText = itemView.findViewById(R.id.tv_phone);
            nameText = itemView.findViewById(R.id.tv_name);
            roleText = itemView.findViewById(R.id.roleText);
            this.clickLayout = itemView.findViewById(R.id.clickLayout);
            this.avatar = itemView.findViewById(R.id.iv_head);
        }
    }
}
