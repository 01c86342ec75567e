/*
 * Shows each list item as a pill-shaped TextView in a wrapping flexbox and tracks which items are
 * chosen. items and selected are parallel lists, and index i in them is also child index i; style
 * relies on that to find a tag's view. setList rebuilds all three from scratch. A click toggles
 * its item through setItemSelected, which in single-choice subclasses clears the other selections
 * first, and the getters read the selected flags in list order.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行标签选择：每项一个圆角标签（文字为 toString），自动换行；点一下选中/取消。
 * Several items can be selected; MultiLineChooseLayoutRelation allows one.
 */
public class MultiLineChooseLayout<T> extends FlexboxLayout {
    private static final int SELECTED_COLOR = 0xFFFF6F61;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final List<T> items = new ArrayList<>();
    private final List<Boolean> selected = new ArrayList<>();

    public MultiLineChooseLayout(Context context) {
        this(context, null);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    /** Only one item may be selected when this is true. */
    protected boolean isSingleChoice() {
        return false;
    }

    /**
     * Shows the items, none selected.
     */
    public void setList(List<T> list) {
        // Clearing the views and both lists together keeps positions aligned; a null list leaves
        // the layout empty.
        removeAllViews();
        items.clear();
        selected.clear();
        if (list == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < list.size(); i++) {
            items.add(list.get(i));
            selected.add(false);
            TextView tag = new TextView(getContext());
            // String.valueOf shows a null item as "null".
            tag.setText(String.valueOf(list.get(i)));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tag.setGravity(Gravity.CENTER);
            tag.setPadding((int) (14 * density), (int) (6 * density), (int) (14 * density), (int) (6 * density));
            // Each listener captures its own position, so a tag always toggles its own index.
            final int position = i;
            tag.setOnClickListener(v -> setItemSelected(position, !selected.get(position)));
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
            addView(tag, params);
            style(position);
        }
    }

    public void setItemSelected(int position, boolean select) {
        // Out-of-range positions are ignored, including every position after setList(null).
        if (position < 0 || position >= items.size()) {
            return;
        }
        // Deselecting never touches other items; only a selection in single-choice mode clears the
        // rest.
        if (select && isSingleChoice()) {
            for (int i = 0; i < selected.size(); i++) {
                if (i != position && selected.get(i)) {
                    selected.set(i, false);
                    style(i);
                }
            }
        }
        selected.set(position, select);
        style(position);
    }

    private void style(int position) {
        TextView tag = (TextView) getChildAt(position);
        boolean on = selected.get(position);
        GradientDrawable background = new GradientDrawable();
        // A radius of 100 px rounds the ends fully for tags up to 200 px tall; the 1 dp stroke and
        // the fill both switch to SELECTED_COLOR when the item is chosen.
        background.setCornerRadius(100);
        background.setStroke((int) getResources().getDisplayMetrics().density, on ? SELECTED_COLOR : 0xFFCCCCCC);
        background.setColor(on ? SELECTED_COLOR : Color.WHITE);
        tag.setBackground(background);
        tag.setTextColor(on ? Color.WHITE : NORMAL_COLOR);
    }

    /** The selected items, in list order. */
    public List<T> getAllItemSelected() {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selected.get(i)) {
                result.add(items.get(i));
            }
        }
        return result;
    }

    /** The first selected position, or -1 when nothing is selected. */
    public int getSelectedIndex() {
        // The boxed true matches by equals, so this finds the lowest selected position.
        return selected.indexOf(true);
    }
}
