/*
 * Hosts the home screen's tab strip and pager and relays page changes to other components over
 * EventBus. initTabs builds the indicator, the pager adapter and a single page-change listener. It
 * runs from initView and again from onResume when the shared tab fragments are gone. Incoming
 * events can switch to page 1 or flag a refresh that is posted the next time page 1 is selected.
 * The fragment registers for events in initView and unregisters in onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.activity.HelpAndReplyActivity;
import com.syderio.teacher.ui.adapter.HomePagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {
    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    @BindView(R.id.tab_viewPager)
    ViewPager tab_viewPager;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    IndicatorViewPager indicatorHelper;

    /**
     * Set by a 30005 event and consumed by the page listener, so several 30005 events before one
     * selection still yield a single 30006.
     */
    private boolean pendingRefresh = false;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private void initTabs() {

        tab_indicator.setOnTransitionListener(new IndicatorStyleBuilder().setColor(Color.BLACK, 0xFF888888).setSize(20.8f, 16.0f));
        // Keeps up to four pages on each side of the current one alive.
        tab_viewPager.setOffscreenPageLimit(4);
        indicatorHelper = new IndicatorViewPager(tab_indicator, tab_viewPager);
        indicatorHelper.setAdapter(new HomePagerAdapter(getChildFragmentManager(), (BaseActivity) getActivity()));
        // Page 0 is selected on the helper, the indicator and the pager, so every rebuild starts
        // on the first tab.
        indicatorHelper.setCurrentItem(0, true);

        tab_indicator.setCurrentItem(0, true);
        tab_viewPager.setCurrentItem(0, true);

        // Removing the previous listener keeps repeated initTabs calls from stacking listeners
        // that would each post the same events.
        if (pageChangeListener != null) {
            tab_viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 1 posts 20002, and also 30006 once pendingRefresh is set.
                // pendingRefresh is cleared after posting, so 30006 is sent once per 30005.
                // Any other page posts 20014.
                if (position == 1) {
                    EventBus.getDefault().post(new MessageEvent(20002));
                    if (pendingRefresh) {
                        pendingRefresh = false;
                        EventBus.getDefault().post(new MessageEvent(30006));
                    }
                } else {
                    EventBus.getDefault().post(new MessageEvent(20014));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        tab_viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void onHelpClick(View view) {
        launchActivity(HelpAndReplyActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_01;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // This fragment uses no presenter.
        return null;
    }

    @Override
    public void initListener() {
        iv_help.setOnClickListener(this::onHelpClick);
    }

    @Override
    public void initView(View view) {
        initTabs();
        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // 30004 moves the helper, the indicator and the pager to page 1 together so all three stay
        // in step.
        if (messageEvent.getMessage() == 30004) {
            indicatorHelper.setCurrentItem(1, true);
            tab_indicator.setCurrentItem(1, true);
            tab_viewPager.setCurrentItem(1, true);
        } else if (messageEvent.getMessage() == 30005) {
            pendingRefresh = true;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // State is deliberately not saved.
    }

    @Override
    public void onResume() {
        // Rebuild the tabs when the page fragments are missing or detached.
        if (MainTabFragments.getInstance().getFirstFragment() == null || MainTabFragments.getInstance().getFirstFragment().isDetached() ||
                MainTabFragments.getInstance().getSecondFragment() == null || MainTabFragments.getInstance().getSecondFragment().isDetached()) {

            // initTabs runs before super.onResume, replacing the adapter and resetting the pager
            // to page 0.
            initTabs();
        }
        super.onResume();
    }
}
