/*
 * Shows ingredient categories in a vertical list. initView sets the layout manager, and initData
 * asks the presenter to load the categories, which it shows through the RecyclerView returned by
 * getRecyclerView.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.FoodClassifyPresenter;
import com.syderio.teacher.mvp.view.FoodClassifyView;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

/**
 * @function 食材分类
 */
public class FragmentFoodClassifyOne extends BaseFragment<FoodClassifyView, FoodClassifyPresenter>
        implements FoodClassifyView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_food_classify_one;
    }

    @Override
    protected FoodClassifyPresenter createPresenter() {
        // The host activity is cast to BaseActivity, so this fragment must be attached to one.
        return new FoodClassifyPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initData() {
        // Loading starts from initData rather than initView, and the base class decides when each
        // of them runs.
        presenter.loadClassify();
    }

    @Override
    public void initView(View rootView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
