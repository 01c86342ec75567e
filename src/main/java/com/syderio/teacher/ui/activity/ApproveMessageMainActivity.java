/*
 * Shows two pages of approval messages, feeder messages then student messages, under a tab strip
 * whose tabs carry count badges. initView builds the pages, looks up each tab's title and badge
 * views by index and styles tab 0 as selected. afterInitView then restyles both titles whenever
 * the page changes. setFeederCount and setStudentCount update the badges and depend on initView
 * having run.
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
import com.syderio.teacher.ui.fragment.ApproveFeederMessageFragment;
import com.syderio.teacher.ui.fragment.ApproveStudentMessageFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class ApproveMessageMainActivity extends BaseActivity {

    @BindView(R.id.smart_tab_layout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Tab views and badges found in initView; feederTab is index 0 and studentTab is index 1,
     * matching the page order.
     */
    View feederTab;
    View studentTab;
    TextView feederBadge;
    TextView studentBadge;
    /**
     * Stored counts, clamped to 0 for zero or negative input; nothing else in this class reads
     * them.
     */
    int feederCount;
    int studentCount;

    /**
     * A positive count shows the badge with the plain number and no cap, e.g. 150 shows "150".
     * Zero or a negative value stores 0 and hides the badge, which keeps its old text.
     */
    public void setFeederCount(int feederCount) {
        if (feederCount > 0) {
            this.feederCount = feederCount;
            feederBadge.setVisibility(View.VISIBLE);
            feederBadge.setText(feederCount+"");
        } else {
            this.feederCount=0;
            feederBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies the same rules as setFeederCount to the student tab's badge.
     */
    public void setStudentCount(int studentCount) {
        if (studentCount > 0) {
            this.studentCount = studentCount;
            studentBadge.setVisibility(View.VISIBLE);
            studentBadge.setText(studentCount+"");
        } else {
            this.studentCount=0;
            studentBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_message_main;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    /**
     * Only the titles change here: the selected title turns dark (#FF333333) and bold, the other
     * grey (#FF999999) and normal. Other positions are ignored.
     */
    @Override
    public void afterInitView() {
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ((TextView) feederTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView) studentTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView) feederTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ((TextView) studentTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else if (position == 1) {
                    ((TextView) feederTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView) studentTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView) feederTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TextView) studentTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.text_0199));

        // The order the pages are added fixes indices 0 and 1, which getTabAt and onPageSelected
        // use.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.text_0322), ApproveFeederMessageFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.text_0687), ApproveStudentMessageFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        // setViewPager follows setAdapter so the strip builds one tab per page, and getTabAt reads
        // those tabs next.
        smartTabLayout.setViewPager(viewPager);

        feederTab = smartTabLayout.getTabAt(0);
        studentTab = smartTabLayout.getTabAt(1);


        // The badges are the text_msg views inside each tab. The styling below matches page 0
        // being the one shown first.
        feederBadge = feederTab.findViewById(R.id.text_msg);
        studentBadge = studentTab.findViewById(R.id.text_msg);

        ((TextView) feederTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) studentTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));

        ((TextView) feederTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) studentTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports from this screen with a scene id each time it resumes.
        CrashReport.setUserSceneTag(this, 160935);

    }
}
