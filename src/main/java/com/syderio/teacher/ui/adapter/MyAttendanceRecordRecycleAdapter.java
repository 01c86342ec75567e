/*
 * Lists attendance records with a photo, a date, a time, and a fixed "正常" status. The row count
 * and every bound row both come from the records field, which is set from outside. A null list
 * shows no rows. Date and time are built from CatchTime through a Calendar.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.GetMyAttendanceResponse;
import com.syderio.teacher.ui.base.BaseRecyclerAdapter;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;

import java.util.Calendar;
import java.util.List;

public class MyAttendanceRecordRecycleAdapter extends BaseRecyclerAdapter<GetMyAttendanceResponse.RecordData> {
    /**
     * Package-visible, and assigned by the code that owns this adapter.
     */
    List<GetMyAttendanceResponse.RecordData> records;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myattendance_record_recycleview, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int pos, GetMyAttendanceResponse.RecordData data) {
        if (holder instanceof RecordViewHolder) {
            // The image comes from records at pos, at the 0 variant, with default_head as the
            // fallback.
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(records.get(pos).ImagePath, 0), 2, 10,
                    ((RecordViewHolder) holder).photoView, R.drawable.default_head);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.string2Date(records.get(pos).CatchTime));
            // MONTH is zero-based, so 1 is added. The day is padded, so the 7th of March gives
            // "3月07日".
            String dateText = (calendar.get(Calendar.MONTH) + 1) + "月" +
                    (calendar.get(Calendar.DATE) < 10 ? ("0" + calendar.get(Calendar.DATE)) : calendar.get(Calendar.DATE)) + "日";
            // Only the minute is padded, so 9:05 gives "9:05" and 14:30 gives "14:30".
            String timeText = calendar.get(Calendar.HOUR_OF_DAY) + ":" +
                    (calendar.get(Calendar.MINUTE) < 10 ? ("0" + calendar.get(Calendar.MINUTE)) : calendar.get(Calendar.MINUTE));
            ((RecordViewHolder) holder).dateText.setText(dateText);
            ((RecordViewHolder) holder).timeText.setText(timeText);
            ((RecordViewHolder) holder).statusText.setText("正常");
            ((RecordViewHolder) holder).statusText.setTextColor(ResourceUtils.getColor(R.color.color_0195));
        }
    }


    class RecordViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        TextView dateText, timeText, statusText;

        RecordViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.iv_head);
            dateText = view.findViewById(R.id.tv_date);
            timeText = view.findViewById(R.id.tv_time);
            statusText = view.findViewById(R.id.statusText);
        }
    }
}
