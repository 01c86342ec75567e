package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.ClassNoticeMessageFragment;
import com.syderio.teacher.ui.fragment.SchoolNoticeMessageFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * The older notice inbox: school announcements (tab 0) and class notices (tab 1), each with an
 * unread badge. The tab presenters set the counts; opening an unread row lowers its tab's count.
 */
public class NoticeMessageMainActivity extends BaseActivity {

    TextView firstBadge;
    TextView secondBadge;

    int firstCount = 0;
    int secondCount = 0;

    public void setFirstCount(int firstCount) {
        this.firstCount = firstCount;
        showCount(firstBadge, firstCount);
    }

    public void setSecondCount(int secondCount) {
        this.secondCount = secondCount;
        showCount(secondBadge, secondCount);
    }

    public void decreaseFirstCount() {
        if (firstCount > 0) {
            setFirstCount(firstCount - 1);
        }
    }

    public void decreaseSecondCount() {
        if (secondCount > 0) {
            setSecondCount(secondCount - 1);
        }
    }

    private void showCount(TextView badge, int count) {
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            badge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initView() {
        setToolbarTitle("通知公告");
        SmartTabLayout smartTabLayout = findViewById(R.id.smartTabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("校园公告", SchoolNoticeMessageFragment.class));
        pages.add(FragmentPagerItem.of("班级通知", ClassNoticeMessageFragment.class));
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        smartTabLayout.setViewPager(viewPager);
        firstBadge = smartTabLayout.getTabAt(0).findViewById(R.id.view_badge);
        secondBadge = smartTabLayout.getTabAt(1).findViewById(R.id.view_badge);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_message_main;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }
}
