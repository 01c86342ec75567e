/*
 * Keeps a ScrollIndicatorView tab bar and a ViewPager in step in both directions. A tab tap
 * reaches the pager through the tab bar's select listener. The pager's onPageSelected then runs
 * select, which moves the tab bar and reports the previous and new item. While a page is dragged,
 * onPageScrolled passes the fractional position to the tab bar, so its bar and tab styles follow
 * the finger. setAdapter gives one adapter to both views and rebuilds the tabs whenever that
 * adapter reports a change.
 */
package com.syderio.teacher.widget.viewpager.indicator;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 把标签栏和 ViewPager 绑在一起：点标签翻页，翻页时标签和滑块跟着变。
 */
public class IndicatorViewPager {

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /**
     * Pages are fragments; each page also supplies its tab view.
     */
    public abstract static class IndicatorPagerAdapter extends FragmentPagerAdapter {

        public IndicatorPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The tab of a page. Adapters override this or getView (the same thing).
         */
        public View getTabView(int position, View convertView, ViewGroup container) {
            // Returns null unless a subclass overrides this or getView. The tab bar attaches a
            // click listener to each returned view, so one of them must give a non-null view for
            // every position.
            return getView(position, convertView, container);
        }

        public View getView(int position, View convertView, ViewGroup container) {
            return null;
        }
    }

    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener pageChangeListener;
    private IndicatorPagerAdapter adapter;

    public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        // Tab taps go to the pager, not straight to the tab bar. The tab bar catches up in select
        // once the pager reports the page.
        indicatorView.setOnItemSelectListener(position -> viewPager.setCurrentItem(position, true));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorView.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * The adapter's notifyDataSetChanged redraws the tabs (their titles and counts) as well as the pages.
     */
    public void setAdapter(IndicatorPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        indicatorView.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Each call registers a new observer, and earlier adapters keep theirs. This check
                // lets only the adapter that is currently set rebuild the tabs.
                if (IndicatorViewPager.this.adapter == adapter) {
                    indicatorView.setAdapter(adapter);
                }
            }
        });
    }

    public IndicatorPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Shows the page. The listener hears of it even when the pager already shows that page.
     */
    public void setCurrentItem(int item, boolean anim) {
        // ViewPager does not report onPageSelected for the page it already shows, so select is
        // called directly, and preItem then equals item.
        if (viewPager.getCurrentItem() == item) {
            select(item);
        } else {
            viewPager.setCurrentItem(item, anim);
        }
    }

    private void select(int position) {
        // Read before the tab bar moves, so the listener gets the old item; going from 0 to 2
        // reports (0, 2).
        int preItem = indicatorView.getCurrentItem();
        indicatorView.setCurrentItem(position, true);
        if (pageChangeListener != null) {
            pageChangeListener.onIndicatorPageChange(preItem, position);
        }
    }
}
