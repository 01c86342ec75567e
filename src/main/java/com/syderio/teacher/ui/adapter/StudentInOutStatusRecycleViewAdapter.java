/*
 * Shows each student's name, state time and avatar, plus an icon for whether they are signed in or
 * out. Rows are bound straight from the list passed in, which is kept by reference. A missing name
 * or time is shown as "-", and State selects the icon.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.StudentStatusBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

public class StudentInOutStatusRecycleViewAdapter extends RecyclerView.Adapter<StudentInOutStatusRecycleViewAdapter.StatusViewHolder> {
    private Context context;
    List<StudentStatusBean> statuses;

    /**
     * Keeps the given list reference; binding and getItemCount both read it directly.
     */
    public StudentInOutStatusRecycleViewAdapter(Context context, List<StudentStatusBean> statuses) {
        this.context = context;
        this.statuses = statuses;

    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_student_sign, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        StudentStatusBean status = statuses.get(position);

        holder.nameText.setText(status.Name == null ? "-" : status.Name);
        holder.stateTimeText.setText(status.StateTime != null ? status.StateTime : "-");

        // Loaded with the application context, with the round empty-avatar drawable as the
        // fallback image.
        ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(status.ImgUrl, 0), 2, 4, holder.avatar, R.drawable.ic_empty_avatar_circle);

        // State 1 shows the sign-in icon, and 0 and 2 both show the sign-out icon. Any other state
        // sets no icon, so a reused holder keeps the icon of the row it last showed.
        switch (status.State) {
            case 1:
                holder.stateIcon.setImageResource(R.drawable.ic_sign_in);
                break;

            case 2:
            case 0:
                holder.stateIcon.setImageResource(R.drawable.ic_sign_out);
                break;
        }
    }


    class StatusViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView stateTimeText;
        ImageView avatar;
        ImageView stateIcon;

        public StatusViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            stateTimeText = itemView.findViewById(R.id.tv_time);
            avatar = itemView.findViewById(R.id.iv_avatar);
            stateIcon = itemView.findViewById(R.id.image);
        }
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }
}
