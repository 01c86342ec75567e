/*
 * Binds each bind request of the caller's list into a row and wires its actions. The Status
 * chooses between the pass/refuse buttons and a result label; the buttons pass the request Id, a
 * decision code and the row position to the presenter, which asks for confirmation. A tap anywhere
 * on the row starts BindStudentDetailMainActivity with the request Id under the "id" extra, so the
 * context must be able to start activities.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.presenter.BindStudentPresenter;
import com.syderio.teacher.ui.activity.BindStudentDetailMainActivity;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

/**
 * Parents' requests to bind to a student (StudentBindConfirmActivity).
 * A pending row (Status 0) offers 通过 / 不通过, which go through BindStudentPresenter's confirm
 * dialog with the request id; handled rows show their result. Tapping a row opens the request
 * detail.
 */
public class BindStudentConfirmRecycleAdapter extends RecyclerView.Adapter<BindStudentConfirmRecycleAdapter.BindViewHolder> {

    private Context context;
    private List<StudentDetailInfo> students;
    /**
     * Receives the pass and refuse clicks through showConfirmDialog.
     */
    private BindStudentPresenter listener;

    public BindStudentConfirmRecycleAdapter(Context context, List<StudentDetailInfo> students, BindStudentPresenter listener) {
        this.context = context;
        this.students = students;
        this.listener = listener;
    }

    static class BindViewHolder extends RecyclerView.ViewHolder {
        ImageView headView;
        TextView studentNameView;
        TextView classNameView;
        TextView parentView;
        TextView phoneView;
        TextView timeView;
        TextView statusView;
        LinearLayout actionLayout;
        TextView passView;
        TextView refuseView;

        BindViewHolder(View view) {
            super(view);
            headView = view.findViewById(R.id.iv_head);
            studentNameView = view.findViewById(R.id.tv_student_name);
            classNameView = view.findViewById(R.id.tv_class_name);
            parentView = view.findViewById(R.id.tv_parent_name);
            phoneView = view.findViewById(R.id.tv_phone);
            timeView = view.findViewById(R.id.tv_time);
            statusView = view.findViewById(R.id.tv_status);
            actionLayout = view.findViewById(R.id.ll_action);
            passView = view.findViewById(R.id.tv_pass);
            refuseView = view.findViewById(R.id.tv_refuse);
        }
    }

    @NonNull
    @Override
    public BindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bind_student_confirm_recycle, parent, false);
        return new BindViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindViewHolder holder, int position) {
        StudentDetailInfo info = students.get(position);
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(info.HeadImg, 200), 1, 0,
                holder.headView, R.drawable.default_head_student);
        holder.studentNameView.setText(info.StudentName);
        holder.classNameView.setText(info.ClassName);
        // For example UserName 李四 with Relation 妈妈 shows "李四（妈妈）"; a null Relation shows the user
        // name alone.
        holder.parentView.setText(info.Relation == null ? info.UserName : info.UserName + "（" + info.Relation + "）");
        holder.phoneView.setText(info.Cellphone);
        holder.timeView.setText(info.CreateTime);

        // 0 waits for a decision; 1 approved; anything else rejected.
        if (info.Status == 0) {
            // Both branches set both visibilities because row views are recycled: a row that last
            // showed a pending request would otherwise keep its buttons over a handled one, and
            // the reverse.
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            // Decision code 1 is pass and 2 is refuse; the position is read at click time, so it
            // names the row as it currently sits when the presenter later updates it.
            holder.passView.setOnClickListener(v -> listener.showConfirmDialog(info.Id, 1, holder.getAdapterPosition()));
            holder.refuseView.setOnClickListener(v -> listener.showConfirmDialog(info.Id, 2, holder.getAdapterPosition()));
        } else {
            holder.actionLayout.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(info.Status == 1 ? "已通过" : "未通过");
        }

        // Set on every bind, so a recycled row opens the request it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, BindStudentDetailMainActivity.class);
            intent.putExtra("id", info.Id);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return students == null ? 0 : students.size();
    }
}
