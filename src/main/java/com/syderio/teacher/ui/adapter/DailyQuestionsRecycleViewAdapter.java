/*
 * Shows a fixed set of daily survey questions in a RecyclerView. Each row's title is a hard-coded
 * text chosen by the row position, and its answer comes from the SurveyQuestions entry at that
 * same index. Titles and answers line up by index only, and the row count follows the questions
 * list.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;

import com.syderio.teacher.model.bean.SurveyQuestions;

import java.util.List;

public class DailyQuestionsRecycleViewAdapter extends RecyclerView.Adapter<DailyQuestionsRecycleViewAdapter.DailyQuestionsViewHolder> {

    private Context context;
    /**
     * Answers in row order. Index i supplies the answer shown under title i, and the list size
     * sets how many rows exist.
     */
    List<SurveyQuestions> questions;

    class DailyQuestionsViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView;
        TextView answerView;

        public DailyQuestionsViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            answerView = itemView.findViewById(R.id.answerView);
        }
    }
    
    @NonNull
    @Override
    public DailyQuestionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questions_daily, parent,false);
        return new DailyQuestionsViewHolder(rootView);
    }
    
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DailyQuestionsViewHolder holder, int position) {
        // Only positions 0 to 4 have a title text. Any other position leaves titleView with
        // whatever text the holder had from an earlier bind.
        switch (position)
        {
            case 0:
                holder.titleView.setText("是否有发热、持续胸闷等不适症状");
                break;
            case 1:
                holder.titleView.setText("是否与（疑似）肺炎患者接触");
                break;
            case 2:
                holder.titleView.setText("学生目前所在区域");
                break;
            case 3:
                holder.titleView.setText("是否去过湖北或湖北籍地区");
                break;
            case 4:
                holder.titleView.setText("备注（其他情况说明）");
                break;
        }
        // A null Answer is shown as an empty string. Because answerView is set on every bind, a
        // recycled holder does not keep an earlier row's answer.
        holder.answerView.setText(questions.get(position).Answer!=null?questions.get(position).Answer:"");
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
