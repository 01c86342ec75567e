/*
 * Shows two pages of fragment lists in a ViewPager that is driven by a SmartTabLayout, with a
 * count label above them. initView builds both pages and styles tab 0 as selected (dark, bold,
 * size 16) and tab 1 as unselected (grey, normal, size 14). afterInitView adds a page listener
 * that swaps these two styles whenever the page changes and writes the stored count for the new
 * page into the label.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.PlaceholderPresenter2;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.StudentLeaveInSchoolFragment;
import com.syderio.teacher.ui.fragment.StudentLeaveOutSchoolFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class MyUploadMainActivity extends BaseActivity {

    @BindView(R.id.smart_tab)
    SmartTabLayout smartTabLayout;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Counts shown by onPageSelected for pages 0 and 1; both start at 0.
     */
    private int inSchoolCount;
    private int outSchoolCount;

    @Override
    protected PlaceholderPresenter2 createPresenter() {
        return new PlaceholderPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_in_out_mian;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.text_0689));

        // The order of the add calls sets tab indices 0 and 1, which the styling below and
        // onPageSelected depend on.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.text_03ce), StudentLeaveInSchoolFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.text_0411), StudentLeaveOutSchoolFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);

        // Tab views exist only after setViewPager, so every getTabAt call must come after it; the
        // casts assume each default tab view is a TextView.
        smartTabLayout.setViewPager(viewPager);

        ((TextView)smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView)smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView)smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView)smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView)smartTabLayout.getTabAt(0)).setTextSize(16);
        ((TextView)smartTabLayout.getTabAt(1)).setTextSize(14);
    }

    /**
     * Writes the number followed by the counting suffix; 12 shows as "12人".
     */
    public void updateCount(int size){
        tv_count.setText(size + "人");
    }

    @Override
    public void afterInitView() {
        // The tab layout forwards page changes to this listener. Only onPageSelected does any
        // work.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case restyles both tabs so exactly one looks selected; positions other than
                // 0 and 1 change nothing.
                switch (position){
                    case 0:
                        updateCount(inSchoolCount);
                        ((TextView)smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView)smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView)smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView)smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView)smartTabLayout.getTabAt(0)).setTextSize(16);
                        ((TextView)smartTabLayout.getTabAt(1)).setTextSize(14);
                        break;
                    case 1:
                        updateCount(outSchoolCount);
                        ((TextView)smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView)smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView)smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView)smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView)smartTabLayout.getTabAt(0)).setTextSize(14);
                        ((TextView)smartTabLayout.getTabAt(1)).setTextSize(16);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
