package com.syderio.teacher.ui.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.syderio.teacher.model.bean.SurveyQuestion;

import java.util.List;

/**
 * The read-only question list of a survey task (任务问题 page),
 * shown like ChildTaskQuestionRecycleViewAdapter: numbered titles, the required mark and the
 * options of choice questions.
 */
public class ChildTaskQuestionRecycleViewAdapter2 extends ChildTaskQuestionRecycleViewAdapter {

    public ChildTaskQuestionRecycleViewAdapter2(AppCompatActivity activity, List<SurveyQuestion> questions) {
        super(activity, questions);
    }
}
