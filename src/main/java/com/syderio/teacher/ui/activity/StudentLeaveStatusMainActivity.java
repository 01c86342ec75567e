/*
 * Shows two tabs of students, index 0 in-school and index 1 out-of-school, each a fragment in a
 * ViewPager driven by a SmartTabLayout, with a head-count label. Counts are stored through the two
 * public setters, and refreshCount or a page change puts the one matching the current tab on
 * screen. The selected tab gets dark bold 16 text and the other light normal 14 text; initView
 * styles the first tab this way once, and the page listener repeats it for each later switch.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.PlaceholderPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.StudentLeaveInSchoolFragment;
import com.syderio.teacher.ui.fragment.StudentLeaveOutSchoolFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class StudentLeaveStatusMainActivity extends BaseActivity {

    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_in_out_mian;
    }

    @Override
    protected PlaceholderPresenter createPresenter() {
        return new PlaceholderPresenter(this);
    }

    /**
     * Stored by the setters only; the label changes after refreshCount or a page change.
     */
    private int outSchoolCount;
    private int inSchoolCount;

    public void setOutSchoolCount(int outSchoolCount) {
        this.outSchoolCount = outSchoolCount;
    }

    /**
     * Appends "人" to the number, so 12 shows as "12人".
     */
    public void showCount(int count) {
        tv_count.setText(count + "人");
    }

    public void setInSchoolCount(int inSchoolCount) {
        this.inSchoolCount = inSchoolCount;
    }

    /**
     * Page 0 shows the in-school count; any other page shows the out-of-school count.
     */
    public void refreshCount() {
        if (viewPager.getCurrentItem() == 0) {
            showCount(this.inSchoolCount);
        } else {
            showCount(this.outSchoolCount);
        }
    }

    @Override
    public void afterInitView() {
        // The tab layout forwards the pager's page events to this listener once setViewPager has
        // run in initView.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each case restyles both tabs, so the tab just left loses its bold, larger text.
                switch (position) {
                    case 0:
                        showCount(inSchoolCount);
                        ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));

                        ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        ((TextView) smartTabLayout.getTabAt(0)).setTextSize(16);
                        ((TextView) smartTabLayout.getTabAt(1)).setTextSize(14);


                        break;
                    case 1:
                        showCount(outSchoolCount);
                        ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        ((TextView) smartTabLayout.getTabAt(0)).setTextSize(14);
                        ((TextView) smartTabLayout.getTabAt(1)).setTextSize(16);

                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.text_0689));

        FragmentPagerItems items = new FragmentPagerItems(this);

        // Adding order fixes the page index, in-school at 0 and out-of-school at 1, which the
        // counts and tab styling rely on.
        items.add(FragmentPagerItem.of(getString(R.string.text_03ce), StudentLeaveInSchoolFragment.class));
        items.add(FragmentPagerItem.of(getString(R.string.text_0411), StudentLeaveOutSchoolFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), items);
        viewPager.setAdapter(adapter);
        // Tabs exist only after setViewPager, so the getTabAt casts below, which expect each tab
        // to be a TextView, must follow it. The first page is styled here because ViewPager does
        // not report the initial page as selected.
        smartTabLayout.setViewPager(viewPager);
        ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));

        ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        ((TextView) smartTabLayout.getTabAt(0)).setTextSize(16);
        ((TextView) smartTabLayout.getTabAt(1)).setTextSize(14);
    }


    @Override protected void onResume() {
        super.onResume();
        // Tags crash reports with this screen's scene id on every resume.
        CrashReport.setUserSceneTag(this, 161032);
    }
}
