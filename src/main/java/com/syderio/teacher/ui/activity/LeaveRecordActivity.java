/*
 * Hosts two pages of student leave records, unhandled at index 0 and handled at index 1, in a
 * ViewPager driven by a SmartTabLayout, with no presenter. Each tab view holds a title label and a
 * count label. The public count methods write " (n)" into those labels, capped at "99+", or hide
 * them. The selected tab is drawn in bold. initView sets the starting style and may open the
 * handled tab from the "toSureView" intent extra. The listener added in afterInitView swaps the
 * bold style when the page changes.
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
import com.syderio.teacher.ui.fragment.LeaveRecordSureFragment;
import com.syderio.teacher.ui.fragment.LeaveRecordUnSureFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class LeaveRecordActivity extends BaseActivity {
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * These tab views and count labels are looked up in initView, so every method that touches
     * them needs initView to have run first.
     */
    View unsureTab;
    View sureTab;
    TextView unsureCountView;
    TextView sureCountView;
    /**
     * Hold the last counts passed in; only unsureCount is also lowered in place by
     * decrementUnSureCount.
     */
    int unsureCount;
    int sureCount;
    /**
     * Read from the "toSureView" intent extra, false when absent; true opens on the handled tab.
     */
    private boolean openSureTab;


    /**
     * Lowers the unhandled count by one, e.g. 5 becomes " (4)". At 1 or less, including 0 or a
     * negative value, the count is set to 0 and the label hidden, so it never drops below zero.
     * The text is still written, so a hidden label reads " (0)".
     */
    public void decrementUnSureCount() {
        if (unsureCount > 1) unsureCount = unsureCount - 1;
        else {
            unsureCount = 0;
            unsureCountView.setVisibility(View.INVISIBLE);
        }
        unsureCountView.setText(" (" + (unsureCount > 99 ? "99+" : unsureCount) + ")");
    }

    /**
     * Stores the count and shows the label only when it is positive. For example, 150 shows "
     * (99+)" and 7 shows " (7)". Zero or a negative value hides the label and leaves its old text.
     */
    public void setUnSureCount(int unsureCount) {
        this.unsureCount = unsureCount;
        if (unsureCount > 0) {
            unsureCountView.setVisibility(View.VISIBLE);
            unsureCountView.setText(" (" + (unsureCount > 99 ? "99+" : unsureCount) + ")");
        } else {
            unsureCountView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rules as setUnSureCount, applied to the handled tab's label.
     */
    public void setSureCount(int sureCount) {
        this.sureCount = sureCount;
        if (sureCount > 0) {
            sureCountView.setVisibility(View.VISIBLE);
            sureCountView.setText(" (" + (sureCount > 99 ? "99+" : sureCount) + ")");
        } else {
            sureCountView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter is created; this activity only arranges the two pages and their tab labels.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_leave_record_main;
    }

    @Override
    public void afterInitView() {
        // The listener is set on the tab layout, which passes on page changes from the pager it
        // was given in initView.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist. The chosen tab's title and count go bold and the
                // other tab's go normal, so exactly one tab is bold.
                switch (position) {
                    case 0:
                        ((TextView) unsureTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) unsureTab.findViewById(R.id.textview_value)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        ((TextView) sureTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) sureTab.findViewById(R.id.textview_value)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        ((TextView) unsureTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) unsureTab.findViewById(R.id.textview_value)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        ((TextView) sureTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) sureTab.findViewById(R.id.textview_value)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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
        setToolbarTitle("学生请假");
        openSureTab = getIntent().getBooleanExtra("toSureView", false);

        // The order pages are added in fixes the indexes used everywhere else: 0 is the unhandled
        // tab and 1 is the handled tab.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.tab_unhandled), LeaveRecordUnSureFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.tab_handled), LeaveRecordSureFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // Tab views exist only once the pager is attached, so the getTabAt lookups below must come
        // after this call.
        smartTabLayout.setViewPager(viewPager);
        unsureTab = smartTabLayout.getTabAt(0);
        sureTab = smartTabLayout.getTabAt(1);
        // Each tab view is expected to hold both a text_title and a textview_value child, and the
        // latter serves as the count label.
        unsureCountView = unsureTab.findViewById(R.id.textview_value);
        sureCountView = sureTab.findViewById(R.id.textview_value);
        unsureCountView.setTextSize(13);
        sureCountView.setTextSize(13);

        ((TextView) unsureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) unsureTab.findViewById(R.id.text_title)).setTextSize(13);
        ((TextView) unsureTab.findViewById(R.id.textview_value)).setTextColor(Color.parseColor("#FF333333"));

        ((TextView) sureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) sureTab.findViewById(R.id.text_title)).setTextSize(13);
        ((TextView) sureTab.findViewById(R.id.textview_value)).setTextColor(Color.parseColor("#FF333333"));

        ((TextView) unsureTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) unsureTab.findViewById(R.id.textview_value)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) sureTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) sureTab.findViewById(R.id.textview_value)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // When the handled tab is requested, the pager jumps to page 1 and the bold style is moved
        // by hand. This undoes the default bold-first styling set just above, so the styling
        // matches the page that opens.
        if (openSureTab == true) {
            viewPager.setCurrentItem(1);
            ((TextView) unsureTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) unsureTab.findViewById(R.id.textview_value)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            ((TextView) sureTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) sureTab.findViewById(R.id.textview_value)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

}
