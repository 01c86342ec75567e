/*
 * Pages through a list of ready-made views in a ViewPager. Each page's key object is the view
 * itself, added to the container when the pager shows it and removed when the pager drops it.
 */
package com.syderio.teacher.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    /**
     * 获取当前窗体界面数
     */
    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        if (pages == null)
            return 0;
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        // The view doubles as the page key, which isViewFromObject compares by identity.
        return pages.get(position);
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up again by position, so the list must not change while its pages are
        // shown.
        container.removeView(pages.get(position));
    }
}
