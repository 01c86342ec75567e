/*
 * Binds each LeaveManage record in leaves to a card showing a student's leave request: title,
 * class, creation time, leave type, reason text, period, and a status section chosen by the
 * record's status code. onBindViewHolder reads every field by position from the shared list. For
 * each status it decides which of four areas is shown: pending action buttons, approver, a
 * labelled time, or the rejection reason. Tapping a card opens the student leave detail screen
 * with the record's leaveId. On pending rows the two buttons hand the position to approvalListener
 * for reject or approve confirmation.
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

import com.syderio.teacher.presenter.LeaveRecordPresenter;
import com.syderio.teacher.presenter.LeaveRecordPresenter3;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.ui.activity.LeaveStudentDetailMainActivity;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.FpShadowLayout;
import com.syderio.teacher.R;

import java.util.ArrayList;

public class LeaveNewRecordRecycleAdapter extends RecyclerView.Adapter<LeaveNewRecordRecycleAdapter.LeaveNewRecordViewHolder> {
  /**
   * Used both to inflate rows and to start the detail activity from a card tap.
   */
  private Context context;
  ArrayList<LeaveManage> leaves;

  @SuppressLint("SimpleDateFormat")
  LeaveRecordPresenter3 approvalListener;
  LeaveRecordPresenter auxListener;

  public LeaveNewRecordRecycleAdapter(Context context, ArrayList<LeaveManage> leaves, LeaveRecordPresenter3 approvalListener, LeaveRecordPresenter auxListener) {
    this.context = context;
    this.leaves = leaves;
    this.approvalListener = approvalListener;
    this.auxListener = auxListener;
  }

  /**
   * 取消按钮点击
   */
  private void onCancelClick(int position, View v) {
    // Only the row position is passed here, while the approve path also passes the record's
    // leaveId.
    approvalListener.showRejectDialog(position);
  }

  /**
   * 同意按钮点击
   */
  private void onApproveClick(int position, View v) {
    // The record is looked up when the click happens, and its leaveId is passed together with the
    // position.
    approvalListener.showApproveConfirm(leaves.get(position).leaveId, position);
  }

  @Override
  public void onBindViewHolder(LeaveNewRecordViewHolder holder, int position) {
    // 设置 cardLayout 的点击事件
    holder.cardLayout.setOnClickListener(v -> {
      // 跳转到请假详情页面
      Intent intent = new Intent(context, LeaveStudentDetailMainActivity.class);
      intent.putExtra("leaveId", leaves.get(position).leaveId);
      context.startActivity(intent);
    });

    // 格式化创建时间
    String createTime = DateUtils3.formatTime(leaves.get(position).createtime);

    // 设置基础文本
    holder.createTimeText.setText(createTime); // 创建时间
    holder.classNameText.setText(leaves.get(position).className); // 班级名称

    // 设置标题：学生姓名的请假
    holder.titleText.setText((leaves.get(position).studentName != null ? leaves.get(position).studentName : "-") + "的请假");

    // 根据状态显示不同的UI布局
    if (leaves.get(position).status == 0) {
      // 待审批状态
      holder.resultLayout.setVisibility(View.GONE); // 隐藏结果区
      holder.statusText.setText("等待审批"); // 显示待审批
      holder.statusText.setTextColor(ResourceUtils.getColor(R.color.color_status_green));
      holder.statusLayout.setVisibility(View.VISIBLE); // 显示状态区域

      // 绑定取消和同意按钮的点击事件
      holder.cancelButton.setOnClickListener(v -> onCancelClick(position, v));
      holder.approveButton.setOnClickListener(v -> onApproveClick(position, v));

      holder.approvalInfoLayout.setVisibility(View.GONE); // 隐藏审批信息
      holder.reasonLayout.setVisibility(View.GONE); // 隐藏拒绝原因

    } else if (leaves.get(position).status == 1) {
      // 已通过状态
      holder.resultLayout.setVisibility(View.VISIBLE); // 显示审批人区域
      // TextUtils.isEmpty treats null and "" alike; both show a single space.
      holder.approverText.setText(!TextUtils.isEmpty(leaves.get(position).ApprovalUser)
          ? leaves.get(position).ApprovalUser : " "); // 显示审批人
      holder.statusText.setText("已通过"); // 显示已通过
      holder.statusText.setTextColor(ResourceUtils.getColor(R.color.color_status_green));

      holder.statusLayout.setVisibility(View.GONE); // 隐藏状态区域
      holder.approvalInfoLayout.setVisibility(View.VISIBLE); // 显示审批信息
      // One label/value pair serves approved, rejected and withdrawn rows, so the label text is
      // reset on every bind to match the time shown.
      holder.timeLabelText.setText("审批时间"); // 标签改为“审批时间”

      String time = leaves.get(position).ApprovalTime; // 审批时间
      // ApprovalTime is shown as stored, without the DateUtils3 formatting applied to createtime.
      holder.timeValueText.setText(time); // 显示审批时间

      holder.reasonLayout.setVisibility(View.GONE); // 隐藏拒绝原因

    } else if (leaves.get(position).status == 2) {
      // 已拒绝状态
      holder.resultLayout.setVisibility(View.VISIBLE); // 显示审批人区域
      holder.approverText.setText(!TextUtils.isEmpty(leaves.get(position).ApprovalUser)
          ? leaves.get(position).ApprovalUser : " "); // 显示审批人
      holder.statusText.setText("已拒绝"); // 显示已拒绝
      holder.statusText.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));

      holder.statusLayout.setVisibility(View.GONE); // 隐藏状态区域
      holder.approvalInfoLayout.setVisibility(View.VISIBLE); // 显示审批信息
      holder.timeLabelText.setText("拒绝时间"); // 标签改为“拒绝时间”

      String time = leaves.get(position).ApprovalTime; // 拒绝时间
      holder.timeValueText.setText(time); // 显示拒绝时间

      holder.reasonLayout.setVisibility(View.VISIBLE); // 显示拒绝原因

      // 拒绝原因
      holder.reasonText.setText(leaves.get(position).reason != null
          ? leaves.get(position).reason : "-");

    } else if (leaves.get(position).status == 4) {
      // 已撤回状态
      holder.resultLayout.setVisibility(View.GONE); // 隐藏结果区
      holder.statusText.setText("已撤回"); // 显示已撤回
      holder.statusText.setTextColor(ResourceUtils.getColor(R.color.status_gray));

      holder.statusLayout.setVisibility(View.GONE); // 隐藏状态区
      holder.approvalInfoLayout.setVisibility(View.VISIBLE); // 显示撤回时间
      holder.timeLabelText.setText("撤回时间"); // 标签改为“撤回时间”

      // Withdrawn rows take their time from UpdateTime rather than ApprovalTime.
      String time = leaves.get(position).UpdateTime; // 撤回时间
      holder.timeValueText.setText(time); // 显示撤回时间

      holder.reasonLayout.setVisibility(View.GONE); // 隐藏拒绝原因
    }

    // 显示请假类型
    if (leaves.get(position).type == 0) {
      holder.typeText.setText("事假"); // 显示“事假”
    } else if (leaves.get(position).type == 1) {
      holder.typeText.setText("病假"); // 显示“病假”
    } else if (leaves.get(position).type == 2) {
      holder.typeText.setText("其他"); // 显示“其他”
    }

    // 显示请假原因
    holder.contentText.setText(leaves.get(position).content != null
        ? leaves.get(position).content : "-");

    // 格式化请假时间范围
    String start = leaves.get(position).startime != null && leaves.get(position).startime.length() >= 16
        ? leaves.get(position).startime.substring(0, 16) : "-";
    String end = leaves.get(position).endtime != null && leaves.get(position).endtime.length() >= 16
        ? leaves.get(position).endtime.substring(0, 16) : "-";

    // 替换 "-" 为 "."，再用 "-" 拼接开始和结束时间
    String formattedStart = start.replaceAll("-", ".");
    String formattedEnd = end.replaceAll("-", ".");

    // 设置最终显示的时间范围
    holder.periodText.setText(formattedStart + "-" + formattedEnd);
  }

  @Override
  public int getItemCount() {
    return leaves.size();
  }

  @Override
  public LeaveNewRecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Inflating against the parent with attachToRoot false gives the row the parent's layout
    // params while leaving attachment to RecyclerView.
    View view = LayoutInflater.from(context).inflate(R.layout.item_leave_record_recycle, viewGroup, false);
    return new LeaveNewRecordViewHolder(view);
  }

  /**
   * Looks up each child view once when a row is inflated, so binds only set values on cached
   * references.
   */
  class LeaveNewRecordViewHolder extends RecyclerView.ViewHolder {

    FpShadowLayout cardLayout;
    LinearLayout headerLayout;
    TextView titleText;
    LinearLayout statusLayout;
    TextView statusText;
    TextView typeText;
    TextView contentText;
    TextView periodText;
    TextView cancelButton;
    TextView approveButton;
    View dividerView;
    LinearLayout reasonLayout;
    TextView reasonText;
    LinearLayout resultLayout;
    TextView createTimeText;
    TextView classNameText;
    TextView approverText;
    LinearLayout approvalInfoLayout;
    TextView timeLabelText;
    TextView timeValueText;


    LeaveNewRecordViewHolder(View itemView) {
      super(itemView);
      cardLayout = itemView.findViewById(R.id.cardLayout);
      headerLayout = itemView.findViewById(R.id.ll_01);
      statusLayout = itemView.findViewById(R.id.ll_03);
      titleText = itemView.findViewById(R.id.studentNameText);
      statusText = itemView.findViewById(R.id.tv_status);
      typeText = itemView.findViewById(R.id.tv_type);
      contentText = itemView.findViewById(R.id.contentText);
      periodText = itemView.findViewById(R.id.tv_time);
      cancelButton = itemView.findViewById(R.id.tvTitleCancel);
      approveButton = itemView.findViewById(R.id.tv_sure);
      dividerView = itemView.findViewById(R.id.view_line);
      reasonText = itemView.findViewById(R.id.reasonText);
      reasonLayout = itemView.findViewById(R.id.reasonLayout);
      createTimeText = itemView.findViewById(R.id.createdTimeText);
      classNameText = itemView.findViewById(R.id.classNameView);
      approverText = itemView.findViewById(R.id.approverText);
      approvalInfoLayout = itemView.findViewById(R.id.ll_time);
      timeLabelText = itemView.findViewById(R.id.tv_time_name);
      timeValueText = itemView.findViewById(R.id.tv_approve_time);
      resultLayout = itemView.findViewById(R.id.approverLayout);

    }
  }
}
