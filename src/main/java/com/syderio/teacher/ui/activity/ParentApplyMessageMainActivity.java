/*
 * Shows a two-tab pager, with LeaveApplyMessageFragment on the first tab and
 * MedicineApplyMessageFragment on the second, and a count badge on each tab. initView builds the
 * pages, attaches the pager to the SmartTabLayout and caches each tab view and its badge.
 * afterInitView then installs the listener that restyles the tab titles when the selected page
 * changes. setLeaveCount and setMedicineCount use the cached badges, so initView must run before
 * either is called. The activity has no presenter and sets a crash-report scene tag each time it
 * resumes.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.syderio.teacher.presenter.PlaceholderPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.LeaveApplyMessageFragment;
import com.syderio.teacher.ui.fragment.MedicineApplyMessageFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class ParentApplyMessageMainActivity extends BaseActivity {

    @BindView(R.id.smartTabLayout)SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)ViewPager viewPager;

    /**
     * Tab views that the tab layout returns once the pager is attached. They are null until
     * initView runs, and the page listener finds the title views through them.
     */
    View leaveTab;
    View medicineTab;
    TextView leaveBadge;
    TextView medicineBadge;

    /**
     * Last counts passed to the setters. They are only stored here; the badges display the number.
     */
    int leaveCount = 0;
    int medicineCount = 0;

    /**
     * Shows the count on the first tab's badge: 3 makes the badge visible with the text "3". Zero
     * or a negative count hides it with INVISIBLE, so the tab keeps its layout space. Calling this
     * before initView has cached leaveBadge throws NullPointerException.
     */
    public void setLeaveCount(int leaveCount){
        this.leaveCount = leaveCount;
        if (leaveCount>0){
            leaveBadge.setVisibility(View.VISIBLE);
            leaveBadge.setText(leaveCount+"");
        }else{
            leaveBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies the same rule as setLeaveCount to the second tab's badge.
     */
    public void setMedicineCount(int medicineCount){
        this.medicineCount = medicineCount;
        if (medicineCount>0){
            medicineBadge.setVisibility(View.VISIBLE);
            medicineBadge.setText(medicineCount+"");
        }else{
            medicineBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.text_051c));

        // The order in which pages are added fixes the tab indexes: position 0 is leave and
        // position 1 is medicine. getTabAt below and onPageSelected both depend on this order.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.leave_record), LeaveApplyMessageFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.text_0469), MedicineApplyMessageFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),pages);
        viewPager.setAdapter(adapter);
        // Tabs exist only after the pager is attached, so the getTabAt lookups must come after
        // this call.
        smartTabLayout.setViewPager(viewPager);

        leaveTab = smartTabLayout.getTabAt(0);
        medicineTab = smartTabLayout.getTabAt(1);
        // Each tab view must contain R.id.view_badge and R.id.text_title, or these lookups return
        // null and later calls fail. The styling that follows marks page 0 as selected at start
        // (#FF333333, bold) and page 1 as unselected (#FF999999, normal).
        leaveBadge = leaveTab.findViewById(R.id.view_badge);
        medicineBadge = medicineTab.findViewById(R.id.view_badge);

        ((TextView)leaveTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView)medicineTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView)leaveTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView)medicineTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void afterInitView() {
        // Only onPageSelected does anything. It restyles both titles so the chosen tab gets
        // #FF333333 and bold, and the other tab gets #FF999999 and normal.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 match no case and leave the styles unchanged, so
                // adding a third page needs a new case here.
                switch (position){
                    case 0:
                        ((TextView)leaveTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView)medicineTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView)leaveTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView)medicineTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        ((TextView)leaveTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView)medicineTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView)leaveTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView)medicineTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_message_main;
    }

    @Override
    protected PlaceholderPresenter createPresenter() {
        // Returns null because this screen has no presenter of its own.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the tag is set again whenever the screen comes back to the
        // foreground.
        CrashReport.setUserSceneTag(this, 160936);//设置 tag
    }
}
