/*
 * Collects its direct AlphaTabView children after inflation, gives each one a click that selects
 * it by tab index, and selects the first. Selecting a tab marks it selected and opaque, sets the
 * rest to half alpha, and then tells the listener.
 */
package com.syderio.teacher.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签栏：子控件中的 AlphaTabView 为各个标签，点一个即选中它（其余半透明）并回调序号。
 * The first tab starts selected.
 */
public class AlphaTabsIndicator extends LinearLayout {

    public interface OnTabChangedListner {
        void onTabSelected(int tabNum);
    }

    private final List<AlphaTabView> tabs = new ArrayList<>();
    private OnTabChangedListner listener;
    private int current = -1;

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabs.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AlphaTabView) {
                // The index counts AlphaTabViews only, so other children placed between tabs do
                // not shift the numbers.
                final int index = tabs.size();
                tabs.add((AlphaTabView) child);
                child.setOnClickListener(v -> setTabCurrentItem(index));
            }
        }
        // current starts at -1, so this selects tab 0 whenever there is at least one tab. A
        // listener set after inflation does not hear of this first selection.
        setTabCurrentItem(0);
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        this.listener = listener;
    }

    /** Selects the tab and reports it, unless it is already selected. */
    public void setTabCurrentItem(int index) {
        // Re-selecting the current tab does nothing, so repeated taps do not notify the listener
        // again.
        if (index < 0 || index >= tabs.size() || index == current) {
            return;
        }
        current = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
            tabs.get(i).setAlpha(i == index ? 1f : 0.5f);
        }
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    /** The tab at index (counting only AlphaTabViews), or null if there is none. */
    public AlphaTabView getTabView(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }
}
