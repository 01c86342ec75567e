package com.syderio.teacher.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.SurveyQuestion;

import java.util.ArrayList;

/**
 * A student's answers to a survey task, below the task header of
 * the comment page: "N、question" (choice questions marked 单选/多选) and the answer, or 未作答.
 */
public class ChildTaskQuestionRecycleViewAdapter4 extends BaseQuickAdapter<SurveyQuestion, BaseViewHolder> {

    public ChildTaskQuestionRecycleViewAdapter4(ArrayList<SurveyQuestion> questions) {
        super(R.layout.item_task_question_recycleview3, questions);
    }

    @Override
    protected void convert(BaseViewHolder holder, SurveyQuestion item) {
        String type = item.Type == 1 ? "（多选）" : item.Type == 2 ? "（单选）" : "";
        holder.setText(R.id.tv_title, (getItemPosition(item) + 1) + "、" + item.Question + type);
        holder.setText(R.id.tv_answer, TextUtils.isEmpty(item.Answer) ? "未作答" : item.Answer);
    }
}
