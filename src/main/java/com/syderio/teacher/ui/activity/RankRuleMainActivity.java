/*
 * Shows the ranking rules screen opened from the rank screen's rule link: it inflates a fixed
 * layout, sets the toolbar title and uses no presenter.
 */
package com.syderio.teacher.ui.activity;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

/**
 * 排行版规则说明
 */
public class RankRuleMainActivity extends BaseActivity {


    @Override
    public void initView() {
        setToolbarTitle("排行榜规则说明");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_rule_main;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }
}
