/*
 * Shows one question's options and ticks those found in a stored answer string. The answer is
 * given once at construction. A row is ticked when its option text occurs anywhere inside that
 * answer.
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

public class TaskResultDetailQuestionOptionRecycleAdapter extends RecyclerView.Adapter<TaskResultDetailQuestionOptionRecycleAdapter.ResultOptionViewHolder> {
    private Context context;
    private List<String> options;
    /**
     * Must not be null, since binding calls contains on it; the question list adapter passes ""
     * when a question has no Answer.
     */
    private String answer;

    public TaskResultDetailQuestionOptionRecycleAdapter(Context context, List<String> options, String answer) {
        this.context = context;
        this.options = options;
        this.answer = answer;
    }

    @Override
    public ResultOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_question_options, parent, false);
        return new ResultOptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(ResultOptionViewHolder holder, int position) {
        holder.text.setText(options.get(position));
        // This is a substring test, not a split: with answer "AB", options "A", "B" and "AB" are
        // all ticked, and an empty option text is always ticked because every string contains "".
        if (answer.contains(options.get(position))) {
            holder.checkBox.setChecked(true);
        } else {
            // The explicit false is needed because a recycled row may still carry a tick from
            // another option.
            holder.checkBox.setChecked(false);
        }
    }

    class ResultOptionViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView text;

        ResultOptionViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            text = itemView.findViewById(R.id.text);
        }
    }


}
