/*
 * Holds the survey question list and shows it in the view's recycler through
 * ChildTaskQuestionRecycleViewAdapter. bindQuestions stores and displays a list.
 * getSurveyQuestions later returns that same list with each item's IndexOrder set to its position.
 */
package com.syderio.teacher.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syderio.teacher.model.bean.SurveyQuestion;
import com.syderio.teacher.view.RecyclerOnlyViews;
import com.syderio.teacher.ui.adapter.ChildTaskQuestionRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

import java.util.ArrayList;

public class SurveyQuestionPresenter extends BasePresenter2<RecyclerOnlyViews> {

    ArrayList<SurveyQuestion> surveyQuestions;

    ChildTaskQuestionRecycleViewAdapter questionAdapter;

    LinearLayoutManager layoutManager;

    public SurveyQuestionPresenter(BaseActivity activity) {
        super(activity);

        layoutManager=new LinearLayoutManager(activity);
    }

    /**
     * 得到调查问题集合
     * */
    public ArrayList<SurveyQuestion> getSurveyQuestions() {

        // Never returns null: if bindQuestions has not run, an empty list is created.
        if(surveyQuestions==null){
            surveyQuestions=new ArrayList<>();
        }

        // Renumbers on every call, so three questions get IndexOrder 0, 1 and 2 whatever values
        // they held before.
        for(int i=0;i<surveyQuestions.size();i++){
            surveyQuestions.get(i).IndexOrder=i;
        }

        return surveyQuestions;
    }

    /**
     * 绑定问卷调查数据到视图
     * */
    public void bindQuestions(ArrayList<SurveyQuestion> surveyQuestions) {

        if(surveyQuestions==null){
            surveyQuestions=new ArrayList<>();
        }

        // Stored even when the view is missing, so getSurveyQuestions still returns it.
        this.surveyQuestions=surveyQuestions;

        if(getView()==null||getView().getRecyclerView()==null){
            return;
        }

        questionAdapter=new ChildTaskQuestionRecycleViewAdapter(activity,
                surveyQuestions);

        // Vertical scrolling and nested scrolling are switched off, so the recycler does not
        // scroll by itself and lays out every row.
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        getView().getRecyclerView().setNestedScrollingEnabled(false);
        getView().getRecyclerView().setHasFixedSize(true);
        getView().getRecyclerView().setFocusable(false);

        getView().getRecyclerView().setAdapter(questionAdapter);
    }
}
