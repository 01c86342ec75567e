/*
 * Shows pick-up records, each pairing a photo of the person collecting the student with the
 * student's own photo. Each row also shows both names and the record time, split into month, day
 * and hour fields. Every bind builds a two-entry preview list, with the pickup image at index 0
 * and the student image at index 1. Tapping either image opens the preview at its own index, so
 * the user can swipe to the other image.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.data.PickRecord;
import com.syderio.teacher.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StudentPickRecordRecycleAdapter extends RecyclerView.Adapter<StudentPickRecordRecycleAdapter.PickViewHolder> {

    private Context context;
    List<PickRecord> records;

    public StudentPickRecordRecycleAdapter(Context context, List<PickRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public PickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_pick_record, parent, false);
        return new PickViewHolder(view);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(PickViewHolder holder, int position) {
        // Rebuilt on every bind and captured by both click listeners, so each row previews only
        // its own two images.
        ArrayList<LocalMedia> images = new ArrayList<>();

        LocalMedia pickupPhoto = new LocalMedia();
        pickupPhoto.setPath(ImageLoader.getImageUrl(records.get(position).IMAGEPATH, 0));
        images.add(pickupPhoto);
        LocalMedia studentPhoto = new LocalMedia();
        studentPhoto.setPath(ImageLoader.getImageUrl(records.get(position).StudentImagePath, 0));
        images.add(studentPhoto);

        // Null names are shown as empty text, so a reused holder does not keep the previous row's
        // name.
        holder.personNameText.setText(records.get(position).PERSONNAME != null ? records.get(position).PERSONNAME : "");
        holder.studentNameText.setText(records.get(position).StudentName != null ? records.get(position).StudentName : "");
        // Time fields are filled only when CREATETIME is non-empty; otherwise they are
        // cleared.
        if (!StringUtils.isEmpty(records.get(position).CREATETIME)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.string2Date(records.get(position).CREATETIME != null ? records.get(position).CREATETIME : ""));
            // Calendar.MONTH counts from 0, hence the +1. Months and days below 10 get a leading
            // zero, e.g. a Calendar.MONTH of 2 gives "03/" and a DATE of 5 gives "05".
            holder.monthText.setText((calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1)) + "/");
            holder.dayText.setText(calendar.get(Calendar.DATE) < 10 ? "0" + calendar.get(Calendar.DATE) : "" + calendar.get(Calendar.DATE));
            // The minute is padded but the hour is not, so hour 9, minute 7 shows as "9:07" and
            // hour 14, minute 30 as "14:30".
            holder.timeText.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + (calendar.get(Calendar.MINUTE) >= 10 ? calendar.get(Calendar.MINUTE) : "0" + calendar.get(Calendar.MINUTE)));
        } else {
            holder.monthText.setText("");
            holder.dayText.setText("");
            holder.timeText.setText("");
        }
        // The fallback drawables differ: a pick-record placeholder for the pickup photo and the
        // round empty avatar for the student.
        ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(records.get(position).IMAGEPATH, 0), 2, 5, holder.pickImage, R.drawable.ic_pick_record_in_default);
        ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(records.get(position).StudentImagePath, 0), 2, 5, holder.studentImage, R.drawable.ic_empty_avatar_circle);
        holder.pickImage.setOnClickListener(v -> openImage(images, v));
        holder.studentImage.setOnClickListener(v -> openStudentImage(images, v));
    }

    /**
     * Opens the row's two-image preview at index 1, the student photo; the view argument is not
     * used.
     */
    private void openStudentImage(ArrayList<LocalMedia> images, View v) {

        ImagePreviewHelper.preview(context, 1, images,false);

    }

    /**
     * Opens the same preview at index 0, the pickup photo.
     */
    private void openImage(ArrayList<LocalMedia> images, View view) {
        ImagePreviewHelper.preview(context, 0, images,false);
    }


    @Override
    public int getItemCount() {
        return records.size();
    }

    class PickViewHolder extends RecyclerView.ViewHolder {
        TextView monthText, dayText, timeText, personNameText, studentNameText;
        ImageView pickImage, studentImage;
        RelativeLayout container;


        PickViewHolder(View itemView) {
            super(itemView);
            monthText = itemView.findViewById(R.id.tv_month);
            dayText = itemView.findViewById(R.id.tv_day);
            timeText = itemView.findViewById(R.id.tv_hour);
            personNameText = itemView.findViewById(R.id.tv_name);
            studentNameText = itemView.findViewById(R.id.tv_student_name);
            pickImage = itemView.findViewById(R.id.iv_pick_photo);
            studentImage = itemView.findViewById(R.id.iv_student_photo);
            container = itemView.findViewById(R.id.ll_container);
        }
    }
}
