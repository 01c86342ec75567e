/*
 * Lists students with a checkbox each and keeps their checked state in a map keyed by StudentId,
 * separate from the views, so the state survives view recycling. The constructor seeds the map and
 * checks only the first student when singleSelect is true; singleSelect is not read after that.
 * Checkbox toggles and row taps both write into the map, and getCheckedStudentIds reads it back as
 * a list of ids.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.GetStudentAlbumListResponse;
import com.syderio.teacher.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectStudentsRecycleAdapter extends RecyclerView.Adapter<SelectStudentsRecycleAdapter.StudentViewHolder> {

    private Context context;
    List<GetStudentAlbumListResponse.StudentAlbumDetailData> students;
    private boolean singleSelect;

    /**
     * Keyed by StudentId, so students that share an id share one entry, and the last value put
     * wins.
     */
    private HashMap<String, Boolean> checkedStates = new HashMap<>();

    public SelectStudentsRecycleAdapter(Context context, List<GetStudentAlbumListResponse.StudentAlbumDetailData> students, boolean singleSelect) {
        this.context = context;
        this.students = students;
        this.singleSelect = singleSelect;
        // E.g. with three students and singleSelect true, the map starts as first → true and the
        // other two → false; with singleSelect false, all three start as false.
        for (int i = 0; i < students.size(); i++) {
            if (singleSelect && i == 0) {
                checkedStates.put(students.get(i).StudentId, true);
            } else {
                checkedStates.put(students.get(i).StudentId, false);
            }
        }
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_student, parent, false);
        return new StudentViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(StudentViewHolder holder, int position) {

        holder.nameText.setText(students.get(position).StudentName != null ? students.get(position).StudentName : "");
        // Total is followed by the unit suffix, so 12 shows as "12张".
        holder.countText.setText(students.get(position).Total + "张");
        // Both branches pass the empty-avatar drawable to the loader; when HeadImg is empty, the
        // URL passed is null.
        if (!StringUtils.isEmpty(students.get(position).HeadImg)) {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(students.get(position).HeadImg, 0), 1, 0, holder.headImage, R.drawable.ic_empty_avatar);
        } else {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), null, 1, 0, holder.headImage, R.drawable.ic_empty_avatar);
        }

        // The listener is removed before setChecked, so restoring the saved state on a recycled
        // holder does not fire the previous row's listener and overwrite the map.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedStates.get(students.get(position).StudentId));
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onItemChecked(position, buttonView, isChecked);
        });

        holder.contentLayout.setOnClickListener(v -> onRowClicked(holder, position, v));

    }

    private void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
        checkedStates.put(students.get(position).StudentId, isChecked);
    }


    private void onItemCheckChanged(int position, CompoundButton buttonView, boolean isChecked) {
        checkedStates.put(students.get(position).StudentId, isChecked);
    }

    /**
     * Toggles the row's checkbox while its listener is detached. The map is therefore written
     * once, explicitly, with the new value (the negation of the current checked state) before the
     * box is flipped. The listener is attached again afterwards.
     */
    private void onRowClicked(StudentViewHolder holder, int position, View v) {
        holder.checkBox.setOnCheckedChangeListener(null);
        checkedStates.put(students.get(position).StudentId, !holder.checkBox.isChecked());
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onItemCheckChanged(position, buttonView, isChecked);
        });

    }


    @Override
    public int getItemCount() {
        return students.size();
    }

    class StudentViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView headImage;
        TextView nameText;
        TextView countText;
        CheckBox checkBox;
        LinearLayout contentLayout;


        StudentViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            contentLayout = itemView.findViewById(R.id.ll_content);
            nameText = itemView.findViewById(R.id.tv_name);
            headImage = itemView.findViewById(R.id.iv_head);
            countText = itemView.findViewById(R.id.tv_photo_count);


        }
    }

    /**
     * Walks the HashMap, so the ids come back in hash order rather than list order; an empty list
     * is returned when nothing is checked.
     */
    public ArrayList<String> getCheckedStudentIds() {
        ArrayList<String> studentIds = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : checkedStates.entrySet()) {
            if (entry.getValue()) {
                studentIds.add(entry.getKey());
            }
        }
        return studentIds;
    }
}
