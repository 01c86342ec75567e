/*
 * Lists the survey questions from the launching intent's "questions" extra in a vertical
 * RecyclerView through ChildTaskQuestionRecycleViewAdapter2, with no presenter and no loading of
 * its own.
 */
package com.syderio.teacher.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.SurveyQuestion;
import com.syderio.teacher.ui.adapter.ChildTaskQuestionRecycleViewAdapter2;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

import java.util.List;

public class SurveyTaskQuestionRecycleViewMainActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ChildTaskQuestionRecycleViewAdapter2 adapter;
    private List<SurveyQuestion> questions;

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setToolbarTitle("任务问题");
        // Unchecked cast: the extra must be a Serializable List of SurveyQuestion, and the adapter
        // gets the list as read here.
        questions = (List<SurveyQuestion>) getIntent().getExtras().getSerializable("questions");
        adapter = new ChildTaskQuestionRecycleViewAdapter2(this, questions);
        // A RecyclerView without a layout manager lays out no items, so one is set here.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_recycleview_main;
    }
}
