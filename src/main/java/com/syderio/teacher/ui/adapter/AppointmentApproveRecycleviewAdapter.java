/*
 * Binds a list of appointments into approval cards for a RecyclerView. onCreateViewHolder inflates
 * one card layout, the holder looks up its views once, and onBindViewHolder fills the text and
 * picks the styling from the appointment's Status. Cards whose type is 1 are collapsed rather than
 * removed, so getItemCount still counts them. Both public fields must be assigned before the list
 * is attached, because inflation reads context and counting reads appointments.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.Appointment;

import java.util.List;

public class AppointmentApproveRecycleviewAdapter extends RecyclerView.Adapter<AppointmentApproveRecycleviewAdapter.AppointmentViewHolder> {

    public List<Appointment> appointments;
    public Context context;

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so all cards share one holder kind and
        // onCreateViewHolder ignores viewType.
        return 1;
    }

    @Override
    public void onBindViewHolder(AppointmentViewHolder holder, int position) {
        Appointment appointment = appointments.get(position);

        // The card's existing layout params are changed in place and then set back below, so the
        // new size takes effect.
        ViewGroup.LayoutParams layoutParams = holder.itemLayout.getLayoutParams();

        // Holders are recycled, so both branches set size and visibility. Zeroing the size
        // collapses the slot, and the else branch restores it for a holder that last showed a
        // hidden card.
        if (appointment.type == 1) {
            layoutParams.height = 0;
            layoutParams.width = 0;

            holder.itemLayout.setVisibility(View.GONE);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            holder.itemLayout.setVisibility(View.VISIBLE);
        }

        holder.itemLayout.setLayoutParams(layoutParams);


        // The title is the person's name followed by a fixed suffix, so a null Name shows as the
        // text null.
        holder.titleView.setText(appointment.Name + "的预约");
        holder.phoneView.setText(appointment.Cellphone != null ? appointment.Cellphone : "");
        // Keeps the first ten characters of the visit time, so a non-null value shorter than ten
        // characters throws StringIndexOutOfBoundsException.
        holder.visitTimeView.setText(appointment.VisitTime != null ? appointment.VisitTime.substring(0, 10) : "");
        holder.reasonView.setText(appointment.Reason != null ? appointment.Reason : "");

        // Status 0 is pending: the action row and divider show, and the status reads as awaiting
        // approval in full-opacity colors.
        if (appointment.Status == 0) {
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.statusView.setTextColor(Color.parseColor("#017AFF"));
            holder.statusView.setText("等待审批");

            holder.titleView.setTextColor(Color.parseColor("#FF888888"));
            holder.grayLabel1.setTextColor(Color.parseColor("#FF888888"));
            holder.grayLabel2.setTextColor(Color.parseColor("#FF888888"));
            holder.grayLabel3.setTextColor(Color.parseColor("#FF888888"));
            holder.phoneView.setTextColor(Color.parseColor("#FF6F61"));
            holder.visitTimeView.setTextColor(Color.parseColor("#333333"));
            holder.reasonView.setTextColor(Color.parseColor("#333333"));
            holder.itemLayout.setBackgroundResource(R.drawable.bg_appointment_shape);

        } else if (appointment.Status == 1 || appointment.Status == 2) {
            holder.actionLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.statusView.setTextColor(Color.parseColor("#6ED9D7"));
            holder.statusView.setText("已审批");

            holder.titleView.setTextColor(Color.parseColor("#88888888"));
            holder.grayLabel1.setTextColor(Color.parseColor("#88888888"));
            holder.grayLabel2.setTextColor(Color.parseColor("#88888888"));
            holder.grayLabel3.setTextColor(Color.parseColor("#88888888"));
            holder.phoneView.setTextColor(Color.parseColor("#88FF6F61"));
            holder.visitTimeView.setTextColor(Color.parseColor("#88333333"));
            holder.reasonView.setTextColor(Color.parseColor("#88333333"));
            holder.itemLayout.setBackgroundResource(R.drawable.bg_appointment_shape_has_read);
        }
    }

    @Override
    public AppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppointmentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_appointment, parent, false));
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }


    /**
     * Caches the card's views so each bind sets text and colors without repeating lookups.
     */
    static class AppointmentViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView statusView;
        TextView grayLabel1;
        TextView phoneView;
        TextView grayLabel2;
        TextView visitTimeView;
        TextView grayLabel3;
        TextView reasonView;
        TextView extraText1;
        TextView extraText2;
        RelativeLayout itemLayout;
        LinearLayout actionLayout;
        View divider;

        public AppointmentViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            statusView = itemView.findViewById(R.id.tv_status);
            grayLabel1 = itemView.findViewById(R.id.tv_study_info_label);
            phoneView = itemView.findViewById(R.id.tv_study_info);
            grayLabel2 = itemView.findViewById(R.id.tv_visit_time_label);
            visitTimeView = itemView.findViewById(R.id.tv_visit_time);
            grayLabel3 = itemView.findViewById(R.id.tv_reason_label);
            reasonView = itemView.findViewById(R.id.tv_reason);
            extraText1 = itemView.findViewById(R.id.tv_reject);
            extraText2 = itemView.findViewById(R.id.tv_resolved);
            itemLayout = itemView.findViewById(R.id.rl_item);
            actionLayout = itemView.findViewById(R.id.ll_action);
            divider = itemView.findViewById(R.id.line);
        }
    }
}
