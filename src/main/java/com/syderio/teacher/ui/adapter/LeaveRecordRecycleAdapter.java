/*
 * Binds LeaveManage records to compact rows showing the leave period, student name, content and a
 * coloured type label. An edit control appears only on pending records, and only when the stored
 * "CANEDIT" flag is set. onCreateViewHolder takes the context from the parent RecyclerView and
 * keeps it in the field. onBindViewHolder reads each record by position from records, whose size
 * also serves as the item count.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.R;

import java.util.List;

public class LeaveRecordRecycleAdapter extends RecyclerView.Adapter<LeaveRecordRecycleAdapter.LeaveRecordViewHolder> {

  private Context context;

  /**
   * Read by position in every bind, and its size is the row count.
   */
  List<LeaveManage> records;

  @Override
  public void onBindViewHolder(LeaveRecordViewHolder holder, int position) {
    // A non-null time is cut to at most its first 16 characters; a shorter one is shown
    // whole. A null time becomes "", so a missing start shows
    // "-YYYY/MM/DD hh:mm".
    holder.periodText.setText(
        ((records.get(position).startime != null ? records.get(position).startime.substring(0, Math.min(16, records.get(position).startime.length())) : "") + "").replace("-", "/") + "-" + ((records.get(position).endtime != null ? records.get(position).endtime.substring(0, Math.min(16, records.get(position).endtime.length())) : "") + "").replace("-", "/"));
    // studentName is set as is, with no placeholder for null, unlike content below.
    holder.studentNameText.setText(records.get(position).studentName);
    if (records.get(position).content != null) {
      holder.contentText.setText(records.get(position).content);
    } else {
      holder.contentText.setText("-");
    }

    // Each handled type sets both text and colour, so a recycled row does not keep another type's
    // colour.
    if (records.get(position).type == 0) {
      holder.typeText.setText("事假");
      holder.typeText.setTextColor(Color.parseColor("#66D9AC"));
    } else if (records.get(position).type == 1) {
      holder.typeText.setTextColor(Color.parseColor("#FF6F61"));
      holder.typeText.setText("病假");
    } else if (records.get(position).type == 2) {
      holder.typeText.setTextColor(Color.parseColor("#FFAF5A"));
      holder.typeText.setText("其它");
    }

    // Statuses other than 0 hide editLayout.
    switch (records.get(position).status) {
      case 0:
        holder.editLayout.setVisibility(View.VISIBLE);
        // For status 0 the final visibility comes from the "CANEDIT" boolean in the default
        // SPUtils store, read on every bind; the VISIBLE set just above is overwritten either way.
        if (SPUtils.getInstance().getBoolean("CANEDIT")) {
          holder.editLayout.setVisibility(View.VISIBLE);

        } else {
          holder.editLayout.setVisibility(View.GONE);

        }
        break;
      case 1:
      default:
        holder.editLayout.setVisibility(View.GONE);


        break;
    }


  }

  @Override
  public LeaveRecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Kept from the parent so the inflater uses the RecyclerView's own context.
    context = viewGroup.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.item_leave_record_recycleview,
        viewGroup, false);
    return new LeaveRecordViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return records.size();
  }

  class LeaveRecordViewHolder extends RecyclerView.ViewHolder {

    TextView periodText;
    TextView studentNameText;
    TextView contentText;
    android.widget.TextView typeText;

    android.widget.TextView editLayout;


    LeaveRecordViewHolder(View itemView) {
      super(itemView);
      periodText = itemView.findViewById(R.id.tv_time);
      studentNameText = itemView.findViewById(R.id.tv_name);
      contentText = itemView.findViewById(R.id.tv_content);
      typeText = itemView.findViewById(R.id.tv_type);
      editLayout = itemView.findViewById(R.id.editLayout);
    }
  }
}
