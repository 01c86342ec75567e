/*
 * Hosts the information section's top screen: a banner carousel, a scrolling tab strip over a
 * ViewPager, a search entry and a swipe-to-refresh wrapper. The fragment only configures these
 * widgets and hands them out through the TabHolder getters. CategoryPresenter fills them when
 * loadCategories runs. Categories load once during initView and again on each pull-down. Every
 * onStart asks the presenter to update whether refreshing is enabled.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.presenter.CategoryPresenter;
import com.syderio.teacher.view.TabHolder;
import com.syderio.teacher.ui.activity.InformationSearchActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.lanner.Lanner;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.syderio.teacher.R;

public class InformationMainFragment extends BaseFragment<TabHolder, CategoryPresenter> implements TabHolder {
    @Override
    public ScrollIndicatorView getIndicatorView() {
        return siv_tab;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refreshs;
    }

    @Override
    public Lanner getCarousel() {
        return lan_banner;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        srl_refreshs.setColorSchemeResources(R.color.colorPrimary);
        // The category RecyclerView is hidden from the start, and nothing in this class makes it
        // visible again.
        rv_category.setVisibility(View.GONE);
        siv_tab.setOnTransitionListener(
                new IndicatorStyleBuilder()
                        .setColor(0xFF333333, 0xFF888888)
                        .setSize(17, 13));
        // The slide bar under the tabs is sized from 40 dp and 10 dp, converted to pixels so that
        // it scales with screen density.
        siv_tab.setScrollBar(new SlideScrollBar(getActivity(), R.drawable.indicator_bar,
                ResourceUtils.dp2px(40), ResourceUtils.dp2px(10), ScrollBar.ScrollBarGravity.BOTTOM));
        rl_search.setOnClickListener(this::openSearch);
        srl_refreshs.setOnRefreshListener(this::onRefresh);
        // The first category load happens here during view setup, because this fragment has no
        // separate data step.
        presenter.loadCategories();
    }

    private void openSearch(View v) {
        launchActivity(InformationSearchActivity.class);
    }

    private void onRefresh() {
        // A pull-down reruns the same full category load used at setup, not a partial update.
        presenter.loadCategories();
    }

    @Override
    protected CategoryPresenter createPresenter() {
        // The presenter receives the child fragment manager rather than the activity's, so any
        // fragments it adds are scoped to this fragment; the cast requires a BaseActivity host.
        return new CategoryPresenter((BaseActivity) getActivity(), getChildFragmentManager());
    }

    @Override
    public ViewPager getViewPager() {
        return vp_content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information_main;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, including when the user comes back from the search screen, so
        // the refresh state is recomputed each time the fragment becomes visible again.
        presenter.updateRefreshEnabled();
    }

    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.siv_tab)
    ScrollIndicatorView siv_tab;
    @BindView(R.id.srl_refreshs)
    SwipeRefreshLayout srl_refreshs;
    @BindView(R.id.lan_banner)
    com.syderio.teacher.widget.lanner.Lanner lan_banner;
    @BindView(R.id.rv_category)
    RecyclerView rv_category;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
}
