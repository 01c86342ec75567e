/*
 * Lists a student's entry, exit, bus and sign-in records captured by cameras, styling each row by
 * its Direction code. Each row shows the camera name, person name, capture time and snapshot.
 * Tapping a snapshot opens a preview of every record's image, starting at the tapped one. The
 * records list is held by reference, so the item count and the preview follow whatever the list
 * holds when they run.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.model.data.RecordBean;
import com.syderio.teacher.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StudentInOutRecordAdapter extends RecyclerView.Adapter<StudentInOutRecordAdapter.RecordViewHolder> {

    private Context context;
    List<RecordBean> records;
    /**
     * Output pattern for capture times: a four-digit year, then a two-digit month and day
     * separated by slashes, then a 24-hour time such as 08:05.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public StudentInOutRecordAdapter(Context context, List<RecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_in_out_record, parent, false);
        return new RecordViewHolder(view);
    }

    /**
     * Replaced with a new list on every snapshot tap, so its contents only reflect the most recent
     * preview.
     */
    ArrayList<LocalMedia> mediaList = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // 设置方向
        switch (records.get(position).Direction) {
            // Each code sets the icon color, line color, label background, label text and label
            // color together: 0 enter, 1 leave, 2 board bus, 3 leave bus, 4 sign in. Codes 2 and 3
            // share every style and differ only in text. Any other code changes nothing, so a
            // reused holder keeps what it last showed.
            case 0:
                holder.directionIcon.setImageResource(R.color.color_in_park);
                holder.line.setBackgroundColor(Color.parseColor("#6ED9D7"));
                holder.directionLayout.setBackgroundResource(R.drawable.shape_bg_in);
                holder.directionText.setText("进园");
                holder.directionText.setTextColor(Color.parseColor("#6ED9D7"));
                break;
            case 1:
                holder.directionIcon.setImageResource(R.color.tv_heath_red_state);
                holder.line.setBackgroundColor(Color.parseColor("#FF6F61"));
                holder.directionLayout.setBackgroundResource(R.drawable.shape_bg_out);
                holder.directionText.setText("离园");
                holder.directionText.setTextColor(Color.parseColor("#FF6F61"));
                break;
            case 2:
                holder.directionIcon.setImageResource(R.color.color_bus);
                holder.line.setBackgroundColor(Color.parseColor("#61AEFF"));
                holder.directionLayout.setBackgroundResource(R.drawable.shape_bg_up);
                holder.directionText.setText("上车");
                holder.directionText.setTextColor(Color.parseColor("#61AEFF"));
                break;

            case 3:
                holder.directionIcon.setImageResource(R.color.color_bus);
                holder.line.setBackgroundColor(Color.parseColor("#61AEFF"));
                holder.directionLayout.setBackgroundResource(R.drawable.shape_bg_up);
                holder.directionText.setText("下车");
                holder.directionText.setTextColor(Color.parseColor("#61AEFF"));
                break;
            case 4:
                holder.directionIcon.setImageResource(R.color.color_sign);
                holder.line.setBackgroundColor(Color.parseColor("#B37D76"));
                holder.directionLayout.setBackgroundResource(R.drawable.shape_bg_sign);
                holder.directionText.setText("签到");
                holder.directionText.setTextColor(Color.parseColor("#B37D76"));
                break;

        }
        holder.cameraNameText.setText(records.get(position).CameraName);
        holder.personNameText.setText(records.get(position).PersonName);
        // An empty or null CatchTime shows an empty string and is not parsed. Otherwise the string
        // is parsed by TimeUtils.string2Date and reformatted with dateFormat.
        holder.timeText.setText(!StringUtils.isEmpty(records.get(position).CatchTime) ? dateFormat.format(TimeUtils.string2Date(records.get(position).CatchTime)) : "");
        // The loader is given the snapshot URL built from ImagePath, with the empty-avatar
        // drawable as the fallback.
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(records.get(position).ImagePath, 0), 1, 0, holder.photoImage, R.drawable.ic_empty_avatar);

        // Builds one preview entry per record in list order, so entry i matches adapter position
        // i. The preview opens at the row's position captured at bind time, e.g. tapping the third
        // of five rows opens index 2 of five entries.
        holder.photoImage.setOnClickListener(v -> {
            mediaList = new ArrayList<>();
            for (RecordBean record : records) {
                LocalMedia image = new LocalMedia();
                image.setPath(ImageLoader.getImageUrl(record.ImagePath, 0));
                mediaList.add(image);
            }
            ImagePreviewHelper.preview(context, position, mediaList,false);

        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView cameraNameText;
        RoundedImageView photoImage;
        TextView timeText, directionText;
        TextView personNameText;
        RoundedImageView directionIcon;
        View line;
        RelativeLayout directionLayout;

        RecordViewHolder(View itemView) {
            super(itemView);
            cameraNameText = itemView.findViewById(R.id.tv_camera_name);
            photoImage = itemView.findViewById(R.id.iv_photo);
            cameraNameText = itemView.findViewById(R.id.tv_camera_name);
            personNameText = itemView.findViewById(R.id.tv_person_name);
            timeText = itemView.findViewById(R.id.tv_time);
            directionText = itemView.findViewById(R.id.tv_direction);
            line = itemView.findViewById(R.id.line);
            directionIcon = itemView.findViewById(R.id.iv_direction_icon);
            directionLayout = itemView.findViewById(R.id.rl_direction);
        }
    }
}
