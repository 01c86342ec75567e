/*
 * Shows a tabbed list of chat groups. The tabs are driven by MainPagerPresenter's pager adapter,
 * and each tab change is announced on EventBus. The screen also listens for events that show or
 * hide a network banner, or that ask the presenter to save fragment state. It registers with
 * EventBus in onStart and unregisters in onStop, so events are handled only while the screen is
 * visible. onStart also reloads every page and sets the banner from the current connection flag.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.teacher.presenter.MainPagerPresenter;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ConversationUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.NoScrollViewPager;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.teacher.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupListActivity extends BaseActivity {
    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_net)
    TextView tv_net;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.edt_search)
    TextView search;

    /**
     * Links the indicator to the pager and is created once in initView.
     */
    private IndicatorViewPager pagerIndicator;

    @Override
    protected MainPagerPresenter createPresenter() {
        return new MainPagerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_list;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(getResources().getString(R.string.chat_group_list));
        indicatorView.setOnTransitionListener(new IndicatorStyleBuilder()
                .setColor(-13421773, -7829368)
                .setSize(16.25F, 13.0F));
        indicatorView.setScrollBar(new SlideScrollBar(this,
                R.drawable.indicator_bar,
                ResourceUtils.dp2px(40),
                ResourceUtils.dp2px(10),
                ScrollBar.ScrollBarGravity.BOTTOM));
        // Keeps three pages on each side of the current one alive, so all four tabs stay loaded
        // while switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNoScroll(false);
        // The adapter comes from the presenter, which createPresenter must have built before
        // initView runs.
        pagerIndicator = new IndicatorViewPager(indicatorView, viewPager);
        pagerIndicator.setAdapter(((MainPagerPresenter) presenter).pagerAdapter);
        // The indicator and the pager are both moved to the first tab, so they start on the same
        // page.
        indicatorView.setCurrentItem(0, true);
        pagerIndicator.setCurrentItem(0, true);
        pagerIndicator.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int previousItem, int currentItem) {
                // Each of the four tabs posts its own event code. An index outside 0 to 3 posts
                // nothing but still updates the bold state.
                if (currentItem == 0) {
                    EventBus.getDefault().post(new MessageEvent(20057));
                } else if (currentItem == 1) {
                    EventBus.getDefault().post(new MessageEvent(20056));
                } else if (currentItem == 2) {
                    EventBus.getDefault().post(new MessageEvent(20055));
                } else if (currentItem == 3) {
                    EventBus.getDefault().post(new MessageEvent(20157));
                }
                // Runs after the event is posted, so subscribers see the new page before the tab
                // styling refreshes.
                updateTabSelection(currentItem);
            }
        });
        rl_search.setOnClickListener(this::onSearchClick);
    }

    private void onSearchClick(View view) {
        Intent intent = new Intent(this, ChatGroupSearchActivity.class);
        launchIntent(intent);
    }

    /**
     * Afterwards at most one boldTabs entry is true; an index outside the array clears them
     * all. Exceptions are swallowed.
     */
    private void updateTabSelection(int selectedIndex) {
        try {
            MainPagerPresenter pagerPresenter = (MainPagerPresenter) presenter;
            // 仅标记当前选中的页签
            for (int i = 0; i < pagerPresenter.pagerAdapter.boldTabs.length; i++) {
                // For example, with four tabs and selectedIndex 2, the array becomes false, false,
                // true, false.
                pagerPresenter.pagerAdapter.boldTabs[i] = selectedIndex == i;
            }
            // The adapter must be notified, otherwise the tabs keep their old bold styling.
            pagerPresenter.pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // These codes toggle the banner, and the visibility is changed only if it differs. The
        // null checks cover events arriving when the views are not bound.
        if (event.getMessage() == 20060) {
            if (tv_net != null && tv_net.getVisibility() != View.GONE) {
                tv_net.setVisibility(View.GONE);
            }
        } else if (event.getMessage() == 20061) {
            if (tv_net != null && tv_net.getVisibility() != View.VISIBLE) {
                tv_net.setVisibility(View.VISIBLE);
            }
        } else if ((event.getMessage() == 20059)
                || (event.getMessage() == 20058)) {
            ((MainPagerPresenter) presenter).saveFragmentStates();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        ((MainPagerPresenter) presenter).reloadAll();
        if (tv_net != null) {
            // The connection state may have changed while the screen was stopped, so the banner is
            // set here from the current flag rather than from missed events.
            tv_net.setVisibility(ConversationUtils.isConnected ? View.GONE : View.VISIBLE);
        }

        // The check avoids registering twice, since EventBus rejects a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with onStart, so no events reach the screen while it is
        // hidden.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
