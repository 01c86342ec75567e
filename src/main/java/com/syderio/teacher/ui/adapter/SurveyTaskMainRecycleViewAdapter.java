/*
 * Binds survey task items into a reusable row for a load-more list, choosing the row's sections
 * first by approval status and then by task state. Approval status 0 or 2 routes by State 0, 1 or
 * 2 to the not-started, in-progress or finished section. Other approval statuses show a status
 * badge instead. Row and badge clicks open SurveyTaskDetailMainActivity with task extras and the
 * class list, and the remind button forwards to SurveyTaskPresenter.sendRemind. isRemindDue
 * decides both whether the start time is still ahead and whether the 30-minute remind cooldown is
 * running; a not-started bean whose start has passed is rewritten to State 1, so later binds treat
 * it as in progress.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.presenter.SurveyTaskPresenter;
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

public class SurveyTaskMainRecycleViewAdapter extends BaseQuickAdapter<AddSurveyTaskRequest, BaseViewHolder> implements LoadMoreModule {

    /**
     * Receives reminder requests; it is called only from onRemindClick.
     */
    private SurveyTaskPresenter remindListener;
    /**
     * Handed to the detail screen as a Serializable extra, so it must be null or a List
     * implementation that is Serializable, or the casts in the open-detail methods throw
     * ClassCastException.
     */
    private List<LoginResponse.TeachClass> teachClasses;

    public SurveyTaskMainRecycleViewAdapter(List<AddSurveyTaskRequest> datas,
                                            SurveyTaskPresenter listener,
                                            List<LoginResponse.TeachClass> teachClasses) {
        // The base adapter takes the item layout and the data list; getItemPosition and the bind
        // calls work on that list.
        super(R.layout.include_survey_task_item, datas);
        this.remindListener = listener;
        this.teachClasses = teachClasses;
    }

    /**
     * 发送问卷任务提醒
     */
    private void onRemindClick(String taskId, int position, View view) {
        // Uses the position captured when the row was bound; the View argument is not passed on.
        remindListener.sendRemind(taskId, position);
    }


    /**
     * 给定时间加上指定字段的偏移后是否晚于当前时间
     *
     * @return boolean
     */
    @SuppressLint("WrongConstant")
    private boolean isRemindDue( String time, Integer field, Integer value) {
        // Parses time with this pattern, shifts it by value units of the Calendar field, and
        // returns true only if the result is still in the future. Example: a reminder sent 10
        // minutes ago plus 30 minutes lies 20 minutes ahead, so true; one sent 45 minutes ago
        // gives false. With both offsets null it only asks whether time is still ahead. Any
        // exception during parsing or adjusting returns false.
        String format="yyyy-MM-dd HH:mm:ss";
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf=new SimpleDateFormat(format);
            Date date= TimeUtils.string2Date(time,sdf);
            calendar.setTime(date);
            if(field!=null&&value!=null) {
                // The offset is applied only when both field and value are non-null. field is a
                // Calendar field constant, which is why the WrongConstant lint check is suppressed
                // for this boxed Integer.
                calendar.add(field, value);
            }
            // after is strict, so a shifted time equal to the current instant counts as not due.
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
        // The enabled background, state and label are set explicitly because row views are
        // recycled and may still show another item's disabled "已提醒" state. The remind time label
        // is hidden for the same reason.
        buttonView.setBackgroundResource(R.drawable.login2_bg);
        buttonView.setClickable(true);
        buttonView.setEnabled(true);
        // A new listener replaces the previous one on each bind and closes over this bind's taskId
        // and position.
        buttonView.setOnClickListener((view) -> onRemindClick(taskId, position, view));
        buttonView.setText("提醒");
        remindTimeView.setVisibility(View.GONE);
    }

    /**
     * 从整行打开问卷任务统计界面
     */
    private void openDetailFromRow(AddSurveyTaskRequest bean, View view) {

        // getItemPosition(bean) runs at click time, so the position extra is the bean's index in
        // the adapter's data when the row is tapped, not when it was bound.
        Intent intent = new Intent(getContext(), SurveyTaskDetailMainActivity.class);
        Bundle bundle = new Bundle();
        // The class list goes into the Bundle as it is.
        bundle.putSerializable("classes", (Serializable) teachClasses);
        bundle.putString("taskId", bean.SurveyTaskId);
        bundle.putString("lastRemindTime", bean.LastRemindTime);
        bundle.putInt("RemainDays", bean.RemainDays);
        bundle.putInt("position", getItemPosition(bean));
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * 从审核状态按钮打开问卷任务统计界面
     */
    private void openDetailFromButton(AddSurveyTaskRequest bean, View view) {

        // Builds the same extras as openDetailFromRow; only the clicked view differs.
        Intent intent = new Intent(getContext(), SurveyTaskDetailMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classes", (Serializable) teachClasses);
        bundle.putString("taskId", bean.SurveyTaskId);
        bundle.putString("lastRemindTime", bean.LastRemindTime);
        bundle.putInt("RemainDays", bean.RemainDays);
        bundle.putInt("position", getItemPosition(bean));
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * The base adapter calls this on every bind. Each branch sets the visibility of the sections
     * it uses because the holder may last have shown a different item.
     */
    @Override
    protected void convert(BaseViewHolder helper, AddSurveyTaskRequest bean) {
        // A null bean leaves the row exactly as its previous bind left it.
        if (bean == null) return;
        helper.setText(R.id.tv_title, bean.Name);

        //剩余3天,已完成	x人,未完成	x人
        if (bean.ApprovalStatus == 0 || bean.ApprovalStatus == 2) {
            helper.getView(R.id.ll_auditstatus).setVisibility(View.GONE);
            helper.setText(R.id.tv_auditstatus, "");
            switch (bean.State) {
                case 0: {
                    // The text places the remaining days, the completed count and the incomplete
                    // count; the two counts are colored by the spans below.
                    SpannableString num = new SpannableString("剩余" + bean.RemainDays + "天截止,已完成"
                            + "\t" + bean.CompleteNum + "人,未完成" + "\t" + bean.InCompleteNum + "人");
                    int xdays = String.valueOf(bean.RemainDays).length();
                    int length = String.valueOf(bean.CompleteNum).length();
                    int undolength = String.valueOf(bean.InCompleteNum).length();
                    ForegroundColorSpan mSpan = new ForegroundColorSpan(Color.parseColor("#F08570"));
                    // "剩余" is 2 chars, "天截止,已完成" is 7 and the tab is 1, so CompleteNum starts at
                    // xdays + 10. "人,未完成" plus a tab adds 6, so InCompleteNum starts at xdays + 16
                    // + length. Example: RemainDays 3, CompleteNum 12, InCompleteNum 5 gives spans
                    // [11,13) and [19,20).
                    num.setSpan(mSpan, xdays + 10, xdays + 10 + length, 0);
                    ForegroundColorSpan mSpan2 = new ForegroundColorSpan(Color.parseColor("#F08570"));
                    num.setSpan(mSpan2, xdays + 16 + length, xdays + 16 + length + undolength, 0);
                    helper.setText(R.id.tv_startprocess, num);
                    helper.getView(R.id.ll_startprocess).setVisibility(View.GONE);
                    helper.getView(R.id.ll_endprocess).setVisibility(View.GONE);
                    helper.getView(R.id.ll_unStart).setVisibility(View.VISIBLE);
                    // If the start time is still ahead, the row stays not-started and shows the
                    // start time through DateUtils3.addAndFormat with no offset. A past or
                    // unparsable start time makes isRemindDue false and takes the else path.
                    if (isRemindDue(bean.SartTime, null, null)) {
                        helper.setText(R.id.tv_startTime, DateUtils3.addAndFormat(bean.SartTime, null, null));
                    } else {
                        //开始时间已过，按进行中显示
                        bean.State = 1;
                        // State was set to 1 on the bean just above, so later binds of this item
                        // go through case 1. Here the in-progress section is shown and reminding
                        // is enabled at once, without checking LastRemindTime.
                        helper.getView(R.id.ll_startprocess).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_unStart).setVisibility(View.GONE);
                        setRemindButton((TextView) helper.getView(R.id.tv_gotoremind), (TextView) helper.getView(R.id.tv_remindtime), bean.SurveyTaskId, getItemPosition(bean));
                    }
                    break;
                }
                case 1: {
                    //进行中
                    SpannableString num = new SpannableString("剩余" + bean.RemainDays + "天截止,已完成"
                            + "\t" + bean.CompleteNum + "人,未完成" + "\t" + bean.InCompleteNum + "人");
                    int xdays = String.valueOf(bean.RemainDays).length();
                    int length = String.valueOf(bean.CompleteNum).length();
                    int undolength = String.valueOf(bean.InCompleteNum).length();
                    ForegroundColorSpan mSpan = new ForegroundColorSpan(Color.parseColor("#F08570"));
                    num.setSpan(mSpan, xdays + 10, xdays + 10 + length, 0);
                    ForegroundColorSpan mSpan2 = new ForegroundColorSpan(Color.parseColor("#F08570"));
                    num.setSpan(mSpan2, xdays + 16 + length, xdays + 16 + length + undolength, 0);
                    helper.setText(R.id.tv_startprocess, num);
                    helper.getView(R.id.ll_startprocess).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_endprocess).setVisibility(View.GONE);
                    helper.getView(R.id.ll_unStart).setVisibility(View.GONE);
                    // The cooldown applies only when a previous reminder time exists and that time
                    // plus 30 minutes is still ahead.
                    if (bean.LastRemindTime != null && isRemindDue(bean.LastRemindTime, Calendar.MINUTE, 30)) {
                        helper.getView(R.id.tv_gotoremind).setBackgroundResource(R.drawable.login3_bg);
                        helper.getView(R.id.tv_gotoremind).setEnabled(false);
                        helper.getView(R.id.tv_gotoremind).setClickable(false);
                        helper.setText(R.id.tv_gotoremind, "已提醒");
                        // Shows LastRemindTime passed through DateUtils3.addAndFormat with the
                        // same 30-minute offset used in the check.
                        helper.setText(R.id.tv_remindtime, DateUtils3.addAndFormat(bean.LastRemindTime, Calendar.MINUTE, 30));
                        helper.getView(R.id.tv_remindtime).setVisibility(View.VISIBLE);
                    } else {
                        // This is reached when there was no earlier reminder, the cooldown has
                        // passed, or LastRemindTime could not be parsed.
                        setRemindButton((TextView) helper.getView(R.id.tv_gotoremind), (TextView) helper.getView(R.id.tv_remindtime), bean.SurveyTaskId, getItemPosition(bean));
                    }
                    break;
                }
                case 2:
                    //收取结束
                    SpannableString overs = new SpannableString("已完成" + "\t" + bean.CompleteNum + "人,未完成" + "\t" + bean.InCompleteNum + "人");

                    int compLength = String.valueOf(bean.CompleteNum).length();
                    int incompLength = String.valueOf(bean.InCompleteNum).length();
                    ForegroundColorSpan overSpan = new ForegroundColorSpan(Color.parseColor("#F08570"));
                    // "已完成" plus a tab is 4 chars, and "人,未完成" plus a tab is 6. Example:
                    // CompleteNum 30, InCompleteNum 2 gives spans [4,6) and [12,13).
                    overs.setSpan(overSpan, 4, 4 + compLength, 0);
                    ForegroundColorSpan overSpan2 = new ForegroundColorSpan(Color.parseColor("#F08570"));
                    overs.setSpan(overSpan2, 4 + compLength + 6, 4 + compLength + 6 + incompLength, 0);

                    helper.setText(R.id.tv_startprocess, overs);
                    helper.getView(R.id.ll_startprocess).setVisibility(View.GONE);
                    helper.getView(R.id.ll_endprocess).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_unStart).setVisibility(View.GONE);
                    // formatDate keeps only the year-month-day part; text it cannot parse is shown
                    // unchanged.
                    helper.setText(R.id.tv_overtime, formatDate(bean.EndTime));
                    break;
                default:
                    break;
            }

        } else {
            // Statuses other than 0 and 2 hide all three state sections and show the badge
            // container.
            switch (bean.ApprovalStatus) {
                case 1: {
                    //未审核：显示剩余x天截止，x人已完成，x人未完成。
                    SpannableString num = new SpannableString("剩余" + bean.RemainDays + "天截止,已完成"
                            + "\t" + bean.CompleteNum + "人,未完成" + "\t" + bean.InCompleteNum + "人");
                    int xdays = String.valueOf(bean.RemainDays).length();
                    int length = String.valueOf(bean.CompleteNum).length();
                    int undolength = String.valueOf(bean.InCompleteNum).length();
                    ForegroundColorSpan mSpan = new ForegroundColorSpan(Color.parseColor("#F08570"));
                    num.setSpan(mSpan, xdays + 10, xdays + 10 + length, 0);
                    ForegroundColorSpan mSpan2 = new ForegroundColorSpan(Color.parseColor("#F08570"));
                    num.setSpan(mSpan2, xdays + 16 + length, xdays + 16 + length + undolength, 0);
                    helper.setText(R.id.tv_startprocess, num);
                    helper.getView(R.id.ll_startprocess).setVisibility(View.GONE);
                    helper.getView(R.id.ll_endprocess).setVisibility(View.GONE);
                    helper.getView(R.id.ll_unStart).setVisibility(View.GONE);
                    // Status 1 shows the "未审核" label with its own background; status 3 below does
                    // the same with "不通过".
                    helper.getView(R.id.ll_auditstatus).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_auditstatus, "未审核");
                    helper.getView(R.id.tv_auditstatus).setBackgroundResource(R.drawable.login5_bg);
                    break;
                }
                case 3: {
                    SpannableString num = new SpannableString("剩余" + bean.RemainDays + "天截止,已完成"
                            + "\t" + bean.CompleteNum + "人,未完成" + "\t" + bean.InCompleteNum + "人");
                    int xdays = String.valueOf(bean.RemainDays).length();
                    int length = String.valueOf(bean.CompleteNum).length();
                    int undolength = String.valueOf(bean.InCompleteNum).length();
                    ForegroundColorSpan mSpan = new ForegroundColorSpan(Color.parseColor("#F08570"));
                    num.setSpan(mSpan, xdays + 10, xdays + 10 + length, 0);
                    ForegroundColorSpan mSpan2 = new ForegroundColorSpan(Color.parseColor("#F08570"));
                    num.setSpan(mSpan2, xdays + 16 + length, xdays + 16 + length + undolength, 0);
                    helper.setText(R.id.tv_startprocess, num);
                    helper.getView(R.id.ll_startprocess).setVisibility(View.GONE);
                    helper.getView(R.id.ll_endprocess).setVisibility(View.GONE);
                    helper.getView(R.id.ll_unStart).setVisibility(View.GONE);
                    helper.getView(R.id.ll_auditstatus).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_auditstatus, "不通过");
                    helper.getView(R.id.tv_auditstatus).setBackgroundResource(R.drawable.login6_bg);
                    break;
                }
                default: {
                    //其他审核状态：显示剩余x天截止，x人已完成，x人未完成。
                    SpannableString num = new SpannableString("剩余" + bean.RemainDays + "天截止,已完成"
                            + "\t" + bean.CompleteNum + "人,未完成" + "\t" + bean.InCompleteNum + "人");
                    int xdays = String.valueOf(bean.RemainDays).length();
                    int length = String.valueOf(bean.CompleteNum).length();
                    int undolength = String.valueOf(bean.InCompleteNum).length();
                    ForegroundColorSpan mSpan = new ForegroundColorSpan(Color.parseColor("#F08570"));
                    num.setSpan(mSpan, xdays + 10, xdays + 10 + length, 0);
                    ForegroundColorSpan mSpan2 = new ForegroundColorSpan(Color.parseColor("#F08570"));
                    num.setSpan(mSpan2, xdays + 16 + length, xdays + 16 + length + undolength, 0);
                    helper.setText(R.id.tv_startprocess, num);
                    // Any other status clears the badge text but still leaves its container
                    // visible.
                    helper.setText(R.id.tv_auditstatus, "");
                    helper.getView(R.id.ll_startprocess).setVisibility(View.GONE);
                    helper.getView(R.id.ll_endprocess).setVisibility(View.GONE);
                    helper.getView(R.id.ll_unStart).setVisibility(View.GONE);
                    helper.getView(R.id.ll_auditstatus).setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        //可点击进入详情
        helper.getView(R.id.rll_all).setOnClickListener((v) -> {
            // Both listeners are reattached on every bind so they close over the current bean and
            // not the item a recycled row showed before.
            openDetailFromRow(bean, v);
        });

        //审核状态点击后进入详情
        helper.getView(R.id.tv_auditstatus).setOnClickListener((v) -> {
            // The badge listener is set for every status, including 0 and 2, where the badge
            // container is hidden.
            openDetailFromButton(bean, v);
        });
    }

    /**
     * Parses date with the full date-time pattern and re-emits only "yyyy-MM-dd". Any exception
     * during parsing or formatting returns the input string unchanged.
     */
    public String formatDate(String date){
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
}
