/*
 * Holds the survey questions shown in a recycler view that does not scroll on its own.
 * setQuestions binds a new adapter to the view's recycler. getQuestions renumbers each question's
 * IndexOrder to its current position before returning, so the numbering matches list order.
 */
package com.syderio.teacher.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syderio.teacher.model.bean.SurveyQuestion;
import com.syderio.teacher.view.RecyclerHolderQ;
import com.syderio.teacher.ui.adapter.ChildTaskQuestionRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

import java.util.ArrayList;

public class SurveyQuestionListPresenter extends BasePresenter2<RecyclerHolderQ> {

    LinearLayoutManager layoutManager;
    ArrayList<SurveyQuestion> questions;
    ChildTaskQuestionRecycleViewAdapter adapter;

    public SurveyQuestionListPresenter(BaseActivity activity) {
        super(activity);
        layoutManager = new LinearLayoutManager(activity);
    }

    /**
     * Never returns null. For example, three questions get IndexOrder 0, 1 and 2. The returned
     * list is the same instance the adapter displays.
     */
    public ArrayList<SurveyQuestion> getQuestions() {
        if (questions == null)
            questions = new ArrayList<>();

        for (int i = 0; i < questions.size(); i++) {
            questions.get(i).IndexOrder = i;
        }
        return questions;
    }

    /**
     * A null argument becomes an empty list, and nothing is stored if the view is detached.
     * Vertical and nested scrolling are turned off, so the outer layout does the scrolling.
     */
    public void setQuestions(ArrayList<SurveyQuestion> questions) {
        if (questions == null)
            questions = new ArrayList<>();
        if (getView() == null)
            return;
        this.questions = questions;

        adapter = new ChildTaskQuestionRecycleViewAdapter(activity, questions);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        getView().getRecyclerView().setNestedScrollingEnabled(false);
        getView().getRecyclerView().setHasFixedSize(true);
        getView().getRecyclerView().setFocusable(false);
        getView().getRecyclerView().setAdapter(adapter);
    }

}
