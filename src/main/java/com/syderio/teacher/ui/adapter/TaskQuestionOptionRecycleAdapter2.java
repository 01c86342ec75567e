/*
 * Shows, read-only, the options of one survey question and ticks those named in its Answer. The
 * question is picked by questionIndex into questions, and the row count and option texts come from
 * its QuestionItems. Answer is read as comma-separated zero-based option positions.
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

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.model.bean.SurveyQuestion;

import java.util.List;

public class TaskQuestionOptionRecycleAdapter2 extends RecyclerView.Adapter<TaskQuestionOptionRecycleAdapter2.OptionViewHolder> {
    private Context context;
    private List<SurveyQuestion> questions;
    /**
     * Index into questions fixed at construction; every count and bind looks up the same question.
     */
    private int questionIndex;

    public TaskQuestionOptionRecycleAdapter2(Context context, List<SurveyQuestion> questions, int questionIndex) {
        this.context = context;
        this.questions = questions;
        this.questionIndex = questionIndex;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_question_options, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return questions.get(questionIndex).QuestionItems.size();
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        holder.text.setText(questions.get(questionIndex).QuestionItems.get(position));
        // Reset first because a recycled row keeps its previous tick; only a matching index below
        // sets it again.
        holder.checkBox.setChecked(false);
        if (!StringUtils.isEmpty(questions.get(questionIndex).Answer)) {
            // Example: Answer "0,2" splits into "0" and "2", so rows 0 and 2 are ticked and row 1
            // is not; tokens are compared as exact strings, so " 2" with a space does not match
            // row 2.
            String[] indices = questions.get(questionIndex).Answer.split(",");
            // An Answer made only of commas, such as ",", splits into an empty array, and then no
            // row is ticked.
            if (indices.length > 0) {
                for (String index : indices) {
                    if (index.equals(String.valueOf(position))) {
                        holder.checkBox.setChecked(true);
                    }
                }
            }
        }
        // Disabled so the user cannot change the answer being shown.
        holder.checkBox.setEnabled(false);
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
