/*
 * Shows one student's daily health-survey answers as five fixed question rows under a single
 * group. The constructor and updateAnswers both wrap the whole answer list into one group with an
 * empty-string key and hand it to resetGroups. When binding, the row position picks a hard-coded
 * question title. The answer is then found by scanning the stored list, not from the item passed
 * in. Yes/no questions show 是 in red when the answer contains "1" and 否 otherwise; the other
 * questions show the answer text as is.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;

import com.syderio.teacher.model.bean.SurveyQuestions;
import com.syderio.teacher.widget.group.GroupRecyclerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SurveyDailyAnswersAdapter extends GroupRecyclerAdapter<String, SurveyQuestions> {
    private Context context;
    private List<SurveyQuestions> answers;

    public SurveyDailyAnswersAdapter(Context context, List<SurveyQuestions> answers) {
        super(context);
        this.context=context;
        this.answers=answers;
        LinkedHashMap<String, List<SurveyQuestions>> map = new LinkedHashMap<>();
        // One group keyed by the empty string holds every answer; the second argument passes an
        // empty list to resetGroups.
        map.put("", answers);
        resetGroups(map, new ArrayList<>());
    }

    /**
     * Stores the new list as well as regrouping, because onBindViewHolder reads this field to find
     * each question's answer.
     */
    public void updateAnswers(ArrayList<SurveyQuestions> answers) {
        this.answers=answers;
        LinkedHashMap<String, List<SurveyQuestions>> map = new LinkedHashMap<>();
        map.put("", answers);
        resetGroups(map, new ArrayList<>());
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, SurveyQuestions answer, int position) {
        SurveyAnswerViewHolder viewHolder = (SurveyAnswerViewHolder) holder;
        // Rows are chosen by position alone: 0 to 4 map to the five fixed questions, and the bound
        // answer parameter is not consulted.
        switch (position){
            case 0:
                viewHolder.titleText.setText("是否有发热、持续胸闷等不适症状");
                for(SurveyQuestions answer2 : answers){
                    // The match is a substring test, so an id such as "10" also matches row 0.
                    // Because the loop never breaks, the last matching entry in the list sets the
                    // text.
                    if(answer2.QuestionId.trim().contains("0")){
                        // A null answer, or one without "1", shows 否.
                        if(answer2.Answer!=null && answer2.Answer.contains("1")){
                            viewHolder.answerText.setText("是");
                            viewHolder.answerText.setTextColor(Color.parseColor("#FF6F61"));
                        }else{
                            viewHolder.answerText.setText("否");
                        }
                    }
                }
                break;
            case 1:
                viewHolder.titleText.setText("是否与（疑似）肺炎患者接触");
                for(SurveyQuestions answer2 : answers){
                        if(answer2.QuestionId.trim().contains("1")) {
                            if (answer2.Answer != null && answer2.Answer.contains("1")) {
                                viewHolder.answerText.setText("是");
                                viewHolder.answerText.setTextColor(Color.parseColor("#FF6F61"));
                            } else {
                                viewHolder.answerText.setText("否");
                            }
                        }
                }
                break;
            case 2:
                viewHolder.titleText.setText("学生目前所在区域");

                for(SurveyQuestions answer2 : answers){
                    if(answer2.QuestionId.trim().contains("2")) {
                        // Free-text answer for the region question; a null Answer clears the text.
                        viewHolder.answerText.setText(answer2.Answer);
                    }
                }

                break;
            case 3:
                viewHolder.titleText.setText("是否去过武汉或湖北省其他地区");

                for(SurveyQuestions answer2 : answers){
                    if(answer2.QuestionId.trim().contains("3")) {
                        if (answer2.Answer != null && answer2.Answer.contains("1")) {
                            viewHolder.answerText.setText("是");
                            viewHolder.answerText.setTextColor(Color.parseColor("#FF6F61"));
                        } else {
                            viewHolder.answerText.setText("否");
                        }
                    }
                }

                break;
            case 4:
                viewHolder.titleText.setText("备注（其他情况说明）");

                for(SurveyQuestions answer2 : answers){
                            if(answer2.QuestionId.trim().contains("4")){
                                // The remarks row also shows the raw answer text of the last id
                                // containing "4".
                                viewHolder.answerText.setText(answer2.Answer);
                            }
                }

                break;
            // Positions past 4 leave the views as they were inflated or last bound.
            default:
                break;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from GroupRecyclerAdapter; viewType is ignored, so every row uses the
        // same layout.
        return new SurveyDailyAnswersAdapter.SurveyAnswerViewHolder(inflater.inflate(R.layout.item_questions_daily, parent, false));
    }

    private static class SurveyAnswerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView answerText;

        private SurveyAnswerViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            answerText = itemView.findViewById(R.id.answerView);
        }
    }
}
