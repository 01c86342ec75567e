/*
 * Shows one class's payment records in a pager with a scroll indicator, plus a remind button.
 * initView checks the "id" and "classId" extras, then passes them to OrderClassDetailPresenter
 * with the paid and unpaid counts and the date range to build the tabs. After that it registers
 * for EventBus events. A main-thread event with message 20080 asks the presenter to refresh, and
 * the registration is dropped in onDestroy.
 */
package com.syderio.teacher.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.presenter.OrderClassDetailPresenter;
import com.syderio.teacher.view.IndicatorPagerHolder;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentManageStudentActivity extends BaseActivity<IndicatorPagerHolder, OrderClassDetailPresenter> implements IndicatorPagerHolder {
    @BindView(R.id.indicatorView) ScrollIndicatorView indicatorView;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.tv_remind) TextView tv_remind;

    private String targetId;
    private String classId;

    @Override
    protected OrderClassDetailPresenter createPresenter() {
        return new OrderClassDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_manage_student;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public ScrollIndicatorView getScrollIndicatorView() {
        return indicatorView;
    }

    @Override
    public void initView() {
        super.initView();
        //当前选中的班级名
        String className =  getIntent().getStringExtra("className");
        setToolbarTitle(className+"的"+getString(R.string.payment_record));
        targetId = getIntent().getStringExtra("id");
        classId = getIntent().getStringExtra("classId");
        //订单起始日期
        String orderBeginDate = getIntent().getStringExtra("orderBeginDate");
        //订单终止日期
        String orderEndDate = getIntent().getStringExtra("orderEndDate");

        // This check runs before any tab setup or EventBus registration. A missing id or classId
        // shows a toast, closes the screen and skips both.
        if (TextUtils.isEmpty(targetId)||TextUtils.isEmpty(classId)){
            ToastUtils.showShort("参数错误请重试");
            finish();
            return;
        }

        // A count that is absent from the intent defaults to 0.
        int isPay = getIntent().getIntExtra("isPay",0);//已支付学生
        int noPay = getIntent().getIntExtra("noPay",0);//未支付学生
        presenter.initTabs(targetId,classId,isPay,noPay,orderBeginDate,orderEndDate);

        // The isRegistered check stops a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
        tv_remind.setOnClickListener(v -> onRemindClick(v));
    }

    private void onRemindClick(View view){
        presenter.submitRemind();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard is needed because registration is skipped when the extras were invalid.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Events with any other message code are ignored.
        if(messageEvent.getMessage() == 20080) {
            presenter.refreshWhenReady();
        }
    }

    @Override
    public TextView getTextView() {
        return tv_remind;
    }
}
