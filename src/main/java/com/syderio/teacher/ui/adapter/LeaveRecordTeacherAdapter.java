/*
 * Binds LeaveManage records as cards whose title comes from the stored "trueName" string rather
 * than from the record, and whose two action buttons change meaning with the record's status. For
 * status 0 the buttons edit or delete, for 1 they edit or withdraw, for 2 only edit remains, and
 * for 4 both are hidden. Edits open LeaveApplyActivity with the whole record, while delete goes to
 * deleteListener and withdraw to withdrawListener, each with leaveId and position. Tapping the
 * card opens LeaveDetailMainActivity with the leaveId.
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

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.presenter.LeaveRecordPresenter2;
import com.syderio.teacher.presenter.LeaveRecordTeacherPresenter;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.ui.activity.LeaveApplyActivity;
import com.syderio.teacher.ui.activity.LeaveDetailMainActivity;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.FpShadowLayout;
import com.syderio.teacher.R;

import java.util.ArrayList;

public class LeaveRecordTeacherAdapter extends RecyclerView.Adapter<LeaveRecordTeacherAdapter.LeaveRecordTeacherViewHolder> {
  /**
   * Supplied by the constructor and used both for inflating rows and for starting both activities.
   */
  private Context context;
  ArrayList<LeaveManage> leaves;

  @SuppressLint("SimpleDataFormat")
  LeaveRecordPresenter2 deleteListener;
  /**
   * Called only from the same button when it is relabelled for approved rows.
   */
  LeaveRecordTeacherPresenter withdrawListener;


  public LeaveRecordTeacherAdapter(Context context, ArrayList<LeaveManage> leaves, LeaveRecordPresenter2 deleteListener, LeaveRecordTeacherPresenter withdrawListener) {
    this.context = context;
    this.leaves = leaves;
    this.deleteListener = deleteListener;
    this.withdrawListener = withdrawListener;
  }

  /**
   * 请假编辑
   */
  private void onEditIconClick(int position, View v) {
    // onEditIconClick, onEditStatusClick and onEditRejectClick all open the apply page for the
    // record; they differ only in which status branch binds them.
    openApplyPage(leaves.get(position));
  }

  /**
   * 删除点击（仅待审批）
   */
  private void onDeleteClick(int position, View v) {
    // Only pending rows reach this, since only the status 0 branch binds it.
    deleteListener.showDeleteConfirm(leaves.get(position).leaveId,position);
  }

  /**
   * 编辑按钮点击（已通过）
   */
  private void onEditStatusClick(int position, View v) {
    openApplyPage(leaves.get(position));
  }

  /**
   * 撤回按钮点击（已通过）
   */
  private void onWithdrawClick(int position, View v) {
    // The record's leaveId plus the row position are handed on for revoke confirmation.
    withdrawListener.confirmRevoke(leaves.get(position).leaveId,position);
  }

  /**
   * 编辑按钮点击（已拒绝）
   */
  private void onEditRejectClick(int position, View v) {
    openApplyPage(leaves.get(position));
  }



  /**
   * putExtra with an object compiles only if LeaveManage is Serializable or Parcelable; the full
   * record, not just its id, travels under "data".
   */
  public void openApplyPage(LeaveManage leaveManage) {
    Intent intent = new Intent(context, LeaveApplyActivity.class);
    intent.putExtra("data", leaveManage);
    context.startActivity(intent);
  }

  @Override
  public int getItemCount() {
    return leaves.size();
  }

  @Override
  public void onBindViewHolder(LeaveRecordTeacherViewHolder holder, int position) {
    // Rebound on every bind so a recycled card opens the record it now shows.
    holder.cardLayout.setOnClickListener(v -> {
      Intent intent = new Intent(context, LeaveDetailMainActivity.class);
      intent.putExtra("leaveId", leaves.get(position).leaveId);
      context.startActivity(intent);
    });
    String createTime = DateUtils3.formatTime(leaves.get(position).createtime);
    holder.createdTimeText.setText(createTime);
    // Every row gets the same title, the "trueName" value followed by "的请假", whatever record it
    // shows.
    holder.studentNameText.setText(SPUtils.getInstance().getString("trueName") + "的请假");
    // A null or empty ApprovalUser shows a single space.
    holder.approverText.setText(!TextUtils.isEmpty(leaves.get(position).ApprovalUser)
        ? leaves.get(position).ApprovalUser : " ");
    holder.typeText.setText(LeaveTypeUtils.getTypeName(leaves.get(position).type));

    // Each of the four status branches sets the visibility of deleteButton, editButton,
    // actionDivider, timeLayout and reasonLayout explicitly, so a recycled card does not keep
    // another status's buttons or sections.
    if (leaves.get(position).status == 0) {
      holder.statusText.setTextColor(ResourceUtils.getColor(R.color.text_status_orange));
      holder.statusText.setText("等待审批");
      holder.deleteButton.setVisibility(View.VISIBLE);
      // Both the label and the click target of this button depend on status: here it deletes,
      // while in the approved branch the same view becomes the withdraw button.
      holder.deleteButton.setText("删除请假");
      holder.editButton.setVisibility(View.VISIBLE);
      holder.editButton.setOnClickListener(v -> onEditIconClick(position, v));
      holder.actionDivider.setVisibility(View.VISIBLE);
      holder.deleteButton.setOnClickListener(v -> onDeleteClick(position, v));
      holder.timeLayout.setVisibility(View.GONE);
      holder.reasonLayout.setVisibility(View.GONE);
    } else if (leaves.get(position).status == 1) {
      holder.statusText.setTextColor(ResourceUtils.getColor(R.color.color_status_green));
      holder.statusText.setText("已通过");
      holder.deleteButton.setText("撤回请假");
      holder.deleteButton.setVisibility(View.VISIBLE);
      holder.editButton.setVisibility(View.VISIBLE);
      holder.actionDivider.setVisibility(View.VISIBLE);
      holder.editButton.setOnClickListener(v -> onEditStatusClick(position, v));
      holder.deleteButton.setOnClickListener(v -> onWithdrawClick(position, v));
      holder.timeLayout.setVisibility(View.VISIBLE);
      holder.timeLabelText.setText("审批时间");
      holder.timeValueText.setText(leaves.get(position).ApprovalTime);
      holder.reasonLayout.setVisibility(View.GONE);
    } else if (leaves.get(position).status == 2) {
      holder.statusText.setTextColor(ResourceUtils.getColor(R.color.status_red));
      holder.statusText.setText("已拒绝");
      // Rejected rows keep only the edit button, so the divider between the two actions is hidden
      // as well.
      holder.deleteButton.setVisibility(View.GONE);
      holder.editButton.setVisibility(View.VISIBLE);
      holder.actionDivider.setVisibility(View.GONE);
      holder.editButton.setOnClickListener(v -> onEditRejectClick(position, v));
      holder.timeLayout.setVisibility(View.VISIBLE);
      holder.timeLabelText.setText("拒绝时间");
      holder.timeValueText.setText(leaves.get(position).ApprovalTime);
      holder.reasonLayout.setVisibility(View.VISIBLE);
      holder.reasonText.setText(leaves.get(position).reason != null
          ? leaves.get(position).reason : "-");
    } else if (leaves.get(position).status == 4) {
      holder.statusText.setTextColor(ResourceUtils.getColor(R.color.status_gray));
      holder.statusText.setText("已撤回");
      holder.deleteButton.setVisibility(View.GONE);
      holder.editButton.setVisibility(View.GONE);
      holder.actionDivider.setVisibility(View.GONE);
      holder.reasonLayout.setVisibility(View.GONE);
      holder.timeLayout.setVisibility(View.VISIBLE);
      holder.timeLabelText.setText("撤回时间");
      // Withdrawn rows show UpdateTime under the "撤回时间" label instead of ApprovalTime.
      holder.timeValueText.setText(leaves.get(position).UpdateTime);
    }

    holder.contentText.setText(leaves.get(position).content != null
        ? leaves.get(position).content : "-");

    // Values of at least 16 characters are cut to their first 16; anything else shows "-".
    String start = leaves.get(position).startime != null && leaves.get(position).startime.length() >= 16
        ? leaves.get(position).startime.substring(0, 16) : "-";
    String end = leaves.get(position).endtime != null && leaves.get(position).endtime.length() >= 16
        ? leaves.get(position).endtime.substring(0, 16) : "-";
    // Hyphens become dots, including the "-" placeholder, so a missing start shows "." before the
    // joining hyphen; "YYYY-MM-DD hh:mm" becomes "YYYY.MM.DD hh:mm".
    String formattedStart = start.replaceAll("-", ".");
    String formattedEnd = end.replaceAll("-", ".");
    holder.periodText.setText(formattedStart + "-" + formattedEnd);
  }

  @Override
  public LeaveRecordTeacherViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Inflates with the constructor's context, not the parent's.
    View view = LayoutInflater.from(context).inflate(R.layout.item_leave_record_teacher_recycle,
        viewGroup, false);
    return new LeaveRecordTeacherViewHolder(view);
  }


  /**
   * Holds the child views found once per inflated card.
   */
  class LeaveRecordTeacherViewHolder extends RecyclerView.ViewHolder {

    FpShadowLayout cardLayout;
    TextView studentNameText;
    TextView statusText;
    TextView typeText;
    TextView periodText;
    TextView contentText;
    View dividerView;
    View actionDivider;
    LinearLayout reasonLayout;
    TextView reasonText;
    LinearLayout approverLayout;
    TextView approverText;
    LinearLayout timeLayout;
    TextView timeLabelText;
    TextView timeValueText;
    LinearLayout actionsLayout;
    TextView createdTimeText;
    TextView editButton;
    TextView deleteButton;


    LeaveRecordTeacherViewHolder(View itemView) {
      super(itemView);
      cardLayout = itemView.findViewById(R.id.cardLayout);
      studentNameText = itemView.findViewById(R.id.studentNameText);
      statusText = itemView.findViewById(R.id.tv_status);
      typeText = itemView.findViewById(R.id.tv_type);
      periodText = itemView.findViewById(R.id.tv_time);
      contentText = itemView.findViewById(R.id.contentText);
      dividerView = itemView.findViewById(R.id.view_line);
      actionDivider = itemView.findViewById(R.id.actionDivider);
      reasonLayout = itemView.findViewById(R.id.reasonLayout);
      reasonText = itemView.findViewById(R.id.reasonText);

      createdTimeText = itemView.findViewById(R.id.createdTimeText);
      editButton = itemView.findViewById(R.id.editButton);
      deleteButton = itemView.findViewById(R.id.deleteButton);
      approverLayout = itemView.findViewById(R.id.approverLayout);
      approverText = itemView.findViewById(R.id.approverText);
      timeLayout = itemView.findViewById(R.id.ll_time);
      timeLabelText = itemView.findViewById(R.id.tv_time_name);
      timeValueText = itemView.findViewById(R.id.tv_approve_time);
      actionsLayout = itemView.findViewById(R.id.ll_03);

    }
  }
}
