/*
 * Drives a two-tab pager of SchoolBusTarjectoryFragment pages: index 0 for the trip to school and
 * index 1 for the trip home. The bus terminal list given to the constructor is put into both
 * pages' arguments when getFragments first builds the fragment list. getItem reads that list by
 * position, and getView draws the TextView tab labels.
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
import com.syderio.teacher.model.bean.BusTerminalBean;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.SchoolBusTarjectoryFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class SchoolBusPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {

    private String[] titles = {"上学", "放学"};
    private Context context;
    private ArrayList<SchoolBusTarjectoryFragment> fragments;
    private SchoolBusTarjectoryFragment toSchoolFragment;//上学
    private SchoolBusTarjectoryFragment fromSchoolFragment;//放学
    /**
     * Read only when getFragments first runs, so setting a new list after that point does not
     * reach the existing pages.
     */
    private ArrayList<BusTerminalBean> busTerminals;

    public SchoolBusPagerAdapter(FragmentManager fragmentManager, BaseActivity context, ArrayList<BusTerminalBean> data) {
        super(fragmentManager);
        this.context = context;
        this.busTerminals = data;
    }

    private int measureTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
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
        // Delegates to getFragments, which creates the pages on first use; a position above 1
        // throws IndexOutOfBoundsException.
        return getFragments().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.layout_tabwidget, container, false);
        }

        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // This adapter scales by 1.25 and pads by 8 dp; for example, 40 px of text gives 50 px
        // plus 8 dp in pixels.
        textView.setWidth((int) (measureTextWidth(textView) * 1.25f) + ResourceUtils.dp2px(8));
        return convertView;
    }

    public ArrayList<SchoolBusTarjectoryFragment> getFragments() {
        // Builds both fragments only on the first call and returns the same list afterwards.
        if (fragments == null) {
            fragments = new ArrayList<>();
            toSchoolFragment = new SchoolBusTarjectoryFragment();
            Bundle bundle = new Bundle();
            // Both bundles take the same busTerminals list under the key "data"; an ArrayList is
            // Serializable, so putSerializable accepts it.
            bundle.putSerializable("data", busTerminals);
            // The index sets the direction: 0 goes with the first title and 1 with the second.
            bundle.putInt("intent_int_index", 0);
            toSchoolFragment.setArguments(bundle);

            fromSchoolFragment = new SchoolBusTarjectoryFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("data", busTerminals);
            bundle2.putInt("intent_int_index", 1);
            fromSchoolFragment.setArguments(bundle2);

            fragments.add(toSchoolFragment);
            fragments.add(fromSchoolFragment);

        }
        return fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 is PagerAdapter.POSITION_UNCHANGED, so the pages are kept when the data set changes.
        return POSITION_UNCHANGED;
    }

}
