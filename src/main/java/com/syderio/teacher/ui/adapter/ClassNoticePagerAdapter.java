/*
 * Supplies a five-tab pager of ClassNoticeListFragment pages, which differ only by the
 * "intent_int_index" argument 0 to 4. getItem builds and caches all five fragments on its first
 * call, and getFragments returns that cache. getTabView inflates and sizes the TextView label for
 * each tab. getCount comes from titles, so titles and the loop bound must stay at the same length.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.ClassNoticeListFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class ClassNoticePagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {

    private String[] titles = {"全部通知", "只看未读", "待审核", "未通过", "我的发布"};
    private Context context;
    private ArrayList<ClassNoticeListFragment> fragments;

    public ClassNoticePagerAdapter(FragmentManager fragmentManager, BaseActivity context) {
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

        if (fragments == null) {
            fragments = new ArrayList<>();
            // Creates all five pages on the first call; later calls return the same instances, and
            // a position of 5 or more throws IndexOutOfBoundsException.
            for (int i = 0; i < 5; i++) {
                ClassNoticeListFragment mFragment = new ClassNoticeListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("intent_int_index", i);
                mFragment.setArguments(bundle);
                fragments.add(mFragment);
            }
        }
        return fragments.get(position);
    }

    @Override
    public View getTabView(int position, View convertView, ViewGroup container) {
        // A recycled view is reused; the layout root must be a TextView for the cast below.
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.layout_tabwidget, container, false);
        }

        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // For example, 80 px of text gives (int) 104.0 = 104 px plus 3 dp converted to pixels.
        textView.setWidth((int) (measureTextWidth(textView) * 1.3f) + ResourceUtils.dp2px(3));
        return convertView;
    }

    /**
     * Returns null until getItem has been called at least once.
     */
    public ArrayList<ClassNoticeListFragment> getFragments() {
        return fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED: every page is kept whenever the data set changes.
        return POSITION_UNCHANGED;
    }
}
