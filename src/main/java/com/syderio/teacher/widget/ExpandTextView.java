/*
 * Shows text cut to three lines and switches between three lines and unlimited lines on each
 * click.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文字：长文先显示 3 行，点击展开全文，再点收起。
 */
public class ExpandTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }

    /**
     * Shows new text collapsed again.
     */
    public void setText(String text) {
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        // Only calls that pass a String reach this overload; a CharSequence argument goes straight
        // to TextView.setText and keeps the current expanded state.
        super.setText(text);
    }
}
