package com.syderio.teacher.mvp.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view of FragmentFoodClassifyOne (食材分类), whose list
 * FoodClassifyPresenter fills.
 */
public interface FoodClassifyView {
    RecyclerView getRecyclerView();
}
