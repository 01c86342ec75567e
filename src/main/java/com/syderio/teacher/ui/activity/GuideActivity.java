/*
 * Shows a first-run guide of three full-screen images in a ViewPager, with a row of dot indicators
 * and a start button that appears only on the last page. initView builds the page views and, from
 * their count, the indicators. The page listener set in afterInitView then restyles those
 * indicators and toggles the button on each page change. init writes false under "firstOpen" in
 * the shared preferences, and both the start button and the skip area open LoginActivityTeacher
 * and close this screen.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.ui.adapter.GuidePageAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 *
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.btn_start)
    Button mBtnStart;
    @BindView(R.id.vp_guide)
    ViewPager mGuideViewPager;
    @BindView(R.id.ll_guide_point)
    ViewGroup mGuideLLPoint;
    @BindView(R.id.ll_jump)
    LinearLayout llJump;
    /**
     * Drawable ids of the guide pages in order; its length also decides which page counts as the
     * last one.
     */
    private int[] pageImageIds;
    private List<View> pageViews;
    /**
     * One indicator per page, at the same index as in pageViews; the selected one is drawn wider
     * than the rest.
     */
    private ImageView[] indicatorPoints;
    /**
     * Only a loop variable for createIndicators; once that method has run it holds the last
     * indicator created.
     */
    private ImageView currentPoint;

    /**
     * 创建指示器
     */
    private void createIndicators() {
        // Sized from pageViews, so this must run after the pages are built. The sizes below are
        // pixels: the selected dot is 46x17 and the others 17x17, each with a 20 px start margin.
        indicatorPoints = new ImageView[pageViews.size()];
        for (int i = 0; i < indicatorPoints.length; i++) {

            currentPoint = new ImageView(this);
            currentPoint.setPadding(30, 0, 30, 0);
            indicatorPoints[i] = currentPoint;
            // Page 0 is shown first, so its dot starts in the selected style.
            if (i == 0) {
                LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(46, 17);
                linearParams.setMarginStart(20);
                currentPoint.setLayoutParams(linearParams);
                currentPoint.setBackgroundResource(R.drawable.point_selected);
            } else {
                LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(17, 17);
                linearParams.setMarginStart(20);
                currentPoint.setLayoutParams(linearParams);
                currentPoint.setBackgroundResource(R.drawable.point_normal);
            }
            mGuideLLPoint.addView(indicatorPoints[i]);
        }
    }
    private void onStartClick(View view) {
        launchActivity(LoginActivityTeacher.class);
        // Finishing removes the guide from the back stack, so Back from the login screen does not
        // return here.
        finish();
    }

    private void onJumpClick(View view) {
        launchActivity(LoginActivityTeacher.class);
        // Same effect as the start button, but reachable from any page.
        finish();
    }
    @Override
    public void afterInitView() {
        mBtnStart.setOnClickListener(this::onStartClick);
        llJump.setOnClickListener(this::onJumpClick);

        mGuideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restyles every dot: the one at position gets the wide selected style and each
                // other index gets the small normal style.
                for (int i = 0, len = pageImageIds.length; i < len; i++) {
                    LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(46, 17);
                    selectedParams.setMarginStart(20);
                    indicatorPoints[position].setLayoutParams(selectedParams);
                    indicatorPoints[position].setBackgroundResource(R.drawable.point_selected);
                    if (position != i) {
                        LinearLayout.LayoutParams normalParams = new LinearLayout.LayoutParams(17, 17);
                        normalParams.setMarginStart(20);
                        indicatorPoints[i].setLayoutParams(normalParams);
                        indicatorPoints[i].setBackgroundResource(R.drawable.point_normal);
                    }
                }
                // With three pages the button shows only at position 2, and it hides again if the
                // user swipes back.
                if (position ==  pageImageIds.length - 1) {
                    mBtnStart.setVisibility(View.VISIBLE);
                } else {
                    mBtnStart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    @Override
    public void init() {
        // Stored through SharedPreferences, recording that the guide has been shown.
        SPUtils.getInstance().put("firstOpen", false);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // This screen works without a presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white),0);

        pageImageIds = new int[]{R.drawable.bg_guide_01, R.drawable.bg_guide_02, R.drawable.bg_guide_03};
        pageViews = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int pageImageId : pageImageIds) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(pageImageId);
            pageViews.add(imageView);
        }
        // The adapter receives the same list that the indicators are counted from.
        mGuideViewPager.setAdapter(new GuidePageAdapter(pageViews));
        createIndicators();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
