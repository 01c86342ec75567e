/*
 * Shows survey tasks as swipeable pages under a scrolling tab indicator, with no presenter of its
 * own; the pages come from a SurveyTaskPagerAdapter built from the class list in the launching
 * intent. Switching to tab 0, 1 or 2 posts a distinct MessageEvent code on the default EventBus.
 * Other listeners can react to that code. The floating button opens AddChildTaskMainActivity with
 * the same class list, and a successful return from it jumps back to the first tab.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.adapter.SurveyTaskPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.IndicatorScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;
import com.syderio.teacher.R;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SurveyTaskMainNewActivity extends BaseActivity {

    @BindView(R.id.floatingActionButton)
    DragFloatActionButton floatActionButton;
    @BindView(R.id.viewPager)
    ViewPager tab_viewPager;
    @BindView(R.id.indicatorView)
    ScrollIndicatorView tab_indicator;
    private IndicatorViewPager indicatorController;

    private List<LoginResponse.TeachClass> teachClasses;

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter is created; page content comes from the pager adapter set in initIndicator.
        return null;
    }

    @Override
    public void afterInitView() {
        floatActionButton.setOnClickListener(view -> onFloatButtonClick(view));
    }

    @Override
    public void initView() {
        setToolbarTitle("亲子任务");
        teachClasses = (List<LoginResponse.TeachClass>) getIntent().getExtras().getSerializable("classes");
        // A null or empty class list hides the add button, yet the same list still goes to the
        // pager adapter.
        if (teachClasses == null || teachClasses.size() == 0) {
            floatActionButton.setVisibility(View.GONE);
        } else {
            floatActionButton.setVisibility(View.VISIBLE);
        }
        initIndicator(teachClasses);
    }


    private void initIndicator(List<LoginResponse.TeachClass> teachClasses) {
        tab_indicator.setOnTransitionListener(new IndicatorStyleBuilder().setColor(Color.BLACK, 0xFFAAAAAA).setSize(15.0F, 13.0F));
        tab_indicator.setScrollBar(new SlideScrollBar(this, R.drawable.indicator_bar, ResourceUtils.dp2px(40), ResourceUtils.dp2px(6), IndicatorScrollBar.ScrollBarGravity.BOTTOM));
        // ViewPager keeps up to two pages on each side of the current one alive, so with three
        // tabs all three stay created while switching.
        tab_viewPager.setOffscreenPageLimit(2);
        // indicatorController is only assigned here, and onActivityResult relies on it being set.
        indicatorController = new IndicatorViewPager(tab_indicator, tab_viewPager);
        indicatorController.setAdapter(new SurveyTaskPagerAdapter(getSupportFragmentManager(),this, teachClasses));
        // post a page-specific event for the newly selected tab
        indicatorController.setOnIndicatorPageChangeListener((preItemPosition, currentItemPosition) -> {
            // Positions above 2 post nothing, and preItemPosition is not used.
            if (currentItemPosition == 0) {
                EventBus.getDefault().post(new MessageEvent(20098));
            } else if (currentItemPosition == 1) {
                EventBus.getDefault().post(new MessageEvent(20099));
            }else if (currentItemPosition == 2) {
                EventBus.getDefault().post(new MessageEvent(20102));
            }
        });
    }

    private void onFloatButtonClick(View view) {
        startAddTask();
    }

    private void startAddTask() {
        Intent intent = new Intent(this, AddChildTaskMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classes", (Serializable) teachClasses);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1000) {
            // After a successful add with request code 1000, both the pager and the indicator
            // controller are moved to the first tab.
            tab_viewPager.setCurrentItem(0);
           indicatorController.setCurrentItem(0, true);
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain indicatorView, viewPager and floatingActionButton, which the
        // binding requires.
        return R.layout.activity_survey_task_new_main;
    }
}
