/*
 * Feeds a two-tab pager: position 0 shows a CookBookDLOneFragment and every other position a
 * CookBookDLTwoFragment. getItem creates each fragment lazily and keeps it in a field, so repeated
 * calls return the same instance. getView builds the TextView tab labels, widening each one from
 * its measured text.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.CookBookDLOneFragment;
import com.syderio.teacher.ui.fragment.CookBookDLTwoFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

public class CookBookPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
    private String[] titles = {"今日食谱", "营养分析"};
    private Context context;
    private CookBookDLOneFragment dailyMenuFragment;
    private CookBookDLTwoFragment nutritionFragment;

    public CookBookPagerAdapter(FragmentManager fragmentManager, BaseActivity context) {
        super(fragmentManager);
        this.context = context;
    }

    private int measureTextWidth(TextView textView) {

        if (textView == null) return 0;

        Rect bounds = new Rect();

        String text = textView.getText().toString();

        textView.getPaint().getTextBounds(text, 0, text.length(), bounds);

        return bounds.left + bounds.width();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 selects the first fragment, so any other value, including one out of
        // range, returns the second; neither fragment gets arguments.
        if (position == 0) {
            if (dailyMenuFragment == null) {
                dailyMenuFragment = new CookBookDLOneFragment();
            }
            return dailyMenuFragment;
        } else {
            if (nutritionFragment == null) {
                nutritionFragment = new CookBookDLTwoFragment();
            }
            return nutritionFragment;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.layout_tabwidget, container, false);
        }

        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // Width is measured text times 1.3, truncated, plus 3 dp; for example, 50 px of text gives
        // 65 px plus the padding.
        textView.setWidth((int) (measureTextWidth(textView) * 1.3f) + ResourceUtils.dp2px(3));

        return convertView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED: all pages are kept on a data set change.
        return POSITION_UNCHANGED;
    }
}
