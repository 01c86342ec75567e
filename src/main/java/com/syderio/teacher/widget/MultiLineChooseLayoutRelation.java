/*
 * A MultiLineChooseLayout of strings that allows only one choice, because it overrides
 * isSingleChoice to return true.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与宝宝关系的选择：同 MultiLineChooseLayout，但只能选一项。
 */
public class MultiLineChooseLayoutRelation extends MultiLineChooseLayout<String> {

    public MultiLineChooseLayoutRelation(Context context) {
        super(context);
    }

    public MultiLineChooseLayoutRelation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isSingleChoice() {
        return true;
    }
}
