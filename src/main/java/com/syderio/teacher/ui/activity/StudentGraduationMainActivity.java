/*
 * Shows the graduation screen for the current class as a pager with two fragment tabs, a student
 * list and a graduated list, under a toolbar title built from a fixed string and the class name
 * stored in SPUtils preferences. initView reads the student list from the launching intent, builds
 * the pager and gives the first tab its selected style. afterInitView hooks page changes so the
 * selected tab's title is bold and dark while the other is normal and lighter. The students list,
 * the title text and the stored classId are exposed through public getters.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.StudentGraduationOneFragment;
import com.syderio.teacher.ui.fragment.StudentGraduationTwoFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class StudentGraduationMainActivity extends BaseActivity {

    @BindView(R.id.smart_tab)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Starts empty and is replaced by the "students" extra whenever the intent carries extras;
     * with extras but no such key, Bundle.getSerializable returns null and this field becomes
     * null.
     */
    private List<StudentDetailInfo> students = new ArrayList<>();
    private String className;
    private String title;

    /**
     * Tab views taken from the tab strip once the pager is attached; both the initial styling and
     * the page listener reach their titles through R.id.text_title.
     */
    View firstTab,secondTab;

    public List<StudentDetailInfo> getStudents() {
        return students;
    }

    /**
     * The class whose students graduate: the current class, like className above.
     */
    public String getGraduationId() {
        // Read from the default SPUtils store on each call, so it returns whatever classId was
        // last saved there, not a value captured when the screen opened.
        return SPUtils.getInstance().getString("classId");
    }

    public String getTitleText() {
        return title;
    }

    @Override
    public void afterInitView() {
        //切换页面时更新标签样式
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order of tabs added in initView: 0 is the student list, 1
                // the graduated list. Each case restyles both tabs, so the previously selected one
                // is reset. The listener uses firstTab and secondTab, which only initView assigns,
                // so initView must have run before a page is selected.
                switch (position){
                    case 0:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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
        Bundle bundle = getIntent().getExtras();
        // className is read from preferences only inside this branch, together with the students
        // extra.
        if (bundle != null) {
            students = (List<StudentDetailInfo>) bundle.getSerializable("students");
            className = SPUtils.getInstance().getString("className");
        }
        // For example, a stored className of "3A" gives the student_graduation string followed by
        // " (3A)".
        title = getString(R.string.student_graduation) + " ("+className+")";
        setToolbarTitle(title);

        // The order of these add calls fixes the tab positions that onPageSelected switches on.
        FragmentPagerItems items = new FragmentPagerItems(this);
        items.add(FragmentPagerItem.of(getString(R.string.tab_student_list), StudentGraduationOneFragment.class));
        items.add(FragmentPagerItem.of(getString(R.string.tab_graduated), StudentGraduationTwoFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), items);

        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);

        // The tabs are fetched only after setViewPager, because that call creates them from the
        // adapter. The styling below mirrors case 0 of the page listener, since the pager opens on
        // page 0.
        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);

        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_graduation_main;
    }
}
