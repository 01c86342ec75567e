/*
 * Shows one category of articles: a top list and a main list inside a nested scroll view, wrapped
 * by swipe-to-refresh, with two header links. The "id" argument decides how the page behaves. A
 * "jx" page is left unset, a "jingxuan" page loads at once, and any other id waits for
 * setPageVisible to trigger a single load. InformationPresenter does the fetching and reaches the
 * views through the LayoutRefreshHolder getters. Scrolling to the exact bottom asks it for more
 * items.
 */
package com.syderio.teacher.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.InformationPresenter;
import com.syderio.teacher.view.LayoutRefreshHolder;
import com.syderio.teacher.ui.activity.InformationContentListActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.lihang.ShadowLayout;

public class InformationTypeFragment extends BaseFragment<LayoutRefreshHolder, InformationPresenter> implements LayoutRefreshHolder {
    @Override
    public RelativeLayout getRelativeLayout() {
        return rl_title;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_load;
    }

    @Override
    public ShadowLayout getShadowLayout() {
        return sl_top;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // A missing "id" argument falls back to "jx". A "jx" page returns here with no listeners,
        // no presenter type and no load, and setPageVisible skips it as well.
        categoryId = getArguments().getString("id", "jx");
        if ("jx".equals(categoryId)) {
            return;
        }
        srl_refresh.setColorSchemeResources(R.color.colorPrimary);
        // Nested scrolling is turned off on both lists so that the outer NestedScrollView scrolls
        // them and its scroll listener drives loading more.
        rv_top.setNestedScrollingEnabled(false);
        rv_list.setNestedScrollingEnabled(false);
        tv_more1.setOnClickListener(this::openContentList);
        tv_more2.setOnClickListener(this::refreshList);
        presenter.setType(categoryId);
        // Only "jingxuan" loads its top list and first page here; other categories wait for
        // setPageVisible.
        if ("jingxuan".equals(categoryId)) {
            presenter.requestTopList();
            presenter.requestList(true, false);
        }
        nsv_scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    // 滚动到底部时加载更多
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // More is loaded only when scrollY equals the maximum scroll, which is the child height
        // minus the viewport height. For example, a 2000 px child in an 800 px view triggers the
        // load at exactly 1200.
        if (scrollY == nsv_scroll.getChildAt(0)
                .getMeasuredHeight() - nsv_scroll.getMeasuredHeight()) {
            presenter.loadMore();
        }
    }

    public String categoryId;


    /**
     * This opens the full list for the fixed "jingxuan" category with a fixed display name,
     * whatever this page's own id is.
     */
    private void openContentList(View v) {
        Intent intent = new Intent(getContext(), InformationContentListActivity.class);
        intent.putExtra("id", "jingxuan");
        intent.putExtra("name", "精选文章");
        launchIntent(intent);
    }

    private void refreshList(View v) {
        presenter.requestList(true, false);
    }

    @Override
    protected InformationPresenter createPresenter() {
        return new InformationPresenter((BaseActivity) getActivity());
    }

    public void loadData(boolean isLoadTop) {
        presenter.requestList(true, isLoadTop);
    }

    /**
     * This is set once setPageVisible has triggered the first load, so later visibility calls do
     * not reload the page.
     */
    private boolean pageLoaded;

    /**
     * The category pager calls this when the page's tab is selected: a category other than
     * "jingxuan" (which loads on creation) and the inert "jx" page loads the first time it is
     * shown.
     */
    public void setPageVisible(boolean visible) {
        // categoryId stays null until initView runs, so a call made before then does nothing and
        // leaves pageLoaded false for a later call.
        if (visible && !pageLoaded && categoryId != null && !"jx".equals(categoryId) && !"jingxuan".equals(categoryId)) {
            pageLoaded = true;
            loadData(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information_type;
    }

    @BindView(R.id.rv_top)
    RecyclerView rv_top;
    @BindView(R.id.tv_more1)
    TextView tv_more1;
    @BindView(R.id.tv_more2)
    TextView tv_more2;
    @BindView(R.id.ll_load)
    LinearLayout ll_load;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.sl_top)
    ShadowLayout sl_top;
    @BindView(R.id.iv_more2)
    ImageView iv_more2;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public RecyclerView getRecyclerView2() {
        return rv_top;
    }

    @BindView(R.id.nsv_scroll)
    NestedScrollView nsv_scroll;
}
