/*
 * Shows the details of one payment order. initView builds the toolbar title from the "name" extra,
 * checks the "id" and "studentId" extras, and passes them with the optional date range to
 * PaymentDetailPresenter. initData then asks the presenter to load the order. The presenter
 * reaches the screen's text views and item list only through the numbered StatusTextHolder
 * getters.
 */
package com.syderio.teacher.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.presenter.PaymentDetailPresenter;
import com.syderio.teacher.view.StatusTextHolder;
import com.syderio.teacher.ui.base.BaseActivity;

public class PaymentManageDetailActivity extends BaseActivity<StatusTextHolder, PaymentDetailPresenter> implements StatusTextHolder {

    /***
     * 学生姓名
     */
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_money) TextView tv_money;
    @BindView(R.id.tv_name1) TextView tv_name1;
    /****
     * 交易单号
     */
    @BindView(R.id.tv_deal_num) TextView tv_deal_num;
    /***
     * 交易人
     */
    @BindView(R.id.tv_pay_name) TextView tv_pay_name;
    /***
     * 交易类型
     */
    @BindView(R.id.tv_pay_type) TextView tv_pay_type;
    /***
     * 支付时间
     */
    @BindView(R.id.tv_pay_time) TextView tv_pay_time;
    /***
     * 商户名称
     */
    @BindView(R.id.tv_merchant_name) TextView tv_merchant_name;
    /***
     * 商户编号
     */
    @BindView(R.id.tv_merchant_num) TextView tv_merchant_num;
    /***
     * 支付品种
     */
    @BindView(R.id.rv_child) RecyclerView rv_child;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_manage_detail;
    }

    @Override
    protected PaymentDetailPresenter createPresenter() {
        return new PaymentDetailPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        String name = getIntent().getStringExtra("name");
        // A missing name becomes an empty string, so a null extra does not put the text "null" in
        // front of the title. For example, the name "Class 3" gives "Class 3" followed by the
        // payment_detail string.
        if (TextUtils.isEmpty(name)){
            name = "";
        }
        setToolbarTitle(name+getString(R.string.payment_detail));
        //获取参数
        String id = getIntent().getStringExtra("id");
        // The value read from the "studentId" extra is what this screen passes on as orderId.
        String orderId = getIntent().getStringExtra("studentId");
        //订单起始日期
        String orderBeginDate = getIntent().getStringExtra("orderBeginDate");
        //订单终止日期
        String orderEndDate = getIntent().getStringExtra("orderEndDate");
        // Only id and studentId are required; the two dates may be null and are passed on without
        // checks. If either required value is missing, the screen shows a toast and closes, and
        // the return skips setOrderParams.
        if (TextUtils.isEmpty(id)||TextUtils.isEmpty(orderId)){
            ToastUtils.showShort("参数错误请重试");
            finish();
            return;
        }
        presenter.setOrderParams(id,orderId,orderBeginDate,orderEndDate);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadOrderDetail();
    }

    @Override
    public TextView getFirstTextView() {
        return tv_merchant_num;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_pay_name;
    }

    @Override
    public TextView getThirdTextView() {
        return tv_pay_type;
    }

    @Override
    public TextView getFourthTextView() {
        return tv_money;
    }

    @Override
    public TextView getFifthTextView() {
        return tv_deal_num;
    }

    @Override
    public TextView getSixthTextView() {
        return tv_name1;
    }

    @Override
    public TextView getSeventhTextView() {
        return tv_merchant_name;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_child;
    }

    @Override
    public TextView getEighthTextView() {
        return tv_name;
    }

    @Override
    public TextView getNinthTextView() {
        return tv_pay_time;
    }
}
