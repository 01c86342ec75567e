/*
 * Binds survey task rows with a plain RecyclerView adapter, routing only by State (0 not-started,
 * 1 in-progress, 2 finished) without any approval status. onCreateViewHolder inflates the shared
 * item layout, SurveyTaskViewHolder caches its views, and onBindViewHolder fills them from the
 * caller's list. Remind clicks go to SurveyTaskPresenter2.remindTask, and row clicks open
 * SurveyTaskDetailMainActivity with the task extras and the class list. isRemindDue drives both
 * the start-time check and the 30-minute remind cooldown. A not-started item whose start has
 * passed is set to State 1 in the list itself.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.presenter.SurveyTaskPresenter2;
import com.syderio.teacher.model.request.AddSurveyTaskRequest;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.activity.SurveyTaskDetailMainActivity;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 问卷任务RecycleView适配器
 */

public class SurveyTaskRecycleViewAdapter extends RecyclerView.Adapter<SurveyTaskRecycleViewAdapter.SurveyTaskViewHolder> {
    /**
     * Used both to inflate rows and to start the detail activity. The Intent carries no new-task
     * flag, so this is expected to be an Activity context.
     */
    private Context context;
    /**
     * Holds the caller's list by reference, so State changes made during binding are written into
     * it. It must be non-null because getItemCount reads its size.
     */
    List<AddSurveyTaskRequest> items;
    private SurveyTaskPresenter2 remindListener;
    /**
     * Put into the Bundle as Serializable, so it must be null or a Serializable List
     * implementation, or the cast throws ClassCastException.
     */
    private List<LoginResponse.TeachClass> teachClasses;

    public SurveyTaskRecycleViewAdapter(Context context, List<AddSurveyTaskRequest> items,
                                         SurveyTaskPresenter2 listener,
                                        List<LoginResponse.TeachClass> teachClasses) {
        this.context = context;
        this.items = items;
        this.remindListener = listener;
        this.teachClasses = teachClasses;
    }

