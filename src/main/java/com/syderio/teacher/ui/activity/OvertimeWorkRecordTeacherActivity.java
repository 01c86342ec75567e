/*
 * Two-tab pager of overtime records: tab 0 holds the unhandled fragment and tab 1 the handled one.
 * initView builds the pages, styles both tab headers, and opens tab 1 when the "toSureView" extra
 * is true. afterInitView then keeps the selected tab's title and badge bold on each page change.
 * The public updateFirstCount and updateSecondCount set the badge counts, and they depend on
 * initView having looked up the badge views. No presenter is used.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.OvertimeWorkRecordTeacherSureFragment;
import com.syderio.teacher.ui.fragment.OvertimeWorkRecordTeacherUnSureFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class OvertimeWorkRecordTeacherActivity extends BaseActivity {
    @BindView(R.id.smarttablayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Tab header views and their badges are looked up in initView; they are null before it runs.
     */
    View firstTab;
    View secondTab;
    TextView firstTabBadge;
    TextView secondTabBadge;

    /**
     * Stored by the update methods, and read only inside them.
     */
    int firstCount = 0;
    int secondCount = 0;

    private boolean openSureTab;

    /**
     * A count above 99 shows " (99+)" and 5 shows " (5)"; zero or a negative count hides the badge
     * with INVISIBLE, which keeps its space in the tab.
     */
    public void updateFirstCount(int count) {
        firstCount = count;
        if (firstCount > 0) {
            firstTabBadge.setVisibility(View.VISIBLE);
            firstTabBadge.setText(" (" + (count > 99 ? "99+" : String.valueOf(count)) + ")");
        } else {
            firstTabBadge.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Same rules as updateFirstCount, applied to the second tab's badge.
     */
    public void updateSecondCount(int count) {
        secondCount = count;
        if (secondCount > 0) {
            secondTabBadge.setVisibility(View.VISIBLE);
            secondTabBadge.setText(" (" + (count > 99 ? "99+" : String.valueOf(count)) + ")");
        } else {
            secondTabBadge.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void afterInitView() {
        // With exactly two pages, position is only ever 0 or 1. The selected tab's title and badge
        // turn bold and the other tab's turn normal.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) firstTab.findViewById(R.id.badge)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) secondTab.findViewById(R.id.badge)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) firstTab.findViewById(R.id.badge)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) secondTab.findViewById(R.id.badge)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                }
            }

            // Scroll progress and scroll state need no handling; only selection changes the
            // styling.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_overtime_work_record_teacher;
    }

    @Override
    public void initView() {
        setToolbarTitle("加班记录");
        // Defaults to false, so the unhandled tab opens unless the caller asks otherwise.
        openSureTab = getIntent().getBooleanExtra("toSureView", false);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Page order is relied on: getTabAt(0) and getTabAt(1) and the switch cases assume
        // unhandled comes first.
        pages.add(FragmentPagerItem.of(getString(R.string.tab_unhandled), OvertimeWorkRecordTeacherUnSureFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.tab_handled), OvertimeWorkRecordTeacherSureFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // Tab views are created when the pager is attached, so getTabAt must come after
        // setViewPager.
        smartTabLayout.setViewPager(viewPager);

        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);

        // Both tab views must contain R.id.badge and R.id.text_title, since the styling code
        // dereferences them without null checks.
        firstTabBadge = firstTab.findViewById(R.id.badge);
        secondTabBadge = secondTab.findViewById(R.id.badge);

        // TextView.setTextSize(float) takes scaled pixels, so this is 13sp.
        firstTabBadge.setTextSize(13);
        secondTabBadge.setTextSize(13);

        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) firstTab.findViewById(R.id.text_title)).setTextSize(13);
        ((TextView) firstTab.findViewById(R.id.badge)).setTextColor(Color.parseColor("#FF333333"));

        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) secondTab.findViewById(R.id.text_title)).setTextSize(13);
        ((TextView) secondTab.findViewById(R.id.badge)).setTextColor(Color.parseColor("#FF333333"));

        ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) firstTab.findViewById(R.id.badge)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) secondTab.findViewById(R.id.badge)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The initial styling marks tab 0 bold, so opening on tab 1 has to repeat the case-1
        // styling here.
        if (openSureTab) {
            viewPager.setCurrentItem(1);
            ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) firstTab.findViewById(R.id.badge)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) secondTab.findViewById(R.id.badge)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with a scene id, set again on every resume.
        CrashReport.setUserSceneTag(this, 160647);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // This screen has no presenter.
        return null;
    }

}
