/*
 * Builds a CommonDialog for one leave record, with the student name and the leave type in
 * full-width brackets as the title, and the start time, end time and reason as the body; null
 * fields show as empty text.
 */
package com.syderio.teacher.widget;

import android.content.Context;

import com.syderio.teacher.model.bean.AttendanceForStudentAdpaterBean;

/**
 * 请假详情：学生名和请假类型作标题，正文为起止时间和事由（通用提示框 CommonDialog）。
 */
public class LeaveDialog {

    public static class LeaveDialogBuilder {
        private CommonDialog dialog;

        public LeaveDialogBuilder(Context context, String name, AttendanceForStudentAdpaterBean.LeaveBean leave) {
            // Name "A" with type "T" gives "A（T）", and a null type leaves just the name; leave
            // itself must not be null.
            String title = (name == null ? "" : name) + (leave.Title == null ? "" : "（" + leave.Title + "）");
            String content = "时间：" + nonNull(leave.StartTime) + " 至 " + nonNull(leave.EndTime)
                    + "\n事由：" + nonNull(leave.Detail);
            // The button lambda reads this.dialog when clicked, by which time this chain has
            // assigned it.
            dialog = new CommonDialog.CommonDialogBuilder(context)
                    .setTitle(title)
                    .setContent(content)
                    .setSingleButton("知道了", v -> this.dialog.dismiss())
                    .createSingleButtonDialog(false);
        }

        private static String nonNull(String text) {
            return text == null ? "" : text;
        }

        public void show() {
            dialog.show();
        }
    }
}
