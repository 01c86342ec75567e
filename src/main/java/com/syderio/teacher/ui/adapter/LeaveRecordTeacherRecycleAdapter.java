/*
 * Binds LeaveRecord entries to rows showing a leave period, a confirmed/pending status label with
 * its colour, the content text, and a one-character type label with a matching icon.
 * onCreateViewHolder inflates from the parent's context. onBindViewHolder reads each record by
 * position from records, whose size is the item count.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.data.LeaveRecord;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.R;

import java.util.List;

public class LeaveRecordTeacherRecycleAdapter extends RecyclerView.Adapter<LeaveRecordTeacherRecycleAdapter.LeaveRecordTeacherRecycleViewHolder> {
  private Context context;
  List<LeaveRecord> records;

  @Override
  public void onBindViewHolder(LeaveRecordTeacherRecycleViewHolder holder, int position) {
    // STARTIME and ENDTIME, when non-null, must hold at least 16 characters for substring(0, 16).
    // Each hyphen then becomes "/", so "YYYY-MM-DD hh:mm:ss" shows as "YYYY/MM/DD hh:mm". A null
    // side becomes "" around the joining "-".
    holder.periodText.setText(
        ((records.get(position).STARTIME != null ? records.get(position).STARTIME.substring(0, 16) : "") + "").replace("-", "/") + "-" + ((records.get(position).ENDTIME != null ? records.get(position).ENDTIME.substring(0, 16) : "") + "").replace("-", "/"));
    // Only STATUS 1 shows 已确认; every other value, including 0, shows 待确认.
    holder.statusText.setText(records.get(position).STATUS == 1 ? "已确认" : "待确认");
    if (records.get(position).CONTENT != null) {
      holder.contentText.setText(records.get(position).CONTENT);
    } else {
      holder.contentText.setText("-");
    }
    // The colour uses the same STATUS == 1 test as the label, so label and colour always agree.
    if (records.get(position).STATUS == 1) {
      holder.statusText.setTextColor(ResourceUtils.getColor(R.color.color_0196));
    } else {
      holder.statusText.setTextColor(ResourceUtils.getColor(R.color.color_02a5));
    }
    // Types 0, 1 and 2 each set a label character and its icon together.
    if (records.get(position).TYPE == 0) {
      holder.typeText.setText("事");
      holder.typeIcon.setImageResource(R.drawable.ic_03bf);

    } else if (records.get(position).TYPE == 1) {
      holder.typeText.setText("病");
      holder.typeIcon.setImageResource(R.drawable.ic_041c);
    } else if (records.get(position).TYPE == 2) {
      holder.typeText.setText("其");
      holder.typeIcon.setImageResource(R.drawable.ic_0376);
    }
  }

  @Override
  public LeaveRecordTeacherRecycleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Inflates from the parent's context, so the unassigned context field is not needed here.
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_leave_record_teacher_recycleview,
        viewGroup, false);
    return new LeaveRecordTeacherRecycleViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return records.size();
  }

  class LeaveRecordTeacherRecycleViewHolder extends RecyclerView.ViewHolder {

    TextView periodText;
    android.widget.TextView statusText;
    android.widget.TextView contentText;

    TextView typeText;
    AppCompatImageView typeIcon;


    LeaveRecordTeacherRecycleViewHolder(View itemView) {
      super(itemView);
      periodText = itemView.findViewById(R.id.tv_time);
      statusText = itemView.findViewById(R.id.tv_status);
      contentText = itemView.findViewById(R.id.tv_content);
      typeText = itemView.findViewById(R.id.tv_type);
      typeIcon = itemView.findViewById(R.id.typeIcon);
    }
  }
}
