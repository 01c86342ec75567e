/*
 * Shows the chosen classes as a row of names, each with an optional delete icon. Tapping a name
 * calls the single listener set through setOnItemClickListener. Tapping delete removes the class
 * from the list passed in, posts a MessageEventRemoveClassNotify with the index and code 30022 on
 * EventBus, and then updates the rows. The list is kept by reference, so the caller's list shrinks
 * as well.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.bean.MessageEventRemoveClassNotify;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyClassCheckedHorRecycleViewRecycleAdapter
        extends RecyclerView.Adapter<MyClassCheckedHorRecycleViewRecycleAdapter.ClassViewHolder> {

    /**
     * When false, the delete icon is GONE and cannot be tapped, although its listener is still
     * attached.
     */
    private boolean deletable = true;
    /**
     * The listener is copied into each name view at bind time, so it must be set before rows are
     * bound to reach them.
     */
    private View.OnClickListener itemClickListener;

    class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView deleteIcon;

        ClassViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_class_name);
            deleteIcon = itemView.findViewById(R.id.image);
        }
    }

    private Context context;
    List<LoginResponse.TeachClass> classes;

    public MyClassCheckedHorRecycleViewRecycleAdapter(Context context, List<LoginResponse.TeachClass> teachClasses, boolean isDeletable) {
        this.context = context;
        // Kept by reference, so removals change the caller's list.
        this.classes = teachClasses;
        this.deletable = isDeletable;
    }

    @Override
    public void onBindViewHolder(ClassViewHolder holder, int position) {
        holder.nameText.setText(classes.get(position).ClassName != null ? classes.get(position).ClassName : "");
        if (deletable)
            holder.deleteIcon.setVisibility(View.VISIBLE);
        else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        holder.nameText.setOnClickListener(itemClickListener);
        // The removed index is posted before notifying. The index is read from the holder when
        // tapped, and the rows after it are rebound. Removing index 1 of 4 leaves 3 items and rebinds 2 rows
        // starting at 1.
        holder.deleteIcon.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or laid out. Returning here keeps
            // remove from being called with -1.
            if (pos == RecyclerView.NO_POSITION) return;
            classes.remove(pos);
            EventBus.getDefault().post(new MessageEventRemoveClassNotify(pos, false, 30022));
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, classes.size() - pos);
        });
    }

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_checked_class_hor_recycleview, parent, false);
        return new ClassViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // classes must not be null, since its size is read directly.
        return classes.size();
    }

    public void setOnItemClickListener(View.OnClickListener listener){
        this.itemClickListener = listener;
    }
}
