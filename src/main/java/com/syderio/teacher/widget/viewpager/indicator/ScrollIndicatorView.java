/*
 * Lays tabs out in a horizontally scrolling row and tracks the pager as a fractional
 * scrollPosition. setAdapter builds one tab per adapter page, and onPageScrolled and
 * setCurrentItem update scrollPosition. After each update, applyTransition gives every tab a
 * selection percent, and dispatchDraw places the scroll bar between the two nearest tabs.
 * currentItem holds the settled page and scrollPosition the live one; setAdapter and
 * setCurrentItem reset both together.
 */
package com.syderio.teacher.widget.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;

/**
 * 可横向滚动的标签栏。Tabs come from the IndicatorViewPager adapter; the scroll bar and the tab
 * styles follow the pager while it is swiped.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    /**
     * Styles one tab; selectPercent is 1 for the selected tab and 0 for the others, in between
     * while swiping.
     */
    public interface OnTransitionListener {
        void onTransition(View tab, int position, float selectPercent);
    }

    /**
     * Told when a tab is tapped; returning true consumes the tap, so the page does not change.
     */
    public interface OnIndicatorItemClickListener {
        boolean onItemClick(View clickItemView, int position);
    }

    interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    private final LinearLayout tabs;
    private OnTransitionListener transitionListener;
    private OnItemSelectListener itemSelectListener;
    private OnIndicatorItemClickListener itemClickListener;
    private ScrollBar scrollBar;
    private int currentItem;
    /** Page position while swiping, e.g. 1.5 halfway from page 1 to page 2. */
    private float scrollPosition;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow wider than this view, which is what
        // HorizontalScrollView scrolls.
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        this.transitionListener = listener;
        // Styles the existing tabs at once instead of waiting for the next page move.
        applyTransition();
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        this.itemClickListener = listener;
    }

    void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    void setAdapter(IndicatorViewPager.IndicatorPagerAdapter adapter) {
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so no view is reused and each rebuild makes fresh tabs.
            View tab = adapter.getTabView(i, null, tabs);
            final int position = i;
            tab.setOnClickListener(v -> {
                // A click listener that returns true keeps the page where it is. Otherwise the tap
                // goes to the select listener, which IndicatorViewPager points at the pager.
                if (itemClickListener != null && itemClickListener.onItemClick(v, position)) {
                    return;
                }
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(position);
                }
            });
            tabs.addView(tab);
        }
        // Keeps currentItem inside the new tab count; with 2 tabs, a saved item 3 falls back to 0.
        if (currentItem >= adapter.getCount()) {
            currentItem = 0;
        }
        scrollPosition = currentItem;
        applyTransition();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** The tab view at item, or null. */
    public View getItemView(int item) {
        return tabs.getChildAt(item);
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setCurrentItem(int item, boolean anim) {
        currentItem = item;
        scrollPosition = item;
        applyTransition();
        invalidate();
        View tab = tabs.getChildAt(item);
        if (tab != null) {
            // Scroll offset that centres the tab: a tab at left 300 and width 100 in a 400-wide
            // bar gives 300 + 50 - 200 = 150. HorizontalScrollView clamps offsets outside its
            // range, such as a negative one for the first tab.
            int x = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
            if (anim) {
                smoothScrollTo(x, 0);
            } else {
                scrollTo(x, 0);
            }
        }
    }

    void onPageScrolled(int position, float offset) {
        scrollPosition = position + offset;
        applyTransition();
        invalidate();
    }

    private void applyTransition() {
        if (transitionListener == null) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Only tabs within one page of the position get a share of the selection. At 1.25, tab
            // 1 gets 0.75 and tab 2 gets 0.25; tab 0 gets 0, since 1 - 1.25 is below zero.
            float percent = Math.max(0f, 1f - Math.abs(i - scrollPosition));
            transitionListener.onTransition(tabs.getChildAt(i), i, percent);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || tabs.getChildCount() == 0) {
            return;
        }
        // from is the tab at or left of the position, clamped to the row, and to is the next tab,
        // or from itself at the last tab. With 3 tabs at position 2, both are 2 and fraction is 0.
        int from = Math.max(0, Math.min(tabs.getChildCount() - 1, (int) Math.floor(scrollPosition)));
        int to = Math.min(tabs.getChildCount() - 1, from + 1);
        float fraction = scrollPosition - from;
        View fromTab = tabs.getChildAt(from);
        View toTab = tabs.getChildAt(to);
        // Centre and width are interpolated between the two tabs; with centres 150 and 250 and
        // fraction 0.25, the bar centres at 175.
        float center = centerOf(fromTab) + (centerOf(toTab) - centerOf(fromTab)) * fraction;
        int tabWidth = (int) (fromTab.getWidth() + (toTab.getWidth() - fromTab.getWidth()) * fraction);
        int barWidth = scrollBar.getWidth(tabWidth);
        int barHeight = scrollBar.getHeight();
        int top;
        // Any gravity other than TOP or CENTENT, BOTTOM included, puts the bar along the bottom
        // edge.
        if (scrollBar.getGravity() == ScrollBar.ScrollBarGravity.TOP) {
            top = 0;
        } else if (scrollBar.getGravity() == ScrollBar.ScrollBarGravity.CENTENT) {
            top = (getHeight() - barHeight) / 2;
        } else {
            top = getHeight() - barHeight;
        }
        int left = (int) (center - barWidth / 2f);
        scrollBar.draw(canvas, left, top, left + barWidth, top + barHeight);
    }

    private float centerOf(View tab) {
        // Adds the row's own offset inside this view, so the centre is measured in the same
        // content coordinates the bar is drawn in.
        return tabs.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
    }
}
