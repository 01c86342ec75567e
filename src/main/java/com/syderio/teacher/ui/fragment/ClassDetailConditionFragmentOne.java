/*
 * Lists the students that the hosting ClassConditionDetailActivity returns from getSubmitStudents,
 * in a vertical RefreshRecyclerView. The list is read once in initData and handed to a
 * ClassDetailSurveysRecycleViewAdapter. Nothing in this class reloads it or reacts to later
 * changes.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.GridPresenter;
import com.syderio.teacher.model.bean.ClassSurveyBean;
import com.syderio.teacher.ui.activity.ClassConditionDetailActivity;
import com.syderio.teacher.ui.adapter.ClassDetailSurveysRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.Objects;

public class ClassDetailConditionFragmentOne extends BaseFragment {
    private ArrayList<ClassSurveyBean.SurveyStudent> surveyStudents;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_detail_condition_one;
    }

    @Override
    public void initData() {
        // Requires the context to be a ClassConditionDetailActivity: a null context makes
        // requireNonNull throw, and any other host fails the cast.
        surveyStudents = ((ClassConditionDetailActivity) Objects.requireNonNull(getContext())).getSubmitStudents();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        refreshRecyclerView.setLayoutManager(linearLayoutManager);
        ClassDetailSurveysRecycleViewAdapter adapter = new ClassDetailSurveysRecycleViewAdapter(getContext(), surveyStudents);
        refreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    protected GridPresenter createPresenter() {
        // Builds a GridPresenter on the same activity cast; this class calls none of its methods.
        return new GridPresenter((ClassConditionDetailActivity) getContext());
    }
}
