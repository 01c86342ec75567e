/*
 * Lists survey questions with their recorded answers, laying out each row by question Type.
 * Binding hides both the nested option list and the text answer block, sets a numbered title, then
 * reveals one of them. Types 1 and 2 get a nested TaskResultDetailQuestionOptionRecycleAdapter
 * that ticks options found in the answer. Types 3 to 6 show the answer as text, and type 6 also
 * sets a fixed background image.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.bean.SurveyQuestion;
import com.syderio.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class TaskResultDetailQuestionRecycleViewAdapter extends RecyclerView.Adapter<TaskResultDetailQuestionRecycleViewAdapter.QuestionViewHolder> {
    List<SurveyQuestion> questions;

    private Context context;
    /**
     * Replaced on every bind of an option question, so each nested list gets its own new manager;
     * one layout manager cannot be attached to two RecyclerViews.
     */
    private LinearLayoutManager layoutManager;

    public TaskResultDetailQuestionRecycleViewAdapter(Context context, List<SurveyQuestion> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_question_recycleview3, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        // Both blocks start hidden because rows are recycled; a Type outside 1 to 6 matches no
        // case and leaves both hidden, so only the title shows.
        holder.optionList.setVisibility(View.GONE);
        holder.optionContainer.setVisibility(View.GONE);
        // Numbering is one-based: position 0 gets "1、" in front of the question text.
        holder.title.setText((position + 1) + "、" + questions.get(position).Question);
        // Clears an image left by a type 6 question this view showed before.
        holder.image.setBackgroundResource(0);
        switch (questions.get(position).Type) {
            case 1:
            case 2:
                // Nulls are replaced before passing: missing QuestionItems becomes an empty list
                // and a missing Answer becomes "", which the nested adapter needs for its contains
                // test.
                TaskResultDetailQuestionOptionRecycleAdapter optionAdapter = new TaskResultDetailQuestionOptionRecycleAdapter(context, questions.get(position).QuestionItems == null ? new ArrayList<>() : questions.get(position).QuestionItems, questions.get(position).Answer != null ? questions.get(position).Answer : "");
                // A new adapter and manager are built on each bind, so the nested list always
                // reflects the question now at this position.
                layoutManager = new LinearLayoutManager(context);
                holder.optionList.setLayoutManager(layoutManager);
                holder.optionList.setAdapter(optionAdapter);
                holder.optionList.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 4:
            case 3:
                holder.optionContainer.setVisibility(View.VISIBLE);
                holder.content.setText(questions.get(position).Answer);
                break;
            case 6:
                holder.optionContainer.setVisibility(View.VISIBLE);
                holder.content.setText(questions.get(position).Answer);
                holder.image.setBackgroundResource(R.drawable.ic_0438);
                break;
        }
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RecyclerView optionList;
        TextView content;
        AppCompatImageView image;
        LinearLayout optionContainer;

        QuestionViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            optionList = itemView.findViewById(R.id.recyclerView);
            content = itemView.findViewById(R.id.tv_content);
            image = itemView.findViewById(R.id.image);
            optionContainer = itemView.findViewById(R.id.ll);
        }
    }
}
