/*
 * Acts as the tab bar's transition listener. It recolours the first TextView of each tab by how
 * selected that tab is and, when sizes are set, resizes it too. The setters return this, so calls
 * can be chained before the builder is passed to setOnTransitionListener.
 */
package com.syderio.teacher.widget.viewpager.indicator.transition;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;

/**
 * 标签文字样式：选中与未选中的颜色和字号（sp），随翻页渐变。
 */
public class IndicatorStyleBuilder implements ScrollIndicatorView.OnTransitionListener {
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int selectedColor = Color.BLACK;
    private int unselectedColor = 0xFF888888;
    /**
     * -1 means no size is set, and the tab's own text size is then left alone.
     */
    private float selectedSize = -1;
    private float unselectedSize = -1;

    public IndicatorStyleBuilder setColor(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        return this;
    }

    public IndicatorStyleBuilder setSize(float selectedSize, float unselectedSize) {
        this.selectedSize = selectedSize;
        this.unselectedSize = unselectedSize;
        return this;
    }

    @Override
    public void onTransition(View tab, int position, float selectPercent) {
        TextView text = findText(tab);
        if (text == null) {
            return;
        }
        // ArgbEvaluator blends each colour channel: 0 gives unselectedColor, 1 gives
        // selectedColor, and 0.5 gives a colour halfway between.
        text.setTextColor((int) evaluator.evaluate(selectPercent, unselectedColor, selectedColor));
        if (selectedSize > 0 && unselectedSize > 0) {
            // Sizes 18 and 14 at 0.5 give 14 + 4 * 0.5 = 16 sp.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    unselectedSize + (selectedSize - unselectedSize) * selectPercent);
        }
    }

    private static TextView findText(View view) {
        // Depth-first: the tab itself if it is a TextView, else the first TextView among its
        // descendants in child order. Tabs with none are left unstyled.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
