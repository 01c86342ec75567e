/*
 * Hosts two pager tabs, one for submitting feedback and one for the help centre, with the toolbar
 * subtitle opening the reply record list. initView builds the pages, links the tab layout and
 * gives the first tab its selected look. The page listener set in afterInitView repeats that
 * colouring for whichever of the two tabs is selected. The selected tab has a white background
 * with orange text, and the other an orange background with white text.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.syderio.teacher.presenter.GenericPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.HelpRecordMainFragment;
import com.syderio.teacher.ui.fragment.ReplyAddFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class HelpAndReplyActivity extends BaseActivity {
    @BindView(R.id.smart_tablayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Tab views kept from initView so that the page listener can restyle them without looking them
     * up again.
     */
    View firstTab, secondTab;

    private void onRecordClick(View view) {
        launchActivity(ReplyRecordActivity.class);
    }

    @Override
    protected GenericPresenter createPresenter() {
        return new GenericPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_reply_main;
    }

    @Override
    public void afterInitView() {
        // Set on the tab layout rather than the pager; the tab layout forwards the pager's page
        // events to it.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, one for each page added in initView.
                switch (position) {
                    case 0:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FFB023"));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FFFFFF"));
                        firstTab.setBackgroundColor(getResources().getColor(R.color.white));
                        secondTab.setBackgroundColor(getResources().getColor(R.color.theme_orange));
                        break;
                    case 1:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FFFFFF"));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FFB023"));
                        secondTab.setBackgroundColor(getResources().getColor(R.color.white));
                        firstTab.setBackgroundColor(getResources().getColor(R.color.theme_orange));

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
        setToolbarTitle("意见反馈");
        setToolbarSubTitle(getResources().getString(R.string.reply_record_text));
        // A subtitle tap opens ReplyRecordActivity without closing this screen.
        setToolbarSubTitleClickListener(this::onRecordClick);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("意见提交", ReplyAddFragment.class));
        pages.add(FragmentPagerItem.of("帮助中心", HelpRecordMainFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        // Fetched after setViewPager, which fills the tab strip; the tab order matches the pages
        // added above.
        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);
        // Sets the page-0 look directly, because the pager fires no page-selected event for its
        // initial page.
        firstTab.setBackgroundColor(getResources().getColor(R.color.white));
        secondTab.setBackgroundColor(getResources().getColor(R.color.theme_orange));
        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FFB023"));
        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FFFFFF"));

    }
}
