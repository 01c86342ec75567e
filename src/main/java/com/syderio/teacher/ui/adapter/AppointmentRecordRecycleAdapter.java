/*
 * Binds Appointment entries into rows and starts the detail screen on a row tap. The action bar
 * shows only when a presenter was given and the entry's Status is 0. 同意 and 拒绝 call
 * presenter.confirmAction straight away with the row's current position and the unchanged visit
 * time. 改期 first opens the host activity's time picker and sends the picked time as type 3. The
 * presenter is the only way actions leave this adapter.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.Appointment;
import com.syderio.teacher.presenter.AppointmentRecordPresenter;
import com.syderio.teacher.ui.activity.AppointmentDetailMainActivity;
import com.syderio.teacher.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Visit appointment rows (访客预约). With a presenter (the
 * unprocessed list) an unprocessed row offers 同意 (type 1), 拒绝 (type 2) and 改期 (type 3, with a
 * new visit time picked here); without one (history lists) the rows are read-only. A row click
 * opens the appointment detail.
 */
public class AppointmentRecordRecycleAdapter extends RecyclerView.Adapter<AppointmentRecordRecycleAdapter.ViewHolder> {

    private final BaseActivity activity;
    private final ArrayList<Appointment> items;
    /**
     * May be null; then the action bar is hidden on every row.
     */
    private final AppointmentRecordPresenter presenter;

    public AppointmentRecordRecycleAdapter(BaseActivity activity, ArrayList<Appointment> items, AppointmentRecordPresenter presenter) {
        this.activity = activity;
        this.items = items;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_appointment_record_recycle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Appointment item = items.get(position);
        holder.tv_name.setText(item.Name);
        holder.tv_phone.setText(item.Cellphone);
        holder.tv_reason.setText(item.Reason);
        holder.tv_visit_time.setText(item.VisitTime);
        // Any Status other than 0 shows 已处理.
        holder.tv_status.setText(item.Status == 0 ? "未处理" : "已处理");
        // The action lambdas below call presenter with no null check; they can only be reached
        // while ll_actions is visible, and that needs a presenter.
        boolean canHandle = presenter != null && item.Status == 0;
        holder.ll_actions.setVisibility(canHandle ? View.VISIBLE : View.GONE);
        // Agree and refuse send the existing visit time unchanged; the position is read at tap
        // time, not taken from the bind.
        holder.tv_agree.setOnClickListener(v -> presenter.confirmAction(holder.getAdapterPosition(), 1, item.VisitTime));
        holder.tv_refuse.setOnClickListener(v -> presenter.confirmAction(holder.getAdapterPosition(), 2, item.VisitTime));
        holder.tv_change.setOnClickListener(v -> pickNewTime(holder));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, AppointmentDetailMainActivity.class);
            // The detail screen gets AppointmentId under the extra "id".
            intent.putExtra("id", item.AppointmentId);
            activity.startActivity(intent);
        });
    }

    /**
     * 改期: the new visit time runs from now up to 30 days ahead.
     */
    private void pickNewTime(ViewHolder holder) {
        // The picker's range ends exactly 30 days after the moment it is opened.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 30);
        // One pattern is used both by the picker and to format the chosen date, so the new time
        // sent for 改期 has minute precision.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The position is read when a time is picked, so a list that shifted while the picker was
        // open still maps to the holder's current row.
        activity.showTimePicker(holder.tv_visit_time, (date, v) -> presenter.confirmAction(holder.getAdapterPosition(), 3, TimeUtils.date2String(date, format)),
                Calendar.getInstance(), end, format, new boolean[]{true, true, true, true, true, false});
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_reason;
        TextView tv_visit_time;
        TextView tv_status;
        LinearLayout ll_actions;
        TextView tv_agree;
        TextView tv_refuse;
        TextView tv_change;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_phone = view.findViewById(R.id.tv_phone);
            tv_reason = view.findViewById(R.id.tv_reason);
            tv_visit_time = view.findViewById(R.id.tv_visit_time);
            tv_status = view.findViewById(R.id.tv_status);
            ll_actions = view.findViewById(R.id.ll_actions);
            tv_agree = view.findViewById(R.id.tv_agree);
            tv_refuse = view.findViewById(R.id.tv_refuse);
            tv_change = view.findViewById(R.id.tv_change);
        }
    }
}
