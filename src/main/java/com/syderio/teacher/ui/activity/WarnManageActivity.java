/*
 * Lists warning records with pull-to-refresh and hands its list, refresh layout, empty-state
 * scroll view and container to WarnManagePresenter through the ScrollRefreshHolder getters.
 * initView sets the toolbar and calls presenter.initView, and initData calls presenter.loadData.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.WarnManagePresenter;
import com.syderio.teacher.view.ScrollRefreshHolder;
import com.syderio.teacher.ui.base.BaseActivity;

public class WarnManageActivity extends BaseActivity<ScrollRefreshHolder, WarnManagePresenter>
        implements ScrollRefreshHolder {

    @BindView(R.id.listView)
    RecyclerView listView;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.sv_nodevice)
    ScrollView sv_nodevice;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @Override
    public ScrollView getScrollView() {
        return sv_nodevice;
    }

    @Override
    protected WarnManagePresenter createPresenter() {
        return new WarnManagePresenter(this);
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
        // The toolbar's extra button is shown and routed to onEmptyViewClick.
        setToolbarMoreClick(true, this::onEmptyViewClick);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return listView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refresh;
    }

    private void onEmptyViewClick(View v) {
        // The time picker opens only while the empty-state scroll view is GONE, so it is
        // unavailable while that view is shown.
        if (sv_nodevice.getVisibility() == View.GONE) {
            presenter.showTimePicker();
        }
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadData();
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("预警管理");
        setToolbarMoreBackground(R.drawable.ic_04c3);
        presenter.initView();
    }

    @Override
    public LinearLayout getContainer() {
        return ll_nodata;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warn_manage;
    }
}
