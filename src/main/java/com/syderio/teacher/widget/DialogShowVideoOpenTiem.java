/*
 * Lists a camera's weekly open hours on the shared panel, one row per entry in the order given,
 * with the day name on the left and its time ranges on the right, one range per line. A null or
 * empty list shows a single notice instead. The only button closes the dialog.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syderio.teacher.model.response.GetCurentWeekTimeResponse.CurentWeekTimeData;
import com.syderio.teacher.model.response.GetCurentWeekTimeResponse.TimeIntervalsBean;

import java.util.List;

/**
 * 视频开放时间：摄像头每周各天的开放时段，一天一行（Week 1–7 为周一到周日，0 也算周日）；没有时段的一天显示“未开放”。
 */
public class DialogShowVideoOpenTiem extends Dialog {
    /**
     * Indexed by Week: 0 and 7 both map to Sunday, and 1 to 6 map to Monday through Saturday.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public DialogShowVideoOpenTiem(Context context, List<CurentWeekTimeData> weekTimes) {
        super(context);
        LinearLayout panel = DialogViews.panel(context, "视频开放时间");
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = DialogViews.dp(context, 16);
        rows.setPadding(padding, padding / 2, padding, padding);
        if (weekTimes == null || weekTimes.isEmpty()) {
            rows.addView(DialogViews.text(context, "暂无开放时间", 0xFF999999, 14));
        } else {
            for (CurentWeekTimeData day : weekTimes) {
                addRow(rows, day);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DialogViews.addButtons(panel, new String[]{"知道了"}, new View.OnClickListener[]{v -> dismiss()});
        DialogViews.setContent(this, panel);
    }

    private void addRow(LinearLayout rows, CurentWeekTimeData day) {
        Context context = rows.getContext();
        StringBuilder times = new StringBuilder();
        if (day.TimeIntervals != null) {
            for (TimeIntervalsBean interval : day.TimeIntervals) {
                if (times.length() > 0) {
                    times.append("\n");
                }
                times.append(interval.StarTime).append(" - ").append(interval.EndTime);
            }
        }
        LinearLayout row = new LinearLayout(context);
        int margin = DialogViews.dp(context, 6);
        row.setPadding(0, margin, 0, margin);
        // A Week outside 0 to 7, such as 8 or -1, gets an empty day label instead of an index
        // error.
        String week = day.Week >= 0 && day.Week < WEEK_NAMES.length ? WEEK_NAMES[day.Week] : "";
        TextView weekView = DialogViews.text(context, week, 0xFF333333, 14);
        weekView.setGravity(Gravity.START | Gravity.TOP);
        // The day column is fixed at 56dp, and the times take the rest of the width through weight
        // 1.
        row.addView(weekView, new LinearLayout.LayoutParams(DialogViews.dp(context, 56),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A day with no ranges shows 未开放.
        TextView timeView = DialogViews.text(context, times.length() > 0 ? times.toString() : "未开放",
                0xFF666666, 14);
        timeView.setGravity(Gravity.START | Gravity.TOP);
        row.addView(timeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        rows.addView(row);
    }
}
