/*
 * Shows how many students have and have not arrived at school, with two fragment tabs (not
 * reached, reached) over a shared count label. Two setters store the counts, and refreshCount or a
 * page change displays them: page 0 shows the unreached count, page 1 the reached count. Selecting
 * a page also restyles both tab titles so the active one is bold, dark and larger. The screen
 * creates a PlaceholderPresenter, and each resume tags crash reports with this page's scene.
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
import com.syderio.teacher.ui.fragment.StudentInOutReachedFragment;
import com.syderio.teacher.ui.fragment.StudentInOutUnReachedFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class StudentInOutStatusMainActivity extends BaseActivity {

    @BindView(R.id.smart_tab)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Both counts start at 0 and keep their value until a setter replaces it.
     */
    private int unreachedCount;
    private int reachedCount;

    @Override
    protected PlaceholderPresenter createPresenter() {
        return new PlaceholderPresenter(this);
    }

    /**
     * Setting a count does not update the label; the caller must follow up with refreshCount.
     */
    public void setReachedCount(int reachedCount) {
        this.reachedCount = reachedCount;
    }

    public void showCount(int count){
        // Appends a fixed unit character after the number, so 12 shows as "12" followed by that
        // character.
        tv_count.setText(count + "\u4eba");
    }

    public void setUnreachedCount(int unreachedCount) {
        this.unreachedCount = unreachedCount;
    }

    public void refreshCount() {
        // Index 0 is the unreached tab because initView adds it first. For example, with
        // unreachedCount 3 and reachedCount 5 on page 1, the label shows 5.
        if(viewPager.getCurrentItem() == 0){
            showCount(unreachedCount);
        }else{
            showCount(reachedCount);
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
                // Each case updates the count label first, then restyles both tabs so the previous
                // selection loses its bold and larger size; the sizes 16 and 14 are in sp.
                switch (position){
                    case 0:
                        showCount(unreachedCount);
                        ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) smartTabLayout.getTabAt(0)).setTextSize(16);
                        ((TextView) smartTabLayout.getTabAt(1)).setTextSize(14);
                        break;
                    case 1:
                        showCount(reachedCount);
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
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.text_068c));

        FragmentPagerItems items = new FragmentPagerItems(this);
        // The order of these adds defines positions 0 and 1, which refreshCount and onPageSelected
        // depend on.
        items.add(FragmentPagerItem.of(getString(R.string.text_06c5), StudentInOutUnReachedFragment.class));
        items.add(FragmentPagerItem.of(getString(R.string.text_05da), StudentInOutReachedFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), items);

        viewPager.setAdapter(adapter);
        // setViewPager creates the tab views, and each tab view itself is then cast to TextView,
        // so the tab layout in use must make the tab a TextView. The styling below mirrors case 0
        // but leaves the count label alone.
        smartTabLayout.setViewPager(viewPager);

        ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) smartTabLayout.getTabAt(0)).setTextSize(16);
        ((TextView) smartTabLayout.getTabAt(1)).setTextSize(14);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_in_out_mian;
    }

    @Override
    protected void onResume() {
        // Re-tagged on every resume so the tag applies again after the user returns from another
        // screen.
        super.onResume();
        // 上报出入校状态页(161030)
        CrashReport.setUserSceneTag(this, 161030);
    }
}
