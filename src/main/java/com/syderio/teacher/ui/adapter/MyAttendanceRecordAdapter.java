/*
 * Shows attendance records as one group with an empty key. Each row has a clock time taken from
 * CatchTime, a status label and color, and a photo. Tapping a row opens a preview of all the
 * records' images. mediaList is built alongside the records so that the preview can page through
 * them. mode switches the layout: in mode 0, a normal record shows a direction, and in mode 1,
 * statuses 0 to 3 show a clock-in or clock-off type. Callers set emptyText and remark directly.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.model.response.GetAttenDailyAsyncResponse;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.group.GroupRecyclerAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class MyAttendanceRecordAdapter extends GroupRecyclerAdapter<String, GetAttenDailyAsyncResponse.RecordData> {
    private Context context;
    /**
     * One LocalMedia per record, in record order. The preview opens at the bound position inside
     * this list.
     */
    ArrayList<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Shown in place of the time when CatchTime cannot be turned into a date.
     */
    public String emptyText;
    /**
     * Shown for leave records (status 4). A null or empty remark is shown as a single space.
     */
    public String remark;
    /**
     * -1 only until the constructor runs. The bind logic distinguishes 0 and 1.
     */
    private int mode = -1;

    /**
     * mediaList is built from the given records, one entry per record in the same order.
     */
    public MyAttendanceRecordAdapter(Context context, List<GetAttenDailyAsyncResponse.RecordData> datas, int mode) {
        super(context);
        this.context = context;
        LinkedHashMap<String, List<GetAttenDailyAsyncResponse.RecordData>> groups = new LinkedHashMap<>();
        // All records go into a single group under the key "".
        groups.put("", datas);
        resetGroups(groups, new ArrayList<>());
        this.mode = mode;
        // With null records, mediaList stays empty.
        if (datas != null) {
            for (GetAttenDailyAsyncResponse.RecordData item : datas) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(ImageLoader.getImageUrl(item.ImagePath, 0));
                this.mediaList.add(localMedia);
            }
        }
    }

    public void updateData(ArrayList<GetAttenDailyAsyncResponse.RecordData> datas) {
        LinkedHashMap<String, List<GetAttenDailyAsyncResponse.RecordData>> groups = new LinkedHashMap<>();
        groups.put("", datas);
        resetGroups(groups, new ArrayList<>());
        // The list is replaced, not appended to, so it keeps one entry per record.
        this.mediaList = new ArrayList<>();
        for (GetAttenDailyAsyncResponse.RecordData item : datas) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageLoader.getImageUrl(item.ImagePath, 0));
            this.mediaList.add(localMedia);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, GetAttenDailyAsyncResponse.RecordData data, int position) {
        AttendanceViewHolder attendanceViewHolder = (AttendanceViewHolder) holder;
        // For example, status 0 in mode 0 with direction 2 shows "上车", while status 1 in either
        // mode shows "迟到".
        attendanceViewHolder.statusText.setText((data.Status == 0 && mode == 0) ? getDirectionText(data.Direction) : getStatusText(data.Status));
        attendanceViewHolder.statusText.setTextColor(getStatusColor(data.Status));
        attendanceViewHolder.statusSubText.setTextColor(getStatusColor(data.Status));

        // Leave (4) shows the remark in any mode. Statuses 0 to 3 in mode 1 show the status plus
        // its type, so status 1 with type 0 gives "迟到" and "(上班)". Any other case keeps only the
        // single status text.
        if (data.Status == 4) {
            attendanceViewHolder.detailLayout.setVisibility(View.VISIBLE);
            attendanceViewHolder.statusText.setVisibility(View.GONE);
            attendanceViewHolder.statusSubText.setText(getStatusText(4));
            attendanceViewHolder.detailText.setText(TextUtils.isEmpty(remark) ? " " : remark);
        } else if (data.Status >= 0 && data.Status <= 3 && mode == 1) {
            attendanceViewHolder.detailLayout.setVisibility(View.VISIBLE);
            attendanceViewHolder.statusText.setVisibility(View.GONE);
            attendanceViewHolder.statusSubText.setText(getStatusText(data.Status));
            attendanceViewHolder.detailText.setText(getTypeText(data.Type));
        } else {
            attendanceViewHolder.detailLayout.setVisibility(View.GONE);
            attendanceViewHolder.statusText.setVisibility(View.VISIBLE);
        }

        // Becomes false when the time cannot be shown. In that case mode 1 skips its placeholder
        // and loads the image instead.
        boolean isVaild = true;
        try {
            Calendar catchTime = Calendar.getInstance();
            // A CatchTime that cannot be parsed makes this line throw, and the catch below handles
            // it.
            catchTime.setTime(TimeUtils.string2Date(data.CatchTime));
            int minuteValue = catchTime.get(Calendar.MINUTE);
            int hourValue = catchTime.get(Calendar.HOUR_OF_DAY);
            // Both fields are zero-padded, so 8:05 becomes "08:05".
            String hourText = hourValue < 10 ? ("0" + hourValue) : hourValue + "";
            String minuteText = minuteValue < 10 ? ("0" + minuteValue) : minuteValue + "";
            attendanceViewHolder.timeText.setText(hourText + ":" + minuteText);
        } catch (Exception e) {
            attendanceViewHolder.timeText.setText(this.emptyText);
            isVaild = false;
        }
        // A normal record in mode 0 with no image gets a placeholder. If it has a UserName, the
        // layout chosen above is overridden to show the direction and the name, for example "签到"
        // and "(name)".
        if (mode == 0 && TextUtils.isEmpty(data.ImagePath) && data.Status == 0) {
            attendanceViewHolder.photoView.setImageResource(R.drawable.ic_053d);
            if (!TextUtils.isEmpty(data.UserName)) {
                attendanceViewHolder.detailLayout.setVisibility(View.VISIBLE);
                attendanceViewHolder.statusText.setVisibility(View.GONE);
                attendanceViewHolder.statusSubText.setText(getDirectionText(data.Direction));
                attendanceViewHolder.detailText.setText("(" + data.UserName + ")");
            }
        } else if (mode == 1 && isVaild && TextUtils.isEmpty(data.ImagePath)) {
            // A record in mode 1 with a valid time and no image gets a different placeholder.
            attendanceViewHolder.photoView.setImageResource(R.drawable.ic_0550);
        } else {
            // Every other case loads the image at the 200 variant and falls back to default_head.
            ImageLoader.getInstance().load(context, ImageLoader.getImageUrl(data.ImagePath, 200),
                    2, 10, R.drawable.default_head, true, -2, attendanceViewHolder.photoView);
        }
        attendanceViewHolder.itemLayout.setOnClickListener(v -> {
            // The whole mediaList is passed, so rows with no image still take up a slot in the
            // preview.
            ImagePreviewHelper.preview(
                    context,
                    position,
                    mediaList,
                    false
            );
        });
    }

    private int getStatusColor(int status) {
        // This default color applies to statuses outside 0 to 4.
        int color = context.getResources().getColor(R.color.color_0182);
        if (status == 0) {
            color = context.getResources().getColor(R.color.color_0197);
        } else if (status == 1 || status == 2 || status == 3) {
            color = context.getResources().getColor(R.color.color_038f);
        } else if (status == 4) {
            color = context.getResources().getColor(R.color.color_038e);
        }
        return color;
    }

    /**
     * Maps the status codes 0 to 4 to labels, and any other code to "".
     */
    private String getStatusText(int status) {
        String statusText = "";
        switch (status) {
            case 0:
                statusText = "正常";
                break;
            case 1:
                statusText = "迟到";
                break;
            case 2:
                statusText = "早退";
                break;
            case 3:
                statusText = "未签到";
                break;
            case 4:
                statusText = "请假";
                break;
        }
        return statusText;
    }

    /**
     * Types 0 and 2 both map to clock-in, 1 and 3 both map to clock-off, and any other type maps
     * to "".
     */
    private String getTypeText(int type) {
        String typeText = "";
        switch (type) {
            case 0:
                typeText = "(上班)";
                break;
            case 1:
                typeText = "(下班)";
                break;
            case 2:
                typeText = "(上班)";
                break;
            case 3:
                typeText = "(下班)";
                break;
        }
        return typeText;
    }

    /**
     * Directions 0 and 1 come from string resources, 2 to 4 are literal labels, and any other
     * value gives "".
     */
    private String getDirectionText(int direction) {
        String directionText = "";
        switch (direction) {
            case 0:
                directionText = context.getString(R.string.text_019b);
                break;
            case 1:
                directionText = context.getString(R.string.face_unknown_direction);
                break;
            case 2:
                directionText = "上车";
                break;
            case 3:
                directionText = "下车";
                break;
            case 4:
                directionText = "签到";
                break;
        }
        return directionText;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new AttendanceViewHolder(
                inflater.inflate(
                        R.layout.item_myattendance_record_recycleview, parent, false
                ));
    }

    private static class AttendanceViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView statusText, statusSubText, detailText;
        private LinearLayout detailLayout;
        private RoundedImageView photoView;
        private RelativeLayout itemLayout;

        private AttendanceViewHolder(View itemView) {
            super(itemView);
            this.timeText = itemView.findViewById(R.id.tv_date);
            this.statusText = itemView.findViewById(R.id.statusText);
            this.statusSubText = itemView.findViewById(R.id.statusSubText);
            this.detailText = itemView.findViewById(R.id.detailText);
            this.detailLayout = itemView.findViewById(R.id.ll_status);
            this.photoView = itemView.findViewById(R.id.iv_head);
            this.itemLayout = itemView.findViewById(R.id.rl_content);
        }
    }

}
