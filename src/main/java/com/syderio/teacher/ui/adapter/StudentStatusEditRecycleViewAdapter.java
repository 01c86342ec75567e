/*
 * Shows a checkable list of students, each row with a checkbox, name, class, avatar and sex icon.
 * Each row's check state is stored twice, in the student's isChecked flag and in checkedStates
 * keyed by list position, and setItemChecked, clearSelection and selectAll always write both. The
 * constructor seeds checkedStates from the flags through initCheckedStates. After that, every
 * checkbox change, whether from a tap on the box or on the row, flows through the listener set in
 * onBindViewHolder. selectAll and clearSelection change only the stored state, so visible
 * checkboxes show it once their rows are bound again.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选RecyclerView适配器
 *
 */
public class StudentStatusEditRecycleViewAdapter extends RecyclerView.Adapter<StudentStatusEditRecycleViewAdapter.StudentStatusViewHolder> {
    BasePresenter2 callback;

    private Context context;

    List<StudentDetailInfo> students;

    /**
     * 保存所有item数据选中状态
     */
    SparseBooleanArray checkedStates;

    public StudentStatusEditRecycleViewAdapter(Context context, List<StudentDetailInfo> students, BasePresenter2 callback) {
        this.context = context;
        this.students = students;
        this.callback = callback;
        initCheckedStates();
    }

    /**
     * Called only from the checkbox listener, with the position captured when the row was bound,
     * so the bean flag and the array entry for that row stay equal.
     */
    private void setItemChecked(int position, CompoundButton compoundButton, boolean isChecked) {
        students.get(position).isChecked = isChecked;
        checkedStates.put(position, isChecked);
    }

    /**
     * 清空全选中状态
     */
    public void clearSelection() {
        // Clears the array and then writes false for every index, so each row has an explicit
        // entry rather than relying on the array's default.
        if (students != null) {
            checkedStates.clear();
            for (int i = 0; i < students.size(); i++) {
                students.get(i).isChecked = false;
                checkedStates.put(i, false);
            }
        }
    }

    @Override
    public void onBindViewHolder(StudentStatusViewHolder holder, final int position) {
        // The listener is replaced before setChecked runs. On a recycled holder, setChecked then
        // fires the listener for this row, not the old one. For example, if a holder moves from
        // row 3 to a checked row 10, setChecked(true) writes true to row 10; in the other order it
        // would mark row 3.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> StudentStatusEditRecycleViewAdapter.this.setItemChecked(position, buttonView, isChecked));
        // SparseBooleanArray.get returns false for a missing key, so a position beyond the seeded
        // range shows unchecked.
        holder.checkBox.setChecked(checkedStates.get(position));
        holder.nameText.setText(students.get(position).StudentName);
        holder.classText.setText(students.get(position).ClassName);
        //刷新头像
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(students.get(position).ImgUrl, 0),
                1, 0, holder.avatarImage,R.mipmap.ic_default_avatar);
        //等于0是女孩
        if (students.get(position).Sex == 0) {
            // Sex 0 gets the girl icon; any other value, including unexpected codes, gets the man
            // icon.
            holder.sexIcon.setBackgroundResource(R.mipmap.ic_gril);
        } else {
            holder.sexIcon.setBackgroundResource(R.mipmap.ic_man);
        }

        // A row tap only flips the checkbox; the resulting change reaches setItemChecked through
        // the checkbox listener, so both stores are updated.
        holder.itemLayout.setOnClickListener(view -> {
            boolean isCheck = holder.checkBox.isChecked();
            if (isCheck) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
        });
    }

    @Override
    public StudentStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View glanceItemView=  LayoutInflater.from(context).inflate(R.layout.glance_student_status_recyclerview_item, parent, false);
        return new StudentStatusViewHolder(glanceItemView);
    }

    @Override
    public int getItemCount() {
        // students is never null here, because initCheckedStates replaces a null list with an
        // empty one during construction.
        return students.size();
    }

    /**
     * Looks up the row's views by id once, when the holder is created, so binding does not repeat
     * the lookups.
     */
    class StudentStatusViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        RoundedImageView avatarImage;
        AppCompatImageView sexIcon;
        RelativeLayout itemLayout;
        TextView nameText;
        TextView classText;

        public StudentStatusViewHolder(View itemView) {
            super(itemView);
            checkBox=itemView.findViewById(R.id.cb);
            avatarImage=itemView.findViewById(R.id.round_image);
            sexIcon=itemView.findViewById(R.id.sex);
            nameText=itemView.findViewById(R.id.tv_student_name);
            classText=itemView.findViewById(R.id.tv_class_name);
            itemLayout=itemView.findViewById(R.id.rl_student_content);
        }
    }

    /**
     * 初始化全选中状态
     */
    public void initCheckedStates() {
        // A fresh array replaces the old one, so calling this again after the list changes drops
        // stale positions. A null list becomes an empty ArrayList so that getItemCount and the
        // loops can iterate it.
        checkedStates = new SparseBooleanArray();
        if (students == null) {
            students = new ArrayList<>();
        }
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isChecked) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }
        }
    }

    /**
     * Marks every student and every position as checked, writing both stores in the same order
     * that clearSelection uses.
     */
    public void selectAll() {
        if (students != null) {
            checkedStates.clear();
            for (int i = 0; i < students.size(); i++) {
                students.get(i).isChecked = true;
                checkedStates.put(i, true);
            }
        }
    }
}
