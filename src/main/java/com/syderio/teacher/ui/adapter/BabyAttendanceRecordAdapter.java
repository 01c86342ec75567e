/*
 * Keeps a replaceable list of one day's capture records and a preview media list built from it.
 * setData rebuilds both and refreshes the whole list; binding turns the numeric direction into a
 * label, shows the recognised user or the fallback name, reduces the capture time to HH:mm and
 * loads the photo. The caller sets name before rows are bound, since each bind reads it; date is
 * held here for the caller. The media list is filled only by setData, so that call is what gives
 * the photo preview its entries.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.model.response.GetAttenDailyAsyncResponse;
import com.syderio.teacher.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * One student's attendance captures of one day (学生考勤 daily
 * detail): direction (进园/离园/上车/下车/签到), time, who was recognised and the photo, which opens
 * the preview of all photos of the day.
 */
public class BabyAttendanceRecordAdapter extends RecyclerView.Adapter<BabyAttendanceRecordAdapter.ViewHolder> {

    private final Context context;
    /**
     * May be null when the constructor receives null; getItemCount treats that as zero rows.
     */
    private ArrayList<GetAttenDailyAsyncResponse.RecordData> records;
    private final ArrayList<LocalMedia> mediaList = new ArrayList<>();
    /** The student's name, shown when a record has no UserName. */
    public String name;
    /** The day shown, yyyy-MM-dd. */
    public String date;

    public BabyAttendanceRecordAdapter(Context context, ArrayList<GetAttenDailyAsyncResponse.RecordData> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Replaces the records; a null list empties the adapter.
     */
    public void setData(ArrayList<GetAttenDailyAsyncResponse.RecordData> records) {
        // A null list becomes an empty one, so the loop and later binds always have a list.
        this.records = records == null ? new ArrayList<>() : records;
        // Cleared before rebuilding, so media index N stays the photo of record N after each
        // replacement.
        mediaList.clear();
        for (GetAttenDailyAsyncResponse.RecordData record : this.records) {
            LocalMedia media = new LocalMedia();
            media.setPath(ImageLoader.getImageUrl(record.ImagePath, 0));
            mediaList.add(media);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_babyattendance_record_recycleview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetAttenDailyAsyncResponse.RecordData record = records.get(position);
        holder.tv_direction.setText(getDirectionText(record.Direction));
        // Records without a UserName fall back to the name field set by the caller; if that is
        // unset too, the row shows nothing.
        holder.tv_name.setText(TextUtils.isEmpty(record.UserName) ? name : record.UserName);
        String time = "";
        // An empty or null CatchTime leaves the time blank.
        if (!TextUtils.isEmpty(record.CatchTime)) {
            try {
                // Parsed with TimeUtils' default pattern, yyyy-MM-dd HH:mm:ss, then reformatted,
                // so a capture at 08:15:30 shows 08:15.
                time = TimeUtils.date2String(TimeUtils.string2Date(record.CatchTime), new SimpleDateFormat("HH:mm"));
            } catch (Exception e) {
                // Any failure while parsing or formatting shows the raw CatchTime text instead of
                // dropping it.
                time = record.CatchTime;
            }
        }
        holder.tv_time.setText(time);
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(record.ImagePath, 0), 1, 0, holder.iv_photo, R.drawable.ic_empty_avatar);
        holder.iv_photo.setOnClickListener(v -> ImagePreviewHelper.preview(context, holder.getAdapterPosition(), mediaList, false));
    }

    /**
     * Codes 0 to 4 map to the five labels; any other code shows an empty label.
     */
    private String getDirectionText(int direction) {
        switch (direction) {
            case 0:
                return "进园";
            case 1:
                return "离园";
            case 2:
                return "上车";
            case 3:
                return "下车";
            case 4:
                return "签到";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_direction;
        TextView tv_name;
        TextView tv_time;
        ImageView iv_photo;

        ViewHolder(View view) {
            super(view);
            tv_direction = view.findViewById(R.id.tv_direction);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            iv_photo = view.findViewById(R.id.iv_photo);
        }
    }
}
