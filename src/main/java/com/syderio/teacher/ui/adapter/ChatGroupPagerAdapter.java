/*
 * Drives a four-tab pager of ChatGroupListFragment pages, each created with a different
 * "ChatGroypType" argument from 1 to 4. getFragments builds the list once, and getItem reads from
 * it by index. getView draws each tab label, and its style depends on two public arrays that
 * callers change: boldTabs sets the typeface and drawableVisible adds the two arrow icons. Callers
 * set those arrays before the tabs are redrawn, because getView only reads them.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.ChatGroupListFragment;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class ChatGroupPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {

    /**
     * Its length sets getCount and the size of boldTabs; drawableVisible and the fragment list
     * each hold four entries to match.
     */
    private String[] titles = {"宝宝群", "班级群", "工作群", "教师组"};
    private Context context;
    public ArrayList<ChatGroupListFragment> fragments;
    private ChatGroupListFragment babyGroupFragment;
    private ChatGroupListFragment classGroupFragment;
    private ChatGroupListFragment workGroupFragment;
    private ChatGroupListFragment teacherGroupFragment;

    /**
     * 标识tab是否加粗
     */
    public Boolean[] boldTabs;

    /**
     * 标识tab是否显示左右图标
     */
    public Boolean[] drawableVisible = new Boolean[]{false, false, false, false};

    /**
     * 字体左侧图标
     */
    private Drawable leftDrawable;

    /**
     * 字体右侧图标
     */
    private Drawable rightDrawable;

    public ChatGroupPagerAdapter(FragmentManager fragmentManager, BaseActivity context) {
        super(fragmentManager);
        this.context = context;

        // Every index is filled here, and only the first tab starts bold; getView unboxes
        // boldTabs[position], so a null entry would throw NullPointerException.
        boldTabs = new Boolean[titles.length];
        boldTabs[0] = true;
        boldTabs[1] = false;
        boldTabs[2] = false;
        boldTabs[3] = false;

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
        // Delegates to getFragments, so the fragment list is created on first use by either
        // method.
        return getFragments().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.layout_tabwidget, container, false);
        }

        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // The width factor is 1.31 with no added padding; for example, 100 px of text gives a 131
        // px tab.
        textView.setWidth((int) (measureTextWidth(textView) * 1.31f));

        // Both icons are loaded once and shared by every tab; setBounds is needed because
        // setCompoundDrawables draws a drawable at its own bounds, and without them the icons
        // would have no size.
        if (leftDrawable == null) {
            leftDrawable = context.getResources().getDrawable(R.drawable.up);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        }
        if (rightDrawable == null) {
            rightDrawable = context.getResources().getDrawable(R.drawable.down);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        }

        // An icon pair is shown only where a caller has set drawableVisible[position] to true;
        // otherwise any icons left on a reused view are cleared.
        if (drawableVisible[position]) {
            textView.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }

        if (boldTabs[position]) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        return convertView;
    }


    public ArrayList<ChatGroupListFragment> getFragments() {
        // Builds all four fragments on the first call and returns the same list afterwards.
        if (fragments == null) {
            fragments = new ArrayList<>();
            babyGroupFragment = new ChatGroupListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ChatGroypType", 1);
            babyGroupFragment.setArguments(bundle);

            classGroupFragment = new ChatGroupListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("ChatGroypType", 2);
            classGroupFragment.setArguments(bundle2);

            workGroupFragment = new ChatGroupListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("ChatGroypType", 3);
            workGroupFragment.setArguments(bundle3);

            teacherGroupFragment = new ChatGroupListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putInt("ChatGroypType", 4);
            teacherGroupFragment.setArguments(bundle4);

            // getItem indexes this list in the order the fragments are added here, not by their
            // type value; for example, position 0 gets the fragment created with type 3.
            fragments.add(workGroupFragment);
            fragments.add(classGroupFragment);
            fragments.add(babyGroupFragment);
            fragments.add(teacherGroupFragment);
        }
        return fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED: all pages are kept on notifyDataSetChanged.
        return POSITION_UNCHANGED;
    }

}
