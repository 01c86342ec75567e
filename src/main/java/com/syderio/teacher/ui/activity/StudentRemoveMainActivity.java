/*
 * Shows two tabs over a ViewPager, each a fragment: a student list and a removed list. The toolbar
 * title names the class being worked on. initView reads a serialized student list from the intent
 * extras and the class name from SPUtils, builds the pager adapter, and styles the tab titles so
 * the first tab is highlighted. afterInitView then moves that styling whenever the selected page
 * changes. No presenter is used, so createPresenter returns null, and getStudents exposes the list
 * read from the extras.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.StudentRemoveOneFragment;
import com.syderio.teacher.ui.fragment.StudentRemoveTwoFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class StudentRemoveMainActivity extends BaseActivity {
    @BindView(R.id.smart_tab)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Both tab views are fetched in initView after setViewPager, and the page listener
     * dereferences them, so they must be set before any page change.
     */
    View tabOne;
    View tabTwo;
    /**
     * Starts as an empty list so getStudents has something to return when there are no extras.
     * When extras exist, it is replaced by the value under "students", which is null if that key
     * is absent.
     */
    private List<StudentDetailInfo> students = new ArrayList<>();
    /**
     * Stays null when there are no extras, in which case the toolbar title ends in "(null)".
     */
    private String className;

    public List<StudentDetailInfo> getStudents() {
        return students;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void afterInitView() {
        // The selected page, 0 or 1, gets the dark bold title and the other page gets the grey
        // normal one. Any other position changes nothing.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Highlight the selected tab title, dim the other one
            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, matching the two pages added in initView. The
                // colour values are the same ARGB strings used for the initial styling there.
                switch (position) {
                    case 0:
                        ((TextView) tabOne.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) tabTwo.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) tabOne.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) tabTwo.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        ((TextView) tabOne.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) tabTwo.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) tabOne.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) tabTwo.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // This only affects the initial empty list, because the field is reassigned below whenever
        // extras exist.
        students.clear();
        if (bundle != null) {
            // The cast is unchecked, so a stored list holding the wrong element type fails only
            // when an element is read, not here.
            students = (List<StudentDetailInfo>) bundle.getSerializable("students");
            // The class name comes from shared preferences rather than the intent, and it is read
            // only when extras are present.
            className = SPUtils.getInstance().getString("className");
        }
        setToolbarTitle(getString((R.string.remove)) + " (" + className + ")");
        // The order of adds sets tab positions: the student list is 0 and the removed list is 1,
        // which the switch in afterInitView depends on.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.tab_student_list), StudentRemoveOneFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.tab_removed), StudentRemoveTwoFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        // getTabAt returns tab views only after setViewPager has created them, so these lines must
        // stay after that call.
        tabOne = smartTabLayout.getTabAt(0);
        tabTwo = smartTabLayout.getTabAt(1);
        ((TextView) tabOne.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) tabTwo.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) tabOne.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) tabTwo.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_remove_main;
    }
}
