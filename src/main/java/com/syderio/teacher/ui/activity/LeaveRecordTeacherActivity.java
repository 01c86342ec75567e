/*
 * Hosts a two-page leave-record screen built from the teacher record fragments: unhandled at index
 * 0 and handled at index 1. The pages sit in a ViewPager under a SmartTabLayout, with no
 * presenter. initView styles each tab's title and count labels and may open the handled tab from
 * the "toSureView" extra. The listener set in afterInitView bolds whichever tab is selected. The
 * count setters write " (n)", capped at "99+", or hide the label. There is no decrement method
 * here, so counts change only through those setters.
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
import com.syderio.teacher.ui.fragment.LeaveRecordTeacherSureFragment;
import com.syderio.teacher.ui.fragment.LeaveRecordTeacherUnSureFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class LeaveRecordTeacherActivity extends BaseActivity {
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Found in initView from the tabs at indexes 0 and 1; the count setters and the page listener
     * need them to be set first.
     */
    View unsureTab;
    View sureTab;
    TextView unsureCountView;
    TextView sureCountView;
    /**
     * Stored by the setters; nothing in this class reads them back.
     */
    int unsureCount;
    int sureCount;
    /**
     * True when the "toSureView" extra asks to open on the handled tab; it defaults to false.
     */
    private boolean openSureTab;


    /**
     * Shows the unhandled count only when it is positive, e.g. 42 shows " (42)" and 100 shows "
     * (99+)". Zero or a negative value hides the label without clearing its text.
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
     * Same rules for the handled tab's count label.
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
        // No presenter is created; the two fragment pages are the only content.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_leave_record_main;
    }

    @Override
    public void afterInitView() {
        // Registered on the tab layout, which forwards changes from the pager attached in
        // initView.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 match the page order in initView. Each case bolds one tab's
                // title and count and sets the other tab's to normal.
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
        setToolbarTitle(getResources().getString(R.string.leave_record));
        openSureTab = getIntent().getBooleanExtra("toSureView", false);
        // Pages are added in a fixed order, which gives the indexes that getTabAt and
        // setCurrentItem use below.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.tab_unhandled), LeaveRecordTeacherUnSureFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.tab_handled), LeaveRecordTeacherSureFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // The tab views are created when the pager is attached, so they can only be fetched after
        // this line.
        smartTabLayout.setViewPager(viewPager);
        unsureTab = smartTabLayout.getTabAt(0);
        sureTab = smartTabLayout.getTabAt(1);
        // The count labels are the textview_value children of each tab view; a tab without one
        // would leave the label null.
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
        // When the extra is true, the pager moves to page 1 and the bold style moves to the
        // handled tab by hand. This overrides the default styling set just above.
        if (openSureTab == true) {
            viewPager.setCurrentItem(1);
            ((TextView) unsureTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) unsureTab.findViewById(R.id.textview_value)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            ((TextView) sureTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) sureTab.findViewById(R.id.textview_value)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }


}
