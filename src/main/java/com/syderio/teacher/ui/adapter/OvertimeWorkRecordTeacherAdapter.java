/*
 * Shows a teacher's own overtime applications as cards whose status text, colour, buttons and time
 * row depend on each item's Status. Tapping the card opens OverTimeWorkDetailMainActivity with the
 * item's Id. The edit button opens OvertimeWorkApplyActivity with the whole bean. The action
 * button hands the Id and row position to one of two presenters: deleteCallback for pending items
 * and cancelCallback for approved ones. Timestamps are cut to their first 16 characters, and start
 * and end are joined into one period string.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.WorkExtraBean;
import com.syderio.teacher.presenter.OvertimeWorkRecordPresenter;
import com.syderio.teacher.presenter.OvertimeWorkRecordPresenter2;
import com.syderio.teacher.ui.activity.OverTimeWorkDetailMainActivity;
import com.syderio.teacher.ui.activity.OvertimeWorkApplyActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.FpShadowLayout;

import java.util.ArrayList;

public class OvertimeWorkRecordTeacherAdapter extends RecyclerView.Adapter<OvertimeWorkRecordTeacherAdapter.OvertimeWorkViewHolder> {
    /**
     * Held by reference. Positions passed to the presenters index into this list, so removing an
     * item after a delete or withdraw must be done here as well and the adapter notified.
     */
    ArrayList<WorkExtraBean> workList;
    private Context context;

    @SuppressLint("SimpleDataFormat")
    OvertimeWorkRecordPresenter2 deleteCallback;
    /**
     * Asked to confirm withdrawing an approved application, with the same Id and position
     * arguments.
     */
    OvertimeWorkRecordPresenter cancelCallback;

    public OvertimeWorkRecordTeacherAdapter(Context context, ArrayList<WorkExtraBean> workList, OvertimeWorkRecordPresenter2 deleteCallback, OvertimeWorkRecordPresenter cancelCallback) {
        this.context = context;
        this.workList = workList;
        this.deleteCallback = deleteCallback;
        this.cancelCallback = cancelCallback;
    }

    /**
     * The edit, reapply and detail handlers differ only in which status wires them; each opens the
     * same apply page with the item's bean.
     */
    private void onEditClick(int position, View view) {
        openApplyPage(workList.get(position));
    }

    private void onDeleteClick(int position, View view) {
        deleteCallback.showDeleteConfirm(workList.get(position).Id, position);
    }

    private void onReapplyClick(int position, View view) {
        openApplyPage(workList.get(position));
    }

    private void onWithdrawClick(int position, View view) {
        cancelCallback.confirmCancel(workList.get(position).Id, position);
    }

    private void onDetailClick(int position, View view) {
        openApplyPage(workList.get(position));
    }

    /**
     * The bean goes in as the "data" extra, so WorkExtraBean must be Serializable or Parcelable
     * for putExtra to accept it.
     */
    public void openApplyPage(WorkExtraBean bean) {
        Intent intent = new Intent(context, OvertimeWorkApplyActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return workList.size();
    }

    @Override
    public void onBindViewHolder(OvertimeWorkViewHolder holder, int position) {
        // The whole card opens the detail screen by Id, whatever the status.
        holder.shadowLayout.setOnClickListener(view -> {
            Intent intent = new Intent(context, OverTimeWorkDetailMainActivity.class);
            intent.putExtra("id", workList.get(position).Id);
            context.startActivity(intent);
        });

        String createTime = workList.get(position).CreateTime;

        // Only strings longer than 16 characters are cut; for example, a 19-character timestamp
        // keeps its first 16. Shorter or null values pass through unchanged.
        holder.createTimeView.setText(createTime != null && createTime.length() > 16 ? createTime.substring(0, 16) : createTime);

        // The type label is the same fixed text for every row.
        holder.typeView.setText("我的加班申请");
        // An empty or null approver is shown as a single space.
        holder.approverView.setText(!TextUtils.isEmpty(workList.get(position).ApprovalUser) ? workList.get(position).ApprovalUser : " ");
        holder.hoursView.setText(String.valueOf(workList.get(position).Hours));

        // Status 0 hides both the time and reason rows and routes its action button to
        // deleteCallback through onDeleteClick.
        if(workList.get(position).Status == 0) {
            holder.statusView.setTextColor(ResourceUtils.getColor(R.color.text_status_orange));
            holder.statusView.setText("等待审批");

            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("删除加班");
            holder.editButton.setVisibility(View.VISIBLE);
            holder.editButton.setOnClickListener(view -> onEditClick(position, view));

            holder.dividerView.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(view -> onDeleteClick(position, view));
            holder.timeLayout.setVisibility(View.GONE);
            holder.reasonLayout.setVisibility(View.GONE);

            holder.lineView.setVisibility(View.VISIBLE);
        }
        else if(workList.get(position).Status == 1) {
            holder.statusView.setTextColor(ResourceUtils.getColor(R.color.text_status_green));
            holder.statusView.setText("已通过");
            holder.actionButton.setText("撤回加班");
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.editButton.setVisibility(View.VISIBLE);

            holder.dividerView.setVisibility(View.VISIBLE);

            holder.editButton.setOnClickListener(view -> onReapplyClick(position, view));
            holder.actionButton.setOnClickListener(view -> onWithdrawClick(position, view));
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.timeLabelView.setText("审批时间");
            holder.timeValueView.setText(workList.get(position).ApprovalTime != null && workList.get(position).ApprovalTime.length() > 16 ? workList.get(position).ApprovalTime.substring(0, 16) : workList.get(position).ApprovalTime);
            holder.reasonLayout.setVisibility(View.GONE);

            holder.lineView.setVisibility(View.VISIBLE);
        }
        else if(workList.get(position).Status == 2) {
            holder.statusView.setTextColor(ResourceUtils.getColor(R.color.text_status_red));
            holder.statusView.setText("已拒绝");
            holder.actionButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.VISIBLE);

            holder.dividerView.setVisibility(View.GONE);

            holder.editButton.setOnClickListener(view -> onDetailClick(position, view));
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.timeLabelView.setText("拒绝时间");
            holder.timeValueView.setText(workList.get(position).ApprovalTime != null && workList.get(position).ApprovalTime.length() > 16 ? workList.get(position).ApprovalTime.substring(0, 16) : workList.get(position).ApprovalTime);
            holder.reasonLayout.setVisibility(View.VISIBLE);
            holder.reasonView.setText(workList.get(position).Reason != null ? workList.get(position).Reason : "-");

            holder.lineView.setVisibility(View.VISIBLE);
        }
        else if(workList.get(position).Status == 4) {
            holder.statusView.setTextColor(ResourceUtils.getColor(R.color.text_status_gray));
            holder.statusView.setText("已撤回");
            holder.actionButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);

            holder.dividerView.setVisibility(View.GONE);
            holder.reasonLayout.setVisibility(View.GONE);
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.timeLabelView.setText("撤回时间");
            holder.timeValueView.setText(workList.get(position).UpdateTime != null && workList.get(position).UpdateTime.length() > 16 ? workList.get(position).UpdateTime.substring(0, 16) : workList.get(position).UpdateTime);

            holder.lineView.setVisibility(View.GONE);
        }

        // Content is set after the status branch, so it applies to every row; a null value shows a
        // dash.
        holder.contentView.setText(workList.get(position).Content != null ? workList.get(position).Content : "-");

        // Unlike CreateTime, start and end show only when at least 16 characters long; otherwise
        // they become "-".
        String start = (workList.get(position).StarTime != null && workList.get(position).StarTime.length() >= 16 ? workList.get(position).StarTime.substring(0, 16)
                : "-");

        String end = (workList.get(position).EndTime != null && workList.get(position).EndTime.length() >= 16 ? workList.get(position).EndTime.substring(0, 16)
                : "-");

        // Every dash inside start and end becomes a dot before the two are joined by a dash. The
        // "-" placeholder is converted too, so a missing start and end shows as ".-.".
        holder.periodView.setText(start.replaceAll("-", ".") + "-" + end.replaceAll("-", "."));
    }

    @Override
    public OvertimeWorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_workrecord_rv, parent, false);
        return new OvertimeWorkViewHolder(view);
    }

    class OvertimeWorkViewHolder extends RecyclerView.ViewHolder {
        FpShadowLayout shadowLayout;
        TextView typeView, statusView, hoursView, periodView, contentView, createTimeView, editButton, actionButton, approverView, timeLabelView, timeValueView, reasonView;
        LinearLayout extraLayout, reasonLayout, timeLayout;
        View lineView, dividerView;

        OvertimeWorkViewHolder(View view) {
            super(view);
            shadowLayout = view.findViewById(R.id.shl_card);
            typeView = view.findViewById(R.id.tv_type);
            statusView = view.findViewById(R.id.tv_status);
            hoursView = view.findViewById(R.id.tv_hours);
            // tv_time holds the start-to-end period; the approval, rejection or withdrawal time
            // goes to tv_time_value instead.
            periodView = view.findViewById(R.id.tv_time);
            contentView = view.findViewById(R.id.tv_work_content);
            // view_line must exist in item_workrecord_rv.
            lineView = view.findViewById(R.id.view_line);
            dividerView = view.findViewById(R.id.view_divider);
            reasonLayout = view.findViewById(R.id.ll_reason_details);
            reasonView = view.findViewById(R.id.tv_reason_details);
            createTimeView = view.findViewById(R.id.tv_create_time);
            // tv_reapply serves as the edit button in every status; only its listener changes
            // between statuses.
            editButton = view.findViewById(R.id.tv_reapply);
            actionButton = view.findViewById(R.id.tv_action);
            extraLayout = view.findViewById(R.id.ll_extra);
            approverView = view.findViewById(R.id.tv_approver);
            timeLayout = view.findViewById(R.id.ll_time);
            timeLabelView = view.findViewById(R.id.tv_time_label);
            timeValueView = view.findViewById(R.id.tv_time_value);
        }
    }
}
