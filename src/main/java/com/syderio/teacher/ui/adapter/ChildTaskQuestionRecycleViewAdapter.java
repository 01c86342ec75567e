/*
 * Lists survey questions, numbering each title and showing a disabled checkbox for whether the
 * question is required. The required flags are read once in the constructor into checkedState,
 * keyed by QuestionId. Types 1 and 2 get a nested option list built from QuestionItems.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.bean.SurveyQuestion;
import com.syderio.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChildTaskQuestionRecycleViewAdapter extends RecyclerView.Adapter<ChildTaskQuestionRecycleViewAdapter.QuestionViewHolder> {
    List<SurveyQuestion> questions;
    private Context context;

    /**
     * Holds true when Required == 1 and false otherwise. A duplicate QuestionId keeps the later
     * question's value.
     */
    private HashMap<String, Boolean> checkedState = new HashMap<>();

    private LinearLayoutManager layoutManager;


    public ChildTaskQuestionRecycleViewAdapter(Context context, List<SurveyQuestion> questions) {
        this.context = context;
        this.questions = questions;
        // Every question must already be in this map, because onBindViewHolder unboxes the map
        // value directly.
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).Required == 1) {
                checkedState.put(questions.get(i).QuestionId, true);
            } else {
                checkedState.put(questions.get(i).QuestionId, false);
            }
        }
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        // Options are hidden first so a recycled row from a type 1 or 2 question shows none for
        // other types.
        holder.rvOptions.setVisibility(View.GONE);
        // Titles are numbered from one, e.g. position 0 shows "1、" followed by the question.
        holder.tvTitle.setText((position + 1) + "、" + questions.get(position).Question);
        // The old listener is cleared before setChecked so that restoring the state runs no
        // handler.
        holder.cbRequired.setOnCheckedChangeListener(null);
        holder.cbRequired.setChecked(checkedState.get(questions.get(position).QuestionId));
        // Disabled, the checkbox only displays the required flag and cannot be toggled.
        holder.cbRequired.setEnabled(false);
        switch (questions.get(position).Type) {
            case 1:
            case 2:
                // A null QuestionItems becomes an empty list, so the nested adapter always gets a
                // list.
                TaskQuestionOptionRecycleAdapter childOptionAdapter = new TaskQuestionOptionRecycleAdapter(context, questions.get(position).QuestionItems == null ? new ArrayList<>() : questions.get(position).QuestionItems);
                // Each bind creates a fresh manager, and the field keeps only the most recent one.
                layoutManager = new LinearLayoutManager(context);
                holder.rvOptions.setLayoutManager(layoutManager);
                holder.rvOptions.setAdapter(childOptionAdapter);
                holder.rvOptions.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_question_recycleview, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView rvOptions;
        AppCompatCheckBox cbRequired;

        QuestionViewHolder(@NonNull View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            rvOptions = view.findViewById(R.id.recyclerView);
            cbRequired = view.findViewById(R.id.checkbox);
        }
    }
}
