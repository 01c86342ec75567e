/*
 * Lists payment orders in a pull-to-refresh RecyclerView with an empty-state layout, and leaves
 * loading to PaymentManagePresenter. The activity hands its views to the presenter through the
 * RecyclerRefreshHolder2 getters. It calls presenter.initView during initView and starts loading
 * with refreshOrders(true) in initData. The toolbar's extra button opens the presenter's date
 * picker.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.syderio.teacher.presenter.PaymentManagePresenter;
import com.syderio.teacher.view.RecyclerRefreshHolder2;
import com.syderio.teacher.ui.base.BaseActivity;

public class PaymentManageActivity extends BaseActivity<RecyclerRefreshHolder2, PaymentManagePresenter> implements RecyclerRefreshHolder2 {
    @BindView(R.id.refresh)SwipeRefreshLayout refresh;
    @BindView(R.id.list)RecyclerView list;
    @BindView(R.id.ll_nodata) LinearLayout ll_nodata;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_manage;
    }

    @Override
    protected PaymentManagePresenter createPresenter() {
        return new PaymentManagePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.payment_manage));

        // The extra toolbar button gets its icon here. afterInitView then makes it clickable and
        // routes taps to showDatePicker.
        setToolbarMoreBackground(R.drawable.ic_04c3);
        presenter.initView();
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
        setToolbarMoreClick(true,v -> onRefreshClick(v));
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_nodata;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return list;
    }

    private void onRefreshClick(View view){
        presenter.showDatePicker();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.refreshOrders(true);
    }
}