    /**
     * 给定时间加上指定字段的偏移后是否晚于当前时间
     * @return boolean
     */
    @SuppressLint("WrongConstant")
    private boolean isRemindDue( String time, Integer field, Integer value) {
        // Works the same way as the main adapter's check: it parses with this pattern, adds value
        // units of the field when both are non-null, and returns true only for a result after now.
        // Any exception returns false.
        String format="yyyy-MM-dd HH:mm:ss";
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf=new SimpleDateFormat(format);
            Date date= TimeUtils.string2Date(time,sdf);
            calendar.setTime(date);
            if(field!=null&&value!=null) {
                calendar.add(field, value);
            }
            // after is strict, so a time equal to the current instant is not due.
            if (calendar.after(Calendar.getInstance())) {
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    /**
     * 设置提醒按钮为可用
     */
    private void setRemindButton(TextView buttonView, TextView remindTimeView, String taskId, int position) {
        // The enabled look is restored explicitly because a recycled holder may still show the
        // disabled "已提醒" state, and the remind time label is hidden for the same reason.
        buttonView.setBackgroundResource(R.drawable.login2_bg);
        buttonView.setClickable(true);
        buttonView.setEnabled(true);
        // The listener closes over the bind-time taskId and position and replaces any earlier one.
        buttonView.setOnClickListener((view) -> onRemindClick(taskId, position, view));
        buttonView.setText("提醒");
        remindTimeView.setVisibility(View.GONE);
    }

    /**
     * 发送问卷任务提醒
     */
    private void onRemindClick(String taskId, int position, View view) {
        // Forwards to the presenter; the clicked View is not used.
        remindListener.remindTask(taskId, position);
    }

    /**
     * 日期类型转换
     */
    public String formatDate(String date){
        // Keeps only the "yyyy-MM-dd" part of a full date-time string; text that fails to parse or
        // format is returned as given.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d;
        try {
            d = TimeUtils.string2Date(date, sdf);
            String newpattern = "yyyy-MM-dd";
            sdf = new SimpleDateFormat(newpattern);
            date = TimeUtils.date2String(d, sdf);
        }catch (Exception e){
            return date;
        }
        return date;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SurveyTaskViewHolder holder, int position) {
        // The title is set for every item; only States 0, 1 and 2 change the other views.
        holder.titleView.setText(items.get(position).Name);
        switch ((items.get(position)).State){
            case 0:
                //剩余3天,已完成	x人,未完成	x人
                SpannableString num = new SpannableString("剩余" + items.get(position).RemainDays + "天截止,已完成"
                        + "\t" + items.get(position).CompleteNum + "人,未完成" + "\t" + items.get(position).InCompleteNum + "人");
                int xdays = String.valueOf(items.get(position).RemainDays).length();
                int length = String.valueOf(items.get(position).CompleteNum).length();
                int undolength = String.valueOf(items.get(position).InCompleteNum).length();
                ForegroundColorSpan mSpan = new ForegroundColorSpan(Color.parseColor("#F08570"));
                // Offsets follow the fixed text: 2 + 7 chars plus a tab place CompleteNum at xdays
                // + 10, and 5 chars plus a tab place InCompleteNum at xdays + 16 + length.
                // Example: 3 days, 12 done, 5 not done gives [11,13) and [19,20).
                num.setSpan(mSpan, xdays + 10, xdays + 10 + length, 0);
                ForegroundColorSpan mSpan2 = new ForegroundColorSpan(Color.parseColor("#F08570"));
                num.setSpan(mSpan2, xdays + 16 + length, xdays + 16 + length + undolength, 0);
                holder.summaryView.setText(num);

                holder.layoutInProgress.setVisibility(View.GONE);
                holder.layoutFinished.setVisibility(View.GONE);
                holder.layoutNotStarted.setVisibility(View.VISIBLE);
                // A future start keeps the not-started section. A past or unparsable start time
                // takes the else path.
                if(isRemindDue(items.get(position).SartTime,null,null)){
                    holder.startTimeView.setText(DateUtils3.addAndFormat(items.get(position).SartTime, null, null));
                }else{
                    //开始时间已过，按进行中显示
                    items.get(position).State = 1;
                    // State 1 was written into the list just above, so the next bind of this item
                    // takes case 1. This bind shows in-progress and enables reminding without
                    // consulting LastRemindTime.
                    holder.layoutInProgress.setVisibility(View.VISIBLE);
                    holder.layoutNotStarted.setVisibility(View.GONE);
                    setRemindButton(holder.remindButton, holder.remindTimeView, items.get(position).SurveyTaskId, position);
                }
                break;
            case 1:
                //剩余3天,已完成	x人,未完成	x人
                SpannableString num2 = new SpannableString("剩余" + items.get(position).RemainDays + "天截止,已完成"
                        + "\t" + items.get(position).CompleteNum + "人,未完成" + "\t" + items.get(position).InCompleteNum + "人");
                int xdays2 = String.valueOf(items.get(position).RemainDays).length();
                int length2 = String.valueOf(items.get(position).CompleteNum).length();
                int undolength2 = String.valueOf(items.get(position).InCompleteNum).length();
                ForegroundColorSpan mSpan3 = new ForegroundColorSpan(Color.parseColor("#F08570"));
                num2.setSpan(mSpan3, xdays2 + 10, xdays2 + 10 + length2, 0);
                ForegroundColorSpan mSpan4 = new ForegroundColorSpan(Color.parseColor("#F08570"));
                num2.setSpan(mSpan4, xdays2 + 16 + length2, xdays2 + 16 + length2 + undolength2, 0);
                holder.summaryView.setText(num2);

                holder.layoutInProgress.setVisibility(View.VISIBLE);
                holder.layoutFinished.setVisibility(View.GONE);
                holder.layoutNotStarted.setVisibility(View.GONE);
                // This disables reminding for 30 minutes after LastRemindTime.
                if (items.get(position).LastRemindTime != null && isRemindDue(items.get(position).LastRemindTime, Calendar.MINUTE, 30)) {
                    holder.remindButton.setBackgroundResource(R.drawable.login3_bg);
                    holder.remindButton.setEnabled(false);
                    holder.remindButton.setClickable(false);
                    holder.remindButton.setText("已提醒");
                    // Shows LastRemindTime through DateUtils3.addAndFormat with the same 30-minute
                    // offset. For example, a reminder sent 10 minutes ago keeps the button
                    // disabled for 20 more minutes.
                    holder.remindTimeView.setText(DateUtils3.addAndFormat(items.get(position).LastRemindTime, Calendar.MINUTE, 30));
                    holder.remindTimeView.setVisibility(View.VISIBLE);
                } else {
                    // This is reached with no earlier reminder, an expired cooldown, or an
                    // unparsable LastRemindTime.
                    setRemindButton(holder.remindButton, holder.remindTimeView, items.get(position).SurveyTaskId, position);
                }
                break;
            case 2:
                SpannableString over = new SpannableString("已完成" + "\t" + items.get(position).CompleteNum + "人,未完成" + "\t" + items.get(position).InCompleteNum + "人");

                int compLength = String.valueOf(items.get(position).CompleteNum).length();
                int incompLength = String.valueOf(items.get(position).InCompleteNum).length();
                ForegroundColorSpan overSpan = new ForegroundColorSpan(Color.parseColor("#F08570"));
                // "已完成" plus a tab is 4 chars, and "人,未完成" plus a tab is 6. Example: 30 done and 2
                // not done gives [4,6) and [12,13).
                over.setSpan(overSpan, 4, 4 + compLength, 0);
                ForegroundColorSpan overSpan2 = new ForegroundColorSpan(Color.parseColor("#F08570"));
                over.setSpan(overSpan2, 4 + compLength + 6, 4 + compLength + 6 + incompLength, 0);
                holder.summaryView.setText(over);

                holder.layoutInProgress.setVisibility(View.GONE);
                holder.layoutFinished.setVisibility(View.VISIBLE);
                holder.layoutNotStarted.setVisibility(View.GONE);
                // The end time is reduced to its date part by formatDate.
                holder.endTimeView.setText(formatDate(items.get(position).EndTime));
                break;
        }

        //可点击进入详情
        holder.detailRow.setOnClickListener((v) -> {
            // The lambda captures the bind position and reads items.get(position) when clicked, which is
            // whatever item is at that index then.
            Intent intent = new Intent(context, SurveyTaskDetailMainActivity.class);
            Bundle bundle = new Bundle();
            // The class list goes into the Bundle as it is, alongside the task id, last remind
            // time, remaining days and bind-time position.
            bundle.putSerializable("classes", (Serializable) teachClasses);
            bundle.putString("taskId", items.get(position).SurveyTaskId);
            bundle.putString("lastRemindTime", items.get(position).LastRemindTime);
            bundle.putInt("RemainDays", items.get(position).RemainDays);
            bundle.putInt("position",position);

            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    @Override
    public SurveyTaskViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passes the parent so the row gets its layout params. attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.include_survey_task_item, viewGroup, false);
        return new SurveyTaskViewHolder(view);
    }

    /**
     * Looks each row view up once per inflated row, so binds reuse the cached references instead
     * of searching again.
     */
    class SurveyTaskViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView summaryView;
        TextView endTimeView;
        TextView extraView;
        LinearLayout layoutInProgress;
        LinearLayout layoutFinished;
        LinearLayout layoutNotStarted;
        TextView remindButton;
        RelativeLayout detailRow;
        TextView startTimeView;
        TextView remindTimeView;

        /**
         * 该内部类为存放item的对象
         */
        SurveyTaskViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            summaryView = itemView.findViewById(R.id.tv_startprocess);
            endTimeView = itemView.findViewById(R.id.tv_overtime);
            extraView = itemView.findViewById(R.id.tv_startTime_label);
            layoutInProgress = itemView.findViewById(R.id.ll_startprocess);
            layoutFinished = itemView.findViewById(R.id.ll_endprocess);
            layoutNotStarted = itemView.findViewById(R.id.ll_unStart);
            remindButton = itemView.findViewById(R.id.tv_gotoremind);
            detailRow = itemView.findViewById(R.id.rll_all);
            startTimeView = itemView.findViewById(R.id.tv_startTime);
            remindTimeView = itemView.findViewById(R.id.tv_remindtime);
        }
    }
}
