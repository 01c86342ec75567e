/*
 * Lists answer options as text rows, one per string in options, whose size gives the row count.
 * Each row also has a checkbox, which binding never touches, so it keeps whatever state the layout
 * or a previous bind left.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syderio.teacher.R;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TaskQuestionOptionRecycleAdapter extends RecyclerView.Adapter<TaskQuestionOptionRecycleAdapter.OptionViewHolder> {
    private Context context;
    private List<String> options;

    public TaskQuestionOptionRecycleAdapter(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context and passes parent with attachToRoot false, so
        // the row root gets its layout params while RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_question_options, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        // The list is read live on each bind, so a changed entry only shows once this row is bound
        // again.
        holder.text.setText(options.get(position));
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView text;

        OptionViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            text = itemView.findViewById(R.id.text);
        }
    }


}
