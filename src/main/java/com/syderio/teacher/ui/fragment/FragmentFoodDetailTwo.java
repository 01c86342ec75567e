/*
 * Shows an ingredient list with pull-to-refresh, starting from a list of CookBookModel given at
 * construction, or an empty list with the no-argument constructor. initView and onResume each
 * reset the layout manager and have the presenter build its adapter from that list. While the
 * fragment is registered on EventBus, a 20200 event runs a search, and a 20202 event adds the item
 * it carries. Callers can also add or remove single items directly through selectCookBook and
 * showCookBook.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageEventSelectFoodMaterial;
import com.syderio.teacher.presenter.FoodDetailPresenter;
import com.syderio.teacher.view.RecyclerRefreshPair;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:食材列表
 */

public class FragmentFoodDetailTwo extends BaseFragment<RecyclerRefreshPair, FoodDetailPresenter>
        implements RecyclerRefreshPair {

    @BindView(R.id.rc_content)
    RecyclerView recycleView;
    @BindView(R.id.srl)
    SwipeRefreshLayout swipe_refresh;

    /**
     * Initial items for the presenter's adapter, and the same list is handed over again on every
     * resume.
     */
    private ArrayList<CookBookModel> cookBooks;
    private String foodName;
    /**
     * Holds the values from the latest 20200 event and is read only inside that handler.
     */
    private String classify;

    public FragmentFoodDetailTwo(ArrayList<CookBookModel> cookBooks) {
        this.cookBooks = cookBooks;
    }

    public FragmentFoodDetailTwo() {
        this(new ArrayList<CookBookModel>());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_food_detail_two;
    }

    @Override
    protected FoodDetailPresenter createPresenter() {
        return new FoodDetailPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        presenter.initFoodAdapter(cookBooks);

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipe_refresh;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    public void selectCookBook(CookBookModel cookBookModel) {
        presenter.addFoodItem(cookBookModel);
    }

    public void showCookBook(CookBookModel cookBookModel) {
        // Removes the given item through the presenter, while selectCookBook is the matching add.
        presenter.removeFoodItem(cookBookModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage() == 20200) {
            classify = messageEvent.getClassify();
            foodName = messageEvent.getFoodName();
            // StringUtils.isEmpty treats both null and "" as empty, so a missing name clears the
            // keyword and falls back to a search by category.
            if (StringUtils.isEmpty(foodName)) {
                presenter.setKeyword("");
                presenter.searchFood(classify);
            } else {
                presenter.loadFoodByKeyword(foodName);
            }
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume and repeats initView's setup, so each return to the fragment
        // rebuilds the adapter from cookBooks.
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        presenter.initFoodAdapter(cookBooks);
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventSelectFoodMaterial messageEvent) {
        if (messageEvent.getMessageType() == 20202) {
            presenter.addFoodItem(messageEvent.getModel());
        }
    }
}
