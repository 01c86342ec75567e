/*
 * Phone-login screen with two tabs, password login and verification-code login, each a fragment in
 * a ViewPager that is tied to a SmartTabLayout. Back navigation always goes to
 * LoginActivityTeacher rather than to the previous screen.
 */
package com.syderio.teacher.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.SimplePresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.LoginFirstFragment;
import com.syderio.teacher.ui.fragment.LoginSecondFragment;
import com.syderio.teacher.util.NavigationUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    SmartTabLayout smartTabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected SimplePresenter createPresenter() {
        return new SimplePresenter(this);
    }

    @Override
    public void initView() {
        setToolbarTitle("手机登录");
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Tabs follow insertion order: password is index 0 and verification code is index 1.
        pages.add(FragmentPagerItem.of(getString(R.string.login_password), LoginFirstFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.login_verify_code), LoginSecondFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        NavigationUtils.setStatusBarStyle(this, false, true);
    }

    @Override
    public void onBackPressed() {
        // Opens the teacher login and finishes this one, so back always lands on that screen.
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void onResume() {
        // Set on every resume, before the base class's onResume runs.
        BaseApp.isAppActive = true;
        super.onResume();
    }
}
