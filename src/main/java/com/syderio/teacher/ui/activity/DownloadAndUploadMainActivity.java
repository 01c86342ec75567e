/*
 * Shows a two-page pager with an upload page first and a download page second, and styles the tab
 * labels so the selected one is dark, bold and 16 while the other is grey, normal and 14. initView
 * builds the pages, links the pager to the tab strip, applies the starting style and can jump to
 * the second page from an intent extra. afterInitView adds a page-change listener that applies the
 * same style on every later page change. Both tab views are cast to TextView, so the tab strip
 * must keep creating plain text tabs.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.DefaultPresenter2;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.DownloadFragment;
import com.syderio.teacher.ui.fragment.UploadFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class DownloadAndUploadMainActivity extends BaseActivity {


    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @Override
    protected DefaultPresenter2 createPresenter() {
        // The screen has no presenter of its own and uses the shared default presenter.
        return new DefaultPresenter2(this);
    }

    @Override
    public void afterInitView() {
        // The listener is set on the tab layout, which passes the pager's page events through to
        // it, so it sees both swipes and tab taps.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 match the two pages added in initView, in that order; any
                // other position changes nothing.
                switch (position) {
                    // Upload page selected: tab 0 becomes dark, bold and 16, and tab 1 becomes
                    // grey, normal and 14.
                    case 0:
                        ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) smartTabLayout.getTabAt(0)).setTextSize(16);
                        ((TextView) smartTabLayout.getTabAt(1)).setTextSize(14);
                        break;
                    // Download page selected: the mirror of case 0, so tab 1 is dark, bold and 16.
                    case 1:
                        ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) smartTabLayout.getTabAt(0)).setTextSize(14);
                        ((TextView) smartTabLayout.getTabAt(1)).setTextSize(16);
                        break;
                    default:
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
        setToolbarTitle(getString(R.string.task_document));

        // Page order sets the tab indexes used everywhere below: upload is 0 and download is 1.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.task_upload), UploadFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.task_download), DownloadFragment.class));
        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // The tab views are created from the adapter's page titles here, so every getTabAt call
        // must come after this line.
        smartTabLayout.setViewPager(viewPager);

        ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) smartTabLayout.getTabAt(0)).setTextSize(16);
        ((TextView) smartTabLayout.getTabAt(1)).setTextSize(14);

        // A missing extra reads as 0 and keeps the upload page; any other value, such as 1 or 5,
        // opens the download page.
        if (getIntent().getIntExtra("tab", 0) != 0) {
            // The style is set by hand just below instead of relying on the page-change listener.
            viewPager.setCurrentItem(1);
            ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF999999"));
            ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) smartTabLayout.getTabAt(0)).setTextSize(14);
            ((TextView) smartTabLayout.getTabAt(1)).setTextSize(16);
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ucm_download;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports from this screen with a fixed scene id each time it returns to the
        // foreground.
        CrashReport.setUserSceneTag(this, 160928);
    }
}
