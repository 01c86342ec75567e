/*
 * Builds one row per pick-up record and, once in the constructor, a parallel list of preview media
 * in the same order, so index N of the media list is the photo of row N. Binding fills the name,
 * time, terminal and photo, and the photo's click opens the preview at the row's position. The
 * media list is built only in the constructor, so it matches the records exactly as they were
 * passed in.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.model.data.FeederRecord;
import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's pick-up records of a student (接送记录): who picked the
 * child up (name and relation type), when, at which terminal, and the capture photo, which opens
 * the preview.
 */
public class BabyAttendanceFeedRecordAdapter extends RecyclerView.Adapter<BabyAttendanceFeedRecordAdapter.ViewHolder> {

    private final Context context;
    private final List<FeederRecord> records;
    /**
     * One LocalMedia per record, in record order, pointing at the same URL the row loads; the
     * preview is indexed into it by adapter position.
     */
    private final ArrayList<LocalMedia> mediaList = new ArrayList<>();

    public BabyAttendanceFeedRecordAdapter(Context context, List<FeederRecord> records) {
        this.context = context;
        // A null list becomes an empty one, so the loop below and getItemCount need no null check.
        this.records = records == null ? new ArrayList<>() : records;
        for (FeederRecord record : this.records) {
            LocalMedia media = new LocalMedia();
            media.setPath(ImageLoader.getImageUrl(record.IMAGEPATH, 0));
            mediaList.add(media);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baby_attendance_feeder_record_recycleview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FeederRecord record = records.get(position);
        // For example PERSONNAME 张三 with PersonType 爷爷 shows "张三（爷爷）"; a null or empty PersonType
        // shows the name alone.
        holder.tv_name.setText(record.PersonType == null || record.PersonType.isEmpty()
                ? record.PERSONNAME : record.PERSONNAME + "（" + record.PersonType + "）");
        holder.tv_time.setText(record.CREATETIME);
        holder.tv_terminal.setText(record.TerminalType);
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(record.IMAGEPATH, 0), 1, 0, holder.iv_photo, R.drawable.ic_empty_avatar);
        // The position is read when the photo is tapped, not captured at bind time, so the preview
        // opens on the photo of the row as it currently sits.
        holder.iv_photo.setOnClickListener(v -> ImagePreviewHelper.preview(context, holder.getAdapterPosition(), mediaList, false));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_terminal;
        ImageView iv_photo;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_terminal = view.findViewById(R.id.tv_terminal);
            iv_photo = view.findViewById(R.id.iv_photo);
        }
    }
}
