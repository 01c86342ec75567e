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

/**
 * Tabbed information screen. The presenter reaches the tab indicator, pager, banner and refresh
 * layout through the TabHolder getters.
 */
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
        srl_refreshs.setColorSchemeResources(2131099829);
        // rv_category is never made visible anywhere in this class.
        rv_category.setVisibility(View.GONE);
        siv_tab.setOnTransitionListener(
                new IndicatorStyleBuilder()
                        .setColor(0xFF333333, 0xFF888888)
                        .setSize(17, 13));
        // The bar dimensions are given in dp and converted with dp2px, so they scale with screen
        // density.
        siv_tab.setScrollBar(new SlideScrollBar(getActivity(), 2131231437,
                ResourceUtils.dp2px(40), ResourceUtils.dp2px(10), ScrollBar.ScrollBarGravity.BOTTOM));
        rl_search.setOnClickListener(this::openSearch);
        // Pull-to-refresh reloads categories the same way as the first load below.
        srl_refreshs.setOnRefreshListener(this::onRefresh);
        // Categories load right in initView; there is no separate initData step here.
        presenter.loadCategories();
    }

    private void openSearch(View v) {
        launchActivity(InformationSearchActivity.class);
    }

    private void onRefresh() {
        presenter.loadCategories();
    }

    @Override
    protected CategoryPresenter createPresenter() {
        // The host must be a BaseActivity. Fragments created through the child fragment manager
        // follow this fragment's lifecycle, not the activity's.
        return new CategoryPresenter((BaseActivity) getActivity(), getChildFragmentManager());
    }

    @Override
    public ViewPager getViewPager() {
        return vp_content;
    }

    @Override
    protected int getLayoutId() {
        return 2131558881;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refresh enablement is re-evaluated every time the fragment starts, not only once.
        presenter.updateRefreshEnabled();
    }

    @BindView(2131364954)
    ViewPager vp_content;
    @BindView(2131364010)
    ScrollIndicatorView siv_tab;
    @BindView(2131364062)
    SwipeRefreshLayout srl_refreshs;
    @BindView(2131363047)
    com.syderio.teacher.widget.lanner.Lanner lan_banner;
    @BindView(2131363904)
    RecyclerView rv_category;
    @BindView(2131363844)
    RelativeLayout rl_search;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
}
