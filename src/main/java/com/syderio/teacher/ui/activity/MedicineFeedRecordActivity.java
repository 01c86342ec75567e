/*
 * Shows two tabs of medicine-feed records, not confirmed and confirmed, in a ViewPager driven by a
 * SmartTabLayout. Each tab view holds a title and a count badge. The public setters and
 * decrementUnSureCount keep the badges in step with the stored counts. The selected tab gets dark
 * text and the other gets grey. The page listener set in afterInitView recolours the tabs on every
 * page change. initView must run first, because it creates the pages and stores the tab views that
 * the listener and setters use.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.MedicineFeedRecordSureFragment;
import com.syderio.teacher.ui.fragment.MedicineFeedRecordUnSureFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class MedicineFeedRecordActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.stl_tab)
    SmartTabLayout smartTabLayout;

    View unSureTab;
    View sureTab;

    TextView unSureCountView;
    TextView sureCountView;

    /**
     * The counts are stored so that decrementUnSureCount can work from the last value set. The
     * badges only show these values, capped at 99+.
     */
    int unSureCount;
    int sureCount;

    /**
     * Read from the "toSureView" intent extra; when it is true, the activity opens on the
     * confirmed tab.
     */
    private boolean toSureView;

    /**
     * Lowers the not-confirmed count by one without going below zero. For example, 3 becomes 2 and
     * shows " (2)", and 150 becomes 149 and still shows " (99+)". A count of 1 or less is set to 0
     * and the badge is hidden, although its text is still set to " (0)". This never makes the
     * badge visible again; only setUnSureCount does.
     */
    public void decrementUnSureCount() {
        if (this.unSureCount > 1) {
            this.unSureCount--;
        } else {
            this.unSureCount = 0;
            this.unSureCountView.setVisibility(View.INVISIBLE);
        }
        this.unSureCountView.setText(" (" + (this.unSureCount > 99 ? "99+" : String.valueOf(this.unSureCount)) + ")");
    }

    /**
     * Zero or a negative value hides the badge and leaves its old text. A positive value shows it,
     * and values above 99 show as " (99+)". For example, 120 gives " (99+)" and 5 gives " (5)".
     */
    public void setUnSureCount(int unSureCount) {
        this.unSureCount = unSureCount;
        if (unSureCount > 0) {
            this.unSureCountView.setVisibility(View.VISIBLE);
            this.unSureCountView.setText(" (" + (unSureCount > 99 ? "99+" : String.valueOf(unSureCount)) + ")");
        } else {
            this.unSureCountView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rules as setUnSureCount, applied to the confirmed tab's badge.
     */
    public void setSureCount(int sureCount) {
        this.sureCount = sureCount;
        if (sureCount > 0) {
            this.sureCountView.setVisibility(View.VISIBLE);
            this.sureCountView.setText(" (" + (sureCount > 99 ? "99+" : String.valueOf(sureCount)) + ")");
        } else {
            this.sureCountView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterInitView() {
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist. The selected tab's title and count turn dark and
                // the other tab's turn grey, so the colours follow a swipe as well as a tap.
                if (position == 0) {
                    ((TextView) unSureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView) unSureTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView) sureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView) sureTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF999999"));
                } else if (position == 1) {
                    ((TextView) unSureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView) unSureTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView) sureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView) sureTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF333333"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        // The title is a fixed string here, not a string resource like the tab labels.
        setToolbarTitle("喂药管理");
        toSureView = getIntent().getBooleanExtra("toSureView", false);
        // Page order sets the tab indexes: not confirmed is 0 and confirmed is 1. getTabAt and the
        // page listener depend on that order.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.not_confirmed), MedicineFeedRecordUnSureFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.confirmed), MedicineFeedRecordSureFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // setViewPager creates the tab views, so getTabAt is only called after this line.
        smartTabLayout.setViewPager(viewPager);

        unSureTab = smartTabLayout.getTabAt(0);
        sureTab = smartTabLayout.getTabAt(1);

        // Each tab view must contain tv_count and text_title, or these lookups and the casts below
        // return null.
        unSureCountView = unSureTab.findViewById(R.id.tv_count);
        sureCountView = sureTab.findViewById(R.id.tv_count);

        ((TextView) unSureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) unSureTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) sureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) sureTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF999999"));

        // The colours are set by hand here so the confirmed tab is highlighted at once when the
        // activity opens on it.
        if (toSureView) {
            viewPager.setCurrentItem(1);
            ((TextView) sureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) sureTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) unSureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
            ((TextView) unSureTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF999999"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags Bugly crash reports sent from this screen with a fixed scene id.
        CrashReport.setUserSceneTag(this, 160917);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_feed_record;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // The screen has no presenter; the two fragments do their own work.
        return null;
    }
}
